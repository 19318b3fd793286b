/*
 * Serializable detail record of one radio item: ids, names, integer times, a double duration, its
 * media info, and parent-prefixed fields that describe the item it belongs to. RaidoAudioItemInfo
 * carries one of these as its detail.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class RadioDetail implements Serializable {
	
	public int id;
	public int programid;
	public int cid;
	public String cname;
	public int updatetime;
	public String name;
	public String type;
	public String source;
	public String desc;
	public String pic;
	public double duration;
	public RadioMediaInfo mediainfo;
	public int catid;
	public String subtype;
	public int dimensionid;
	public int publishtime;
	public int weight;
	public int sequence;
	public String parenttype;
	public int parentid;
	public String parentdisplayname;
	public String parentname;
	public String livechannel;
	public String liveprogram;
	public int listennum;
	public String parentcover;
	public String backgroundpic;
	public String parentoutline;
	public String parentbackgroundpic;

}
