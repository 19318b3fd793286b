/*
 * Download receives the item id plus an untyped parameter; upload receives only the id.
 */
package com.garlanix.music.observer;

/**
 * 拖动列表项：向下拖开始下载，向上拖开始上传
 */
public interface ListViewDragObserver {
    void startDownLoad(int itemId, Object param);
    void startUpLoad(int itemId);
}
