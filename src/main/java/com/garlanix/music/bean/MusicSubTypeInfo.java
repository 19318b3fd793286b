/*
 * Plain holder for one sub-type entry: details, title and picture URL strings plus id, style and
 * type ints. Each field is read and written through a matching getter and setter pair, with no
 * checks.
 */
package com.garlanix.music.bean;

public class MusicSubTypeInfo
{
	private String details;
	private int id;
	/**
	 * Read and written through getPicUrl and setPicUrl; it stays null until set.
	 */
	private String pic_url;
	private int style;
	private String title;
	private int type;

	public String getDetails()
	{
		return details;
	}

	public int getId()
	{
		return id;
	}

	public String getPicUrl()
	{
		return pic_url;
	}

	public int getStyle()
	{
		return style;
	}

	public String getTitle()
	{
		return title;
	}

	public int getType()
	{
		return type;
	}

	public void setDetails(String value)
	{
		this.details = value;
	}

	public void setId(int value)
	{
		this.id = value;
	}

	public void setPicUrl(String url)
	{
		this.pic_url = url;
	}

	public void setStyle(int value)
	{
		this.style = value;
	}

	public void setTitle(String value)
	{
		this.title = value;
	}

	public void setType(int value)
	{
		this.type = value;
	}
}
