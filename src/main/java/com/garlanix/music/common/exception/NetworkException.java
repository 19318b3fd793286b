/*
 * Checked exception for a network failure that carries a RestfulResult, which getResult returns as
 * given.
 */
package com.garlanix.music.common.exception;

import com.garlanix.music.common.model.RestfulResult;

public class NetworkException extends Exception {
    private RestfulResult<?> result;

    public NetworkException(RestfulResult<?> result) {
        this.result = result;
    }

    public RestfulResult<?> getResult() {
        return result;
    }
}
