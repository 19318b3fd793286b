/*
 * Represents one track as returned by the server and bridges it to two views: the DynamicData
 * listing (title, subtitle, picture, item flags) and the playback MusicInfo contract (playback id,
 * URL, logo, stream flag, duration). Gson fills fields from the JSON keys given by
 * @SerializedName, the Parcel constructor and writeToParcel copy the same thirty fields in
 * matching order, and transformToCloudMusicInfo projects a subset into a HameMusicInfo. Several
 * interface methods alias plain fields: playback id is id, title is name, subtitle is singerName,
 * playback URL is playUrl. Picture lookup and logo lookup differ: one falls back across three
 * sizes, the other reads the large one only.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class MusicData implements DynamicData, MusicInfo {

    /**
     * Also returned by getPlaybackId and replaced by setPlaybackId, so the two ids can never
     * diverge.
     */
    @Expose
    private String id;
    @Expose
    @SerializedName("user_name")
    private String creatorName;
    @Expose
    @SerializedName("m_name")
    private String name;
    @Expose
    @SerializedName("url")
    private String playUrl;
    @Expose
    @SerializedName("playlistid")
    private String musicMenuId;
    /**
     * Kept as text only; nothing in this class parses it, and getDurationTime returns null
     * regardless of its value.
     */
    @Expose
    private String durationStr;
    @Expose
    private long size;
    @Expose
    private String format;
    @Expose
    private String bitrateStr;
    /**
     * Parcelled with writeDouble and readDouble, so the value round-trips exactly.
     */
    @Expose
    private double money;
    /**
     * The three logo sizes feed getPicUrl's fallback, while only logLargeUrl backs getLogoUrl and
     * setLogoUrl.
     */
    @Expose
    @SerializedName("logo_small")
    private String logSmallUrl;
    @Expose
    @SerializedName("logo_middle")
    private String logMiddleUrl;
    @Expose
    @SerializedName("logo_large")
    private String logLargeUrl;
    @Expose
    private String lyric;
    @Expose
    @SerializedName("album_id")
    private String albumId;
    @Expose
    @SerializedName("album_name")
    private String albumName;
    @Expose
    @SerializedName("album_log")
    private String albumLogUrl;
    @Expose
    @SerializedName("singer_id")
    private String singerId;
    @Expose
    @SerializedName("singer_name")
    private String singerName;
    @Expose
    @SerializedName("singer_log")
    private String singerLogUrl;
    @Expose
    @SerializedName("desc")
    private String description;
    @Expose
    @SerializedName("play_counts")
    private int playCounts;
    @Expose
    @SerializedName("recommends")
    private int recommendsCounts;
    @Expose
    @SerializedName("update_time")
    private String updateTime;
    @Expose
    @SerializedName("create_date")
    private String createTime;
    @Expose
    @SerializedName("audition_url")
    private String auditionUrl;
    @Expose
    private String type;
    @Expose
    @SerializedName("isvip")
    private boolean isVip;
    @Expose
    @SerializedName("is_reward")
    private boolean isCanReward;

    /**
     * Read and written last in the parcel, but left out of toString and exposed through a getter
     * only.
     */
    @Expose
    @SerializedName("rid")
    private String rId;

    public String getrId() {
        return rId;
    }

    /**
     * Constructor for direct creation; fields stay null, zero or false until set one by one or
     * filled by Gson.
     */
    public MusicData() {
    }

    /**
     * Must read in the same order writeToParcel writes: thirty values, with strings, a long, a
     * double, ints and two bytes interleaved; a single mismatch shifts every later read.
     */
    protected MusicData(Parcel in) {
        id = in.readString();
        creatorName = in.readString();
        name = in.readString();
        playUrl = in.readString();
        musicMenuId = in.readString();
        durationStr = in.readString();
        size = in.readLong();
        format = in.readString();
        bitrateStr = in.readString();
        money = in.readDouble();
        logSmallUrl = in.readString();
        logMiddleUrl = in.readString();
        logLargeUrl = in.readString();
        lyric = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        albumLogUrl = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        singerLogUrl = in.readString();
        description = in.readString();
        playCounts = in.readInt();
        recommendsCounts = in.readInt();
        updateTime = in.readString();
        createTime = in.readString();
        auditionUrl = in.readString();
        type = in.readString();
        // Each boolean arrives as a byte; any non-zero byte reads as true, matching the 1 or 0
        // written by writeToParcel.
        isVip = in.readByte() != 0;
        isCanReward = in.readByte() != 0;
        // Last value in the parcel, so a field added after it must be appended at the end of both
        // this constructor and writeToParcel.
        rId = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * The name field also backs getTitle, so renaming through setName changes the listed title
     * too.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMusicMenuId() {
        return musicMenuId;
    }

    public void setMusicMenuId(String musicMenuId) {
        this.musicMenuId = musicMenuId;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getBitrateStr() {
        return bitrateStr;
    }

    public void setBitrateStr(String bitrateStr) {
        this.bitrateStr = bitrateStr;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getLogSmallUrl() {
        return logSmallUrl;
    }

    public void setLogSmallUrl(String logSmallUrl) {
        this.logSmallUrl = logSmallUrl;
    }

    public String getLogMiddleUrl() {
        return logMiddleUrl;
    }

    public void setLogMiddleUrl(String logMiddleUrl) {
        this.logMiddleUrl = logMiddleUrl;
    }

    public String getLogLargeUrl() {
        return logLargeUrl;
    }

    public void setLogLargeUrl(String logLargeUrl) {
        this.logLargeUrl = logLargeUrl;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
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

    public String getAlbumLogUrl() {
        return albumLogUrl;
    }

    public void setAlbumLogUrl(String albumLogUrl) {
        this.albumLogUrl = albumLogUrl;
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

    /**
     * singerName is also returned by getSubTitle, so this setter changes the subtitle as well.
     */
    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerLogUrl() {
        return singerLogUrl;
    }

    public void setSingerLogUrl(String singerLogUrl) {
        this.singerLogUrl = singerLogUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public int getRecommendsCounts() {
        return recommendsCounts;
    }

    public void setRecommendsCounts(int recommendsCounts) {
        this.recommendsCounts = recommendsCounts;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuditionUrl() {
        return auditionUrl;
    }

    public void setAuditionUrl(String auditionUrl) {
        this.auditionUrl = auditionUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isCanReward() {
        return isCanReward;
    }

    public void setCanReward(boolean canReward) {
        isCanReward = canReward;
    }

    /**
     * Returns the first non-empty of the large, middle and small logo URLs, with TextUtils.isEmpty
     * treating null and empty alike. For large null, middle "m.jpg" and small "s.jpg" the result
     * is "m.jpg"; if large and middle are both empty, the small URL is returned even when it is
     * itself null or empty.
     */
    @Override
    public String getPicUrl() {
        return TextUtils.isEmpty(logLargeUrl)?TextUtils.isEmpty(logMiddleUrl)?logSmallUrl:logMiddleUrl:logLargeUrl;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubTitle() {
        return singerName;
    }

    /**
     * Fixed values: every track reports that more operations are available, and isRadio below
     * reports false for every track.
     */
    @Override
    public boolean hasMoreOperate() {
        return true;
    }

    @Override
    public boolean isRadio() {
        return false;
    }

    /**
     * Lists every field except rId, quoting string values; a null string field prints as the word
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "MusicData{" +
                "id='" + id + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", name='" + name + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", musicMenuId='" + musicMenuId + '\'' +
                ", durationStr='" + durationStr + '\'' +
                ", size=" + size +
                ", format='" + format + '\'' +
                ", bitrateStr='" + bitrateStr + '\'' +
                ", money=" + money +
                ", logSmallUrl='" + logSmallUrl + '\'' +
                ", logMiddleUrl='" + logMiddleUrl + '\'' +
                ", logLargeUrl='" + logLargeUrl + '\'' +
                ", lyric='" + lyric + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumLogUrl='" + albumLogUrl + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerLogUrl='" + singerLogUrl + '\'' +
                ", description='" + description + '\'' +
                ", playCounts=" + playCounts +
                ", recommendsCounts=" + recommendsCounts +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", auditionUrl='" + auditionUrl + '\'' +
                ", type='" + type + '\'' +
                ", isVip=" + isVip +
                ", isCanReward=" + isCanReward +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor; both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(creatorName);
        parcel.writeString(name);
        parcel.writeString(playUrl);
        parcel.writeString(musicMenuId);
        parcel.writeString(durationStr);
        parcel.writeLong(size);
        parcel.writeString(format);
        parcel.writeString(bitrateStr);
        parcel.writeDouble(money);
        parcel.writeString(logSmallUrl);
        parcel.writeString(logMiddleUrl);
        parcel.writeString(logLargeUrl);
        parcel.writeString(lyric);
        parcel.writeString(albumId);
        parcel.writeString(albumName);
        parcel.writeString(albumLogUrl);
        parcel.writeString(singerId);
        parcel.writeString(singerName);
        parcel.writeString(singerLogUrl);
        parcel.writeString(description);
        parcel.writeInt(playCounts);
        parcel.writeInt(recommendsCounts);
        parcel.writeString(updateTime);
        parcel.writeString(createTime);
        parcel.writeString(auditionUrl);
        parcel.writeString(type);
        // Each boolean becomes one byte, 1 for true and 0 for false, which the constructor decodes
        // with a non-zero test.
        parcel.writeByte((byte) (isVip?1:0));
        parcel.writeByte((byte) (isCanReward?1:0));
        parcel.writeString(rId);
    }

    /**
     * Rebuilds a MusicData through the protected Parcel constructor; newArray returns an array of
     * nulls of the requested length.
     */
    public static final Creator<MusicData> CREATOR = new Creator<MusicData>() {
        @Override
        public MusicData createFromParcel(Parcel in) {
            return new MusicData(in);
        }

        @Override
        public MusicData[] newArray(int size) {
            return new MusicData[size];
        }
    };


    /**
     * Copies id, name, description and play URL into a new HameMusicInfo; the logo goes through
     * getPicUrl, so it carries the first non-empty of the three sizes rather than the large URL
     * alone. The result is a separate object, so later setter calls on this track do not reach it.
     */
    public HameMusicInfo transformToCloudMusicInfo(){
        HameMusicInfo cloudMusicInfo = new HameMusicInfo();
        cloudMusicInfo.setId(getId());
        cloudMusicInfo.setName(getName());
        cloudMusicInfo.setLogoUrl(getPicUrl());
        cloudMusicInfo.setDesc(getDescription());
        cloudMusicInfo.setUrl(getPlayUrl());
        return cloudMusicInfo;
    }

    /**
     * Reads the same field as getId; setPlaybackId overwrites id, so getId then sees the new
     * value.
     */
    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        id = playbackId;
    }

    /**
     * Unlike getPicUrl, returns logLargeUrl alone with no fallback, so it can be null while
     * getPicUrl still yields the middle or small URL.
     */
    @Override
    public String getLogoUrl() {
        return logLargeUrl;
    }

    /**
     * Writes logLargeUrl, which also makes this value win in getPicUrl whenever it is non-empty.
     */
    @Override
    public void setLogoUrl(String logoUrl) {
        logLargeUrl = logoUrl;
    }

    @Override
    public String getPlaybackUrl() {
        return playUrl;
    }

    /**
     * Reports false for every track.
     */
    @Override
    public boolean isStream() {
        return false;
    }

    /**
     * Always returns null; durationStr is not converted, so no duration is available through this
     * method.
     */
    @Override
    public MusicTime getDurationTime() {
        return null;
    }
}
