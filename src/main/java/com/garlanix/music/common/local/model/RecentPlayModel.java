/*
 * Holds one recently played song as a DBFlow model that also satisfies the player's MusicInfo
 * contract and can travel in a Parcel. The MusicInfo accessors map onto local fields: getName and
 * setName use songName, getLogoUrl and setLogoUrl use logo, and getPlaybackUrl returns url, while
 * the duration is always null and isStream always false. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them, so both must change together.
 * transformToLocalMusicInfo copies a subset of the fields into a LocalMusicInfo.
 */
package com.garlanix.music.common.local.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 最近播放列表
 */
public class RecentPlayModel extends BaseModel implements MusicInfo{

    /**
     * Boxed, so it stays null on a model built with the no-argument constructor, and that null is
     * passed unchanged to LocalMusicInfo.setId.
     */
    private Integer id;

    private String playbackId;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    //歌曲id
    private String songId;

    public void setListId(String listId) {
        this.listId = listId;
    }

    //歌单id
    private String listId;

    //歌曲名称
    private String songName;

    //歌手
    private String singerName;

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //Logo路径
    private String logo;

    //url
    private String url;

    /**
     * Reads the eight fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two methods shifts every later value.
     */
    protected RecentPlayModel(Parcel in) {
        id = in.readInt();
        playbackId = in.readString();
        songId = in.readString();
        listId = in.readString();
        songName = in.readString();
        singerName = in.readString();
        logo = in.readString();
        url = in.readString();
    }

    /**
     * Lets the Parcelable framework rebuild instances from a Parcel through the protected
     * constructor and allocate typed arrays.
     */
    public static final Parcelable.Creator<RecentPlayModel> CREATOR = new Parcelable.Creator<RecentPlayModel>() {
        @Override
        public RecentPlayModel createFromParcel(Parcel in) {
            return new RecentPlayModel(in);
        }

        @Override
        public RecentPlayModel[] newArray(int size) {
            return new RecentPlayModel[size];
        }
    };

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getListId() {
        return listId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout that the protected constructor reads back.
        ParcelableUtils.writeObject(dest,id);
        dest.writeString(playbackId);
        dest.writeString(songId);
        dest.writeString(listId);
        dest.writeString(songName);
        dest.writeString(singerName);
        dest.writeString(logo);
        dest.writeString(url);
    }

    @Override
    public String getPlaybackId() {
        return playbackId;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        this.playbackId = playbackId;
    }

    @Override
    public String getName() {
        return getSongName();
    }

    @Override
    public void setName(String name) {
        setSongName(name);
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public void setSingerName(String name) {
        singerName = name;
    }

    @Override
    public String getLogoUrl() {
        return getLogo();
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        setLogo(logoUrl);
    }

    @Override
    public MusicTime getDurationTime() {
        // No duration is stored on this model, so callers always receive null here.
        return null;
    }

    @Override
    public String getPlaybackUrl() {
        return url;
    }

    @Override
    public boolean isStream() {
        // Always false, so players treat this entry as not being a stream, whatever url holds.
        return false;
    }

    /**
     * DBFlow creates model instances through a public no-argument constructor.
     */
    public RecentPlayModel() {
    }

    /**
     * Only id, url (stored as data) and songName are carried over; playbackId, songId, listId,
     * singerName and logo are not copied.
     */
    public LocalMusicInfo transformToLocalMusicInfo(){
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setId(id);
        localMusicInfo.setData(url);
        localMusicInfo.setName(songName);
        return localMusicInfo;
    }
}
