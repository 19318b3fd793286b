package com.garlanix.music.radio.bean;

import java.io.Serializable;

/**
 * A program of a channel; Serializable, so it travels inside a serialized channel record.
 */
public class RadioProgramInfo implements Serializable {


	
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
