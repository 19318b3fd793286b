/*
 * Links a file path and a music id to a play list name; the three private fields start null and
 * uploadStatus is a public string.
 */
package com.garlanix.music.bean;

public class PlayListMemberInfo {

  private String path;
  private String playListName;
  private String music_id;
  public String uploadStatus;

  public String getPlayListName() {
    return playListName;
  }

  public void setPlayListName(String playListName) {
    this.playListName = playListName;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getMusic_id() {
    return this.music_id;
  }

  public void setMusic_id(String id) {
    this.music_id = id;
  }

}
