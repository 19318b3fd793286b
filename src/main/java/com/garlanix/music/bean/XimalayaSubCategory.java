package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * Serializable sub-category with a name, key, two cover URLs, a description, an int icon and an
 * id. Only the id starts null.
 */
public class XimalayaSubCategory implements Serializable{
	
	public String name = "";
	public String key = "";
	public String cover_url_small = "";
	public String cover_url_large = "";
	public String desc = "";
	public int icon;
	public String id;
	
	

}
