/*
 * A single no-argument callback, so a lambda can implement it.
 */
package com.garlanix.music.observer;

/**
 * 隐藏U盘音乐列表
 */
public interface UdriverSetObserver {
    void hideUdriverMusicList();
}
