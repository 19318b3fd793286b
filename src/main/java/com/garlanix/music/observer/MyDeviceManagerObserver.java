/*
 * The removed device is identified only by its list position.
 */
package com.garlanix.music.observer;

/**
 * 我的设备列表中移除一台设备
 */
public interface MyDeviceManagerObserver {
    void onRemove(int position);
}
