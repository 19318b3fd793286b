/*
 * Unchecked form of the network exception carrying a RestfulResult, for code paths that cannot
 * declare checked exceptions.
 */
package com.garlanix.music.common.exception;

import com.garlanix.music.common.model.RestfulResult;

public class NetworkExceptionRunnable extends RuntimeException {
    private RestfulResult<?> result;

    public NetworkExceptionRunnable(RestfulResult<?> result) {
        this.result = result;
    }

    public RestfulResult<?> getResult() {
        return result;
    }
}
