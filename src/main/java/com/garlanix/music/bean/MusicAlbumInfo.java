/*
 * Serializable album record whose string fields start as empty text, so readers get "" rather than
 * null until a setter stores null. Only id, title and pic_url have accessors; the other fields are
 * read and written directly.
 */
package com.garlanix.music.bean;

import java.io.Serializable;

public class MusicAlbumInfo implements Serializable{
    public String id ="";
    public String title="";
    public String pic_url="";
    public String sub_title ="";
    public String description="";
    public int song_count;
    public int recommends;
    public int collects;
    public String company="";
    public String singer_name="";
    public String singer_id="";
    public int grade;
    public int category;
    
    public MusicAlbumInfo(){
    	
    }
    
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

    public void setPicUrl(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPicUrl() {
        return pic_url;
    }

}
