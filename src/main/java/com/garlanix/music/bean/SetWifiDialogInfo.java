/*
 * Carries a list position, a playlist and two flags together as one value. Every field is set once
 * in the constructor and is only read back through the getters.
 */
package com.garlanix.music.bean;

public class SetWifiDialogInfo {
    private int mPosition;
    private PlayListInfo mPlaylistInfo;
    private boolean isStartActivity;
    private boolean isPreset;

    public SetWifiDialogInfo(int mPosition, PlayListInfo mPlaylistInfo, boolean isStartActivity, boolean isPreset) {
        this.mPosition = mPosition;
        this.mPlaylistInfo = mPlaylistInfo;
        this.isStartActivity = isStartActivity;
        this.isPreset = isPreset;
    }

    public int getmPosition() {
        return mPosition;
    }

    public PlayListInfo getmPlaylistInfo() {
        return mPlaylistInfo;
    }

    public boolean isStartActivity() {
        return isStartActivity;
    }

    public boolean isPreset() {
        return isPreset;
    }


}
