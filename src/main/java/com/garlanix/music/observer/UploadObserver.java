package com.garlanix.music.observer;

/**
 * 上传任务的观察者（只作类型登记在上传任务上）
 */
public interface UploadObserver {
}
