/*
 * Pairs a menu title with a listener; the nested interface receives the context, the clicked view
 * and the UIMessage when its entry is chosen.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.view.View;

import com.talrilia.imkit.model.UIMessage;

/** One entry of a message's long-click menu: its title and what it does. */
public class MessageItemLongClickAction {
    /**
     * Public final fields, read directly by OptionsPopupDialog to build the menu.
     */
    public final String title;
    public final MessageItemLongClickListener listener;

    public MessageItemLongClickAction(String title, MessageItemLongClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public interface MessageItemLongClickListener {
        void onMessageItemLongClick(Context context, View view, UIMessage message);
    }
}
