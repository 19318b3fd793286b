package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 可以把 RadioButton 放在子布局里（多行排列）的 RadioGroup：所有层级中的 RadioButton 仍然互斥，
 * 选中时照常通知 OnCheckedChangeListener
 */
public class RadioGroupEx extends RadioGroup {

	private boolean mProtect;

	public RadioGroupEx(Context context) {
		super(context);
	}

	public RadioGroupEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
			hookNested((ViewGroup) child);
		}
	}

	private void hookNested(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof RadioButton) {
				final RadioButton button = (RadioButton) v;
				if (button.getId() == View.NO_ID) {
					button.setId(View.generateViewId());
				}
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton b, boolean isChecked) {
						if (mProtect || !isChecked) {
							return;
						}
						mProtect = true;
						check(b.getId());
						mProtect = false;
					}
				});
				if (button.isChecked()) {
					check(button.getId());
				}
			} else if (v instanceof ViewGroup) {
				hookNested((ViewGroup) v);
			}
		}
	}
}
