/*
 * Singer type entry holding id, title, picture URL, details and time strings, each null until set
 * through its setter.
 */
package com.garlanix.music.bean;

public class SingerTypeInfo {

    private String id;

    private String title;

    private String pic_url;

    private String details;

    private String time;

    public void setId(String id) {

        this.id = id;
    }

    public String getId() {

        return id;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getTitle() {

        return title;
    }

    /**
     * Stores into pic_url, the field getPicUrl returns.
     */
    public void setPicUrl(String pic_url) {

        this.pic_url = pic_url;
    }

    public String getPicUrl() {

        return pic_url;
    }

    public void setDetails(String details) {

        this.details = details;
    }

    public String getDetails() {

        return details;
    }

    /**
     * Time is kept as a plain string with no parsing.
     */
    public void setTime(String time) {

        this.time = time;
    }

    public String getTime() {

        return time;
    }

}
