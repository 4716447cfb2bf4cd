/*
 * Draws a left-pointing chevron as two strokes with round caps, scaled to the view's size;
 * setColor parses a colour string and triggers a redraw.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The back arrow at the left of a screen's header. */
public class LeftArrowView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeftArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The stroke is an eighth of the width but at least 2 px: a 40 px wide view gets 5 px.
        mPaint.setStrokeWidth(Math.max(2f, w / 8));
        // The two lines meet at the point (30% of width, 50% of height), running from upper right
        // to lower right.
        canvas.drawLine(w * 0.7f, h * 0.2f, w * 0.3f, h * 0.5f, mPaint);
        canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.7f, h * 0.8f, mPaint);
    }
}
