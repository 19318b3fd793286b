package com.garlanix.music.bean;

/**
 * All three fields are ints that default to 0.
 */
public class SetInfo
{
	/**logo图标*/
  public int icon;
  /**名称*/
  public int name;
  /**按键上的值*/
  public int value;
}
