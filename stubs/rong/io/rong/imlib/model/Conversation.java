/*
 * Stand-in for the IM SDK's conversation (stubs/): only its type is used.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP
    }
}
