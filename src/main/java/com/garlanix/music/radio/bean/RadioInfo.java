/*
 * Plain, non-serializable record of a channel and its current program, with the listener count
 * held as a double.
 */
package com.garlanix.music.radio.bean;

public class RadioInfo {

	public String channel_image_url;
	public String channel_name;
	public String channel_key;
	public int program_key;
	public String program_name;
	public int hot_channel;
	public int type;
	public String hz;
	public double listener_count;
	
}
