/*
 * Carries the MusicMenuData of the menu just added to the favourites. The constructor sets it, and
 * the getter only reads it back.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.MusicMenuData;

/**
 * Posted when a music menu is added to the favourites.
 */
public class AddFavoriteMusicMenuEvent {
    private MusicMenuData musicMenuData;

    public AddFavoriteMusicMenuEvent(MusicMenuData musicMenuData) {
        this.musicMenuData = musicMenuData;
    }

    public MusicMenuData getMusicMenuData() {
        return musicMenuData;
    }
}
