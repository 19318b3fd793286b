/*
 * Maps the integer login code reported for a Sonos music service to one of four login types.
 * getByIndCode scans the constants one by one and returns null for any code outside 0 to 3, so
 * callers must handle null.
 */
package com.garlanix.music.common.model;

/**
 * How a Sonos music service signs a listener in, as the speaker's "flag" reports it
 * (DeviceSonosAuthResponse): anonymous, by user id, or by a link code (device or app link,
 * answered with authCode/deviceCode).
 */
public enum SonosLoginType {
    Anonymous(0),
    UserId(1),
    DeviceLink(2),
    AppLink(3);

    /**
     * This is the wire value used by getByIndCode. Lookups go through this field and not through
     * ordinal(), so reordering the constants does not change how a code is parsed.
     */
    private int indCode;

    SonosLoginType(int indCode) {
        this.indCode = indCode;
    }

    public static SonosLoginType getByIndCode(int indCode) {
        for (SonosLoginType type : values()) {
            if (type.indCode == indCode) {
                return type;
            }
        }
        return null;
    }
}
