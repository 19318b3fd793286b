/*
 * A SeekBar that shows the current progress in one reused Toast while the user presses or drags
 * it. The normal SeekBar touch handling runs first, and its result is returned unchanged.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * 拖动时用 Toast 显示当前值的 SeekBar
 */
public class ToastSeekBar extends SeekBar {

	private Toast mToast;

	public ToastSeekBar(Context context) {
		super(context);
	}

	public ToastSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToastSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This runs first so that getProgress below already reflects this touch.
		boolean handled = super.onTouchEvent(event);
		if (isEnabled() && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
			// The Toast is created on the first press and kept, so each later move updates the
			// same toast instead of making a new one.
			if (mToast == null) {
				mToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
			}
			// The progress is read after every press or move event, so the toast follows the thumb
			// during a drag.
			mToast.setText(String.valueOf(getProgress()));
			mToast.show();
		}
		return handled;
	}
}
