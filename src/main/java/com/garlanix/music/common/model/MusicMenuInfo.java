/*
 * Read and write contract for a menu's id, title, subtitle, cover, description and song count,
 * which MusicMenuData implements.
 */
package com.garlanix.music.common.model;

public interface MusicMenuInfo {

    String getMenuId();

    String getTitle();

    void setTitle(String title);

    String getSubTitle();

    String getPicUrl();

    void setPicUrl(String picUrl);

    String getDescription();

    void setDescription(String description);

    int getSongCounts();

}
