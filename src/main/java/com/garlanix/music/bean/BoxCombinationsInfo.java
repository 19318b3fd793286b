/*
 * Names a box group and its SlaverInfo members; the member list starts empty rather than null.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class BoxCombinationsInfo {
	public String mBoxCombinationsName = "";
	public boolean existMater = false;
	public ArrayList<SlaverInfo> playListInfos = new ArrayList<SlaverInfo>();
}
