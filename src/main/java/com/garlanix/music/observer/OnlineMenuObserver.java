/*
 * Two no-argument callbacks, one per menu choice; no item is passed.
 */
package com.garlanix.music.observer;

/**
 * 在线菜单：查看专辑或热门歌曲
 */
public interface OnlineMenuObserver {
    void checkAlbum();
    void checkHotSongs();
}
