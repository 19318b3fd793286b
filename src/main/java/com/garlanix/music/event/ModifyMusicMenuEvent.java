/*
 * Pairs the renamed or changed menu, held as a plain Object, with its MusicMenuType; both are set
 * once in the constructor.
 */
package com.garlanix.music.event;

import com.garlanix.music.model.MusicMenuType;

/**
 * Posted when a music menu (a local menu or a cloud menu) is renamed or changed.
 */
public class ModifyMusicMenuEvent {
    private Object musicMenu;
    private MusicMenuType type;

    public ModifyMusicMenuEvent(Object musicMenu, MusicMenuType type) {
        this.musicMenu = musicMenu;
        this.type = type;
    }
}
