/*
 * Two WiFi modes, each with an int code: AP is 1 and STA is 0.
 */
package com.garlanix.music.sdk.playback.model;

public enum DeviceWifiMode {
    AP(1), STA(0);
    private int mode;
    DeviceWifiMode(int mode){
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
