/*
 * Serializable station record whose list and nested fields start non-null: each instance gets its
 * own createdInfo, ID list and play list.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PandoraStationInfo implements Serializable {
  public boolean suppressVideoAds = false;

  /**
   * Defaults to true, while every other boolean here defaults to false.
   */
  public boolean isQuickMix = true;

  public String stationId = "";

  public String stationDetailUrl = "";

  public boolean isShared = false;

  public PandoraCreatedInfo createdInfo = new PandoraCreatedInfo();

  public String stationToken = "";

  public String stationName = "";

  public String stationSharingUrl = "";

  public String genre = "";

  public boolean requiresCleanAds = false;

  public boolean allowRename = false;

  public boolean allowAddMusic = false;

  public 	ArrayList<String> quickMixStationIds = new ArrayList<String>();

  public boolean allowDelete = false;

  public ArrayList<MusicInfo> playList = new ArrayList<MusicInfo>();
}
