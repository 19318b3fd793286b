/*
 * A single callback that passes the selected tag's text to the listener.
 */
package com.garlanix.music.observer;

/**
 * 选中一个精选集标签
 */
public interface CollectionTagSelectObserver {
    void select(String tag);
}
