/*
 * Robolectric tests of the App singleton and its helpers. They cover the shared and per-file
 * displays returned by getRead, the margins set on the shared display's layout, the lifecycle and
 * idle events of AppEventManager, AppWoken's keep-screen-on timeout, and the order of
 * HqFragmentActivity's hooks. Tests that read displays first give App the application context.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;



import com.nj.wellsign.young.verticalScreen.hq.display.IDisplay;
import com.nj.wellsign.young.verticalScreen.hq.manager.event.AppEventManager;
import com.nj.wellsign.young.verticalScreen.hq.manager.event.ILifecycleEventListener;
import com.nj.wellsign.young.verticalScreen.hq.manager.event.IWorkTimerEventListener;
import com.nj.wellsign.young.verticalScreen.hq.manager.func.AppWoken;
import com.nj.wellsign.young.verticalScreen.hq.manager.plat.HqFragmentActivity;
import com.nj.wellsign.young.wellsignsdk.Util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The App singleton; every test here works on it rather than on a new App.
     */
    private final App app = App.instance();

    @Test
    public void getReadSharesOneDisplayAndCachesOnePerFile() {
        // Set before any getRead call in this test.
        app.setApplicationContext(RuntimeEnvironment.getApplication());
        IDisplay shared = app.getRead();
        // The one shared display is returned for a call with no arguments, for a null view with an
        // empty id, and for an id not seen before when no view is given.
        assertSame(shared, app.getRead());
        assertSame(shared, app.getRead(null, ""));
        assertSame(shared, app.getRead(null, "unknown"));

        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        // A view together with a new file id creates a separate display, cached under that id and
        // made the current Constant.mFileId.
        IDisplay perFile = app.getRead(view, "file-1");
        assertNotSame(shared, perFile);
        // A later call with the same id returns the cached display, even with a null view.
        assertSame(perFile, app.getRead(null, "file-1"));
        assertEquals("file-1", Constant.mFileId);
        // The parent of the doc viewer layout is placed directly inside the given view, so the
        // view is the layout's grandparent.
        assertSame(view, ((ViewGroup) perFile.getMainFrame().getmDocViewerLayout().getParent()).getParent());

        // An id already in the history list is served by the shared display, even when a view is
        // given.
        Constant.mHistoryFileIdList.add("old-file");
        assertSame(shared, app.getRead(view, "old-file"));
    }

    @Test
    public void marginsLandOnTheSharedDocViewerLayout() {
        app.setApplicationContext(RuntimeEnvironment.getApplication());
        // Creates the shared display before the margins are applied to it.
        app.getRead();
        // The arguments are left, top, right and bottom; four different values prove the order.
        app.setPdfDisplayMargin(1, 2, 3, 4);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                app.getRead().getMainFrame().getmDocViewerLayout().getLayoutParams();
        assertEquals(1, params.leftMargin);
        assertEquals(2, params.topMargin);
        assertEquals(3, params.rightMargin);
        assertEquals(4, params.bottomMargin);
    }

    @Test
    public void eventManagerPassesEventsOnAndReportsIdle() {
        // The singleton's idle loop ran on an earlier test's looper, so a fresh manager is used.
        AppEventManager events = new AppEventManager();
        // Records every listener call by method name, in order.
        final List<String> calls = new ArrayList<String>();
        // A dynamic proxy stands in for every method of ILifecycleEventListener, so each lifecycle
        // call shows up in calls.
        ILifecycleEventListener lifecycle = (ILifecycleEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ILifecycleEventListener.class},
                (proxy, method, args) -> calls.add(method.getName()));
        IWorkTimerEventListener idle = () -> calls.add("idle");
        events.registerLifecycleListener(lifecycle);
        events.registerWorkTimerEventListener(idle);
        // The same listener is registered twice; the single "idle" checked below shows it fires
        // only once.
        events.registerWorkTimerEventListener(idle);

        events.onCreate(null, new Bundle());
        events.onDestroy(null);
        // Lifecycle events reach the lifecycle listener in call order, and the work-timer listener
        // receives none of them.
        assertEquals(Arrays.asList("onCreate", "onDestroy"), calls);

        // Never touched: the first tick finds it idle; the interaction then restarts the clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onCreate", "onDestroy", "idle"), calls);
        events.triggerInteractTimer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds after the interaction no new idle event has arrived, so the count stays at
        // three.
        assertEquals(3, calls.size());

        // Once both listeners are unregistered, neither a lifecycle event nor a direct
        // onIdleForALongTime call reaches them.
        events.unregisterLifecycleListener(lifecycle);
        events.unregisterWorkTimerEventListener(idle);
        calls.clear();
        events.onStart(null);
        events.onIdleForALongTime();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void keepScreenOnIsClearedAfterTheTimeout() {
        // setup() takes the activity through create, start and resume, so it has a window whose
        // flags can be read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWoken woken = app.getWoken();
        // With a 30 s timeout the flag must still be set at 29 s and must be gone by 31 s.
        woken.setTimeout(30);
        woken.setKeepScreenOn(true, activity);
        assertTrue(keepsScreenOn(activity));
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(keepsScreenOn(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(keepsScreenOn(activity));

        // A negative timeout keeps the screen on: five minutes pass with the flag still set, and
        // only sleep clears it.
        woken.setTimeout(-1);
        woken.restart(activity);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertTrue(keepsScreenOn(activity));
        woken.sleep(activity);
        assertFalse(keepsScreenOn(activity));
        // Turns the shared AppWoken off again so later tests start without keep-screen-on.
        woken.setKeepScreenOn(false, activity);
    }

    private static boolean keepsScreenOn(Activity activity) {
        // Reads FLAG_KEEP_SCREEN_ON directly from the window attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * Records which Hq hooks run and in what order. Each override still calls super, so the base
     * class behaves as usual.
     */
    public static class HookedActivity extends HqFragmentActivity {
        final List<String> hooks = new ArrayList<String>();

        @Override
        protected void onHqCreate(Bundle savedInstanceState) {
            super.onHqCreate(savedInstanceState);
            hooks.add("create");
        }

        @Override
        protected void onHqResume() {
            super.onHqResume();
            hooks.add("resume");
        }

        @Override
        protected void onHqPause() {
            super.onHqPause();
            hooks.add("pause");
        }

        @Override
        protected void onHqDestroy() {
            super.onHqDestroy();
            hooks.add("destroy");
        }
    }

    @Test
    public void hqFragmentActivityRoutesLifecycleToItsHooks() {
        ActivityController<HookedActivity> controller = Robolectric.buildActivity(HookedActivity.class).setup();
        // setup already ran create, start and resume, and this finishes the cycle. Start and stop
        // have no recorded hooks, so exactly four entries are expected.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("create", "resume", "pause", "destroy"), controller.get().hooks);
    }
}
