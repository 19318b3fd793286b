/*
 * Checked exception for a local error that carries a RestfulResult, which getResult returns as
 * given.
 */
package com.garlanix.music.common.exception;

import com.garlanix.music.common.model.RestfulResult;

/**
 * 本地错误
 */
public class NativeException extends Exception {
    private RestfulResult<?> result;

    public NativeException(RestfulResult<?> result) {
        this.result = result;
    }

    public RestfulResult<?> getResult() {
        return result;
    }
}
