/*
 * Contract for any item that can supply a logo URL, a title and a subtitle.
 */
package com.garlanix.music.sdk.playback.model;

public interface SimpleDataInfo {

    String getLogoUrl();

    String getTitle();

    String getSubTitle();

}
