/*
 * Serializable singer record with private id, type id, name, description and picture fields behind
 * getters and setters, plus public paging and key fields.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * class changes it.
 */
public class SingerInfo implements Serializable {
    private String singerId;

    private int singerTypeId;
    //歌手名
    private String singerName;
    //歌手信息简介
    private String description;
    //歌手插图url
    private String picUrl;

    /**
     * Starts at -1 until assigned.
     */
    public int all_page = -1;

    public String keys;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerTypeId(int singerTypeId) {
        this.singerTypeId = singerTypeId;
    }

    public int getSingerTypeId() {
        return singerTypeId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

}
