/*
 * Non-serializable top-level radio entry that groups child RaidoAudioItemInfo entries; the items
 * list starts empty, never null, so callers can append to it directly.
 */
package com.garlanix.music.radio.bean;

import java.util.ArrayList;

public class RadioMainItemInfo {

	public int id;
	public String name;
	public String desc;
	public String icon;
	public String itemtype;
	public String parenttype;
	public String type;
	public int parentid;
	public String thumb;
	public int listorder;
	public String originalname;
	public int updatetime;
	
	public ArrayList<RaidoAudioItemInfo> items=new ArrayList<RaidoAudioItemInfo>();
	
}
