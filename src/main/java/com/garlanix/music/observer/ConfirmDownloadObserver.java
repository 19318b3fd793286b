/*
 * Deleting needs only the track; re-downloading also gets its list position and its download
 * record.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;

/**
 * 下载任务确认对话框的选择：重新下载或删除任务
 */
public interface ConfirmDownloadObserver {
    void deletTask(MusicInfo music);
    void reDownload(MusicInfo music, int position, DownloadBean downloadBean);
}
