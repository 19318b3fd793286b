/*
 * Carries the FavoriteMusicInfo of the added song. The constructor sets it once, and it is only
 * read back afterwards.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.FavoriteMusicInfo;

/**
 * Posted when a song is added to the favourites.
 */
public class AddFavoriteMusicEvent {
    private FavoriteMusicInfo favoriteMusicInfo;

    public AddFavoriteMusicEvent(FavoriteMusicInfo favoriteMusicInfo) {
        this.favoriteMusicInfo = favoriteMusicInfo;
    }

    public FavoriteMusicInfo getFavoriteMusicInfo() {
        return favoriteMusicInfo;
    }
}
