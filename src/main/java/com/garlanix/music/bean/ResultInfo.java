/*
 * Serializable result holder: code, arg1 and arg4 start at -1, the sizes at 0, the strings empty
 * and object null.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class ResultInfo implements Serializable
{

  public int code = -1;
  public int size = 0;
  public int jsonArraySize = 0;
  public int arg1 = -1;
  public int error_type;
  public int arg4 = -1;
  public boolean arg5 = false;
  public String arg2 = "";
  public String arg3 = "";
  public Object object;

}
