/*
 * Stores chat read flags as booleans under "msg_read_" plus the uuid. checkReciveMsgReadStatus
 * sets a flag, getReadStatusText turns it into localized read or unread text, and
 * setSendMsgReadStatus puts that text on a view.
 */
package weaver.fw.com.librarydemo;

import android.content.Context;
import android.widget.TextView;

import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.model.UIMessage;
import com.talrilia.message.ImageMessage;

import weaver.fw.com.util.LanguageUtil;

/** The read state of chat messages, per msg_id, kept in RongContext's settings. */
public class MessageUtils {
    /**
     * The prefix keeps these flags apart from other entries in the same preferences file.
     */
    private static final String KEY_READ_PREFIX = "msg_read_";

    /** Shows on textView whether the sent message uuid has been read. */
    public static void setSendMsgReadStatus(Context context, TextView textView, String uuid, UIMessage data,
                                            String extra, ImageMessage content) {
        // The flag is read when this is called, so the view shows only marks that were set before
        // the call.
        textView.setText(getReadStatusText(context, uuid));
    }

    /** Marks the received message uuid read. */
    public static void checkReciveMsgReadStatus(String uuid, UIMessage data, ImageMessage content) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // getReadStatusText at once. Marking twice just writes true again; nothing here ever
        // clears a flag.
        RongContext.getInstance().sharedPreferences.edit().putBoolean(KEY_READ_PREFIX + uuid, true).apply();
    }

    /** The read state of the message uuid as text: read or unread. */
    public static String getReadStatusText(Context context, String uuid) {
        // Defaults to false, so a uuid that was never marked reads as unread. A null uuid becomes
        // the key "msg_read_null".
        boolean read = RongContext.getInstance().sharedPreferences.getBoolean(KEY_READ_PREFIX + uuid, false);
        // The resource is looked up by name through LanguageUtil, which shows the name itself if
        // the resource is missing.
        return LanguageUtil.getText(context, read ? "rc_msg_read" : "rc_msg_unread");
    }
}
