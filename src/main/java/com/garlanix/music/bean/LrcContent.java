/*
 * A sortable lyric line whose natural order is by start time only, ignoring the text.
 */
package com.garlanix.music.bean;

/**
 * 一句歌词及其开始时间（毫秒）
 */
public class LrcContent implements Comparable<LrcContent> {
	public String lrcStr;
	private int lrcTime;

	public String getLrcStr() {
		return lrcStr;
	}

	public void setLrcStr(String lrcStr) {
		this.lrcStr = lrcStr;
	}

	public int getLrcTime() {
		return lrcTime;
	}

	public void setLrcTime(int lrcTime) {
		this.lrcTime = lrcTime;
	}

	// 按时间先后排序
	@Override
	public int compareTo(LrcContent another) {
		// Compares the times rather than subtracting them. Equal times give 0, so a stable sort
		// keeps such lines in input order.
		return lrcTime < another.lrcTime ? -1 : (lrcTime == another.lrcTime ? 0 : 1);
	}
}
