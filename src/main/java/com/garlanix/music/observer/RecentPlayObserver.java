/*
 * The song is passed as its MusicInfo object, not as a list position.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.MusicInfo;

/**
 * 最近播放列表中移除一首歌
 */
public interface RecentPlayObserver {
    void removeMusic(MusicInfo music);
}
