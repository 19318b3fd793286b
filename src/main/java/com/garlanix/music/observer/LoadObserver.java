/*
 * The finished load is identified by the string key passed to loadEnd.
 */
package com.garlanix.music.observer;

/**
 * 加载结束通知
 */
public interface LoadObserver {
    void loadEnd(String key);
}
