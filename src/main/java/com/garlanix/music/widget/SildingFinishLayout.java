package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 向右滑动关闭界面的布局：滑过一半宽度时滑出并通知 OnSildingFinishListener，否则弹回
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}

	private OnSildingFinishListener mListener;
	private Scroller mScroller;
	private int mTouchSlop;
	private int mDownX;
	private int mTempX;
	private boolean mSliding;
	private boolean mFinished;

	public SildingFinishLayout(Context context) {
		this(context, null);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		mListener = listener;
	}

	/** 在这个 View 上的触摸用来滑动关闭 */
	public void setTouchView(View touchView) {
		touchView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mTempX = (int) event.getRawX();
			mSliding = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX();
			int deltaX = mTempX - moveX;
			mTempX = moveX;
			if (moveX - mDownX > mTouchSlop) {
				mSliding = true;
			}
			if (mSliding && moveX - mDownX >= 0) {
				scrollBy(deltaX, 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mSliding = false;
			if (getScrollX() <= -getWidth() / 2) {
				mFinished = true;
				int delta = getWidth() + getScrollX();
				mScroller.startScroll(getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
			} else {
				mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX()));
			}
			postInvalidate();
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			if (mScroller.isFinished() && mFinished) {
				mFinished = false;
				if (mListener != null) {
					mListener.onSildingFinish();
				}
			}
		}
	}
}
