/*
 * Singleton created on first use whose constructor fills a fixed list with one action,
 * SavePicture, titled through LanguageUtil with RongContext; RongContext.init must have run first.
 * getMessageItemLongClickActions returns that same list for every message, and OptionsPopupDialog
 * shows it by index. SavePicture either copies the local thumbnail file or downloads the picture
 * from the app server, and reports the outcome in a short toast.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ecology.view.task.Callback;
import com.ecology.view.task.EMobileTask;
import com.talrilia.common.FileUtils;
import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.model.UIMessage;
import com.talrilia.message.ImageMessage;
import com.weaver.platform.OkHttp.OkHttpHelper;
import com.weaver.platform.util.ActivityUtil;
import com.weaver.platform.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import weaver.fw.com.util.LanguageUtil;
import weaver.fw.com.weaverlibrary.R;

/**
 * The long-click actions of chat messages. Nothing registers others, so it holds its own: saving
 * the picture of an image message.
 */
public class MessageItemLongClickActionManager {
    /**
     * Created on the first getInstance call; no lock guards that check.
     */
    private static MessageItemLongClickActionManager sInstance;

    private final List<MessageItemLongClickAction> mActions = new ArrayList<MessageItemLongClickAction>();

    private MessageItemLongClickActionManager() {
        // The title is looked up once, when the singleton is built, in whatever language is
        // current then.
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
        // Returns the internal list itself, the same for every message, so changes a caller makes
        // stay for all later menus.
        return mActions;
    }

    /**
     * Copies the image message's local thumbnail file into rc_image_default_saved_path on the
     * external storage; with no local file, fetches the picture from the app server off the UI
     * thread and saves it there under its thumbnailId. Then says whether that worked.
     */
    private static class SavePicture implements MessageItemLongClickAction.MessageItemLongClickListener {
        @Override
        public void onMessageItemLongClick(Context context, View view, UIMessage message) {
            // Any other content type throws ClassCastException here.
            ImageMessage content = (ImageMessage) message.getMessage().getContent();
            Uri uri = content.getThumUri();
            File dir = new File(Environment.getExternalStorageDirectory(),
                    context.getString(R.string.rc_image_default_saved_path));
            // Creates the folder and its parents, and does nothing when it exists; if it cannot be
            // made, the later write throws IOException and the failure toast shows.
            dir.mkdirs();
            String thumbnailId = content.getThumbnailId();
            // The server is used only when there is no local file; with a Uri set, the local copy
            // is used even if a thumbnailId exists.
            if (uri == null && StringUtil.isNotEmpty(thumbnailId)) {
                saveFromServer(context, dir, thumbnailId);
                // Returns now because the async path shows its own toast when it finishes.
                return;
            }
            // Stays false when there is neither a Uri nor a thumbnailId, so the failure toast
            // shows.
            boolean saved = false;
            if (uri != null) {
                File source = new File(uri.getPath());
                try {
                    // Keeps the source's file name and overwrites any file of that name already in
                    // dir.
                    FileUtils.copyFile(source, dir.getPath(), source.getName());
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            toastSaved(context, saved);
        }

        /** Fetches the app server's picture thumbnailId into dir off the UI thread, as bindView shows it. */
        private static void saveFromServer(final Context context, final File dir, final String thumbnailId) {
            // Built on the calling thread from the server address stored at that moment.
            final String url = RongContext.getInstance().getMediaUrl(thumbnailId);
            // No progress dialog is shown, so no activity is handed in.
            EMobileTask.doAsync(null, null, null, new Callable<File>() {
                @Override
                public File call() throws IOException {
                    Request request = new Request.Builder().url(url).build();
                    // try-with-resources closes the response, and its body stream with it, after
                    // the write.
                    try (Response response = OkHttpHelper.getInstance(context).getOkHttpClient().newCall(request).execute()) {
                        // A non-2xx status becomes an IOException, which EMobileTask passes to the
                        // error callback.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " from " + url);
                        }
                        // The file is named by the thumbnailId alone, with no extension; a
                        // response from execute always has a non-null body.
                        return FileUtils.writeFile(response.body().byteStream(), dir.getPath(), thumbnailId);
                    }
                }
            }, new Callback<File>() {
                @Override
                public void onCallback(File file) {
                    // Runs on the UI thread, so the toast can be shown directly.
                    toastSaved(context, true);
                }
            }, new Callback<Exception>() {
                @Override
                public void onCallback(Exception e) {
                    e.printStackTrace();
                    // The same failure toast covers network errors, bad statuses and write errors.
                    toastSaved(context, false);
                }
            }, false, false);
        }

        private static void toastSaved(Context context, boolean saved) {
            ActivityUtil.DisplayShortToast(context, context.getString(saved ? R.string.save_success : R.string.save_failure));
        }
    }
}
