/*
 * Plain, non-serializable radio list entry with display text, a thumbnail, and redirect and
 * ordering fields.
 */
package com.garlanix.music.radio.bean;

public class RadioItem  {
	
	
	public int id;
	public String type;
	public String name;
	public String desc;
	public String thumb;
	public int redirect;
	public int updatetime;
	public int listorder;
	
}
