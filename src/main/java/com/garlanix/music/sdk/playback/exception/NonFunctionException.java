/*
 * Subclass of RemoteCmdException whose no-argument constructor fixes the message "non-Function";
 * the other constructors pass message and cause straight to the parent.
 */
package com.garlanix.music.sdk.playback.exception;

public class NonFunctionException extends RemoteCmdException {

    public NonFunctionException() {
        super("non-Function");
    }

    public NonFunctionException(String message) {
        super(message);
    }

    public NonFunctionException(String message, Throwable cause) {
        super(message, cause);
    }

    public NonFunctionException(Throwable cause) {
        super(cause);
    }
}
