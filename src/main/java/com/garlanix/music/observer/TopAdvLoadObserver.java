/*
 * A single callback whose integer code reports the load result.
 */
package com.garlanix.music.observer;

/**
 * 顶部广告加载完成（结果码）
 */
public interface TopAdvLoadObserver {
    void onTopAdvLoaded(int code);
}
