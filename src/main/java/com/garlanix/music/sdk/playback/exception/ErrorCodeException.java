/*
 * Carries the numeric code of a failed device reply, both from getCode and in the message, for
 * example "code = -1".
 */
package com.garlanix.music.sdk.playback.exception;

/**
 * A device reply with a failure code (negative) or without the data it should carry (-1).
 */
public class ErrorCodeException extends Exception {
    private final int code;

    public ErrorCodeException(int code) {
        super("code = " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
