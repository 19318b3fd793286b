/*
 * A single no-argument method; the implementer decides which data to fetch again.
 */
package com.garlanix.music.observer;

/**
 * 加载失败后重新加载数据
 */
public interface ReloadObserver {
    void onReload();
}
