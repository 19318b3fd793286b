/*
 * Serializable bundle of four share fields with no setters, passed to ShareActivity through an
 * Intent extra.
 */
package com.garlanix.music.inland.setting;

import java.io.Serializable;

/**
 * 分享的内容: 标题、说明、图片和链接。
 */
public class ShareData implements Serializable {

    private String title;
    private String description;
    private String picUrl;
    private String url;

    /**
     * Any argument may be null; ShareDateUtils passes a null url for everything except songs.
     */
    public ShareData(String title, String description, String picUrl, String url) {
        this.title = title;
        this.description = description;
        this.picUrl = picUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
