/*
 * Wraps one or two untyped objects with an int type; the class defines four type codes, 0 to 3.
 */
package com.garlanix.music.bean;

public class XimalayaSearchResultObject {
	
	public static final int ALBUM = 0;
	public static final int MUSIC = 1;
	public static final int ALBUM_INFO = 2;
	public static final int MUSIC_INFO = 3;
	
	
	public int type;
	public Object object;
	public Object object2;
	

}
