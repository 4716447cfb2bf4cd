/*
 * Picture message content that is Serializable so it can travel as an Intent extra. It stores the
 * thumbnail Uri as a String, and getThumbnailId parses the extra JSON anew on each call.
 */
package com.talrilia.message;

import android.net.Uri;

import com.weaver.platform.util.ActivityUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The content of a picture message: the local thumbnail, if any, and the extra JSON (msg_id, and
 * thumbnailId with size "width,height" once the picture is on the server).
 */
public class ImageMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Kept as text: Uri is not Serializable. */
    private final String thumUri;
    private final String extra;

    public ImageMessage(Uri thumUri, String extra) {
        // A null Uri stays null rather than becoming the text "null".
        this.thumUri = thumUri == null ? null : thumUri.toString();
        this.extra = extra;
    }

    /** The local thumbnail, or null. */
    public Uri getThumUri() {
        // Parses again on every call, giving a new Uri object each time.
        return thumUri == null ? null : Uri.parse(thumUri);
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The extra's thumbnailId, the picture's id on the app server: "" when it names none or is no
     * JSON.
     */
    public String getThumbnailId() {
        try {
            // A null or non-JSON extra throws here and ends in the catch below.
            return ActivityUtil.getDataFromJson(new JSONObject(extra), "thumbnailId");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
