package com.garlanix.music.observer;

/**
 * 列表头部随滚动更新（位置）与缩放
 */
public interface HeaderMenuUpdateObserver {
    void update(int pos);
    void headerZoom(int value);
}
