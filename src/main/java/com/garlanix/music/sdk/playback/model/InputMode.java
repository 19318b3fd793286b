/*
 * Maps the numeric input-source codes 0, 1, 2 and 5 to enum values and back.
 */
package com.garlanix.music.sdk.playback.model;

public enum InputMode {
    /**
     * Wifi输入源
     */
    WIFI(0),
    /**
     * U盘输入源
     */
    UDRIVER(1),
    /**
     * Aux输入源
     */
    AUX(2),
    /**
     * 蓝牙输入源
     */
    BLUETOOTH(5);

    private int mode;

    InputMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Reverse lookup from a code. Any unlisted code, such as 3, 4 or a negative, falls back to
     * WIFI instead of failing.
     */
    public static InputMode getValue(int mode){
        switch (mode){
            case 1:
                return UDRIVER;
            case 2:
                return AUX;
            case 5:
                return BLUETOOTH;
            case 0:
            default:
                return WIFI;
        }
    }
}
