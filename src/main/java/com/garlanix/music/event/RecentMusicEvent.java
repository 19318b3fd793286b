/*
 * Carries the RecentPlayModel that was removed, together with a MusicMenuType, so receivers can
 * read both through the getters. The field is named musicMenuData, but it holds the recent-play
 * model.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.model.MusicMenuType;

/**
 * Posted when a recently played song is removed from the recent list.
 */
public class RecentMusicEvent {
    private RecentPlayModel musicMenuData;
    private MusicMenuType type;

    public RecentMusicEvent(RecentPlayModel musicMenuData, MusicMenuType type) {
        this.musicMenuData = musicMenuData;
        this.type = type;
    }

    public RecentPlayModel getMusicMenuData() {
        return musicMenuData;
    }

    public MusicMenuType getType() {
        return type;
    }
}
