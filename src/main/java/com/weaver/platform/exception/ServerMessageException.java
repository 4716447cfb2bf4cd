/*
 * A checked exception whose message comes from the server and is shown as it is, which
 * ExceptionWorkAndToast does.
 */
package com.weaver.platform.exception;

/** A failure the server described; its message is shown to the user. */
public class ServerMessageException extends Exception {
    public ServerMessageException(String message) {
        super(message);
    }
}
