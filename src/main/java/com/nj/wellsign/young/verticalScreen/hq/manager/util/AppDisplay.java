/*
 * Keeps the Context it is given; nothing else is stored or done.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.util;

import android.content.Context;

/** 显示框的管理 */
public class AppDisplay {
    private final Context mContext;

    public AppDisplay(Context context) {
        mContext = context;
    }
}
