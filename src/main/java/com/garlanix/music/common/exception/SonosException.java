/*
 * Checked exception holding either an int error code or a message and cause; errorCode stays 0
 * unless the int constructor is used.
 */
package com.garlanix.music.common.exception;

public class SonosException extends Exception {
    private int errorCode;

    public SonosException(int errorCode) {
        this.errorCode = errorCode;
    }

    public SonosException(String detailMessage) {
        super(detailMessage);
    }

    public SonosException(String message, Throwable cause) {
        super(message, cause);
    }

    public SonosException(Throwable cause) {
        super(cause);
    }
}
