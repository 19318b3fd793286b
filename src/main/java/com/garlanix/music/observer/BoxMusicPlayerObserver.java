/*
 * onPrepared passes the ready player; onCompletion passes only the finished track's index.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.BoxMediaPlayer;

/**
 * 音箱播放器的准备完成与播放结束通知
 */
public interface BoxMusicPlayerObserver {
    void onPrepared(BoxMediaPlayer player);
    void onCompletion(int index);
}
