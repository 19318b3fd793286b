/*
 * Serializable entry with an id, two titles, a summary, a sub id and an image string.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class InstrumentListInfo implements Serializable{
	public String id;
	public String ctitle;
	public String etitle;
	public String summarize;
	public String sub_id;
	public String img;
}
