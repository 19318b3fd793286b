/*
 * A contract for playable items: a title, subtitle, icon URL and identifier, plus the item's
 * MusicInfo.
 */
package com.garlanix.music.model;

import com.garlanix.music.v7.bean.MusicInfo;

public interface PlayableInfo {
    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取二级标题
     */
    String getSubTitle();

    /**
     * 获取图标url
     */
    String getIconUrl();

    /**
     * 获取identify
     */
    String getMusicId();

    MusicInfo getMusicInfo();
}
