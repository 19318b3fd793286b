/*
 * Serializable category with a title, id, cover URL and key, all starting as "".
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class XimalayaCategory  implements Serializable{
	public String title = "";
	public String id = "";
	public String cover_url = "";
	public String key = "";
}
