/*
 * Holds a local menu together with an upload type and a progress number.
 */
package com.garlanix.music.event;

import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.model.UploadMenuType;

/**
 * Progress of uploading a local music menu to the cloud.
 */
public class UploadMenuEvent {
    private LocalMusicMenu musicMenu;
    private UploadMenuType type;
    private int progress;

    public UploadMenuEvent(LocalMusicMenu musicMenu, UploadMenuType type, int progress) {
        this.musicMenu = musicMenu;
        this.type = type;
        this.progress = progress;
    }

    /**
     * The type and progress can be changed after construction, so one instance can be updated as
     * the upload moves on.
     */
    public void setType(UploadMenuType type) {
        this.type = type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
