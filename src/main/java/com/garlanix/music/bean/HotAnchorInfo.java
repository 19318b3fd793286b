/*
 * Serializable holder of an id, texts, a verified flag and two counts; its strings start empty
 * rather than null.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class HotAnchorInfo implements Serializable{
	public String uid ="";
	public String logo_arge ="";
	public String nickname ="";
	public boolean isVerifed = false;
	public String personDescribe ="";
	public int followersCounts;
	public int tracks_count;
	public HotAnchorInfo(){
		
	}
	
}
