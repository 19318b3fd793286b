/*
 * Holds a background's URL, local path and version strings, null until assigned.
 */
package com.garlanix.music.bean;

public class StartBackgroundInfo {
    public String url;
    public String localPath;
    public String version;
}
