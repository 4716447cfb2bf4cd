/*
 * Callbacks that mirror an Activity's lifecycle steps, each given the activity; onCreate and
 * onSaveInstanceState also get its Bundle.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.event;

import android.app.Activity;
import android.os.Bundle;

public interface ILifecycleEventListener {
    void onCreate(Activity context, Bundle bundle);

    void onStart(Activity context);

    void onPause(Activity context);

    void onResume(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onSaveInstanceState(Activity context, Bundle bundle);
}
