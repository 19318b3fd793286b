/*
 * Groups sub-categories under a category name, key and id; mData starts empty.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class XimalayaHotAnchor {
	
	public String category = "";
	public String key = "";
	public String id = "";
	public ArrayList<XimalayaSubCategory> mData = new ArrayList<XimalayaSubCategory>( );
	
}
