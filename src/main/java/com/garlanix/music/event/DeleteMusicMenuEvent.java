/*
 * Pairs the deleted menu, held as a plain Object, with its MusicMenuType; both are set once in the
 * constructor.
 */
package com.garlanix.music.event;

import com.garlanix.music.model.MusicMenuType;

/**
 * Posted when a music menu (a local menu or a cloud menu) is deleted.
 */
public class DeleteMusicMenuEvent {
    private Object musicMenu;
    private MusicMenuType type;

    public DeleteMusicMenuEvent(Object musicMenu, MusicMenuType type) {
        this.musicMenu = musicMenu;
        this.type = type;
    }
}
