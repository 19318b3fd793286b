/*
 * Wraps any failure while framing or writing an outgoing message, including sending with no open
 * socket.
 */
package com.garlanix.music.sdk.playback.connect;

public class DeviceSocketSendException extends DeviceSocketException {
    public DeviceSocketSendException() {
    }

    public DeviceSocketSendException(String message) {
        super(message);
    }

    public DeviceSocketSendException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceSocketSendException(Throwable cause) {
        super(cause);
    }
}
