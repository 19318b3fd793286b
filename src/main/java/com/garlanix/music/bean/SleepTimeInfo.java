/*
 * One sleep timer option: a name, an int time and a flag starting false.
 */
package com.garlanix.music.bean;

public class SleepTimeInfo
{
  public String name = "";
  public int time;
  public boolean flag = false;
}
