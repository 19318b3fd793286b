package com.garlanix.music.observer;

/**
 * 下载任务的观察者（只作类型登记在下载任务上）
 */
public interface DownloadObserver {
}
