/*
 * Bundles optional extras for one operation; serializing it also requires the object held in
 * activity to be serializable.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {
	public int opt;
	public MusicInfo music;
	public Object activity;
	public MusicListInfo musicListInfo;
	public PlayListInfo playList;
	public PlayListInfo playListInfo;
	public String registerUser;
	public String registerPass;
	public int to;
}
