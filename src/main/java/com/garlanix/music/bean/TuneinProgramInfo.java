package com.garlanix.music.bean;

/**
 * 云听电台
 */
public class TuneinProgramInfo {
	
}
