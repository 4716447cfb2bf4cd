package com.talrilia.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.talrilia.common.FileUtils;
import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.model.UIMessage;
import com.talrilia.message.ImageMessage;
import com.weaver.platform.util.ActivityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import weaver.fw.com.util.LanguageUtil;
import weaver.fw.com.weaverlibrary.R;

/**
 * The long-click actions of chat messages. Nothing registers others, so it holds its own: saving
 * the picture of an image message.
 */
public class MessageItemLongClickActionManager {
    private static MessageItemLongClickActionManager sInstance;

    private final List<MessageItemLongClickAction> mActions = new ArrayList<MessageItemLongClickAction>();

    private MessageItemLongClickActionManager() {
        mActions.add(new MessageItemLongClickAction(
                LanguageUtil.getText(RongContext.getInstance(), "rc_save_picture"), new SavePicture()));
    }

    public static MessageItemLongClickActionManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageItemLongClickActionManager();
        }
        return sInstance;
    }

    /** The actions offered for message, in menu order. */
    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        return mActions;
    }

    /**
     * Copies the image message's local thumbnail file into rc_image_default_saved_path on the
     * external storage, and says whether that worked.
     */
    private static class SavePicture implements MessageItemLongClickAction.MessageItemLongClickListener {
        @Override
        public void onMessageItemLongClick(Context context, View view, UIMessage message) {
            Uri uri = ((ImageMessage) message.getMessage().getContent()).getThumUri();
            boolean saved = false;
            if (uri != null) {
                File source = new File(uri.getPath());
                File dir = new File(Environment.getExternalStorageDirectory(),
                        context.getString(R.string.rc_image_default_saved_path));
                dir.mkdirs();
                try {
                    FileUtils.copyFile(source, dir.getPath(), source.getName());
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ActivityUtil.DisplayShortToast(context, context.getString(saved ? R.string.save_success : R.string.save_failure));
        }
    }
}
