/*
 * Models one downloadable song that Gson parses from JSON keys such as m_name and m_url, and
 * exposes it to playback through MusicInfo. The playback accessors are views over the same fields:
 * getPlaybackId uses musicId, getName uses musicName, getLogoUrl uses musicPic and getPlaybackUrl
 * uses musicUrl, so a setter on either side changes both. The name, singer and album getters
 * URL-decode on each call, while getName returns the stored text unchanged. Only six fields cross
 * a Parcel. isDownloaded and isCheked are local flags that callers set; they are not parsed from
 * the JSON.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

import java.net.URLDecoder;

public class OnlineDownloadInfo implements MusicInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("m_name")
    private String musicName;
    @Expose
    @SerializedName("m_id")
    private String musicId;
    @Expose
    @SerializedName("m_url")
    private String musicUrl;
    @Expose
    @SerializedName("m_pic")
    private String musicPic;
    @Expose
    @SerializedName("singer_name")
    private String singerName;
    @Expose
    @SerializedName("album_name")
    private String albumName;
    @Expose
    @SerializedName("play_time")
    private String playTime;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("format")
    private String format;
    /**
     * 离线下载位置，大数据中不存在
     */
    private boolean isDownloaded;

    private boolean isCheked;

    public boolean isCheked() {
        return isCheked;
    }

    public void setCheked(boolean cheked) {
        isCheked = cheked;
    }

    /**
     * Writes the same field as setIsDownloaded below, so either setter can be used.
     */
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Decodes the stored name as UTF-8 URL text on every call, so "Hello%20World" or "Hello+World"
     * becomes "Hello World". On a bad escape such as a lone "%", the exception is printed and the
     * raw stored text is returned; null stays null.
     */
    public String getMusicName() {
        if (null != musicName) {
            try {
                return URLDecoder.decode(musicName, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicPic() {
        return musicPic;
    }

    public void setMusicPic(String musicPic) {
        this.musicPic = musicPic;
    }

    /**
     * Same decode-or-raw rule as getMusicName, applied to singerName.
     */
    @Override
    public String getSingerName() {
        if (null != singerName) {
            try {
                return URLDecoder.decode(singerName, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return singerName;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    /**
     * Same decode-or-raw rule, applied to albumName.
     */
    public String getAlbumName() {
        if (null != albumName) {
            try {
                return URLDecoder.decode(albumName, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getSize() {
        return size;
    }

    /**
     * Returns 0 when the size text is null, empty or contains any non-digit character. For
     * example, "2048" gives 2048, while "-1", "1.5" and "2 MB" all give 0.
     */
    public long getSizeLong() {
        if (TextUtils.isEmpty(size) || !TextUtils.isDigitsOnly(size)) {
            return 0;
        }
        return Long.valueOf(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    @Override
    public String getPlaybackId() {
        return musicId;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        musicId = playbackId;
    }

    /**
     * Returns musicName without the URL decoding that getMusicName applies, so "a%20b" stays
     * "a%20b" here.
     */
    @Override
    public String getName() {
        return musicName;
    }

    @Override
    public void setName(String name) {
        musicName = name;
    }

    /**
     * The logo URL is the same field as the music picture, so setLogoUrl also changes getMusicPic.
     */
    @Override
    public String getLogoUrl() {
        return musicPic;
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        musicPic = logoUrl;
    }

    @Override
    public String getPlaybackUrl() {
        return musicUrl;
    }

    /**
     * Always reports a non-stream source; getDurationTime below returns null, so callers get no
     * duration object from this class.
     */
    @Override
    public boolean isStream() {
        return false;
    }

    @Override
    public MusicTime getDurationTime() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only musicId, musicName, singerName, albumName, musicUrl and musicPic, in the order
     * the Parcel constructor reads them. The names are written in their stored, undecoded form.
     * After a round trip, id, playTime, size and format come back null and both flags come back
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(singerName);
        dest.writeString(albumName);
        dest.writeString(musicUrl);
        dest.writeString(musicPic);
    }

    /**
     * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<OnlineDownloadInfo> CREATOR = new Parcelable.Creator<OnlineDownloadInfo>() {

        @Override
        public OnlineDownloadInfo createFromParcel(Parcel source) {
            return new OnlineDownloadInfo(source);
        }

        @Override
        public OnlineDownloadInfo[] newArray(int size) {
            return new OnlineDownloadInfo[size];
        }
    };

    /**
     * Reads the six values by position, in writeToParcel order; changing one side without the
     * other shifts every later field.
     */
    protected OnlineDownloadInfo(Parcel in) {
        this.musicId = in.readString();
        this.musicName = in.readString();
        this.singerName = in.readString();
        this.albumName = in.readString();
        this.musicUrl = in.readString();
        this.musicPic = in.readString();
    }
}
