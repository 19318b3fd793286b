package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garlanix.music.observer.HeaderMenuUpdateObserver;

/**
 * 带大图头部的列表。滚动时把头部底边的位置通过 HeaderMenuUpdateObserver.update 告诉页面（头部滚出后为 0），
 * 页面据此切换悬浮菜单；在顶部向下拉时头部变高（阻尼一半），通过 headerZoom 告诉页面新的高度，松手后恢复。
 */
public class PullToRefreshExListView extends ListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private HeaderMenuUpdateObserver mObserver;
	private int mHeaderHeight;
	private int mFirstItemIndex;
	private float mStartY = -1;

	public PullToRefreshExListView(Context context) {
		super(context);
	}

	public PullToRefreshExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshExListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHeaderInfo(Context context, View header, HeaderMenuUpdateObserver observer) {
		mHeaderView = header;
		mObserver = observer;
		addHeaderView(header);
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public void setHeaderViewSize(int width, int height) {
		mHeaderHeight = height;
		if (mHeaderView != null) {
			mHeaderView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mFirstItemIndex = firstVisibleItem;
		if (mObserver != null && mHeaderView != null) {
			mObserver.update(firstVisibleItem == 0 ? mHeaderView.getBottom() : 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private boolean atTop() {
		return mHeaderView != null && mHeaderHeight > 0 && mFirstItemIndex == 0 && mHeaderView.getTop() >= 0;
	}

	private void setHeaderHeight(int height) {
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
		if (mObserver != null) {
			mObserver.headerZoom(height);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = atTop() ? ev.getRawY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartY < 0 && atTop()) {
				mStartY = ev.getRawY();
			}
			if (mStartY >= 0) {
				int pull = (int) ((ev.getRawY() - mStartY) / 2);
				if (pull > 0) {
					setHeaderHeight(mHeaderHeight + pull);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			if (mHeaderView != null && mHeaderHeight > 0 && mHeaderView.getLayoutParams().height != mHeaderHeight) {
				setHeaderHeight(mHeaderHeight);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
