/*
 * Colours the quoted text of a reply according to the message's direction.
 */
package com.talrilia.imkit.utils;

import android.graphics.Color;
import android.widget.TextView;

import io.rong.imlib.model.Message;

public class ReplyMessageUtil {
    /** Quoted text in a reply: white on a sent bubble, grey on a received one. */
    public static void setReplyTextViewColor(Message.MessageDirection direction, String uuid, TextView textView) {
        // Any direction other than SEND, null included, gives grey.
        textView.setTextColor(direction == Message.MessageDirection.SEND ? Color.WHITE : Color.GRAY);
    }
}
