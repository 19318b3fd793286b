/*
 * Serializable holder of three url strings, one per delivery kind: hdhttp, http and hls.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class RadioTranscodeUrls implements Serializable {
	
	public String hdhttp;
	public String http;
	public String hls;

}
