/*
 * Node holding ids and a name plus a list of InstrumentListInfo entries.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class InstrumentClassInfo {
	public String id;
	public String class_name;
	public String parent_id;
	public String isLeafNode;
	public ArrayList<InstrumentListInfo> instrumentList = new ArrayList<InstrumentListInfo>();
}
