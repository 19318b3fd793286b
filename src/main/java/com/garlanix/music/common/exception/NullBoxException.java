/*
 * Error-code exception that always passes code -8 to ErrorCodeException.
 */
package com.garlanix.music.common.exception;

import com.garlanix.music.sdk.playback.exception.ErrorCodeException;

public class NullBoxException extends ErrorCodeException {
    public NullBoxException() {
        super(-8);
    }
}
