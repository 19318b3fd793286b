/*
 * Holds an int id and a list of sub-categories that starts empty.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class XiaMiSingerCategory {
	public int id;
	public ArrayList<XiaMiSingerSubCategory> categorys = new ArrayList<XiaMiSingerSubCategory>();
}
