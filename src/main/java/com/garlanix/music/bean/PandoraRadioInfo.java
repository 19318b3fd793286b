/*
 * Holds one track's data as public fields, all strings starting as empty strings, so reads need no
 * null check until a field is reassigned.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class PandoraRadioInfo {
    public String songIdentity = "";

    public String trackToken = "";

    public String artistName = "";

    public String albumName = "";

    public String amazonAlbumUrl = "";

    public String songExplorerUrl = "";

    public String isFeatured = "";

    public String albumArtUrl = "";

    public String artistDetailUrl = "";

    /**
     * List of QualityInfo entries for the track; it starts empty.
     */
    public ArrayList<QualityInfo> quailtyList = new ArrayList<QualityInfo>();

    public String itunesSongUrl = "";

    public String shareLandingUrl = "";

    public String albumIdentity = "";

    public String amazonAlbumAsin = "";

    public String trackType = "";

    public String artistExplorerUrl = "";

    public String songName = "";

    public String albumDetailUrl = "";

    public String songDetailUrl = "";

    public String stationId = "";

    public String songRating = "";

    /**
     * Kept as a string like every other field, so callers parse it before any arithmetic.
     */
    public String trackLength = "";

    public String trackGain = "";

    public String albumExplorerUrl = "";

    public String allowFeedback = "";

    public String amazonSongDigitalAsin = "";

    public String categoryDescriptor = "";

    public String nowPlayingStationAdUrl = "";

    public String programDescriptor = "";

}
