/*
 * One callback that carries the chosen channel string and its list position.
 */
package com.garlanix.music.observer;

/**
 * 切换音箱声道
 */
public interface ChannelObserver {
    void changerChannel(String channel, int position);
}
