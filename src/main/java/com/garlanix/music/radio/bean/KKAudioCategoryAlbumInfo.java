/*
 * Serializable record of one album in a category listing, with text and image fields, a number,
 * and the current page and total page count.
 */
package com.garlanix.music.radio.bean;

import java.io.Serializable;

public class KKAudioCategoryAlbumInfo implements Serializable {


	public String item_code;
	public String title;
	public String timing;
	public String labelid;
	public int number;
	public String nocd;
	public String ctitle;
	public String img5;
	public String img;
	public int allPage;
	public int page;
	
}
