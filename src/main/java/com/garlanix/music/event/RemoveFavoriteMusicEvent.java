/*
 * Carries the FavoriteMusicInfo of the song taken out of the favourites. The constructor sets it,
 * and it is only read back afterwards.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.model.FavoriteMusicInfo;

/**
 * Posted when a song is removed from the favourites.
 */
public class RemoveFavoriteMusicEvent {
    private FavoriteMusicInfo favoriteMusicInfo;

    public RemoveFavoriteMusicEvent(FavoriteMusicInfo favoriteMusicInfo) {
        this.favoriteMusicInfo = favoriteMusicInfo;
    }

    public FavoriteMusicInfo getFavoriteMusicInfo() {
        return favoriteMusicInfo;
    }
}
