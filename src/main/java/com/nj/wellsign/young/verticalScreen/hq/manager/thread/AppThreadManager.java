/*
 * Creates one Handler bound to the main looper on first use and caches it, so work posted to it
 * runs on the UI thread.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.thread;

import android.os.Handler;
import android.os.Looper;

/** 线程管理 */
public class AppThreadManager {
    private Handler mMainThreadHandler;

    /** A handler on the main looper. */
    public Handler getMainThreadHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mMainThreadHandler;
    }
}
