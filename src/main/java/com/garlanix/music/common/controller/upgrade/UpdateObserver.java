/*
 * Callbacks for update progress: download progress and failure, the app update status, and the
 * firmware push progress, failure and final status code.
 */
package com.garlanix.music.common.controller.upgrade;

import com.garlanix.music.sdk.playback.model.UpdateInfo;

/**
 * What UpdateManager reports on the main thread while it downloads and installs an app update
 * or downloads and pushes a firmware to the speaker.
 */
public interface UpdateObserver {
    void downloadProgress(UpdateInfo updateInfo);

    void downloadFail();

    void appUpdateStatus(UpdateInfo updateInfo, boolean status);

    void fwUploadFail(String message);

    void uploadProgress(String status, UpdateInfo updateInfo);

    void fwUpdateEnd(int status);
}
