package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.garlanix.music.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或快速滑动选择一项，停下时对准最近的一项；可以循环（cyclic）。
 * 当前项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private boolean mCyclic = false;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/** 当前项之外的偏移（像素），拖动中向下为正 */
	private int mScrollOffset;
	private float mLastY;
	private int mLastScrollerY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		mScrollOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 设为第 index 项：循环时超出范围的值绕回，否则超出范围的值不接受。改变时通知监听者。
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (mCyclic) {
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private int getItemHeight() {
		int h = getHeight() / VISIBLE_ITEMS;
		return h > 0 ? h : 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		int itemHeight = getItemHeight();
		float cx = getWidth() / 2f;
		float centerY = getHeight() / 2f + mScrollOffset;
		mPaint.setTextSize(itemHeight * 0.5f);
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= count) {
				if (!mCyclic) continue;
				index = ((index % count) + count) % count;
			}
			String text = mAdapter.getItem(index);
			if (text == null) continue;
			float y = centerY + i * itemHeight;
			mPaint.setColor(i == 0 && mScrollOffset == 0 ? 0xFF000000 : 0xFF999999);
			canvas.drawText(text, cx, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
		mPaint.setColor(0xFF2E9AFE);
		float top = getHeight() / 2f - itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, mPaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) {
			return true;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (event.getY() - mLastY));
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mLastScrollerY = 0;
			mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			if (Math.abs(velocity) < 100) {
				mScroller.forceFinished(true);
				justify();
			}
			invalidate();
			break;
		}
		return true;
	}

	/** 移动 dy 像素；每满一项的高度就换一项（向下拖为前一项） */
	private void scrollBy(int dy) {
		int itemHeight = getItemHeight();
		mScrollOffset += dy;
		int steps = mScrollOffset / itemHeight;
		if (steps != 0) {
			int count = mAdapter.getItemsCount();
			int target = mCurrentItem - steps;
			if (!mCyclic) {
				// Past either end the overshoot is dropped: the subtraction below leaves the offset at 0.
				if (target < 0) {
					steps = mCurrentItem;
					target = 0;
					mScrollOffset = steps * itemHeight;
				} else if (target >= count) {
					steps = mCurrentItem - (count - 1);
					target = count - 1;
					mScrollOffset = steps * itemHeight;
				}
			}
			mScrollOffset -= steps * itemHeight;
			setCurrentItem(target);
		}
		invalidate();
	}

	/** 停下时对准最近的一项 */
	private void justify() {
		int itemHeight = getItemHeight();
		if (mScrollOffset > itemHeight / 2) {
			mScrollOffset -= itemHeight;
			setCurrentItem(mCyclic || mCurrentItem > 0 ? mCurrentItem - 1 : mCurrentItem);
		} else if (mScrollOffset < -itemHeight / 2) {
			mScrollOffset += itemHeight;
			setCurrentItem(mCurrentItem + 1);
		}
		mScrollOffset = 0;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			scrollBy(y - mLastScrollerY);
			mLastScrollerY = y;
			if (mScroller.isFinished()) {
				justify();
			} else {
				postInvalidate();
			}
		}
	}
}
