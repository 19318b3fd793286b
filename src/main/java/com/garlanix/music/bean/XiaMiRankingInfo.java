/*
 * One ranking chart with a title, logos, an update date, type fields and its song list. Strings
 * start as "" except id, which starts null.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRankingInfo implements Serializable {
	public String title = "";
	public String logo = "";
	public String logo_middle = "";
	public String update_date = "";
	public int cont;
	public String type = "";
	public String share_type = "";
	public String id ;
	public ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
	
}
