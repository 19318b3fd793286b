/*
 * Serializable media description: a seek range, two sets of transcoded urls and a list of
 * per-bitrate paths.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RadioMediaInfo implements Serializable {

	public String download;
	public String id;
	public String cname;
	public int downloadnum;
	public int seekstarttime;
	public int seekendtime;
	public RadioTranscodeUrls transcodeUrls;
	public RadioTranscodeUrls replayUrls;
	public ArrayList<RadioBitratesUrls> urls = new ArrayList<RadioBitratesUrls>();


	
	
	
	/**
	 * Allocates both url holders so they are non-null after construction; their fields stay null
	 * until set.
	 */
	public RadioMediaInfo(){
		transcodeUrls =new RadioTranscodeUrls ();
		replayUrls = new RadioTranscodeUrls ();
	}

}
