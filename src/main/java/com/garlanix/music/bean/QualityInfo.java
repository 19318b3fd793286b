/*
 * Serializable holder for one quality option of a track: bitrate and type ints plus strings for
 * duration, format, URL, size, encoding and protocol, each behind a getter and setter.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class QualityInfo implements Serializable
{
  private int bitrate;
  private int type;
  private String duration;
  /**
   * Encoding and protocol start as empty strings; the other string fields start null.
   */
  private String encoding = "";
  private String format;
  private String type_description;
  private String url;
  private String size;
  private String protocol = "";
  
  
public void setProtocol(String mProtocol) {
	this.protocol=mProtocol;
}
public String getProtocol() {
	return this.protocol;
}

  public void setEncoding(String mEcoding) {this.encoding = mEcoding;}

  public String getEncoding() {return this.encoding; }

  public void setDuration(String mDuration)
  {
    this.duration = mDuration;
  }

  public String getDuration()
  {
    return duration;
  }

  public void setFormat(String mFormat)
  {
    this.format = mFormat;
  }

  public String getFormat()
  {
    return format;
  }

  public void setBitrate(int mBitrate)
  {
    this.bitrate = mBitrate;
  }

  public int getBitrate()
  {
    return bitrate;
  }

  /**
   * Pairs with getTypeDescriptiont, whose name ends in an extra t; both use type_description.
   */
  public void setTypeDescription(String mType_description)
  {
    this.type_description = mType_description;
  }

  public String getTypeDescriptiont()
  {
    return type_description;
  }

  public void setUrl(String mUrl)
  {
    this.url = mUrl;
  }

  public String getUrl()
  {
    return url;
  }

  public void setSize(String mSize)
  {
    this.size = mSize;
  }

  public String getSize()
  {
    return size;
  }

  public void setType(int mType)
  {
    this.type = mType;
  }

  public int getType()
  {
    return type;
  }
}
