/*
 * One search hit: artist, song, token and type strings plus an int score, all with non-null
 * defaults.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class PandoraSearchInfo implements Serializable
{
  public String artistName = "";

  public String musicToken = "";

  public String songName = "";

  public int score = 0;

  public String type = "";
}
