/*
 * Serializable record for one song list: id, titles, author, description, cover URLs, owner and
 * permission flags, paging values and counts, with the member songs held in musicList. The
 * no-argument constructor sets the main strings to empty strings, and the other constructor takes
 * them as arguments. Both set the three counters to 0, and neither fills musicList, so
 * getMusicList returns null until setMusicList is called. Getters and setters copy values in and
 * out without checks.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes musicList and from when they are non-null, so their element
 * and value types must be Serializable too or writing fails.
 */
public class SongListInfo implements Serializable {

    private String id;
    private String etitle = "";
    //歌单名
    private String title;
    //总页数
    private int mAllPage = 0;
    //当前页
    private int page = 0;
    //成员音乐列表
    private ArrayList<MusicInfo> musicList;
    //专辑描述、专辑简介
    private String description;
    //专辑封面
    private String imageUrl;
    private String author;
    private int songCount;
    /**
     * Null until setFrom; neither constructor sets it.
     */
    private FromType from;
    /**
     * Read and written through isOwn and setOwn.
     */
    private boolean isOwner;
    private boolean isNeedPay;
    private boolean canModify;
    private boolean canDelete;
    /**
     * Creation date kept as a plain string, null until set.
     */
    private String createDate;
    /**
     * mImageUrl and lImageUrl are separate from imageUrl and are left null by both constructors.
     */
    private String mImageUrl;

    private String lImageUrl;
    /**
     * 是否是单曲
     */
    public String isLeafNode;
    /**
     * labelid and item_code are public strings, null until assigned.
     */
    public String labelid;
    public String item_code;
    private int playTimes;
    private int collectTimes;
    private int niceTimes;

    /**
     * Leaves createDate, the extra image URLs, from and musicList null, since only the six main
     * strings and three counters are set here.
     */
    public SongListInfo() {
        id = "";
        title = "";
        etitle = "";
        author = "";
        description = "";
        imageUrl = "";
        playTimes = 0;
        collectTimes = 0;
        niceTimes = 0;
    }

    /**
     * Stores the six strings as given, null included, resets the three counters and leaves
     * musicList null explicitly.
     */
    public SongListInfo(String id, String title, String etitle, String author
            , String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.etitle = etitle;
        this.author = author;
        this.description = description;
        this.imageUrl = imageUrl;
        this.playTimes = 0;
        this.collectTimes = 0;
        this.niceTimes = 0;
        this.musicList = null;
    }

    /**
     * Page and total page count are stored as given; nothing checks that page stays within
     * mAllPage.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getmAllPage() {
        return mAllPage;
    }

    public void setmAllPage(int mAllPage) {
        this.mAllPage = mAllPage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEtitle() {
        return etitle;
    }

    /**
     * The setter uses a capital E while its getter is getEtitle; both use etitle.
     */
    public void setETitle(String etitle) {
        this.etitle = etitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getCollectTimes() {
        return collectTimes;
    }

    public void setCollectTimes(int collectTimes) {
        this.collectTimes = collectTimes;
    }

    public int getNiceTimes() {
        return niceTimes;
    }

    public void setNiceTimes(int niceTimes) {
        this.niceTimes = niceTimes;
    }

    public ArrayList<MusicInfo> getMusicList() {
        return musicList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getMusicList.
     */
    public void setMusicList(ArrayList<MusicInfo> musicList) {
        this.musicList = musicList;
    }

    public boolean isOwn() {
        return isOwner;
    }

    public void setOwn(boolean flag) {
        this.isOwner = flag;
    }

    public FromType getFrom() {
        return from;
    }

    public void setFrom(FromType from) {
        this.from = from;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    /**
     * songCount is set on its own and is not derived from the size of musicList.
     */
    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getlImageUrl() {
        return lImageUrl;
    }

    public void setlImageUrl(String lImageUrl) {
        this.lImageUrl = lImageUrl;
    }

}
