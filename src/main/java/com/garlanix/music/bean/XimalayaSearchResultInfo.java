package com.garlanix.music.bean;

import java.util.ArrayList;

/**
 * Collects one search's results: track and album counts and three lists (mixed result objects,
 * albums and songs), each starting empty.
 */
public class XimalayaSearchResultInfo {

	public int trackNumber = 0;
	public int albumNumber = 0;
	
	public ArrayList<XimalayaSearchResultObject> objList = new ArrayList<XimalayaSearchResultObject>();
	public ArrayList<XimalayaAlbumInfo> albumList = new ArrayList<XimalayaAlbumInfo>();
	public ArrayList<MusicInfo> songsList = new ArrayList<MusicInfo>();
	
	
	
	
}
