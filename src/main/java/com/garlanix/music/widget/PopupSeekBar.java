/*
 * Draws a horizontal seek bar from drawables and, while the user drags or a caller asks, shows a
 * popup with the current value just above the handle. Progress is an integer in 0..mMaxProgress
 * mapped linearly onto the width minus mPadding on each side. getOffsetX turns progress into an x
 * position for drawing and for the popup, and calculateProgress does the reverse for touches.
 * Changes from touch and from setProgress both reach the listener, told apart by the fromUser
 * flag. The popup window is built when first needed, moved on each change and discarded on
 * dismissal.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.garlanix.music.R;

public class PopupSeekBar extends View{

    private Drawable mProgressDrawable;
    private Drawable mHandlerDrawable;

    @DrawableRes
    private int mIndexDrawableRes;
    private int mPadding;
    private int mProgressHeight;
    private PopupWindow mPopupWindow;

    /**
     * Not below 1 after setMaxProgress, since both position conversions divide by it.
     */
    private int mMaxProgress;
    private int mCurrentProgress = 0;

    private OnSeekBarChangeListener mListener;
    /**
     * One shared instance, so removeCallbacks can cancel a pending dismissal before a new one is
     * posted.
     */
    private Runnable dismissProgressTask = this::dismissProgressPopup;

    public PopupSeekBar(Context context) {
        this(context, null);
    }

    public PopupSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        @DrawableRes
        int progressDrawableRes = R.drawable.volume_seek_bar_bg;
        @DrawableRes
        int handlerDrawableRes = R.drawable.volume_seek_bar_handler;
        mMaxProgress = 100;
        mIndexDrawableRes = R.drawable.volume_index_bg;
        // Padding and track height are in pixels; padding stays at 8dp because no attribute sets
        // it.
        mPadding = UiUtils.transformDip2Px(context, 8);
        mProgressHeight = UiUtils.transformDip2Px(context, 2);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PopupSeekBar);
            progressDrawableRes = array.getResourceId(3, progressDrawableRes);
            handlerDrawableRes = array.getResourceId(0, handlerDrawableRes);
            mIndexDrawableRes = array.getResourceId(1, mIndexDrawableRes);
            mProgressHeight = array.getDimensionPixelSize(5, mProgressHeight);
            mMaxProgress = array.getInteger(2, 100);
            array.recycle();
        }
        mProgressDrawable = ContextCompat.getDrawable(context, progressDrawableRes);
        mHandlerDrawable = ContextCompat.getDrawable(context, handlerDrawableRes);
        mHandlerDrawable.setBounds(0, 0, mHandlerDrawable.getMinimumWidth(), mHandlerDrawable.getMinimumHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses 200 by 10 pixels when the parent sets no limit, the smaller of that and the limit
        // under AT_MOST, and the exact size under EXACTLY.
        int mWidth = resolveSize(200, widthMeasureSpec);
        int mHeight = resolveSize(10, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @SuppressWarnings("unused")
    public void setMaxProgress(int maxProgress) {
        if (maxProgress <= 0) {
            this.mMaxProgress = 1;
        } else {
            this.mMaxProgress = maxProgress;
        }

        // Lowering the maximum below the current value pulls progress down to it and reports that
        // as a non-user change.
        if (mCurrentProgress > this.mMaxProgress) {
            this.mCurrentProgress = this.mMaxProgress;
            if (mListener != null) {
                mListener.onProgressChanged(this, mCurrentProgress, false);
            }
        }
        invalidate();
    }

    @SuppressWarnings("unused")
    public int getProgress() {
        return mCurrentProgress;
    }

    @SuppressWarnings("unused")
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    @SuppressWarnings("WeakerAccess")
    public void setProgress(int progress, boolean showPopup) {
        boolean hasProgressChanged = false;
        // Out-of-range input is clamped; a negative or too large value counts as a change even
        // when the clamped result equals the current progress, so the listener still fires.
        if (progress < 0) {
            hasProgressChanged = true;
            this.mCurrentProgress = 0;
        } else if (progress > mMaxProgress) {
            hasProgressChanged = true;
            this.mCurrentProgress = mMaxProgress;
        } else if (this.mCurrentProgress != progress) {
            hasProgressChanged = true;
            this.mCurrentProgress = progress;
        }

        if (hasProgressChanged) {
            if (mListener != null) {
                mListener.onProgressChanged(this, mCurrentProgress, false);
            }
            invalidate();
        }

        if (showPopup) {
            showProgressPopup();
            // Each popup request restarts the one-second dismissal timer, so rapid calls keep the
            // popup up until a second after the last one.
            removeCallbacks(dismissProgressTask);
            postDelayed(dismissProgressTask, 1000);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending dismissal and closes the popup now so its window doesn't stay on
        // screen once the view has left the window.
        removeCallbacks(dismissProgressTask);
        dismissProgressPopup();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawHandler(canvas);
    }

    private void drawHandler(Canvas canvas) {
        Rect rect = mHandlerDrawable.getBounds();
        int y = getHeight() / 2;
        int x = getOffsetX();
        int saveCount = canvas.save();
        // Centers the handle on (x, y): a 20-pixel-wide handle at x = 108 is drawn from 98.
        canvas.translate(x - rect.width() / 2, y - rect.height() / 2);
        mHandlerDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private int getOffsetX() {
        int distance = getWidth() - mPadding * 2;
        // Integer maths, for example width 216 and padding 8 give distance 200, and progress 50 of
        // 100 gives 50 * 200 / 100 + 8 = 108.
        return mCurrentProgress * distance / mMaxProgress + mPadding;
    }

    private void drawProgress(Canvas canvas) {
        int saveCount = canvas.save();
        int height = getHeight();
        int width = getWidth();
        // The track spans the padded width, vertically centered; integer halving draws an odd
        // height such as 3 as 2 pixels.
        mProgressDrawable.setBounds(mPadding, height / 2 - mProgressHeight / 2, width - mPadding, height / 2 + mProgressHeight / 2);
        mProgressDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionType = MotionEventCompat.getActionMasked(event);
        float currentX;
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                currentX = event.getX();
                // The handle jumps to the touch point before onStartTrackingTouch, so a listener
                // can get onProgressChanged first.
                handlerPosition(currentX);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                handlerPosition(currentX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                // Dismisses now and again on the next animation frame, because a showProgressPopup
                // posted by the last move may still be queued and would otherwise reopen the popup
                // after release.
                dismissProgressPopup();
                ViewCompat.postOnAnimation(PopupSeekBar.this, this::dismissProgressPopup);
                break;
        }
        // Consuming every event, the down included, keeps the move and up events coming to this
        // view.
        return true;
    }

    private void handlerPosition(float currentX) {
        int progress = calculateProgress(currentX);
        if (mCurrentProgress != progress) {
            if (mListener != null) {
                // The listener runs before mCurrentProgress is updated, so getProgress inside the
                // callback still returns the old value.
                mListener.onProgressChanged(this, progress, true);
            }
            mCurrentProgress = progress;
            ViewCompat.postInvalidateOnAnimation(this);
            ViewCompat.postOnAnimation(this, this::showProgressPopup);
        }
    }


    private void showProgressPopup() {
        if (mPopupWindow == null) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(mCurrentProgress));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setBackgroundResource(mIndexDrawableRes);
            // The window takes its size from this first measured text, and later updates keep it,
            // so the popup keeps that width until it is dismissed.
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            mPopupWindow = new PopupWindow(textView, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        } else {
            TextView textView = (TextView) mPopupWindow.getContentView();
            textView.setText(String.valueOf(mCurrentProgress));
        }

        int[] location = new int[2];
        getLocationOnScreen(location);
        // Centers the popup on the handle and puts its bottom at the bar's top edge, in screen
        // coordinates.
        int widthOffset = getOffsetX() - mPopupWindow.getWidth() / 2;
        if (mPopupWindow.isShowing()) {
            // -1 keeps the popup's current size
            mPopupWindow.update(location[0] + widthOffset, location[1] - mPopupWindow.getHeight(), -1, -1);
        } else {
            mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + widthOffset, location[1] - mPopupWindow.getHeight());
        }
    }

    private void dismissProgressPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Dropping the window means the next show builds and measures a new one for the value
            // current then.
            mPopupWindow = null;
        }
    }

    private int calculateProgress(float currentX) {
        int width = getWidth();
        if (currentX <= mPadding) {
            return 0;
        } else if (currentX >= width - mPadding) {
            return mMaxProgress;
        } else {
            // Inverse of getOffsetX, truncated toward zero: with width 216 and padding 8, x = 109
            // gives 101 * 100 / 200 = 50.5, returned as 50.
            return (int) ((currentX - mPadding) * mMaxProgress / (width - mPadding * 2));
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mListener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnSeekBarChangeListener {

        void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PopupSeekBar seekBar);

        void onStopTrackingTouch(PopupSeekBar seekBar);
    }
}
