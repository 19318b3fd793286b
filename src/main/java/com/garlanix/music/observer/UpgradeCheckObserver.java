/*
 * Five callbacks: the start and end of the check, plus download start, download progress with its
 * UpdateInfo, and the finished file.
 */
package com.garlanix.music.observer;

import java.io.File;

import com.garlanix.music.bean.UpdateInfo;

/**
 * 升级检查与下载过程的通知
 */
public interface UpgradeCheckObserver {
    void beforeCheck();
    void startDownload(UpdateInfo update);
    void downloading(int progress, UpdateInfo update);
    void downloadSuccessfully(File file);
    void afterCheck();
}
