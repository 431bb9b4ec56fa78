/*
 * Draws a light grey track ring and a green arc that starts at the top and sweeps clockwise by the
 * passed fraction of intervalTime. Time is kept in passedTime while stopped and in intervalStart
 * while animating; start and stop convert between the two, so a paused ring resumes where it
 * stopped. While animating, each draw requests the next frame.
 */
package com.miverex.a4x_a5x.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as the interval passes; in timer mode it shows the time left instead, so the
 * arc shrinks. While animating it follows the clock from the interval's start.
 */
public class CircleTimerView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long intervalTime;
    /**
     * Elapsed-realtime instant the interval began, moved back by any time already passed.
     */
    private long intervalStart;
    private long passedTime;
    private boolean animating;
    private boolean timerMode;

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setIntervalTime(long millis) {
        intervalTime = millis;
        invalidate();
    }

    public void setTimerMode(boolean timerMode) {
        this.timerMode = timerMode;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startIntervalAnimation() {
        // Backdating the start by passedTime resumes the ring: stopped at 4000 ms and restarted at
        // clock 10000, the start becomes 6000.
        intervalStart = SystemClock.elapsedRealtime() - passedTime;
        animating = true;
        invalidate();
    }

    public void stopIntervalAnimation() {
        passedTime = SystemClock.elapsedRealtime() - intervalStart;
        animating = false;
        invalidate();
    }

    /** Moves the ring to the given time since the interval started. */
    public void setPassedTime(long millis, boolean redraw) {
        passedTime = millis;
        intervalStart = SystemClock.elapsedRealtime() - millis;
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the shorter side, and the oval is inset by a full stroke so the
        // arc, drawn centred on it, stays inside the view; a 120 px square gives a 10 px stroke
        // and bounds from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        long passed = animating ? SystemClock.elapsedRealtime() - intervalStart : passedTime;
        // Clamped to 1 so an overrun shows a full ring; a zero or negative interval shows none.
        // For 3000 of 12000 ms the fraction is 0.25, a 90 degree sweep, or 270 in timer mode.
        float fraction = intervalTime <= 0 ? 0 : Math.min(1f, (float) passed / intervalTime);
        if (timerMode) {
            fraction = 1 - fraction;
        }
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, 360 * fraction, false, arcPaint);
        if (animating) {
            // Draws again on the next frame to follow the clock until stopIntervalAnimation clears
            // animating.
            postInvalidateOnAnimation();
        }
    }
}
