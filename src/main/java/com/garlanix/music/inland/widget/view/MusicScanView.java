/*
 * Draws a radar-style scan indicator: a gradient-filled disc that turns, with three fixed rings
 * and a crosshair on top. An ObjectAnimator created on attach drives the turn by calling
 * setDegrees through the "degrees" property, and each call schedules a redraw on the next frame.
 * Detaching cancels the animator and drops it, so the next attach starts a fresh one.
 */
package com.garlanix.music.inland.widget.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garlanix.common.utils.UiUtils;

public class MusicScanView extends View {
    private ValueAnimator mValueAnimator;
    /**
     * The current rotation of the filled disc, animated from 0 down to -360.
     */
    private int degrees = 0;
    private Paint mStrokePaint = new Paint();
    private Paint mFullPaint;

    public MusicScanView(Context context) {
        this(context, null);
    }

    public MusicScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStrokeWidth(UiUtils.transformDip2Px(context, 1.0f));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xffeb653d);

        mFullPaint = new Paint();
        mFullPaint.setAntiAlias(true);
        mFullPaint.setStyle(Paint.Style.FILL);
        mFullPaint.setAlpha(180);
        // The gradient is centred at the origin because onDraw moves the canvas origin to the view
        // centre before drawing.
        SweepGradient sweepGradient = new SweepGradient(0, 0, 0xffeb653d, 0xffffffff);
        mFullPaint.setShader(sweepGradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    private void startAnimator() {
        // The null check prevents a second animator from starting if the view is attached again
        // without a detach in between.
        if (mValueAnimator == null) {
            // ofInt locates setDegrees by its property name, so renaming that method stops the
            // animation. The disc makes one full turn every 1200 ms at constant speed and restarts
            // at 0.
            mValueAnimator = ObjectAnimator.ofInt(this, "degrees", 0, -360);
            mValueAnimator.setDuration(1200);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.start();
        }
    }

    /**
     * Public because the animator calls it by reflection.
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    private void stopAnimator() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Leaves a 2 px margin inside the smaller side. For a 200 by 120 view, radius is 58, the
        // inner rings are 19 and 38 after integer division, and the origin moves to (100, 60).
        int radius = Math.min(width, height) / 2 - 2;
        canvas.translate(width / 2, height / 2);
        // save and restore confine the rotation to the filled disc, so the rings and lines drawn
        // afterwards stay still.
        canvas.save();
        canvas.rotate(degrees);
        canvas.drawCircle(0, 0, radius, mFullPaint);
        canvas.restore();
        canvas.drawCircle(0, 0, radius, mStrokePaint);
        canvas.drawCircle(0, 0, radius / 3, mStrokePaint);
        canvas.drawCircle(0, 0, radius * 2 / 3, mStrokePaint);
        // Together with the next line, this draws a crosshair that spans the full diameter of the
        // outer ring.
        canvas.drawLine(-radius, 0, radius, 0, mStrokePaint);
        canvas.drawLine(0, -radius, 0, radius, mStrokePaint);
    }
}
