/*
 * update is the single abstract method, so a lambda can implement this interface.
 */
package com.garlanix.music.observer;

/**
 * 列表头部随滚动更新（位置）与缩放
 */
public interface HeaderMenuUpdateObserver {
    void update(int pos);
    /** 头部被拉高时的新高度；不随之缩放的页面不必实现 */
    default void headerZoom(int value) {
    }
}
