/*
 * Serializable record of public string fields, all starting null; the counts are kept as strings
 * too, so callers parse them before any arithmetic.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class StartIntentionInfo implements Serializable {

    public String id;

    //名字
    public String name;
    //电台描述
    public String desc;
    //标语
    public String intention;
    public String logo;
    //单曲数
    public String songcounts;
    //歌单id
    public String playlistid;
    //歌单名
    public String playlistname;
    public String desc2;
    public String channelid;
    //播放数
    public String playtimes;
    //赞数
    public String nicetimes;

    public String url;
}
