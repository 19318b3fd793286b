/*
 * Checked exception for a network error that carries a RestfulResult, which getResult returns as
 * given.
 */
package com.garlanix.music.common.exception;

import com.garlanix.music.common.model.RestfulResult;

/**
 * 网络错误
 */
public class JniNetworkException extends Exception{
    private RestfulResult<?> result;

    public JniNetworkException(RestfulResult<?> result) {
        this.result = result;
    }

    public RestfulResult<?> getResult() {
        return result;
    }
}
