/*
 * A hand-drawn horizontal seek bar with three layers: a background track, a filled part up to the
 * current value, and a handle centered on that value. getOffsetX places all three. Touch input is
 * turned back into a value by calculateProgress, stored in mCurrentProgress and reported to the
 * listener, while a PopupWindow shows the value as text above the handle. showProgressPopup builds
 * the popup lazily and dismissProgressPopup throws it away, so each new showing builds a fresh
 * one. setProgress can show the popup briefly, and the shared dismiss task hides it one second
 * later.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.common.R;

public class PopupSeekBar extends View {
    /**
     * Background resource given to the popup's text view each time a new popup is built.
     */
    private int mIndexDrawableRes;

    /**
     * fromUser is true only for changes made by touch handling; setProgress and setMaxProgress
     * report false.
     */
    public interface OnSeekBarChangeListener{

        void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PopupSeekBar seekBar);

        void onStopTrackingTouch(PopupSeekBar seekBar);
    }
    /**
     * 进度条
     */
    private Drawable mProgressDrawable;

    /**
     * 进度条背景
     */
    private Drawable mProgressBgDrawable;

    /**
     * 拖动手柄
     */
    private Drawable mHandlerDrawable;

    /**
     * 进度条边距
     */
    private int mPadding;

    /**
     * Kept within 0..mMaxProgress by setProgress, setMaxProgress and calculateProgress.
     */
    private int mCurrentProgress = 0;
    /**
     * Divisor in getOffsetX and multiplier in calculateProgress; setMaxProgress keeps it at least
     * 1.
     */
    private int mMaxProgress = 100;

    /**
     * 进度条高度
     */
    private int mProgressHeight;

    private PopupWindow mPopupWindow;

    private OnSeekBarChangeListener mListener;

    /**
     * Held as one instance so removeCallbacks can cancel the exact runnable that postDelayed
     * queued; a new lambda on each call would not match it.
     */
    private Runnable dismissProgressTask = this::dismissProgressPopup;

    public PopupSeekBar(Context context) {
        this(context, null);
    }

    public PopupSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built-in defaults are set first, and only attributes present in XML replace them. The handle
     * gets bounds at its minimum size because drawHandler always draws it at the origin and moves
     * the canvas instead of the bounds.
     */
    public PopupSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int progressResId = R.drawable.volume_seek_bar_bg;
        int progressBgResId = R.color.grey;
        int handlerResId = R.drawable.volume_seek_bar_handler;
        mIndexDrawableRes = R.drawable.volume_index_bg;
        mPadding = UiUtils.transformDip2Px(context, 8);
        mProgressHeight = UiUtils.transformDip2Px(context, 2);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopupSeekBar);
            progressResId = typedArray.getResourceId(R.styleable.PopupSeekBar_seek_progress, progressResId);
            progressBgResId = typedArray.getResourceId(R.styleable.PopupSeekBar_seek_progress_bg, progressBgResId);
            handlerResId = typedArray.getResourceId(R.styleable.PopupSeekBar_seek_handler, handlerResId);
            mIndexDrawableRes = typedArray.getResourceId(R.styleable.PopupSeekBar_seek_index_drawable, mIndexDrawableRes);
            mProgressHeight = typedArray.getDimensionPixelSize(R.styleable.PopupSeekBar_seek_progress_height, mProgressHeight);
            mMaxProgress = typedArray.getInteger(R.styleable.PopupSeekBar_seek_max_progress, 100);
            typedArray.recycle();
        }

        mProgressDrawable = ContextCompat.getDrawable(context, progressResId);
        mProgressBgDrawable = ContextCompat.getDrawable(context, progressBgResId);
        mHandlerDrawable = ContextCompat.getDrawable(context, handlerResId);
        mHandlerDrawable.setBounds(0, 0, mHandlerDrawable.getMinimumWidth(), mHandlerDrawable.getMinimumHeight());
    }

    /**
     * Swaps all three drawables at once and redraws; the new handle needs its bounds set again
     * before drawHandler can position it.
     */
    public void setSeekStyle(@ColorRes int progress, @ColorRes int progressBg, @DrawableRes int handler) {
        mProgressDrawable = ContextCompat.getDrawable(getContext(), progress);
        mProgressBgDrawable = ContextCompat.getDrawable(getContext(), progressBg);
        mHandlerDrawable = ContextCompat.getDrawable(getContext(), handler);
        mHandlerDrawable.setBounds(0, 0, mHandlerDrawable.getMinimumWidth(), mHandlerDrawable.getMinimumHeight());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size from the parent this asks for 200 by 10 pixels, limited by any
        // at-most size.
        int width = resolveSize(200, widthMeasureSpec);
        int height = resolveSize(10, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Non-positive values become 1, so getOffsetX never divides by zero here. If the current value
     * no longer fits, it is pulled down to the new maximum and reported with fromUser false.
     */
    public void setMaxProgress(int maxProgress) {
        if (maxProgress <= 0) {
            mMaxProgress = 1;
        } else {
            mMaxProgress = maxProgress;
        }
        if (mCurrentProgress > mMaxProgress){
            mCurrentProgress = mMaxProgress;
            if (mListener != null) {
                mListener.onProgressChanged(this, mCurrentProgress, false);
            }
        }
        invalidate();
    }

    public int getProgress() {
        return mCurrentProgress;
    }

    public void setProgress(int progress){
        setProgress(progress, false);
    }

    /**
     * Out-of-range input is clamped and counts as a change even when the stored value already
     * equals the clamp, so setProgress(-5) with progress already 0 still notifies the listener.
     * With showPopup the popup is shown or moved, and its dismissal is pushed one second forward.
     * Repeated calls therefore keep it visible until one second after the last call.
     */
    public void setProgress(int progress, boolean showPopup) {
        boolean isChanged = false;
        if (progress < 0) {
            mCurrentProgress = 0;
            isChanged = true;
        } else if (progress > mMaxProgress) {
            mCurrentProgress = mMaxProgress;
            isChanged = true;
        } else if (mCurrentProgress != progress){
            mCurrentProgress = progress;
            isChanged = true;
        }

        if (isChanged) {
            if (mListener != null) {
                mListener.onProgressChanged(this, mCurrentProgress, false);
            }
            invalidate();
        }
        if (showPopup) {
            showProgressPopup();
            removeCallbacks(dismissProgressTask);
            postDelayed(dismissProgressTask, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending hide and closes the popup before detaching, so the window does not
        // stay on screen after the view that anchors it is gone.
        removeCallbacks(dismissProgressTask);
        dismissProgressPopup();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each layer is painted over the previous one, which leaves the handle on top.
        drawProgressBg(canvas);
        drawProgress(canvas);
        drawHandler(canvas);
    }

    private void drawProgressBg(Canvas canvas) {
        int saveCount = canvas.save();
        int height = getHeight();
        int width = getWidth();
        // The track is centered vertically; integer halves make an odd height lose one pixel, e.g.
        // height 3 spans 2 pixels.
        mProgressBgDrawable.setBounds(mPadding, height / 2 - mProgressHeight / 2, width - mPadding, height / 2 + mProgressHeight / 2);
        mProgressBgDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void drawHandler(Canvas canvas) {
        Rect rect = mHandlerDrawable.getBounds();
        int y = getHeight() / 2;
        int x = getOffsetX();
        int saveCount = canvas.save();
        // Moves the canvas so the handle's center lands on (offsetX, height / 2), since its bounds
        // stay at the origin.
        canvas.translate(x - rect.width() / 2, y - rect.height() / 2);
        mHandlerDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Maps the value onto the track between the two paddings, multiplying before dividing to keep
     * integer precision: width 216, padding 8 and progress 25 of 100 give 25 * 200 / 100 + 8 = 58.
     */
    private int getOffsetX() {
        int progressWidth = getWidth() - mPadding * 2;
        return mCurrentProgress * progressWidth / mMaxProgress + mPadding;
    }

    private void drawProgress(Canvas canvas) {
        int saveCount = canvas.save();
        int height = getHeight();
        int width = getOffsetX();
        // The filled part runs from the left padding to the handle's x, so at progress 0 it is
        // empty.
        mProgressDrawable.setBounds(mPadding, height / 2 - mProgressHeight / 2, width, height / 2 + mProgressHeight / 2);
        mProgressDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        int action = MotionEventCompat.getActionMasked(event);

        OnSeekBarChangeListener listener = mListener;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float eventX = event.getX();
                handlerPosition(eventX);

                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                eventX = event.getX();
                handlerPosition(eventX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                // The popup is closed now, and again on the next animation frame. A move may have
                // queued showProgressPopup, which would otherwise reopen it after the finger
                // lifts.
                dismissProgressPopup();
                ViewCompat.postOnAnimation(this, this::dismissProgressPopup);
                break;
        }
        return true;
    }

    /**
     * The listener is told before mCurrentProgress is updated, so getProgress() inside
     * onProgressChanged still returns the previous value. The redraw and the popup update wait for
     * the next animation frame.
     */
    private void handlerPosition(float eventX) {
        int progress = calculateProgress(eventX);
        if (mCurrentProgress != progress) {
            if (mListener != null){
                mListener.onProgressChanged(this, progress, true);
            }
            mCurrentProgress = progress;
            ViewCompat.postInvalidateOnAnimation(this);
            ViewCompat.postOnAnimation(this, this::showProgressPopup);
        }
    }

    private void showProgressPopup() {
        // A popup is sized once from the text it has when built. Later showings of the same popup
        // only change the text, so its width stays as first measured.
        if (mPopupWindow == null) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(mCurrentProgress));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xffffffff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setBackgroundResource(mIndexDrawableRes);
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            mPopupWindow = new PopupWindow(textView, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        } else {
            TextView textView = (TextView) mPopupWindow.getContentView();
            textView.setText(String.valueOf(mCurrentProgress));
        }

        int[] location = new int[2];
        getLocationInWindow(location);
        // Centers the popup over the handle and places it directly above the view, using window
        // coordinates to match showAtLocation.
        int offsetX = getOffsetX() - mPopupWindow.getWidth() / 2;
        if (mPopupWindow.isShowing()) {
            // Passing -1 for width and height keeps the popup's current size.
            mPopupWindow.update(location[0] + offsetX, location[1] - mPopupWindow.getHeight(), -1, -1);
        } else {
            mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + offsetX, location[1] - mPopupWindow.getHeight());
        }
    }

    private void dismissProgressPopup() {
        // Dropping the reference makes the next show build a new popup with the current text and
        // size.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Inverse of getOffsetX: touches on or beyond the paddings snap to 0 or the maximum, and the
     * rest scale linearly and truncate. With width 216, padding 8 and max 100, x = 58 gives (58 -
     * 8) * 100 / 200 = 25.
     */
    private int calculateProgress(float mouseX) {
        int width = getWidth();
        if (mouseX <= mPadding) {
            return 0;
        }
        if (mouseX >= width - mPadding) {
            return mMaxProgress;
        }

        return (int) ((mouseX - mPadding) * mMaxProgress / (width - mPadding * 2));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }
}
