/*
 * Base Activity that reads the server address from RongContext's settings in onCreate. It also
 * offers helpers for the status-bar colour, toasts and setting up the VPN SDK.
 */
package com.weaver.platform;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.sangfor.sdk.SFMobileSecuritySDK;
import com.talrilia.imkit.RongContext;
import com.weaver.platform.util.ActivityUtil;

/** Base of the app's screens. */
public class BaseActivity extends Activity {
    /** The app server's address, from the settings. */
    protected String server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; if RongContext.init has not run, getInstance returns null and
        // this throws.
        server = RongContext.getInstance().getCurrentServiceUrl();
    }

    /** Colours the status bar, for screens that use it. */
    public void setStatusBarColorBg(int color) {
        if (canUseStatueBar()) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect;
            // both need API level 21.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    public boolean canUseStatueBar() {
        // A subclass overriding this to return false makes setStatusBarColorBg do nothing.
        return true;
    }

    public void DisplayToast(String msg) {
        ActivityUtil.DisplayToast(this, msg);
    }

    /** Sets the VPN SDK up. */
    protected void initSanFor() {
        SFMobileSecuritySDK.getInstance().initSDK(getApplicationContext());
    }
}
