/*
 * Ranking entry with id, title, picture URL, details and time as strings, each null until its
 * setter runs.
 */
package com.garlanix.music.bean;

public class RankInfo
{
  private String id;
  private String title;
  private String picUrl;
  private String details;
  private String time;

  public void setId(String mId)
  {
    this.id = mId;
  }

  public String getId()
  {
    return id;
  }

  public void setTitle(String mTitle)
  {
    this.title = mTitle;
  }

  public String getTitle()
  {
    return title;
  }

  /**
   * Stores the given URL in picUrl, which getPicUrl returns.
   */
  public void setPicUrl(String mMpic_url)
  {
    this.picUrl = mMpic_url;
  }

  public String getPicUrl()
  {
    return picUrl;
  }

  public void setDetails(String mDetails)
  {
    this.details = mDetails;
  }

  public String getDetails()
  {
    return details;
  }

  public void setTime(String mTime)
  {
    this.time = mTime;
  }

  public String getTime()
  {
    return time;
  }

}
