/*
 * Serializable record of one audio track: a url, titles, track and disc fields, timing, and the
 * work it belongs to.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class KKAudioInfo implements Serializable {


	public String url;
	public String ctitle;
	public String title;
	public String track;
	public String CD;
	public String timing;
	public String workid;
	public String l_code;
	public String work_title;
	public String work_ctitle;
	
}
