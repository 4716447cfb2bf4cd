/*
 * Draws a ring in onDraw: a full grey circle with a white arc on top whose sweep is progress out
 * of MAX.
 */
package com.talrilia.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as the progress goes from 0 to 100. */
public class RoundProgressView extends View {
    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int progress;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    /** May be called from any thread: the redraw is posted to the UI thread. */
    public void setProgress(int progress) {
        // Not clamped: a value at 100 or above draws a full ring, and a negative value sweeps
        // counter-clockwise.
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, at least 2 px: a 48 px view gets 4 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        mPaint.setStrokeWidth(stroke);
        // Inset by half the stroke, so the outer edge of the ring stays inside the view.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.GRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        // -90 degrees starts the arc at the top; progress 25 sweeps 360 × 25 / 100 = 90 degrees, a
        // quarter ring.
        canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mPaint);
    }
}
