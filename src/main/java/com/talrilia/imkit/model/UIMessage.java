/*
 * Wraps a Message for the chat list and is created only through obtain. Its getters pass through
 * to the wrapped message. progress and uniteStyle are view state kept here and changed only
 * through their setters.
 */
package com.talrilia.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** A message as the chat list shows it: the message, its upload progress and its style. */
public class UIMessage {
    private final Message message;
    /**
     * Starts at 0; setProgress stores any value without clamping it.
     */
    private int progress;
    /**
     * Starts as false.
     */
    private boolean uniteStyle;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        // Always makes a new wrapper; the same Message wrapped twice gives two separate progress
        // values.
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public String getTargetId() {
        // Each pass-through getter throws NullPointerException if obtain was given null.
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    /** Upload progress in percent. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isUniteStyle() {
        return uniteStyle;
    }

    public void setUniteStyle(boolean uniteStyle) {
        this.uniteStyle = uniteStyle;
    }
}
