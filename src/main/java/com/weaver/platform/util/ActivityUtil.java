/*
 * Static helpers for screens: toasts of two lengths, encryption of stored strings through the
 * shared ConcealManager, a JSON lookup, an activity liveness check and dp-to-pixel conversion.
 */
package com.weaver.platform.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

import weaver.fw.com.util.ConcealManager;

public class ActivityUtil {
    /** Key of the stored encrypted strings such as the VPN password. */
    private static final String ENC_KEY = "weaver.fw.com.enc";

    public static void DisplayToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void DisplayShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The encrypted form of str, as kept in the settings. */
    public static String getEncString(String str) {
        // Encrypts with ENC_KEY on the single ConcealManager instance. The result is null when
        // encryption fails, for example when str is null.
        return ConcealManager.getInstance(null).encrypt(str, ENC_KEY);
    }

    /** The value of key as a string, "" when absent. */
    public static String getDataFromJson(JSONObject json, String key) {
        return json.optString(key);
    }

    public static boolean isActivityDestory(Activity activity) {
        // A null activity, a finishing one and a destroyed one all count as gone, so callers can
        // skip UI work with one check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 14 dp at density
        // 2.75 is 38.5, plus 0.5 is 39.0, which gives 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
