/*
 * onPrepared hands over the player; onRegisterComplete carries no data.
 */
package com.garlanix.music.observer;

import com.garlanix.music.bean.BoxMediaPlayer;

/**
 * 注册到音箱（DMR）的结果通知
 */
public interface MusicBoxRegisterObserver {
    void onPrepared(BoxMediaPlayer player);
    void onRegisterComplete();
}
