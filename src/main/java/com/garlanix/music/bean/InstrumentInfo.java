/*
 * Node holding ids and a name plus a list of InstrumentClassInfo children, one level above them.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class InstrumentInfo {
	public String id;
	public String class_name;
	public String parent_id;
	public String isLeafNode;
	public ArrayList<InstrumentClassInfo> instrumentClassList = new ArrayList<InstrumentClassInfo>();
	
}
