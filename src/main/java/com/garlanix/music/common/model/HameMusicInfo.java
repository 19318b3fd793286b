/*
 * Adapts a CloudMusicInfo into an ItemDataInfo row. The title comes from the name, the subtitle
 * from the singer or else the description, and the icon from logo. The row always reports itself
 * as playable and as having an operation. playlistId has no @Expose, so a Gson instance that
 * requires that annotation will skip it.
 */
package com.garlanix.music.common.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class HameMusicInfo extends CloudMusicInfo implements ItemDataInfo {

    @Expose
    private String logo;

    private String playlistId;

    @Override
    public String getItemTitle() {
        return getName();
    }

    @Override
    public String getItemSubTitle() {
        // Singer name, or the description when there is none
        String singerName = getSingerName();
        if (TextUtils.isEmpty(singerName)) {
            singerName = getDesc();
        }
        return singerName;
    }

    /**
     * Returns the raw logo field, while getLogo falls back to getLogoUrl, so the two can differ
     * when logo is empty.
     */
    @Override
    public String getItemIcon() {
        return logo;
    }

    @Override
    public boolean hasItemOperate() {
        return true;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    /**
     * Uses logo when it is non-empty and otherwise getLogoUrl, so an empty string in logo still
     * falls back.
     */
    public String getLogo() {
        String logoTemp = getLogoUrl();
        if (!TextUtils.isEmpty(logo)) {
            logoTemp = logo;
        }
        return logoTemp;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
