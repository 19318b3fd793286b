/*
 * Common checked base for the socket client's failures, so callers can catch connect, port and
 * send errors with one clause.
 */
package com.garlanix.music.sdk.playback.connect;

public class DeviceSocketException extends Exception {

    public DeviceSocketException() {
    }

    public DeviceSocketException(String message) {
        super(message);
    }

    public DeviceSocketException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceSocketException(Throwable cause) {
        super(cause);
    }
}
