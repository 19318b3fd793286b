/*
 * Pairs a result code with optional data. data stays null until setData is called, and isSuccess
 * is true only for code 0, so a success may still carry no data.
 */
package com.garlanix.music.sdk.playback.model;

/**
 * A result code (0: success) with its data.
 */
public class ResponseInfo<T> {
    private int code;
    private T data;

    public ResponseInfo(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
