package com.garlanix.music.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页动画：离开中间的页缩小并变淡
 */
public class PageTransFormeForAnim implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
