/*
 * Four playback states: stopped, loading, playing and paused.
 */
package com.garlanix.music.sdk.playback.model;

public enum PlayStatus {
    /**
     * 没有播放
     */
    Stop,
    /**
     * 正在加载
     */
    Loading,
    /**
     * 正在播放
     */
    Playing,
    /**
     * 暂停
     */
    Pause
}
