/*
 * TextView subclass that adds only the constructor used when it is inflated from layout XML.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text button at the right of a screen's header. */
public class RightPointView extends TextView {
    public RightPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
