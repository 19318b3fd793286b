/*
 * Holds the same collection fields as XiaMiCollect plus is_vip and avatar_default, with list_id as
 * an int rather than a String; it is not Serializable.
 */
package com.garlanix.music.bean;

/**
 * 精选集信息
 */
public class XiaMiCollectionInfo {
	public String collect_name;
	public String description;
	public String logo;
	public String user_name;
	public String author_avatar;
	public int user_id;
	public int comments;
	public int downloads;
	public int gmt_create;
	public int gmt_modify;
	public int list_id;
	public int is_vip;
	public int play_count;
	public int recommends;
	public int views;
	public int songs_count;
	public int favorites;
	public boolean logo_default;
	public boolean avatar_default;
}
