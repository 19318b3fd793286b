package com.garlanix.music.radio.bean;

/**
 * Not Serializable, so it cannot travel inside a serialized channel record on its own.
 */
public class RadioProgramInfo {


	
	public int id;
	public int uniqId;
	public String type;
	public String name;
	public String duration;
	public String broadcasttime;
	public int updatetime;
	public RadioMediaInfo mediainfo;
	public boolean islive;

}
