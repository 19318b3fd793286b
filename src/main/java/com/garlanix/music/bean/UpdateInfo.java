/*
 * Carries one update package's details, its download progress and its state as public fields, with
 * int codes for the status values.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable{
	public static final int DEVICE_RESTART = 9;
	public static final int NOT_UPDATE = 8;
	public static final int DOWNSUCCESSFULLY = 7;
	public static final int DOWNFAILED = 6;
	public static final int DOWNLOADED = 5;
	public static final int DOWNLAODING = 4;
	public static final int DOWNLOADERROR = 10;
	/**
	 * DOWNALREADY and UPDATE_FOURCE both equal 3, and UPDATEING and UPDATE_NOT_TIPS both equal 1,
	 * so a stored int alone cannot tell these names apart.
	 */
	public static final int DOWNALREADY = 3;
	public static final int UPDATE_FOURCE = 3;
	public static final int UPDATED = 2;
	public static final int UPDATEING = 1;
	/**
	 * 空闲
	 */
	public static final int IDEL = 0;
	
	public static final int UPDATE_NOT_TIPS = 1;
	public static final int UPDATE_TIPS = 2;
	
	public static final int NO_UPGRADE = 0;
	
	
	/**
	 * Starts at NO_UPGRADE (0), while status starts at 0, the value of IDEL.
	 */
	public int type = NO_UPGRADE;
	public String plat = "";
	public String url = "";
	public String note = "";
	public String version = "";
	public long size;
	public String deviceName="";
	
	
	public int progress = 0;//下载更新包的进度
	
	public String localUrl = "";
	
	/**原固件版本号*/
	public String  oldFwVersion = "";
	
	
	public int status;
	
}
