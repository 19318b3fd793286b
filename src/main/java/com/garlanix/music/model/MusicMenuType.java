/*
 * Marks a song list as either cloud-backed or local.
 */
package com.garlanix.music.model;

/**
 * 歌曲列表类型
 */
public enum MusicMenuType {
	
	Cloud, Local,
}
