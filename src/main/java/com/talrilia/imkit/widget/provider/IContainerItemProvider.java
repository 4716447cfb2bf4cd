/*
 * Marker interface for chat-list view providers, with one nested abstract base, MessageProvider,
 * for a provider of a single content type T. A subclass creates an item view in newView, and
 * bindView then fills it for one position. replyView and bindReplyView do the same for the quoted
 * form. The Spannable methods give text summaries, and the click methods handle taps and long
 * taps.
 */
package com.talrilia.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.talrilia.imkit.model.UIMessage;

import io.rong.imlib.model.Message;

/** A provider of the views that the chat list shows. */
public interface IContainerItemProvider {

    /**
     * Shows one kind of message content T: its item, its quoted form in a reply, its summaries,
     * and what its clicks do.
     */
    abstract class MessageProvider<T> implements IContainerItemProvider {

        /**
         * Creates an empty item view; bindView later receives it as v.
         */
        public abstract View newView(Context context, ViewGroup group);

        /** Fills the view made by newView; returns the view that holds the content. */
        public abstract View bindView(View v, int position, T content, UIMessage data);

        /**
         * Creates the view for the quoted form; bindReplyView later fills it.
         */
        public abstract View replyView(Context context, ViewGroup parent);

        public abstract void bindReplyView(View v, T messageContent, Message message, String uuid,
                                           Message.MessageDirection replyDirection, UIMessage uiMessage);

        public abstract void onReplyContentClick(View view, T content, Message message);

        public abstract Spannable getContentSummary(T data);

        public abstract Spannable getReplayContent(T data);

        public abstract Spannable getOfflineContentSummary(String... args);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public abstract void onItemLongClick(View view, int position, T content, UIMessage message);
    }
}
