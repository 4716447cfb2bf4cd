/*
 * Controls the window flag that keeps the screen on, with an optional time limit. setKeepScreenOn
 * switches the mode, and restart (also reached through waken) sets the flag. For a finite timeout,
 * restart also posts a delayed message, and the handler clears the flag on the activity that
 * message carries. Calling restart on each interaction pushes that clearing back by the full
 * timeout.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.func;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * <p>
 * 唤醒功能
 * </p>
 */
public class AppWoken {
    private final int MSG_USER_INTERACTION = 2561;
    private boolean mKeep = false;
    private int mTimeout = 0;
    /**
     * Never assigned in this class, so it stays 0 and the delay equals the full timeout.
     */
    private int mSystemTimeout = 0;

    public AppWoken() {
    }

    /**
     * 唤醒屏幕
     *
     * @param context 上下文对象
     */
    public void waken(Activity context) {
        // restart cancels a pending clear; in keep mode the flag is set again and its timeout starts over.
        restart(context);
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时，单位：秒。-1：表示永远不超时；0：表示使用系统设置的超时时间
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /**
     * 屏幕常亮功能
     *
     * @param on      是否开启
     * @param context 上下文对象
     */
    public void setKeepScreenOn(boolean on, Activity context) {
        mKeep = on;
        if (mKeep) {
            restart(context);
        } else {
            // Cancels any pending clear so it cannot act after the mode is switched off.
            mHandler.removeMessages(MSG_USER_INTERACTION);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 重新开始
     *
     * @param context 上下文对象
     */
    public void restart(Activity context) {
        mHandler.removeMessages(MSG_USER_INTERACTION);
        if (mKeep) {
            if (-1 == mTimeout) {
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                // Example: a timeout of 30 gives 30 × 1000 − 0 = 30000 ms before the flag is
                // cleared. A timeout of 0 gives 0, and any negative other than -1 gives a negative
                // delay; both take the branch that clears the flag at once.
                int delay = mTimeout * 1000 - mSystemTimeout;
                if (delay > 0) {
                    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Message msg = mHandler.obtainMessage(MSG_USER_INTERACTION);
                    msg.obj = context;
                    mHandler.sendMessageDelayed(msg, delay);
                } else {
                    mHandler.removeMessages(MSG_USER_INTERACTION);
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    }

    /**
     * 睡眠
     *
     * @param context 上下文对象
     */
    public void sleep(Activity context) {
        // Clears the flag but leaves any pending message queued; that message will only clear the
        // flag again.
        if (mKeep) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs AppWoken, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_USER_INTERACTION == msg.what) {
                Activity context = (Activity) msg.obj;
                if (null == context) {
                    return;
                }
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };
}
