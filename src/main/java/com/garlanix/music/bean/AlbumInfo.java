/*
 * Serializable holder for an album search hit; its four fields are only written through setters,
 * and none is read back here.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * 搜索结果中的专辑
 */
public class AlbumInfo implements Serializable {
	private String albumID;
	private String albumName;
	private String singerID;
	private String singerName;

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setSingerID(String singerID) {
		this.singerID = singerID;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}
}
