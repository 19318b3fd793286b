/*
 * Serializable entry with two titles, a picture, a type, and string track, album and user ids
 * beside an int id.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class XimalayaDynamicInfo implements Serializable{
	public String shortTitle = "";
	public int id; 
	public String longTitle = "";
	public String pic = "";
	public String type = "";
	public String trackId = "";
	public String albumId = "";
	public String uid = "";
}
