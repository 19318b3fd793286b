/*
 * Carries the MusicMenuData of the menu taken out of the favourites. The constructor sets it, and
 * the getter only reads it back.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.MusicMenuData;

/**
 * Posted when a music menu is removed from the favourites.
 */
public class RemoveFavoriteMusicMenuEvent {
    private MusicMenuData musicMenuData;

    public RemoveFavoriteMusicMenuEvent(MusicMenuData musicMenuData) {
        this.musicMenuData = musicMenuData;
    }

    public MusicMenuData getMusicMenuData() {
        return musicMenuData;
    }
}
