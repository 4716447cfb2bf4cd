/*
 * Reads the serialized Message from the intent, casts its content to ImageMessage, and fills an
 * AsyncImageView that is the whole content view. The code picks one image source: a server
 * address, the local thumbnail Uri, or the placeholder.
 */
package com.talrilia.imkit.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.widget.AsyncImageView;
import com.talrilia.message.ImageMessage;
import com.weaver.platform.util.StringUtil;

import io.rong.imlib.model.Message;

import weaver.fw.com.weaverlibrary.R;

/**
 * Shows the picture of the image message passed as "message": the server's copy when its extra
 * names a thumbnailId, else its local thumbnail, else broken_image.
 */
public class PicturePagerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AsyncImageView image = new AsyncImageView(this, null);
        setContentView(image);
        Message message = (Message) getIntent().getSerializableExtra("message");
        // Throws ClassCastException if the content is not an ImageMessage, so callers must pass an
        // image message.
        ImageMessage content = (ImageMessage) message.getContent();
        String thumbnailId = content.getThumbnailId();
        // getThumbnailId returns "" when there is none; that gives a null url.
        String url = StringUtil.isNotEmpty(thumbnailId) ? RongContext.getInstance().getMediaUrl(thumbnailId) : null;
        // A thumbnailId wins over a local Uri: when both exist, the server copy is loaded.
        if (url == null && content.getThumUri() != null) {
            image.setResource(content.getThumUri());
        } else {
            // A null url makes setAvatar show broken_image at once, without starting a load.
            image.setAvatar(url, R.drawable.broken_image);
        }
    }
}
