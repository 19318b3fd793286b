/*
 * A preset entry: id and name start empty, from starts at -1, and lock and index start at 0.
 */
package com.garlanix.music.bean;

public class PresetInfo {

  public String id = "";

  /**
   * 预设名
   */
  public String name = "";
  public int from = -1;
  public int lock = 0;

  public boolean isplaying = false;


  /**
   * 列表索引
   */
  public int index;

}
