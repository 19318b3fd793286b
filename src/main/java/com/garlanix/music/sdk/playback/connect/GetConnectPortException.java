/*
 * Thrown when the device's socket port cannot be obtained, either because the port command failed
 * or because it returned a nonzero code.
 */
package com.garlanix.music.sdk.playback.connect;

public class GetConnectPortException extends DeviceSocketException {
    public GetConnectPortException() {
    }

    public GetConnectPortException(String message) {
        super(message);
    }

    public GetConnectPortException(String message, Throwable cause) {
        super(message, cause);
    }

    public GetConnectPortException(Throwable cause) {
        super(cause);
    }
}
