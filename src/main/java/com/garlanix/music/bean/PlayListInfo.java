/*
 * Serializable play list record whose public fields are read directly or through a few getter and
 * setter pairs, such as getPlayListId and setPlayListId, which work on the id field.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class PlayListInfo implements Serializable
{

  /**
   * Fixed, so the serialized form keeps the same version id as the class changes.
   */
  private static final long serialVersionUID = 1L;
  public String playListName;
  /**
   * Song count stored as a string, starting at "0".
   */
  public String playListSongsCount = "0";
  public String id = "";
  // 歌单从哪取的类型
  public int from;
  public String pic = "";
  public String type = "";
  public String note = "";
  public int nicetimes = 0;
  public int playtimes = 0;
  public int collecttimes = 0;
  public String playlist_verion = "";
  public String author = "";
  public String authorPic = "";
  /**
   * 是否收藏
   */
  public int is_collect = 0;
  public int is_nice = 0;
  public int is_play = 0;
  /**
   * Defaults to 1; read and written through getmIsFromNet and setmIsFromNet.
   */
  public int mIsFromNet = 1;

  public boolean isUser;
  public int index;
  /**
   * 是否当前用户所创建的
   */
  public boolean mIsMyself = false;

  public PlayListInfo() {
  }

  /**
   * Sets only the name and count; every other field keeps its default.
   */
  public PlayListInfo(String playListName, String playListSongsCount) {
    this.playListName = playListName;
    this.playListSongsCount = playListSongsCount;
  }

  public String getPlayListId() {
    return id;
  }

  public void setPlayListId(String id) {
    this.id = id;
  }

  public String getPlayListName() {
    return playListName;
  }

  public void setPlayListName(String playListName) {
    this.playListName = playListName;
  }

  public String getPlayListSongsCount() {
    return playListSongsCount;
  }

  public void setPlayListSongsCount(String playListSongsCount) {
    this.playListSongsCount = playListSongsCount;
  }

  public int getmIsFromNet() {
    return mIsFromNet;
  }

  public void setmIsFromNet(int mIsFromNet) {
    this.mIsFromNet = mIsFromNet;
  }

  public int getNote() {
    return mIsFromNet;
  }

  public void setNote(String note) {
    this.note = note;
  }
}
