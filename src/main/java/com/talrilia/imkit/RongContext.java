/*
 * Process-wide singleton that wraps the application context and its default SharedPreferences.
 * init must run before getInstance returns anything other than null. The getters read the server
 * address and a file-receive flag from those preferences, and getMediaUrl builds a media download
 * address from the server address.
 */
package com.talrilia.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The IM kit's context: the application's, with the kit's settings. */
public class RongContext extends ContextWrapper {
    /** Setting: the app server's address. */
    public static final String KEY_SERVER = "server";
    /** Setting: whether files may be received and saved from chats. */
    public static final String KEY_CHAT_FILE_RECEIVE = "chat_file_receive";

    private static RongContext sInstance;
    public SharedPreferences sharedPreferences;

    private RongContext(Context base) {
        super(base);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
    }

    public static void init(Context context) {
        // Wraps the application context, not the one passed in, so the singleton never holds an
        // Activity; a second init replaces the instance.
        sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    public boolean isChatFileReceive() {
        // Defaults to true when the setting was never stored.
        return sharedPreferences.getBoolean(KEY_CHAT_FILE_RECEIVE, true);
    }

    public String getCurrentServiceUrl() {
        return sharedPreferences.getString(KEY_SERVER, "");
    }

    /** The app server's address of the media file mediaId, such as a picture's thumbnailId. */
    public String getMediaUrl(String mediaId) {
        // With server "S" and mediaId "7" the result is "S/api/media/get?media_id=7"; with no
        // server stored it starts at "/api".
        return getCurrentServiceUrl() + "/api/media/get?media_id=" + mediaId;
    }
}
