/*
 * Models one menu entry of songs that Gson fills from JSON, using the keys given by
 * @SerializedName, and that Android moves between components through a Parcel. The Parcel
 * constructor and writeToParcel must walk the same fields in the same order, so any new field has
 * to be added to both at the same position. Identity comes only from id: equals, hashCode, getId
 * and getMenuId all depend on it. getPicUrl picks the cover callers see from four image fields.
 * transformToHameAlbumInfo builds a reduced album object from this entry, and canNotDelete turns
 * playlisttype into a delete rule.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implements MusicMenuInfo, so code typed against that interface can read the id, texts, cover and
 * song count without knowing this concrete class.
 */
public class MusicMenuData implements DynamicData, MusicMenuInfo, Parcelable {
    @Expose
    private String id;
    @Expose
    @SerializedName("name")
    private String title;
    @Expose
    @SerializedName("sub_title")
    private String subTitle;
    @Expose
    @SerializedName("user_name")
    private String creatorName;
    @Expose
    @SerializedName("nickname")
    private String creatorNickname;
    @Expose
    @SerializedName("user_pic")
    private String creatorHeadUrl;
    @Expose
    @SerializedName("pic")
    private String picUrl;
    @Expose
    private String description;
    @Expose
    @SerializedName("song_counts")
    private int songCounts;
    @Expose
    @SerializedName("praise")
    private int praiseCounts;
    @Expose
    @SerializedName("play_counts")
    private int playCounts;
    @Expose
    @SerializedName("collects")
    private int collectsCounts;
    @Expose
    @SerializedName("recommends")
    private int recommendsCounts;
    @Expose
    @SerializedName("cares")
    private int attentionCounts;
    @Expose
    @SerializedName("class_id")
    private String classId;
    @Expose
    @SerializedName("ctype")
    private String ctype;
    @Expose
    @SerializedName("url")
    private String playUrl;
    @Expose
    @SerializedName("xml_length")
    private long xmlLength;
    /**
     * The three logo sizes plus picUrl are all candidate covers; getPicUrl decides which one
     * callers actually receive.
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
    @SerializedName("singer_id")
    private String singerId;
    @Expose
    @SerializedName("singer_name")
    private String singerName;
    @Expose
    private String author;
    @Expose
    @SerializedName("author_id")
    private String authorId;
    @Expose
    private double money;
    @Expose
    @SerializedName("user_type")
    private int userType;
    /**
     * Read from the JSON key "is_original"; in a Parcel it travels as a single byte rather than as
     * a boolean.
     */
    @Expose
    @SerializedName("is_original")
    private boolean isOriginal;
    @Expose
    @SerializedName("pay_type")
    private int payType;
    @Expose
    @SerializedName("update_count")
    private int updateCounts;
    @Expose
    @SerializedName("create_date")
    private String createTime;

    /**
     * Apart from parcelling, canNotDelete is the only reader of this value in this class; it is
     * the last value written to and read from the Parcel.
     */
    @Expose
    @SerializedName("playlisttype")
    private String playlisttype;

    private String fromType;

    /**
     * Lets Gson or callers create an empty instance to fill field by field; every field starts as
     * null, 0 or false.
     */
    public MusicMenuData(){}

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Reads are positional, so this
     * order must match the write order exactly, or values land in the wrong fields and everything
     * after the first mismatch is shifted.
     */
    protected MusicMenuData(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        creatorName = in.readString();
        creatorNickname = in.readString();
        creatorHeadUrl = in.readString();
        picUrl = in.readString();
        description = in.readString();
        songCounts = in.readInt();
        praiseCounts = in.readInt();
        playCounts = in.readInt();
        collectsCounts = in.readInt();
        recommendsCounts = in.readInt();
        attentionCounts = in.readInt();
        classId = in.readString();
        ctype = in.readString();
        playUrl = in.readString();
        xmlLength = in.readLong();
        logSmallUrl = in.readString();
        logMiddleUrl = in.readString();
        logLargeUrl = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        author = in.readString();
        authorId = in.readString();
        money = in.readDouble();
        userType = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 or 0 that writeToParcel stores.
        isOriginal = in.readByte() != 0;
        payType = in.readInt();
        updateCounts = in.readInt();
        createTime = in.readString();
        // fromType and then playlisttype come last here, just as in writeToParcel; keep them
        // paired when adding fields.
        fromType = in.readString();
        playlisttype = in.readString();
    }

    public String getId() {
        return id;
    }

    /**
     * The menu id and the plain id are the same field, so getMenuId and getId always return the
     * same value.
     */
    @Override
    public String getMenuId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Fixed to false for every instance, whatever the JSON held; isRadio below is fixed the same
     * way.
     */
    @Override
    public boolean hasMoreOperate() {
        return false;
    }

    @Override
    public boolean isRadio() {
        return false;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorNickname() {
        return creatorNickname;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public String getCreatorHeadUrl() {
        return creatorHeadUrl;
    }

    public void setCreatorHeadUrl(String creatorHeadUrl) {
        this.creatorHeadUrl = creatorHeadUrl;
    }

    /**
     * Returns the first non-empty value among logLargeUrl, logMiddleUrl, picUrl and logSmallUrl,
     * where TextUtils.isEmpty treats both null and "" as empty. Example: if large is "" and middle
     * is "m.jpg", the result is "m.jpg" even when picUrl is set. When the first three are all
     * empty, the small logo is returned as it is, which may itself be null or empty.
     */
    @Override
    public String getPicUrl() {
        if (!TextUtils.isEmpty(logLargeUrl)) {
            return logLargeUrl;
        } else if (!TextUtils.isEmpty(logMiddleUrl)) {
            return logMiddleUrl;
        } else if (!TextUtils.isEmpty(picUrl)) {
            return picUrl;
        } else {
            return logSmallUrl;
        }
    }

    /**
     * Writes only picUrl, so getPicUrl returns the new value only while both larger logo fields
     * are empty.
     */
    @Override
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getSongCounts() {
        return songCounts;
    }

    public void setSongCounts(int songCounts) {
        this.songCounts = songCounts;
    }

    public int getPraiseCounts() {
        return praiseCounts;
    }

    public void setPraiseCounts(int praiseCounts) {
        this.praiseCounts = praiseCounts;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public int getCollectsCounts() {
        return collectsCounts;
    }

    public void setCollectsCounts(int collectsCounts) {
        this.collectsCounts = collectsCounts;
    }

    public int getRecommendsCounts() {
        return recommendsCounts;
    }

    public void setRecommendsCounts(int recommendsCounts) {
        this.recommendsCounts = recommendsCounts;
    }

    public int getAttentionCounts() {
        return attentionCounts;
    }

    public void setAttentionCounts(int attentionCounts) {
        this.attentionCounts = attentionCounts;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getXmlLength() {
        return xmlLength;
    }

    public void setXmlLength(long xmlLength) {
        this.xmlLength = xmlLength;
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

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getUpdateCounts() {
        return updateCounts;
    }

    public void setUpdateCounts(int updateCounts) {
        this.updateCounts = updateCounts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * Copies the id, the title and the cover chosen by getPicUrl into a new HameAlbumInfo; no
     * other field is transferred.
     */
    public HameAlbumInfo transformToHameAlbumInfo() {
        HameAlbumInfo hameAlbumInfo = new HameAlbumInfo();
        hameAlbumInfo.setId(getId());
        hameAlbumInfo.setTitle(getTitle());
        hameAlbumInfo.setCoverUrl(getPicUrl());
        return hameAlbumInfo;
    }

    /**
     * Lists the parsed fields for logging; fromType and playlisttype are not printed.
     */
    @Override
    public String toString() {
        return "MusicMenuData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", creatorNickname='" + creatorNickname + '\'' +
                ", creatorHeadUrl='" + creatorHeadUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", description='" + description + '\'' +
                ", songCounts=" + songCounts +
                ", praiseCounts=" + praiseCounts +
                ", playCounts=" + playCounts +
                ", collectsCounts=" + collectsCounts +
                ", recommendsCounts=" + recommendsCounts +
                ", attentionCounts=" + attentionCounts +
                ", classId='" + classId + '\'' +
                ", ctype='" + ctype + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", xmlLength=" + xmlLength +
                ", logSmallUrl='" + logSmallUrl + '\'' +
                ", logMiddleUrl='" + logMiddleUrl + '\'' +
                ", logLargeUrl='" + logLargeUrl + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", author='" + author + '\'' +
                ", authorId='" + authorId + '\'' +
                ", money=" + money +
                ", userType=" + userType +
                ", isOriginal=" + isOriginal +
                ", payType=" + payType +
                ", updateCounts=" + updateCounts +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content Parcelable
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal when their ids are equal or both ids are null; every other field,
     * including title and counts, is ignored. The classes must match exactly, so an instance of a
     * subclass never equals a plain MusicMenuData.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicMenuData that = (MusicMenuData) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    /**
     * Hashes only id to stay consistent with equals. A null id hashes to 0, so all entries without
     * an id fall into one HashMap bucket, and a HashSet keeps at most one of them.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(creatorName);
        parcel.writeString(creatorNickname);
        parcel.writeString(creatorHeadUrl);
        parcel.writeString(picUrl);
        parcel.writeString(description);
        parcel.writeInt(songCounts);
        parcel.writeInt(praiseCounts);
        parcel.writeInt(playCounts);
        parcel.writeInt(collectsCounts);
        parcel.writeInt(recommendsCounts);
        parcel.writeInt(attentionCounts);
        parcel.writeString(classId);
        parcel.writeString(ctype);
        parcel.writeString(playUrl);
        parcel.writeLong(xmlLength);
        parcel.writeString(logSmallUrl);
        parcel.writeString(logMiddleUrl);
        parcel.writeString(logLargeUrl);
        parcel.writeString(singerId);
        parcel.writeString(singerName);
        parcel.writeString(author);
        parcel.writeString(authorId);
        parcel.writeDouble(money);
        parcel.writeInt(userType);
        // Stored as byte 1 or 0 and decoded by the constructor's non-zero test.
        parcel.writeByte((byte) (isOriginal ? 1 : 0));
        parcel.writeInt(payType);
        parcel.writeInt(updateCounts);
        parcel.writeString(createTime);
        parcel.writeString(fromType);
        parcel.writeString(playlisttype);
    }

    /**
     * Android looks up this public static CREATOR field to unparcel instances; createFromParcel
     * delegates to the protected Parcel constructor, and newArray allocates a typed array of null
     * slots.
     */
    public static final Creator<MusicMenuData> CREATOR = new Creator<MusicMenuData>() {
        @Override
        public MusicMenuData createFromParcel(Parcel in) {
            return new MusicMenuData(in);
        }

        @Override
        public MusicMenuData[] newArray(int size) {
            return new MusicMenuData[size];
        }
    };


    /**
     * 判断是否能删除
     * @return true ：不能
     */
    public boolean canNotDelete(){

        // Calls equals on the literal, so a null or absent playlisttype yields false and the menu
        // counts as deletable; the comparison is case-sensitive.
        return "lygd".equals(playlisttype);
    }


}
