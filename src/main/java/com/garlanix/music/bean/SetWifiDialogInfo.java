package com.garlanix.music.bean;

import com.garlanix.music.v7.bean.PlaylistInfo;

/**
 * Immutable holder of a list position, a playlist and two flags; every value is fixed in the
 * constructor and only read back through the getters.
 */
public class SetWifiDialogInfo {
    private int mPosition;
    private PlaylistInfo mPlaylistInfo;
    private boolean isStartActivity;
    private boolean isPreset;

    public SetWifiDialogInfo(int mPosition, PlaylistInfo mPlaylistInfo, boolean isStartActivity, boolean isPreset) {
        this.mPosition = mPosition;
        this.mPlaylistInfo = mPlaylistInfo;
        this.isStartActivity = isStartActivity;
        this.isPreset = isPreset;
    }

    public int getmPosition() {
        return mPosition;
    }

    public PlaylistInfo getmPlaylistInfo() {
        return mPlaylistInfo;
    }

    public boolean isStartActivity() {
        return isStartActivity;
    }

    public boolean isPreset() {
        return isPreset;
    }


}
