/*
 * Pairs a menu, held as an untyped Object, with a MusicMenuType; both are set once in the
 * constructor.
 */
package com.garlanix.music.event;

import com.garlanix.music.model.MusicMenuType;

/**
 * Posted when songs are added to a music menu.
 */
public class AddMusicMenuEvent {
    private Object musicMenu;
    private MusicMenuType type;

    public AddMusicMenuEvent(Object musicMenu, MusicMenuType type) {
        this.musicMenu = musicMenu;
        this.type = type;
    }
}
