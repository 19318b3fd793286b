/*
 * Describes one track fetched from the cloud service and implements the playback MusicInfo
 * contract. Gson fills the exposed fields from JSON, and the playback layer reads id, URL, name,
 * duration and logo through the interface getters. The whole record, including musicSourceType,
 * can travel between components as a Parcelable. Several getters fall back from one field to a
 * sibling, so name, URL and logo may come from a backup field. Identity rests solely on id, which
 * doubles as the playback id.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class CloudMusicInfo implements MusicInfo {

    /**
     * Serves as both the equality key and the playback id. Changing it through setId or
     * setPlaybackId also changes equals and hashCode, so do not change it while the object sits in
     * a hash-based collection.
     */
    @Expose
    private String id;
    @Expose
    private String name;
    /**
     * Backup title that getName uses when name is blank or is the literal string "null".
     */
    @Expose
    private String cname;
    @Expose
    private String albumId;
    @Expose
    private String albumName;
    @Expose
    private String singerId;
    @Expose
    private String singerName;
    @Expose
    private int playCount;
    @Expose
    private String recommends;

    /**
     * The JSON key playbackUrl fills this field, while the key url fills tmpurl below; getUrl
     * prefers this one.
     */
    @Expose
    @SerializedName("playbackUrl")
    private String url;

    @Expose
    @SerializedName("url")
    private String tmpurl;

    @Expose
    private String lyric;
    /**
     * Parsed from the JSON duration key directly into a MusicTime object.
     */
    @Expose
    @SerializedName("duration")
    private MusicTime durationTime;
    @Expose
    private String logoSmall;
    @Expose
    private String logoMiddle;
    @Expose
    private String logoLarge;
    @Expose
    private String singerLogo;
    @Expose
    private boolean isVip;
    @Expose
    private boolean canReward;
    @Expose
    private String desc;
    @Expose
    private String size;
    @Expose
    private String format;
    @Expose
    private String albumLogo;

    /**
     * Has no Expose annotation and no getter here. It is set through setMusicSourceType and
     * carried last in the parcel.
     */
    private MusicSourceType musicSourceType;

    public CloudMusicInfo() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        // Falls back to cname only when name is empty, null or "null" and cname is non-empty. Name
        // "null" with cname "Song" gives "Song", but with an empty cname it returns "null"
        // unchanged.
        return ((TextUtils.isEmpty(name) || "null".equals(name)) && !TextUtils.isEmpty(cname)) ? cname : name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }
    public void setMusicSourceType(MusicSourceType musicSourceType){
        this.musicSourceType = musicSourceType;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getRecommends() {
        return recommends;
    }

    public void setRecommends(String recommends) {
        this.recommends = recommends;
    }

    public String getUrl() {
        // Only null triggers the fallback: an empty playbackUrl string is returned unchanged
        // instead of the url value.
        return url == null ? tmpurl : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
    @Override
    public MusicTime getDurationTime() {

        return durationTime;
    }

    public void setDurationTime(MusicTime durationTime) {
        this.durationTime = durationTime;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public String getLogoMiddle() {
        return logoMiddle;
    }

    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = logoMiddle;
    }

    public String getLogoLarge() {
        return logoLarge;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public String getSingerLogo() {
        return singerLogo;
    }

    public void setSingerLogo(String singerLogo) {
        this.singerLogo = singerLogo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize() {
        return size;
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

    public String getAlbumLogo() {
        return albumLogo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    public static final Parcelable.Creator<CloudMusicInfo> CREATOR = new Parcelable.Creator<CloudMusicInfo>() {
        @Override
        public CloudMusicInfo createFromParcel(Parcel in) {
            return new CloudMusicInfo(in);
        }

        @Override
        public CloudMusicInfo[] newArray(int size) {
            return new CloudMusicInfo[size];
        }
    };

    /**
     * Reads the 24 values in exactly the order writeToParcel writes them. Adding or reordering a
     * field needs the same change in both methods, or every later value lands in the wrong field.
     */
    protected CloudMusicInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cname = in.readString();
        this.albumId = in.readString();
        this.albumName = in.readString();
        this.singerId = in.readString();
        this.singerName = in.readString();
        this.playCount = in.readInt();
        this.recommends = in.readString();
        this.url = in.readString();
        this.tmpurl = in.readString();
        this.lyric = in.readString();
        // MusicTime's own class loader is passed so that Android can find its CREATOR when
        // unparcelling.
        this.durationTime = in.readParcelable(MusicTime.class.getClassLoader());
        this.logoSmall = in.readString();
        this.logoMiddle = in.readString();
        this.logoLarge = in.readString();
        this.singerLogo = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        this.isVip = in.readByte() != 0;
        this.canReward = in.readByte() != 0;
        this.desc = in.readString();
        this.size = in.readString();
        this.format = in.readString();
        this.albumLogo = in.readString();
        musicSourceType = ParcelableUtils.readEnum(in,MusicSourceType.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cname);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.singerId);
        dest.writeString(this.singerName);
        dest.writeInt(this.playCount);
        dest.writeString(this.recommends);
        dest.writeString(this.url);
        dest.writeString(this.tmpurl);
        dest.writeString(this.lyric);
        dest.writeParcelable(this.durationTime, flags);
        dest.writeString(this.logoSmall);
        dest.writeString(this.logoMiddle);
        dest.writeString(this.logoLarge);
        dest.writeString(this.singerLogo);
        // Written as 1 or 0 to match the readByte checks in the Parcel constructor.
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canReward ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeString(this.size);
        dest.writeString(this.format);
        dest.writeString(this.albumLogo);
        // Must stay last, mirroring the final readEnum in the Parcel constructor.
        ParcelableUtils.writeEnum(dest,musicSourceType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMusicInfo musicInfo = (CloudMusicInfo) o;

        // Two tracks are equal when their ids match, including when both ids are null, whatever
        // the other fields hold.
        return id != null ? id.equals(musicInfo.id) : musicInfo.id == null;

    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String getPlaybackId() {
        return getId();
    }

    @Override
    public void setPlaybackId(String playbackId) {
        // Writes the same id field, so it also changes equality and hashing.
        this.id = playbackId;
    }

    @Override
    public String getPlaybackUrl() {
        return getUrl();
    }

    @Override
    public boolean isStream() {
        // HMIJni decides whether the track streams from the playback id alone, not from the URL.
        return HMIJni.isStream(getPlaybackId());
    }

    @Override
    public String toString() {
        // Prints the raw name and url fields and leaves out cname and tmpurl, so the output may
        // differ from what getName and getUrl return.
        return "CloudMusicInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", playCount=" + playCount +
                ", recommends='" + recommends + '\'' +
                ", url='" + url + '\'' +
                ", lyric='" + lyric + '\'' +
                ", durationTime=" + durationTime +
                ", logoSmall='" + logoSmall + '\'' +
                ", logoMiddle='" + logoMiddle + '\'' +
                ", logoLarge='" + logoLarge + '\'' +
                ", singerLogo='" + singerLogo + '\'' +
                ", isVip=" + isVip +
                ", canReward=" + canReward +
                ", desc='" + desc + '\'' +
                ", size='" + size + '\'' +
                ", format='" + format + '\'' +
                ", albumLogo='" + albumLogo + '\'' +
                ", musicSourceType=" + musicSourceType +
                '}';
    }

    @Override
    public void setLogoUrl(String logoUrl) {
    }

    @Override
    public String getLogoUrl() {

        // Picks the first non-empty logo in the order large, middle, small, album, singer. With
        // logoLarge empty and logoMiddle "m.jpg" the result is "m.jpg"; with all five empty it
        // returns null.
        return !TextUtils.isEmpty(logoLarge) ? logoLarge
                : !TextUtils.isEmpty(logoMiddle) ? logoMiddle
                : !TextUtils.isEmpty(logoSmall) ? logoSmall
                : !TextUtils.isEmpty(albumLogo) ? albumLogo
                : !TextUtils.isEmpty(singerLogo) ? singerLogo
                :null;
    }
}
