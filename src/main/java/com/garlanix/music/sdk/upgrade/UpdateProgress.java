/*
 * Callback through which a firmware upload reports each progress change with a message.
 */
package com.garlanix.music.sdk.upgrade;

import com.garlanix.music.sdk.playback.model.UpdateInfo;

public interface UpdateProgress {
    void updateProgress(UpdateInfo mUpdateIng, String msg);
}
