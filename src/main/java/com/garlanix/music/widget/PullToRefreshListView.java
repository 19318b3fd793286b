package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 分页加载的列表。调用方在自己的 OnScrollListener 里把滚动事件转给它（onScroll/onScrollStateChanged）；
 * 列表在顶部时向下拉会跟着手指下移（阻尼一半），松手后弹回。加载更多由调用方的列表尾（footer）和 tag 完成。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private int mFirstItemIndex;
	private int mScrollState = SCROLL_STATE_IDLE;
	private float mStartY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	private boolean atTop() {
		return mFirstItemIndex == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = atTop() ? ev.getRawY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && atTop() && mScrollState != SCROLL_STATE_FLING) {
				mStartY = ev.getRawY();
			}
			if (mStartY >= 0) {
				float pull = (ev.getRawY() - mStartY) / 2;
				if (pull > 0) {
					setTranslationY(pull);
					return true;
				}
				setTranslationY(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			if (getTranslationY() != 0) {
				animate().translationY(0).setDuration(200).start();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
