/*
 * Holds a title with a list of words that starts empty.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class XiaMiCollectionTag {
	public String title;
	public ArrayList<String> words = new ArrayList<String>();
}
