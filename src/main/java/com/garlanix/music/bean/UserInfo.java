/*
 * Holds the signed-in user's account details and counters as public fields.
 */
package com.garlanix.music.bean;

public class UserInfo {
	
	public String userName = "";
	public String passWord = "";
	public String nickName = "";
	public String number = "";
	public String key = "";
	public boolean isLogin = false;
	public int level = 0;
	/**
	 * Counts are kept as strings starting at "0", and type starts as "phone".
	 */
	public String playlistCount = "0";
	public String collectCount = "0";
	public String radiocollectCount = "0";
	public String lastPlayCount = "0";
	public String myBoxCount = "0";
	public boolean isChangeCollect = false;
	public String picUrl = "";
	public String type = "phone";
	public String advUrl = "";
	
}
