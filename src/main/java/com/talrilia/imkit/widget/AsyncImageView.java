/*
 * ImageView subclass that hands loading to Glide, which loads the picture off the UI thread and
 * then sets it on this view.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.weaver.platform.util.StringUtil;

/** An ImageView that shows a picture from an address, a local Uri or a resource. */
public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads url, showing defaultRes meanwhile and on failure; an empty url shows defaultRes. */
    public void setAvatar(String url, int defaultRes) {
        // Empty urls skip Glide entirely, so no request is made.
        if (StringUtil.isEmpty(url)) {
            setImageResource(defaultRes);
            return;
        }
        // Glide.with(getContext()) ties the request to that context's lifecycle; placeholder shows
        // while loading and error shows on failure.
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(this);
    }

    /** Loads the picture at a local uri (file or content) at its own size. */
    public void setResource(Uri uri) {
        // Target.SIZE_ORIGINAL makes Glide decode at the image's full size rather than at the
        // view's size.
        Glide.with(getContext()).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(this);
    }
}
