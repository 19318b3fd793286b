package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的页码圆点：每页一个点，当前页的点为白色，其余为灰色
 */
public class IndicatorView extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mCount;
	private int mCurrent;

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setupWithViewPager(final ViewPager viewPager) {
		PagerAdapter adapter = viewPager.getAdapter();
		mCount = adapter == null ? 0 : adapter.getCount();
		mCurrent = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				PagerAdapter a = viewPager.getAdapter();
				mCount = a == null ? 0 : a.getCount();
				mCurrent = position;
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCount <= 0) {
			return;
		}
		float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
		float gap = radius * 3;
		float width = (mCount - 1) * gap;
		float x = (getWidth() - width) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80808080);
			canvas.drawCircle(x + i * gap, cy, radius, mPaint);
		}
	}
}
