/*
 * Holds the data-binding ids of every bound variable and observable field, as int constants
 * numbered consecutively from 0 in alphabetical order of their names.
 */
package com.garlanix.music;

/**
 * This is generated code: the ids of the binding variables and observable fields (the order of
 * DataBinderMapper's sKeys).
 */
public class BR {
    /**
     * Id 0 is the data binding library's id for every property at once, so a change notification
     * with it refreshes all bindings of the object instead of a single field.
     */
    public static final int _all = 0;
    public static final int albumImageUrl = 1;
    public static final int bigPlayBackIconRes = 2;
    public static final int canRepeat = 3;
    public static final int click = 4;
    public static final int collect = 5;
    public static final int currentProgress = 6;
    public static final int durationTimeStr = 7;
    public static final int enable = 8;
    public static final int endTime = 9;
    public static final int hasPlaylist = 10;
    public static final int info = 11;
    public static final int loading = 12;
    public static final int localtype = 13;
    public static final int musicName = 14;
    public static final int playModeIconRes = 15;
    public static final int playbackViewModel = 16;
    public static final int presenter = 17;
    public static final int progressTimeStr = 18;
    public static final int repeat = 19;
    public static final int showProgress = 20;
    public static final int showSingerName = 21;
    public static final int singerName = 22;
    public static final int smallPlayBackIconRes = 23;
    public static final int startTime = 24;
    public static final int statu = 25;
    public static final int stop = 26;
    public static final int view = 27;
    public static final int weekText = 28;
}
