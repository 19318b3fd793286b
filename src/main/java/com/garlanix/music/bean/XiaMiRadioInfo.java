/*
 * Serializable radio entry whose strings start as "" and whose songs list starts empty, so none of
 * them is null unless reassigned.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRadioInfo implements Serializable {
	public String name = "";
	public String logo = "";
	public String id = "";
	public String object_id = "";
	public int play_count;
	public String description = "";
	public int category;
	public ArrayList<MusicInfo> songs = new ArrayList<MusicInfo>();
}
