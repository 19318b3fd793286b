/*
 * Holds one option entry: a name, an int status and an int image.
 */
package com.garlanix.music.bean;

public class UserOptInfo {

	public String name;
	public int status;
	public int image;
}
