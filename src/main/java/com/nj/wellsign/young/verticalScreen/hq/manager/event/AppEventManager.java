/*
 * Fans events out to registered listeners and runs an idle timer. It implements each listener
 * interface itself, so one object can be handed to whatever raises memory, idle, lifecycle or
 * document events, and each callback is forwarded in registration order to its own list. The idle
 * timer is a Runnable on the main-thread handler from App's thread manager. It reposts itself
 * every second from construction on and calls onIdleForALongTime on each tick once more than five
 * seconds have passed since the last triggerInteractTimer. Dispatch loops over the lists directly,
 * so a listener must not register or unregister from inside a callback.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.event;

import android.app.Activity;
import android.os.Bundle;

import com.nj.wellsign.young.verticalScreen.hq.doc.DM_FileDescriptor;
import com.nj.wellsign.young.verticalScreen.hq.doc.model.DM_Document;
import com.nj.wellsign.young.verticalScreen.hq.manager.App;

import java.util.ArrayList;
import java.util.List;

public class AppEventManager implements IMemoryEventListener, IWorkTimerEventListener,
        ILifecycleEventListener, IReadEventListener {
    private List<IMemoryEventListener> mMemoryListeners;
    /**
     * Idle threshold in milliseconds, compared with a strict greater-than.
     */
    private static final long IDLE_TIME_TO_HIDE_TOOLBAR = 5000;
    private List<IWorkTimerEventListener> mWorkTimerListeners;
    private ArrayList<ILifecycleEventListener> mLifecycleEventList;
    private ArrayList<IReadEventListener> mReadEventList;

    /**
     * Time of the last interaction; it starts at 0, so the idle check passes on every tick until
     * triggerInteractTimer is first called.
     */
    private long mIdleStartTime;

    // 每秒检查一次空闲时间，超过阈值则通知监听者
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with triggerInteractTimer called at 10,000 ms, a tick at 15,000 sees
            // exactly 5000 and does nothing, and a later tick fires. Idle notices then repeat each
            // second until the next interaction.
            if (System.currentTimeMillis() - mIdleStartTime > IDLE_TIME_TO_HIDE_TOOLBAR) {
                onIdleForALongTime();
            }
            // Reposts unconditionally, so the check keeps running; the class has no call that
            // removes this callback.
            App.instance().getThreadManager().getMainThreadHandler().postDelayed(timeRunnable, 1000);
        }
    };

    public AppEventManager() {
        mMemoryListeners = new ArrayList<IMemoryEventListener>();
        mWorkTimerListeners = new ArrayList<IWorkTimerEventListener>();
        mLifecycleEventList = new ArrayList<ILifecycleEventListener>();
        mReadEventList = new ArrayList<IReadEventListener>();
        // App.instance() is safe to call here because App creates its instance when the class
        // loads.
        App.instance().getThreadManager().getMainThreadHandler().postDelayed(timeRunnable, 1000);
    }

    public void triggerInteractTimer() {
        mIdleStartTime = System.currentTimeMillis();
    }

    public void registerMemoryEventListener(IMemoryEventListener listener) {
        // Memory and idle listeners are deduplicated, so registering one twice still gives a
        // single notification.
        if (!mMemoryListeners.contains(listener)) {
            mMemoryListeners.add(listener);
        }
    }

    public void unregisterMemoryEventListener(IMemoryEventListener listener) {
        if (mMemoryListeners.contains(listener)) {
            mMemoryListeners.remove(listener);
        }
    }

    @Override
    public void onLowMemory() {
        for (IMemoryEventListener listener : mMemoryListeners) {
            listener.onLowMemory();
        }
    }

    public void registerWorkTimerEventListener(IWorkTimerEventListener listener) {
        if (!mWorkTimerListeners.contains(listener)) {
            mWorkTimerListeners.add(listener);
        }
    }

    public void unregisterWorkTimerEventListener(IWorkTimerEventListener listener) {
        if (mWorkTimerListeners.contains(listener)) {
            mWorkTimerListeners.remove(listener);
        }
    }

    @Override
    public void onIdleForALongTime() {
        for (IWorkTimerEventListener listener : mWorkTimerListeners) {
            listener.onIdleForALongTime();
        }
    }

    public boolean registerLifecycleListener(ILifecycleEventListener listener) {
        // Lifecycle and read lists accept duplicates and always return true. A listener added
        // twice is called twice and must be unregistered twice, because remove drops only the
        // first match.
        mLifecycleEventList.add(listener);
        return true;
    }

    public boolean unregisterLifecycleListener(ILifecycleEventListener listener) {
        mLifecycleEventList.remove(listener);
        return true;
    }


    @Override
    public void onCreate(Activity context, Bundle bundle) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onCreate(context, bundle);
        }

    }


    @Override
    public void onStart(Activity context) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onStart(context);
        }
    }


    @Override
    public void onPause(Activity context) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onPause(context);
        }
    }


    @Override
    public void onResume(Activity context) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onResume(context);
        }
    }


    @Override
    public void onStop(Activity context) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onStop(context);
        }
    }


    @Override
    public void onDestroy(Activity context) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onDestroy(context);
        }
    }


    @Override
    public void onSaveInstanceState(Activity context,
                                    Bundle bundle) {
        for (ILifecycleEventListener obj : mLifecycleEventList) {
            obj.onSaveInstanceState(context, bundle);
        }
    }

    public boolean registerReadEventListener(IReadEventListener listener) {
        // Same duplicate rule as for lifecycle listeners.
        mReadEventList.add(listener);
        return true;
    }

    public boolean unregisterReadEventListener(IReadEventListener listener) {
        mReadEventList.remove(listener);
        return true;
    }


    @Override
    public void onDocumentOpened(DM_Document doc, int error, int errorDetails) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentOpened(doc, error, errorDetails);
        }
    }


    @Override
    public void onDocumentOpenFailed(DM_FileDescriptor fd, int error, int errorDetails) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentOpenFailed(fd, error, errorDetails);
        }

    }


    @Override
    public void onDocumentClosed(DM_Document doc, int error, int errorDetails) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentClosed(doc, error, errorDetails);
        }
    }


    @Override
    public void onDocumentModified(DM_Document doc) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentModified(doc);
        }


    }


    @Override
    public void onDocumentSaved(DM_Document doc) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentSaved(doc);
        }

    }


    @Override
    public void onDocumentSaveAsed(DM_Document doc) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentSaveAsed(doc);
        }

    }


    @Override
    public void onCurrentPageChanged(DM_Document doc, int nActivePage, int nState) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onCurrentPageChanged(doc, nActivePage, nState);
        }

    }


    @Override
    public void onDocumentFlattened(DM_Document doc, int errorCode, int detail) {
        for (IReadEventListener obj : mReadEventList) {
            obj.onDocumentFlattened(doc, errorCode, detail);
        }
    }
}
