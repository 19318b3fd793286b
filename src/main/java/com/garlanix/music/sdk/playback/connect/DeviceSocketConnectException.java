/*
 * Thrown when the TCP socket to the device or its streams cannot be opened, after a port has been
 * obtained.
 */
package com.garlanix.music.sdk.playback.connect;

public class DeviceSocketConnectException extends DeviceSocketException {
    public DeviceSocketConnectException() {
    }

    public DeviceSocketConnectException(String message) {
        super(message);
    }

    public DeviceSocketConnectException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceSocketConnectException(Throwable cause) {
        super(cause);
    }


}
