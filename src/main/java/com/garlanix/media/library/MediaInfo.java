/*
 * Holds one scanned file's tag and file fields in private fields set once by the constructor, with
 * no setters, and turns them into the ContentValues of a database row.
 */
package com.garlanix.media.library;

import android.content.ContentValues;

/**
 * One audio file the scanner found, with the tags read from it; the scanner builds it and
 * MediaManager.onMediaFound stores it as a media_info row.
 */
public class MediaInfo {
    private String title;
    private String artist;
    private String album;
    /**
     * year and track are plain ints, so they are never null in the row.
     */
    private int year;
    private String comment;
    private int track;
    private String genre;
    private int bitrate;
    private int sampleRate;
    private int channels;
    private long length;
    private String parentPath;
    private String fileName;
    private String absolutePath;

    /**
     * Fourteen positional parameters with runs of adjacent Strings (title, artist, album;
     * parentPath, fileName, absolutePath), so a swapped pair still compiles and lands in the wrong
     * column.
     */
    public MediaInfo(String title, String artist, String album, int year, String comment, int track, String genre,
                     int bitrate, int sampleRate, int channels, long length, String parentPath, String fileName,
                     String absolutePath) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = year;
        this.comment = comment;
        this.track = track;
        this.genre = genre;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.length = length;
        this.parentPath = parentPath;
        this.fileName = fileName;
        this.absolutePath = absolutePath;
    }

    /**
     * The media_info columns of this file; update_count is left out, so a row inserted for it
     * counts as new.
     */
    public ContentValues transformToContentValues() {
        // Each key is the column name; camel-case fields map to snake-case keys, such as
        // sampleRate to sample_rate, and null Strings are stored as null values.
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("year", year);
        values.put("comment", comment);
        values.put("track", track);
        values.put("genre", genre);
        values.put("bitrate", bitrate);
        values.put("sample_rate", sampleRate);
        values.put("channels", channels);
        values.put("length", length);
        values.put("parent_path", parentPath);
        values.put("file_name", fileName);
        values.put("absolute_path", absolutePath);
        return values;
    }
}
