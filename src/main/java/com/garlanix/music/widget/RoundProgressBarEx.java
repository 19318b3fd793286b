package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 向导连接进度所用的圆形进度条（即 RoundProgressBar）
 */
public class RoundProgressBarEx extends RoundProgressBar {

	public RoundProgressBarEx(Context context) {
		super(context);
	}

	public RoundProgressBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBarEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
