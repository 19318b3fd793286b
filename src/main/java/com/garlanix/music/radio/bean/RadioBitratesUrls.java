/*
 * Serializable pairing of a bitrate with a path; RadioMediaInfo keeps a list of these.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class RadioBitratesUrls implements Serializable  {

	public int bitrate;
	public String path;

}
