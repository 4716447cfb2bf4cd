/*
 * Shows a failure to the user as a long toast. A ServerMessageException shows its own message; any
 * other exception shows the localized network error text.
 */
package com.weaver.platform.exception;

import android.content.Context;

import com.weaver.platform.util.ActivityUtil;

import weaver.fw.com.util.LanguageUtil;

public class ExceptionWorkAndToast {
    /** Shows the server's message, or a network error for any other exception. */
    public static void ExceptionToast(Context context, Exception e) {
        // A null e also takes the network branch, because instanceof is false for null. If no
        // "network_error" string resource exists, LanguageUtil returns that key itself as the
        // text.
        String msg = e instanceof ServerMessageException ? e.getMessage()
                : LanguageUtil.getText(context, "network_error");
        ActivityUtil.DisplayToast(context, msg);
    }
}
