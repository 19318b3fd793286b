/*
 * Holds one category entry as a serializable set of string fields plus an int icon, each reached
 * only through its own setter and getter, which have no checks or side effects.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class TuneinCategoryInfo implements Serializable{
	/**
	 * Every string field starts as "", so a getter returns "" rather than null unless a setter has
	 * stored null.
	 */
	private String name = "";
	private String id = "";
	private String url = "";
	private String key = "";
	private String logo_key = "";
	private String type = "";
	private String cate_type = "";
	
	/**
	 * setIcon and getIcon read and write this int, which stays 0 until set.
	 */
	private int logo;

	public void setCateType(String value){
		cate_type = value;
	}
	
	public String getCateType(){
		return cate_type;
		
	}
	
	public void setType(String value){
		type = value;
	}
	
	public String getType(){
		return type;
		
	}
	public void setLogoKey(String value){
		logo_key = value;
	}
	
	public String getLogoKey(){
		return logo_key;
		
	}
	
	public void setKey(String value){
		key = value;
	}
	
	public String getKey(){
		return key;
		
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUrl(String value) {
		url = value;
	}

	public String getUrl() {
		return url;
	}

	public void setIcon(int value) {
		logo = value;
	}

	public int getIcon() {
		return logo;
	}

}
