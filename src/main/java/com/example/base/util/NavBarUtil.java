/*
 * Reads the navigation bar height from the Android framework's own resources, which it looks up by
 * name at run time.
 */
package com.example.base.util;

import android.content.Context;
import android.content.res.Resources;

public class NavBarUtil {
    /** Height in pixels of the device's navigation bar, 0 when it has none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when no such resource exists; that and a false flag both give 0.
        if (showId == 0 || !res.getBoolean(showId)) {
            return 0;
        }
        int heightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return heightId == 0 ? 0 : res.getDimensionPixelSize(heightId);
    }
}
