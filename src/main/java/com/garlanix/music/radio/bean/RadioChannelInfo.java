/*
 * Serializable radio channel record with nested media info, plus fields for the client's own use:
 * a playing flag, category name and id, and status counters starting at zero. The program list
 * starts empty, never null, and holds Serializable RadioProgramInfo entries, so the whole channel
 * can be serialized.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RadioChannelInfo implements Serializable {

	public int id;

	public String type;
	public String hId;
	public String name;
	public String wid;
	public String letter;
	public String frequency;
	public String url;
	public String pic;
	public String typeid;
	public String keywords;
	public int updatetime;
	public int status;
	public int favcount;
	public String desc;
	public int audience;
	public String vtag;
	public RadioMediaInfo mediainfo;
	
	public boolean playing=false;
	public String catname;
	public String catid;
	public int playbillstatus=0;
	public ArrayList<RadioProgramInfo> programs=new ArrayList<RadioProgramInfo>();
	public int getProgramsStatus = 0;

}
