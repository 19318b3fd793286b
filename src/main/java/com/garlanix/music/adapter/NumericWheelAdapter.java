/*
 * Lists the integers from minValue to maxValue for a wheel, one per index starting at minValue.
 */
package com.garlanix.music.adapter;

/**
 * 数字滚轮的数据：从 minValue 到 maxValue 的整数，按 format（如 "%02d"）显示
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// An index outside the range gives null instead of a number.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// The width counts digits and a minus sign, not format's padding: min -12, max 5 gives 12,
		// two digits, plus one for the sign, so 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
