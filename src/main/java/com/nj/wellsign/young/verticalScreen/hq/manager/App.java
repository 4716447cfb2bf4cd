/*
 * Keeps one process-wide object that lazily creates and hands out the shared managers and the
 * document display objects. Display objects come in two kinds: one default display built without a
 * view, and per-file displays built on a given viewer view and cached by file id. The application
 * context is stored by setApplicationContext, and getDisplay passes it on when it first builds its
 * manager.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nj.wellsign.young.verticalScreen.hq.display.Display;
import com.nj.wellsign.young.verticalScreen.hq.display.IDisplay;
import com.nj.wellsign.young.verticalScreen.hq.display.MainForm;
import com.nj.wellsign.young.verticalScreen.hq.manager.event.AppEventManager;
import com.nj.wellsign.young.verticalScreen.hq.manager.func.AppWoken;
import com.nj.wellsign.young.verticalScreen.hq.manager.thread.AppThreadManager;
import com.nj.wellsign.young.verticalScreen.hq.manager.util.AppDisplay;
import com.nj.wellsign.young.wellsignsdk.Util.Constant;
import com.weaver.platform.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局管理类，通过此类可以获取所有模块下的类
 *
 */
public class App {
    /**
     * Default display, built on first need and used as the fallback by both getRead overloads.
     */
    private IDisplay mRead;
    /**
     * Per-file displays keyed by file id; an entry is added only when a viewer view is supplied
     * for an id not yet cached.
     */
    private final Map<String, IDisplay> mDisplayMap = new HashMap<>();
    /**
     * Created eagerly when the class loads, so instance() never returns null and every lazy getter
     * below works on this one object.
     */
    @SuppressLint("StaticFieldLeak")
    private static App INSTANCE = new App();
    //显示框的管理
    private AppDisplay mDisplay;
    //模块的事件管理
    private AppEventManager mEventManager;
    //线程管理
    private AppThreadManager mThreadManager;
    //功能唤醒
    private AppWoken mWoken;
    //权限
    private AppRights mAppRights;

    private Context mContext;

    private App() {

    }

    /** 修订控制器 */
    public IDisplay getRead() {
        // Built and initialized once; later calls return the same object without calling init
        // again.
        if (mRead == null) {
            mRead = new Display();
            mRead.init();
        }
        return mRead;
    }

    /**
     * Returns the default display for an empty id, or for an id in Constant.mHistoryFileIdList
     * once the default exists; otherwise returns the cached display for the id, or builds a new
     * one on pdfViewerView, or falls back to the default when that view is null.
     */
    public IDisplay getRead(ViewGroup pdfViewerView, String fileId) {
        Log.i("fileID", "Constant: " + Constant.mFileId + "_____ fileId:" + fileId);
        if (StringUtil.isEmpty(fileId)) {
            return getRead();
        }
        if (mRead != null && Constant.mHistoryFileIdList.contains(fileId)) {
            return getRead();
        }
        IDisplay iRead = mDisplayMap.get(fileId);
        if (iRead == null) {
            if (pdfViewerView == null) {
                return getRead();
            }
            iRead = new Display(pdfViewerView);
            // Cached before init runs, so later calls with this id return this object and do not
            // repeat init.
            mDisplayMap.put(fileId, iRead);
            ((Display) iRead).init(fileId);
        }
        return iRead;
    }

    public void setPdfDisplayMargin(int left, int top, int right, int bottom) {
        // Acts on the default display only and needs it to exist already (call getRead first);
        // nothing changes unless its main frame is a MainForm with a viewer layout.
        if (mRead.getMainFrame() instanceof MainForm) {
            MainForm mainForm = (MainForm) mRead.getMainFrame();
            ViewGroup viewGroup = mainForm.getmDocViewerLayout();
            if (viewGroup == null) return;
            // The cast requires the viewer layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            viewGroup.setLayoutParams(params);
        }
    }

    /** 控制显示器 */
    public AppDisplay getDisplay() {
        if (mDisplay == null) {
            // Receives whatever mContext holds at this moment, which is null if
            // setApplicationContext has not run yet.
            mDisplay = new AppDisplay(mContext);
        }
        return mDisplay;
    }

    /** 控制事件 */
    public AppEventManager getEventManager() {
        if (mEventManager == null) {
            mEventManager = new AppEventManager();
        }
        return mEventManager;
    }

    /** 控制线程 */
    public AppThreadManager getThreadManager() {
        if (mThreadManager == null) {
            mThreadManager = new AppThreadManager();
        }
        return mThreadManager;
    }

    /** 唤醒功能 */
    public AppWoken getWoken() {
        if (mWoken == null) {
            mWoken = new AppWoken();
        }
        return mWoken;
    }

    /** 权限控制 */
    public AppRights getAppRights() {
        if (mAppRights == null) {
            mAppRights = new AppRights();
        }
        return mAppRights;
    }

    /**
     * 设置全局的上下文
     *
     * @param applicationContext 全局上下文
     */
    public void setApplicationContext(Context applicationContext) {
        mContext = applicationContext;
    }

    /**
     * 获取全局的上下文
     *
     * @return 全局上下文，使用前需要先调用{@link #setApplicationContext(Context)}设置
     */
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * 实例化对象
     *
     * @return App对象
     */
    public static App instance() {
        return INSTANCE;
    }
}
