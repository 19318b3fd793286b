/*
 * Wraps a track length or position as whole seconds, built either from a seconds count or from
 * "hh:mm:ss" or "mm:ss" text. toString turns it back into zero-padded "hh:mm:ss". offset and
 * percent return new instances, so an existing one never changes. Equality and hashing use the
 * seconds alone, JSON goes through MusicTimeSerializer, and Parcels carry just the int.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.util.Locale;

/**
 * 音乐播放的时间长度封装
 */
@JsonAdapter(MusicTimeSerializer.class)
public class MusicTime implements Parcelable {
    /**
     * 创建一个音乐播放时间长度的实例
     *
     * @param musicTime 时间长度表示，格式最好为 hh:mm:ss
     * @return MusicTime 实例
     */
    public static MusicTime create(String musicTime) {
        return new MusicTime(musicTime);
    }

    /**
     * 创建一个音乐播放时间长度的实例
     *
     * @param musicTime 时间长度表示，单位为秒
     * @return MusicTime 实例
     */
    public static MusicTime create(int musicTime) {
        return new MusicTime(musicTime);
    }

    private MusicTime(String text) {
        // Unparseable text never throws here; it yields 0 seconds.
        second = transformFromMusicTime(text);
    }

    private MusicTime(int second) {
        this.second = second;
    }

    protected MusicTime(Parcel in) {
        second = in.readInt();
    }

    public static final Creator<MusicTime> CREATOR = new Creator<MusicTime>() {
        @Override
        public MusicTime createFromParcel(Parcel in) {
            return new MusicTime(in);
        }

        @Override
        public MusicTime[] newArray(int size) {
            return new MusicTime[size];
        }
    };

    @Override
    public String toString() {
        return transformToMusicTime(second);
    }

    public int toInt() {
        return second;
    }

    /**
     * The result may be negative: 10 offset by -30 is -20, which toString shows as "00:00:00".
     */
    public MusicTime offset(int offset) {
        return new MusicTime(second + offset);
    }

    public MusicTime percent(int percent) {
        // Integer math truncates: 245 seconds at 50 percent gives 245*50/100 = 122.
        return new MusicTime(second * percent / 100);
    }

    private int second;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicTime musicTime = (MusicTime) o;

        return second == musicTime.second;
    }

    @Override
    public int hashCode() {
        return second;
    }

    /**
     * Three parts are hours, minutes and seconds, so "01:02:03" gives 3600+120+3 = 3723. Two parts
     * are minutes and seconds, so "4:05" gives 245. Null, empty, one part, four or more parts, or
     * any non-numeric part (its exception is caught) all give 0.
     */
    private static int transformFromMusicTime(String musicTime) {
        try {
            if (musicTime != null && !musicTime.isEmpty()) {
                String[] strs = musicTime.split(":");
                if (strs.length == 3) {
                    int time;
                    int hour = 3600 * Integer.valueOf(strs[0]);
                    int minute = 60 * Integer.valueOf(strs[1]);
                    time = hour + minute;
                    time += Integer.valueOf(strs[2]);
                    return time;
                } else if (strs.length == 2) {
                    int minute = 60 * Integer.valueOf(strs[0]);
                    return minute + Integer.valueOf(strs[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String transformToMusicTime(int time) {
        String ret;
        if (time < 0) {
            ret = "00:00:00";
        } else if (time < 362439) {
            int hour = time / 3600;
            int minute = time % 3600 / 60;
            int second = time % 3600 % 60;
            ret = String.format(Locale.getDefault(), "%02d", hour)
                    + ":" + String.format(Locale.getDefault(), "%02d",
                    minute) + ":" + String.format(Locale.getDefault(), "%02d",
                    second);
        } else {
            ret = "99:99:99";
        }

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(second);
    }
}
