/*
 * Plain record of a box's network connection; it defaults to RJ45 present, status 0 and not
 * hidden.
 */
package com.garlanix.music.bean;

public class BoxConnectInfo {
	public int have_rj45 = 1; // 0 没有 1有
	public String connect_type = ""; // wifi connect rj45
	public int status = 0;
	public String parent_wifi = "";
	public int is_hide = 0;// 0 不隐藏 1隐藏
}
