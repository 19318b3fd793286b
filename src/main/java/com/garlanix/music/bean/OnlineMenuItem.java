/*
 * Holds one menu entry as two int ids and a bg flag that starts false.
 */
package com.garlanix.music.bean;

public class OnlineMenuItem
{
	public int iconId;
	public int titleId;
	public boolean bg = false;
}
