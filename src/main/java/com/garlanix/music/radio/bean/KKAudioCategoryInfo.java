/*
 * Serializable category node with a parent id and a leaf marker; every field starts as an empty
 * string, so none is null after construction.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class KKAudioCategoryInfo implements Serializable{

	public String id="";
	  
	public String class_name="";
	  
	  
	public String eclass_name="";
	public String parent_id="";
	public String image="";
	public String comment="";
	public String isLeafNode="";
	public String subclass="";
	public String des="";
	  
}
