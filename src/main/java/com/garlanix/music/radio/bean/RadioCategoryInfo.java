/*
 * Serializable radio category record whose fields, its number included, are all strings.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class RadioCategoryInfo implements Serializable {

	public String id;
	public String type;
	public String name;
	public String no;
	public String itemtype;
	public String icon;
}
