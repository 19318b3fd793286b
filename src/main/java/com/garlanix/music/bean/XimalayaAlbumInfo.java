/*
 * Serializable album record with id, title, tags, three logo sizes, author details, and play,
 * track and total counts. Strings start as "" and ints as 0.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class XimalayaAlbumInfo implements Serializable{
	public String id = "";
	public String title = "";
	public String tags = "";
	public int plays_count;
	public String logo_small = ""; 
	public String logo_middle = ""; 
	public String logo_large = ""; 
	public int tracks_count; 
	public String avatar_url = ""; 
	public String nickname = ""; 
	public String last_uptrack_at = ""; 
	public String description = ""; 
	public String uid = ""; 
	public int total_count;
}
