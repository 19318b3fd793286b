/*
 * Carries one related playlist from a RelatedResult, keeping every field as a string exactly as
 * Gson reads it from keys that match the field names. It can be parcelled, with the constructor
 * and writeToParcel sharing one field order, and it converts to HameAlbumInfo for display.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class RelatedInfo implements Parcelable{


    /**
     * None of these fields carries SerializedName, so each field name is the JSON key; renaming a
     * field stops Gson from filling it.
     */
    @Expose
    private String playlistid;
    @Expose
    private String playlistname;
    @Expose
    private String music_count;
    @Expose
    private String pic;
    @Expose
    private String playlisttype;
    @Expose
    private String note;
    @Expose
    private String nicetimes;
    @Expose
    private String playtimes;
    @Expose
    private String collecttimes;
    @Expose
    private String playlist_verion;
    @Expose
    private String nickname;
    @Expose
    private String username;

    /**
     * Reads the twelve strings in the same order writeToParcel writes them, so a new field must be
     * added at the same position in both.
     */
    protected RelatedInfo(Parcel in) {
        playlistid = in.readString();
        playlistname = in.readString();
        music_count = in.readString();
        pic = in.readString();
        playlisttype = in.readString();
        note = in.readString();
        nicetimes = in.readString();
        playtimes = in.readString();
        collecttimes = in.readString();
        playlist_verion = in.readString();
        nickname = in.readString();
        username = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistid);
        dest.writeString(playlistname);
        dest.writeString(music_count);
        dest.writeString(pic);
        dest.writeString(playlisttype);
        dest.writeString(note);
        dest.writeString(nicetimes);
        dest.writeString(playtimes);
        dest.writeString(collecttimes);
        dest.writeString(playlist_verion);
        dest.writeString(nickname);
        dest.writeString(username);
    }

    public static final Creator<RelatedInfo> CREATOR = new Creator<RelatedInfo>() {
        @Override
        public RelatedInfo createFromParcel(Parcel in) {
            return new RelatedInfo(in);
        }

        @Override
        public RelatedInfo[] newArray(int size) {
            return new RelatedInfo[size];
        }
    } ;

    /**
     * Copies only the id, cover, title and subtitle; the counts, note, type and version are
     * dropped.
     */
    public HameAlbumInfo transformToHameAlbumInfo() {
        final HameAlbumInfo albumInfo = new HameAlbumInfo();
        albumInfo.setId(playlistid);
        albumInfo.setCoverUrl(pic);
        albumInfo.setTitle(playlistname);
        // Falls back to username when nickname is null or empty; for example, nickname "" and
        // username "u1" give the subtitle "u1".
        albumInfo.setSubTitle(TextUtils.isEmpty(nickname)? username: nickname);
        return albumInfo;
    }
}
