/*
 * Serializable holder for one alarm on the speaker. All fields but number are kept as text exactly
 * as set, so enable is compared as a string.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * 音箱上的一个闹钟
 */
public class AlarmClockSetInfo implements Serializable {
	/**
	 * Has a setter but no getter in this class.
	 */
	private int number;
	private String index;
	private String time;
	private String weeks;
	private String id;
	private String enable;

	public void setNumber(int number) {
		this.number = number;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * "HH:mm"
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * "1" 开启
	 */
	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}
}
