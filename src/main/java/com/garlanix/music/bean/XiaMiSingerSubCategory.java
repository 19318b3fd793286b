/*
 * Serializable name and key pair; both start null until assigned.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class XiaMiSingerSubCategory implements Serializable {
	
	public String name ;
	public String key ;
}
