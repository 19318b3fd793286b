/*
 * Holds one advertisement's picture, link and local file URLs plus the picture size. The URL
 * getters return an empty value rather than null until they are set, and the size defaults to 0.
 */
package com.garlanix.music.bean;

public class AdvInfo {
	private String pic_url = "";
	private String link_url = "";
	private String local_url = "";
	public String mTitle;
	public String mId = "";
	public int mListType;
	private int width;
	private int height;

	public void setLocalUrl(String url) {
		local_url = url;
	}
	
	public String getLocalUrl() {
		return local_url;
	}
	
	public void setPicUrl(String url) {
		pic_url = url;
	}

	public String getPicUrl() {
		return pic_url;
	}

	public void setLinkUrl(String url) {
		link_url = url;
	}

	public String getLinkUrl() {
		return link_url;
	}
	
	public void setPicWidth(int picWidth){
		width = picWidth;
	}
	
	public int getPicWidth(){
		return width;
	}
	
	public void setPicHeight(int picHeight){
		height = picHeight;
	}
	
	public int getPicHeight(){
		return height;
	}

}
