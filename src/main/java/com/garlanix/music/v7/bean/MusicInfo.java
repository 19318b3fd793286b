/*
 * Holds one song or radio item, deprecated, which extends DBFlow's BaseModel, is Serializable and
 * Cloneable, and is exposed to players through PlayableInfo. Gson fills many of its public fields,
 * renaming keys with @SerializedName. Getters derive display values by fallback chains: getImage,
 * getSubName and getTitle each pick the first usable field. The integer field from is shared by
 * all source checks, which compare it against MusicFrom codes. getId, getMusicId, getDuration and
 * isToday can write back to their fields when read, so reading through them changes later raw
 * reads.
 */
package com.garlanix.music.v7.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.model.PlayableInfo;
import com.garlanix.music.v7.utils.StringUtil;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 音乐相关信息类
 */
@Deprecated
public class MusicInfo extends BaseModel implements Serializable, Comparable<MusicInfo>, Cloneable,PlayableInfo{
    /**
     * A boxed Integer, so it stays null until the auto-increment key is assigned.
     */
    public Integer primaryId;
    //数据库自增主键


    public String songId= "";
    //音乐ID

    public String title= "";
    public String name= "";
    //音乐名称

    @SerializedName("singerName")
    public String singer= "";
    public String singerPinyin= "";
    //专辑名称
    @SerializedName("albumName")
   public String album= "";
    public String albumPinyin= "";

    //音乐标题拼音
    public String titlePinyin= "";
    public String titleLetter= "";

    //本地路径
    public String url= "";
    public String parentPath= "";

    //时长
    public int duration_int;
    /**
     * Text duration; getDuration rewrites it in place, and getDurationLong parses whatever it
     * holds at that moment.
     */
    public String duration;
    public String position;
    public String date;

   public int size;

    /**
     * Private and read through getId or getMusicId, which both turn a stored null into "", because
     * setId may store null.
     */
    private String id = "";

    public String singerId = "";

    /**
     * Gson reads the JSON key singerLogo into this field; the other annotated fields are renamed
     * the same way, for example playsCounts into playCounts and isvip into vip.
     */
    @SerializedName("singerLogo")
    public String singerImage = "";


    //专辑ID
    public String albumId= "";

    public String cloud_id = "";

    public String lcode = "";

    public String itemcode = "";

    public String labelid = "";

    public int recentCurrentTime = 0;

    public String tmpUrl= "";
    public String logoLarge= "";

    public String logoSmall= "";

    public String logoMiddle= "";

    public String lyric= "";

    public String format = "";

    public String today_id = "";

    public String playlistId = "";

    public String rid = "";

    @SerializedName("albumLogo")
    public String albumImage = "";

    public String shareImgUrl = "";

    @SerializedName("playsCounts")
    public int playCounts;

    public int niceCounts;

    @SerializedName("recommends")
    public int recommendCounts;

    public int currentTime;

    public int lastPlayPosition;

    public boolean isToday;

    public int status;

    public boolean canPlay;

    public String desc = "";

    private String sortKey = "";

    @SerializedName("isvip")
    private boolean vip;

    private boolean recent;

    private String resId = "";

    /**
     * Source code compared against MusicFrom.getFrom() values by isOnlineMusic, isRadio,
     * isLocalMusic and the other source checks; the default 0 is matched only if some MusicFrom
     * code is 0.
     */
    public int from = 0;

    public boolean is_pay = false;

    @SerializedName("can_reward")
    public boolean canReward;

    /**
     * Prefers singer, then album, treating null, "" and the literal text "null" as missing; for
     * example singer "null" and album "Live" gives "Live". With neither, it returns desc, or
     * "unknow" only when desc is null, so an empty desc gives "".
     */
    public String getSubName() {
        String name;
        if (singer != null && !singer.equals("") && !singer.equals("null")) {
            name = singer;
        } else if (album != null && !album.equals("") && !album.equals("null")) {
            name = album;
        } else {
            name = desc==null?"unknow":desc;
        }
        return name;
    }

    public String getImage() {
        // Returns the first non-empty image of logoLarge, logoMiddle, logoSmall, albumImage,
        // singerImage and shareImgUrl, in that order; TextUtils.isEmpty skips both null and "",
        // and "" is returned when all six are empty.
        String url ="";
        if (TextUtils.isEmpty(logoLarge)){
            if (TextUtils.isEmpty(logoMiddle)){
                if (TextUtils.isEmpty(logoSmall)){
                    if (TextUtils.isEmpty(albumImage)){
                        if (TextUtils.isEmpty(singerImage)){
                            if (TextUtils.isEmpty(shareImgUrl)){
                                url = "";
                            }else {
                                url = shareImgUrl;
                            }
                        }else {
                            url = singerImage;
                        }
                    }else {
                        url = albumImage;
                    }
                }else {
                    url = logoSmall;
                }
            }else {
                url = logoMiddle;
            }
        }else {
            url = logoLarge;
        }
        return url;
    }

    public MusicInfo() {}

    public Integer getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public String getId() {
        if (id == null){
            id = "";
        }
        return id;
    }

   public void setId(String id){
        this.id = id;
   }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    //是否正在播放
    public boolean isPlaying() {
        // MUSIC_PLAYING is an instance final field with value 8, so isPlaying is true only when
        // status was set to exactly 8.
        return this.status == MUSIC_PLAYING;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean search;
    public boolean check;
    public boolean isQuick;
    public boolean isXiaMiRadio;
    public boolean isXiaMiGuessRadio;
    public boolean isOnLine;
    public int count;
    /**
     * Declared as an instance member rather than static, so it is reached through an object and is
     * part of each instance's fields.
     */
    public final int MUSIC_PLAYING = 8;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    @Override
    public String getMusicId(){
        if (id == null){
            id = "";
        }
        return id;
    }

    @Override
    public String getIconUrl() {
        return getImage();
    }

    @Override
    public String getTitle() {
        // An empty or null title falls back to name, which may itself be empty.
        return TextUtils.isEmpty(title)?name:title;
    }

    @Override
    public String getSubTitle() {
        return getSubName();
    }

    @Override
    public MusicInfo getMusicInfo() {
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return this.url;
    }

    public int getSize() {
        // A size of 0 reads as 1024; any other value, including a negative one, is returned
        // unchanged.
        return size == 0 ? 1024 : size;
    }

    public String getFormat() {
        return format;
    }

    public String getDuration() {
        // A null or empty duration is replaced by "02:00" and stored, so the field is no longer
        // null afterwards.
        if (TextUtils.isEmpty(duration)){
            duration = "02:00";
        }
        // Drops a leading zero hour from longer forms: "00:03:25" has length 8 and starts with
        // "00", so it becomes "03:25"; "01:03:25" is kept because its first two characters are
        // "01".
        if (duration.length()>5&&duration.substring(0,2).equals("00")){
            duration = duration.substring(3,duration.length());
        }
        return duration;
    }

    public long getDurationLong(){
        // Reads the field directly, so it sees the "02:00" default or the trimmed form only after
        // getDuration has run.
        return StringUtil.StringToTime(duration);
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public int getNiceCounts() {
        return niceCounts;
    }

    public int getRecommendCounts() {
        return recommendCounts;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public void setNiceCounts(int niceCounts) {
        this.niceCounts = niceCounts;
    }

    public void setRecommendCounts(int recommendCounts) {
        this.recommendCounts = recommendCounts;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip){
        this.vip = vip;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    //是否可以下载
    public boolean isCanDownload(){
        // Converts the code back to a MusicFrom constant and allows downloads only for HAME, XIAMI
        // and XIMALAYA.
        MusicFrom musicFrom = MusicFrom.valueOf(from);
        return  musicFrom== MusicFrom.HAME||musicFrom==MusicFrom.XIAMI
                ||musicFrom==MusicFrom.XIMALAYA;
    }

    //判断是否为在线音乐
    public boolean isOnlineMusic(){
        // An inclusive range test on numeric codes, so every source whose code lies between HAME's
        // and PANDORA's counts as online, including ones not named here.
        if(from >= MusicFrom.HAME.getFrom() && from <= MusicFrom.PANDORA.getFrom()){
            return true;
        }else{
            return false;
        }
    }

    //判断是否为在线电台
    public boolean isRadio(){
        // Only the XMLA and TuneIn radio codes count; a XiaMi radio item is marked by its own flag
        // instead.
        if (from == MusicFrom.XMLA_RADIO.getFrom()||
                from == MusicFrom.TUNEIN_RADIO.getFrom()){
            return true;
        }else{
            return false;
        }
    }

    public boolean isLocalMusic() {
        if(from == MusicFrom.LOCAL.getFrom()){
            return true;
        }else{
            return false;
        }
    }

    public boolean isLocalMusicCloudPlay() {
        // Needs from equal to the local code and a non-empty cloud_id; cloud_id must not be null
        // here because isEmpty is called on it directly.
        if(from == MusicFrom.LOCAL.getFrom() && !cloud_id.isEmpty()){
            return true;
        }else{
            return false;
        }
    }
    public boolean isUDiskMusic() {
        if(from == MusicFrom.UDRIVER.getFrom()){
            return true;
        }else{
            return false;
        }
    }

    public boolean isOtherLocalMusic() {
        if(from == MusicFrom.OTHER_LOCAL.getFrom()){
            return true;
        }else{
            return false;
        }
    }

    public boolean urlIsValid(){
        // Uses the same missing-value rule as getSubName: null, "" and the text "null" all count
        // as no URL.
        if(url != null && !url.equals("") && !url.equals("null")){
            return true;
        }else{
            return false;
        }
    }

    //是否为KUKE音乐
    public boolean isKUKEMusic(){
        return from == MusicFrom.KUKE.getFrom();
    }
    //是否为TuneIn电台数据
    public boolean isTuneinRadio(){
        return from == MusicFrom.TUNEIN_RADIO.getFrom();
    }
    //是否为XMLA电台数据
    public boolean isXmlaRadio(){
        return from == MusicFrom.XMLA_RADIO.getFrom();
    }
    //是否为虾米电台数据
    public boolean isXiaMiRadio(){
        // Unlike the other source checks, this reads a separate boolean flag and ignores from.
        return isXiaMiRadio;
    }
    //判断歌曲url的类型是否为临时类型
    public boolean urlIsTimeLimit(){
        // KUKE and PANDORA items are the ones whose url is treated as temporary.
        return from == MusicFrom.KUKE.getFrom()||from == MusicFrom.PANDORA.getFrom();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void upDuration(String str){
        // Stores the string as given, with no normalization, exactly as setDuration does.
        this.duration = str;
    }

    //按名称比较，相同前缀后的数字按数值大小排序
    @Override
    public int compareTo(MusicInfo music) {
        // A null argument sorts before this item, since the method returns 1.
        if (music == null)
            return 1;
        if (this == music || this.equals(music))
            return 0;
        String name1 = name;
        String name2 = music.name;
        if (name1 == null) {
            // A null name sorts first, and two null names compare equal.
            return name2 == null ? 0 : -1;
        } else if (name2 == null) {
            return 1;
        }
        // Walks the digit runs of both names in step so numbers compare by value: for "Track 2"
        // against "Track 10", the first runs are "2" and "10", both at index 6 with the same
        // prefix "Track ", so 2 - 10 = -8 puts "Track 2" first, where plain string order would put
        // "Track 10" first.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher1 = pattern.matcher(name1);
        Matcher matcher2 = pattern.matcher(name2);
        int index1 = 0, index2 = 0;
        while (matcher1.find()) {
            String number1 = matcher1.group(0);
            String number2 = null;
            if (matcher2.find())
                number2 = matcher2.group(0);
            // Stops comparing numbers once the other name has no further digit run.
            if (TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2))
                break;
            // Each search starts from the previous match position, so a repeated number is found
            // at or after the last matched run.
            index1 = name1.indexOf(number1, index1);
            index2 = name2.indexOf(number2, index2);
            // Runs at different offsets mean the prefixes differ, so the numeric shortcut does not
            // apply and the plain string order decides.
            if (index1 != index2)
                break;
            String pre1 = name1.substring(0, index1);
            String pre2 = name2.substring(0, index2);
            if (!pre1.equals(pre2))
                break;
            // A digit run too large for a long makes parseLong throw NumberFormatException.
            long num1 = Long.parseLong(number1);
            long num2 = Long.parseLong(number2);
            if (num1 != num2)
                return (int) (num1 - num2);
        }
        // Reached when every compared pair of numbers was equal or the number walk stopped early;
        // the result is plain lexicographic order of name.
        return name.compareTo(music.name);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Keeps the protected visibility of clone; callers outside the class use cloneMusic
        // instead.
        return super.clone();
    }

    /**
     * Copies through super.clone() and turns the checked CloneNotSupportedException into an
     * unchecked RuntimeException, so callers need no try block; the class implements Cloneable,
     * which is the condition Object.clone checks.
     */
    public MusicInfo cloneMusic(){
        Object obj;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException();
        }
        return (MusicInfo)obj;
    }

    public DownloadModel toDownloadModel() {
        // Copies only name, album, singer, the raw size and url; every other field is left at
        // DownloadModel's defaults.
        DownloadModel model = new DownloadModel();
        model.setName(name);
        model.setAlbum(album);
        model.setSinger(singer);
        model.setSize(size);
        model.setUrl(url);
        return model;
    }

    //0元点播
    public String money="0";

    public boolean isToday() {
        // Sets isToday to true when playlistId is "*APA01"; once set, this method never clears it,
        // so later playlistId changes do not reset it.
        if (!isToday && !TextUtils.isEmpty(playlistId)) {
            String APA_PLAYLISTID = "*APA01";

            if (APA_PLAYLISTID.equals(playlistId))
                isToday = true;
        }
        return isToday;
    }

    @Override
    public String toString() {
        // Lists almost every field for logging, including url and lyric, but reads fields
        // directly, so it does not apply the getter defaults such as "02:00" or 1024.
        return "MusicInfo{" +
                "primaryId=" + primaryId +
                ", songId=" + songId +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", singerPinyin='" + singerPinyin + '\'' +
                ", album='" + album + '\'' +
                ", albumPinyin='" + albumPinyin + '\'' +
                ", titlePinyin='" + titlePinyin + '\'' +
                ", titleLetter='" + titleLetter + '\'' +
                ", url='" + url + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", duration_int=" + duration_int +
                ", duration='" + duration + '\'' +
                ", position='" + position + '\'' +
                ", date='" + date + '\'' +
                ", size=" + size +
                ", id='" + id + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerImage='" + singerImage + '\'' +
                ", albumId='" + albumId + '\'' +
                ", cloud_id='" + cloud_id + '\'' +
                ", lcode='" + lcode + '\'' +
                ", itemcode='" + itemcode + '\'' +
                ", labelid='" + labelid + '\'' +
                ", recentCurrentTime=" + recentCurrentTime +
                ", currentTime=" + currentTime +
                ", tmpUrl='" + tmpUrl + '\'' +
                ", logoLarge='" + logoLarge + '\'' +
                ", logoSmall='" + logoSmall + '\'' +
                ", logoMiddle='" + logoMiddle + '\'' +
                ", lyric='" + lyric + '\'' +
                ", format='" + format + '\'' +
                ", today_id='" + today_id + '\'' +
                ", playlistId='" + playlistId + '\'' +
                ", rid='" + rid + '\'' +
                ", albumImage='" + albumImage + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", recommendCounts=" + recommendCounts +
                ", playCounts=" + playCounts +
                ", niceCounts=" + niceCounts +
                ", lastPlayPosition=" + lastPlayPosition +
                ", status=" + status +
                ", search=" + search +
                ", check=" + check +
                ", isQuick=" + isQuick +
                ", isToday=" + isToday +
                ", isXiaMiRadio=" + isXiaMiRadio +
                ", isXiaMiGuessRadio=" + isXiaMiGuessRadio +
                ", isOnLine=" + isOnLine +
                ", count=" + count +
                ", canPlay=" + canPlay +
                ", desc='" + desc + '\'' +
                ", sortKey='" + sortKey + '\'' +
                ", vip=" + vip +
                ", recent=" + recent +
                ", resId='" + resId + '\'' +
                ", from=" + from +
                ", money='" + money + '\'' +
                ", is_pay=" + is_pay +
                ", canReward=" + canReward +
                '}';
    }
}
