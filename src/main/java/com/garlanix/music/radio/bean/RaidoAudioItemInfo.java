/*
 * Serializable child entry of a RadioMainItemInfo, with display and ordering fields plus a nested
 * RadioDetail.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class RaidoAudioItemInfo implements Serializable {
	public int id;
	public String type;
	public String name;
	public String desc;
	public String thumb;
	public int redirect;
	public int parentid;
	public int listorder;
	public int updatetime;
	public RadioDetail detail;
	 

}
