/*
 * Stand-in for the IM SDK's message (stubs/): who sent it to whom, its direction, its send state,
 * its conversation type and its content. Serializable, as it travels in an Intent.
 */
package io.rong.imlib.model;

import java.io.Serializable;

/**
 * Serializable and holding any Serializable content, unlike the IM SDK's Message, which is
 * Parcelable and carries a MessageContent.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, SENT
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageDirection messageDirection;
    private final SentStatus sentStatus;
    private final Serializable content;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageDirection messageDirection, SentStatus sentStatus, Serializable content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageDirection = messageDirection;
        this.sentStatus = sentStatus;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public Serializable getContent() {
        return content;
    }
}
