/*
 * Holds one track's metadata for local files and online sources, mostly in private fields behind
 * getters and setters, with many public fields used directly. The two conversion methods build a
 * DownloadBean in STATE_INTERRUPTED with type 1 and a fresh clock-based id;
 * transOnlineform2DownloadBean copies the fuller online metadata and takes every value from its
 * argument rather than from this object. clone makes a shallow copy, so both ArrayList fields stay
 * shared between copies.
 */
package com.garlanix.music.bean;

import android.util.Log;

import com.garlanix.music.widget.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicInfo implements Serializable, Cloneable {
    public int index = -1;

    private String _id = "";

    private String title = "";

    private String singer = "";

    private String album_id = "";

    private String album = "";

    private String albumPath = "";

    private String url = "";

    /**
     * Kept as text, "0" by default; transOnlineform2DownloadBean turns it into a byte count
     * through StringUtil.getStringtoSize.
     */
    private String size = "0";

    private long time;

    private String name = "";

    private String music_id = "";

    private String singer_id = "";

    private long song_id;

    public String duration = "";

    public int recentCurrentTime = 0;

    private String strSize = "";

    private String date = "";

    private String format = "";

    /**
     * Defaults to 1; isPlaying treats only 8 as playing.
     */
    private int status = 1;

    private long rank_id;

    private String singer_sortKey = "";

    private String album_sortKey = "";

    private String title_sortKey = "";

    private int pos_duration;

    private boolean check;

    private String parent_path = "";

    private boolean isCanPlay;

    private boolean isFromFolder;

    private int from;

    private int currentTime;
    
    /**
     * clone copies the reference, so a clone shares this list with the original.
     */
    public ArrayList<QualityInfo> mQualityList = new ArrayList<QualityInfo>();

    public int recommends;
    
    public int play_count;
    
    public String shareImgUrl = "";
    
    public String tmpUrl = "";

    public int allPage = -1;

    public String parentId = "";
    
    public String trackToken = "";
    
    /**
     * These four start as the four-letter text "null", not a null reference, so a null check does
     * not catch the default.
     */
    public String cTitle = "null";
    
    public String cName = "null";
    
    public String cAlbum = "null";
    
    public String cSinger = "null";
    
    public boolean isSearch = false;
    
    public boolean isQuick = false;
    
    public boolean isRecentPlay = false;
    
    public String lcode = "";
    
    public String itemcode = "";
    
    public String labelid = "";
    
    public boolean isUpdate = false;
    
    public String uplodaStatus = "";
    public boolean isSendAppSongCount = false;
    
    public String singer_logo = "";
    
    public String lyric = "";
    public int count ;
    
    public boolean isXiaMiGuessRadio = false;
    public boolean isXiaMiRadio = false;
    
    public boolean isToday = false;
    public int quickIndex = -1;
    public String today_id = "";
    
    public String logo_large="";
    public String logo_middle="";
    public String logo_small="";
    
    public int favorites_count = 0;
    
    public String list_id = "";
    
    public String playlist_id = "";
    
    public boolean isCur =false ;
    /**
     * Only this constructor marks the track playable; the two field-filling constructors leave
     * isCanPlay false.
     */
    public MusicInfo() {
        setCanPlay(true);
    }
    
    public String oldId = "";

    /**
     * 有日期
     * 
     * @param pId
     * @param pTitle
     * @param pSinger
     * @param pAlbum
     * @param pUrl
     * @param pSize
     * @param pDuration
     */
    public MusicInfo(String pId, String pTitle, String pSinger, String pAlbum,
            String pUrl, String pSize, String pDuration, String pDate) {
        // song_id, name, from and parent_path keep their defaults here.
        this._id = pId;
        this.title = pTitle;
        this.singer = pSinger;
        this.album = pAlbum;
        this.url = pUrl;
        this.size = pSize;
        this.duration = pDuration;
        this.date = pDate;
    }

    /**
     * 本地音乐
     * 
     * @param song_id
     * @param title
     * @param name
     * @param singer
     * @param album
     * @param url
     * @param duration
     */
    public MusicInfo(long song_id, String title, String name, String singer,
            String album, String url, String duration, String pSize, String pParentPath, int pFrom) {
        // Fills the local-file fields; _id, date and format keep their empty defaults.
        this.song_id = song_id;
        this.title = title;
        this.name = name;
        this.singer = singer;
        this.album = album;
        this.url = url;
        this.duration = duration;
        this.size = pSize;
        this.parent_path = pParentPath;
        this.from = pFrom;
    }
    
    public boolean isSelected = false;
    
    public boolean isFromBox = false;
    
    public boolean isInit = false;
    
    public boolean isShowAlbum = false;
    
    public boolean isSend = false;

    /**
     * Shared with clones, like mQualityList.
     */
    public ArrayList<String> tuneinUrls = new ArrayList<String>();
    
	public String getAlbumPath() {
		return albumPath;
	}

	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}

	public void setTitleSortKey(String key) {
        this.title_sortKey = key;
    }
    
    public String getTitleSortKey() {
        return title_sortKey;
    }
    
    public void setAlbumSortKey(String key) {
        this.album_sortKey = key;
    }
    
    public String getAlbumSortKey() {
        return album_sortKey;
    }

    public void setRankId(long pId) {
        this.rank_id = pId;
    }

    public long getRankId() {
        return rank_id;
    }

    public void setSingerId(String id) {
        this.singer_id = id;
    }

    public String getSingerId() {
        return singer_id;
    }

    public boolean getIsFromFolder() {
        return isFromFolder;
    }

    public void setIsFromFolder(boolean isFromFolder) {
        this.isFromFolder = isFromFolder;
    }

    public void setSingerSortKey(String pSortKey) {
        singer_sortKey = pSortKey;
    }

    public boolean getIsCanPlay() {
        return isCanPlay;
    }

    public void setCanPlay(boolean isCanPlay) {
        this.isCanPlay = isCanPlay;
    }

    public String getSingerSortKey() {
        return singer_sortKey;
    }

    public void setAlbumId(String albumStr) {
        this.album_id = albumStr;
    }

    public String getAlbumId() {
        return album_id;
    }
    
    public void setStatus(int playStatus) {
        this.status = playStatus;
    }

    /**
     * The default status 1 reads as not playing.
     */
    public boolean isPlaying() {
        boolean flag = false;
        if (status == 8)
            flag = true;

        return flag;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setPosDuration(int posDuration) {
        this.pos_duration = posDuration;
    }

    public int getPosDuration() {
        return pos_duration;
    }

    public void setCheck(boolean flag) {
        this.check = flag;
    }

    public boolean getCheck() {
        return check;
    }

    public String getParent_path() {
        return parent_path;
    }

    public void setParent_path(String parent_path) {
        this.parent_path = parent_path;
    }

    /**
     * Takes the text after the last dot in url, e.g. "/sdcard/song.mp3" gives "mp3". A url with no
     * dot, including the default "", gives null, and so does "song." because split drops trailing
     * empty pieces.
     */
    public String getFileNameExtension() {
        String[] tempName = this.url.split("\\.");
        String extensionName = null;
        if (tempName.length < 2) {
            extensionName = null;
        } else {
            extensionName = tempName[tempName.length - 1];
        }
        return extensionName;
    }

    public void setFrom(final int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public String getStrSize() {
        return strSize;
    }

    public void setStrSize(String str) {
        this.strSize = str;
    }

    public void setDuration(String duration) {
        this.duration = duration;

    }

    public String getDuration() {
        return duration;
    }

    public long getSongId() {
        return song_id;
    }

    public void setSongId(long songId) {
        this.song_id = songId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String pId) {
        this._id = pId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        this.title = pTitle;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String pSinger) {
        this.singer = pSinger;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String pAlbum) {
        this.album = pAlbum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String pUrl) {
        this.url = pUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String pSize) {
        this.size = pSize;
    }

    public long getTime() {
        return time;
    }
    
    public int getCurrentTime() {
    	return currentTime;
    }
    
    public void setCurrentTime(int time) {
    	currentTime = time;
    }

    public void setTime(long pTime) {
        this.time = pTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String pDate) {
        this.date = pDate;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String pFormat) {
        this.format = pFormat;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    /**
     * Copies only name and url, so size stays 0 and no metadata or source is set; a null name
     * becomes a time stamp through getValidFileName.
     */
    public DownloadBean transform2DownloadBean() {
        final DownloadBean dBean = new DownloadBean();
        dBean.id = System.currentTimeMillis();
        dBean.name = DownloadBean.getValidFileName(name);
        dBean.url = url;
        dBean.type = 1;
        dBean.time = System.currentTimeMillis();
        dBean.taskState = DownloadBean.STATE_INTERRUPTED;

        return dBean;
    }
    
	/**
	 * Reads every value from music, not from this object. The name is title + "." + format, e.g.
	 * "Song" and "mp3" give "Song.mp3"; the concatenation is never null, so getValidFileName
	 * returns it unchanged and a null title gives "null.mp3". musicId takes _id, which
	 * transform2ContentValues stores in the lcode column when from is TUNEIN.
	 */
	public DownloadBean transOnlineform2DownloadBean(MusicInfo music) {
		DownloadBean dBean = new DownloadBean();
		dBean.musicId = music.get_id();
		dBean.id = System.currentTimeMillis();
		dBean.url = music.getUrl();
		dBean.size=StringUtil.getStringtoSize(music.getSize());
		dBean.name =DownloadBean.getValidFileName(music.getTitle()+"."+music.getFormat());
		Log.e("music_debug", "size*****"+dBean.name);
		dBean.type = 1;
		dBean.time = System.currentTimeMillis();
		dBean.taskState = DownloadBean.STATE_INTERRUPTED;
		dBean.from = music.getFrom();
		dBean.album = music.getAlbum();
		dBean.singer = music.getSinger();
		dBean.title = music.getTitle();
		dBean.duration = music.getDuration();
		dBean.itemcode = music.itemcode;
		dBean.lcode = music.lcode;
		dBean.labelid = music.labelid;
		return dBean;
	}

    /**
     * The class implements Cloneable, so super.clone does not throw here and the result is a
     * shallow copy, not null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

}
