/*
 * Represents one song from search results, filled from JSON fields marked with Expose and passed
 * between Android components as a Parcelable. Its getters supply fallbacks for missing values: a
 * null duration becomes 00:00 and missing logos become empty strings. The SearchData methods
 * choose what a list row shows, preferring the album name over the singer name for the subtitle
 * and the middle logo over the album logo for the picture. transnationMusicInfo converts the song
 * into a MusicInfo built from those same getters.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class SearchMusic implements SearchData, Parcelable {
    @Expose
    private boolean isvip;
    @Expose
    private String id;
    @Expose
    private String m_name;
    @Expose
    private String url;
    @Expose
    private String playlistid;
    @Expose
    private String duration;
    @Expose
    private String album_id;
    @Expose
    private String album_name;
    @Expose
    private String album_logo;
    @Expose
    private String singer_id;
    @Expose
    private String singer_name;
    @Expose
    private String logo_middle;
    @Expose
    private String audition_url;
    @Expose
    private boolean canReward;
    public static final Creator<SearchMusic> CREATOR = new Creator<SearchMusic>() {
        @Override
        public SearchMusic createFromParcel(Parcel in) {
            return new SearchMusic(in);
        }

        @Override
        public SearchMusic[] newArray(int size) {
            return new SearchMusic[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getM_name() {
        return m_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPlaylistid(String playlistid) {
        this.playlistid = playlistid;
    }

    public String getPlaylistid() {
        return playlistid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        // A missing duration reads as 00:00, which is the value transnationMusicInfo passes to
        // MusicTime.create.
        return duration==null? "00:00": duration;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_logo(String album_logo) {
        this.album_logo = album_logo;
    }

    public String getAlbum_logo() {
        // Returning an empty string instead of null lets getPicUrl test it with TextUtils.isEmpty
        // and fall through to the next choice.
        return album_logo == null ? "" : album_logo;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setLogo_middle(String logo_middle) {
        this.logo_middle = logo_middle;
    }

    public String getLogo_middle() {
        return logo_middle == null ? "" : logo_middle;
    }


    public void setAudition_url(String audition_url) {
        this.audition_url = audition_url;
    }

    public String getAudition_url() {
        return audition_url;
    }

    @Override
    public String getTitle() {
        return m_name;
    }

    @Override
    public String getSubTitle() {
        // Example: with album_name empty and singer_name set, the singer name is returned; with
        // both empty, the result is null.
        if (!TextUtils.isEmpty(getAlbum_name()))
            return getAlbum_name();
        else if (!TextUtils.isEmpty(getSinger_name()))
            return getSinger_name();
        return null;
    }

    @Override
    public String getPicUrl() {
        // Example: logo_middle null and album_logo set gives album_logo; when both are missing the
        // result is an empty string, never null.
        if (!TextUtils.isEmpty(getLogo_middle()))
            return getLogo_middle();
        else if (!TextUtils.isEmpty(getAlbum_logo()))
            return getAlbum_logo();
        else
            return "";
    }

    /**
     * Reads twelve strings and then two bytes in exactly the order writeToParcel writes them;
     * changing either order alone corrupts every field after the change.
     */
    protected SearchMusic(Parcel in) {
        id = in.readString();
        m_name = in.readString();
        url = in.readString();
        playlistid = in.readString();
        duration = in.readString();
        album_id = in.readString();
        album_name = in.readString();
        album_logo = in.readString();
        singer_id = in.readString();
        singer_name = in.readString();
        logo_middle = in.readString();
        audition_url = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        isvip = in.readByte()!=0;
        canReward = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(m_name);
        dest.writeString(url);
        dest.writeString(playlistid);
        dest.writeString(duration);
        dest.writeString(album_id);
        dest.writeString(album_name);
        dest.writeString(album_logo);
        dest.writeString(singer_id);
        dest.writeString(singer_name);
        dest.writeString(logo_middle);
        dest.writeString(audition_url);
        dest.writeByte((byte) (isvip ? 1 : 0));
        dest.writeByte((byte) (canReward ? 1 : 0));
    }

    public MusicInfo transnationMusicInfo() {
        // Only id, duration, picture URL and name are copied; the URLs, album fields and singer
        // fields are not carried over.
        CloudMusicInfo cloudMusicInfo = new CloudMusicInfo();
        cloudMusicInfo.setId(getId());
        // The duration string, or 00:00 when missing, is handed to MusicTime.create to build the
        // time value.
        cloudMusicInfo.setDurationTime(MusicTime.create(getDuration()));
        cloudMusicInfo.setLogoUrl(getPicUrl());
        cloudMusicInfo.setName(getM_name());
        return cloudMusicInfo;
    }
}
