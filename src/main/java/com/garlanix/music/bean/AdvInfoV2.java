/*
 * Serializable holder for one advertising slot. It is filled through setters that do no checks, so
 * any text field may be null.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * 广告位（新版）：图片、点击跳转地址或列表
 */
public class AdvInfoV2 implements Serializable {
	private String id;
	private String title;
	private String imgUrl;
	private String targetUrl;
	private String listId;
	private int type;
	/**
	 * Starts true, so an entry counts as a server ad unless setAd(false) marks it as the default
	 * image.
	 */
	private boolean ad = true;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * false 表示默认图（不是服务器下发的广告）
	 */
	public void setAd(boolean ad) {
		this.ad = ad;
	}
}
