/*
 * Serializable wrapper pairing a list of AdvInfoV2 entries with an integer code; the list is kept
 * and returned as the same reference and is null until set.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.List;

public class AdvListInfo implements Serializable {
	private List<AdvInfoV2> adlist;
	private int code;

	public List<AdvInfoV2> getAdlist() {
		return adlist;
	}

	public void setAdlist(List<AdvInfoV2> adlist) {
		this.adlist = adlist;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
