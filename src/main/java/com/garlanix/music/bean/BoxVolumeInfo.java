/*
 * Volume, treble and bass levels of a box, each starting at 0.
 */
package com.garlanix.music.bean;

public class BoxVolumeInfo {
	public int volume = 0;
	public int treble = 0;
	public int bass = 0;
}
