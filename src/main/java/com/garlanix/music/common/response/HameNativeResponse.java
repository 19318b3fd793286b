/*
 * Generic envelope that Gson fills through the TypeToken passed to CheckNativeResponse, with data
 * typed by T. A reply with no code key leaves code at 0, which isSuccess and CheckNativeResponse
 * both treat as success.
 */
package com.garlanix.music.common.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the native catalogue library: {"code":0,"data":...}; code 0 means success.
 */
public class HameNativeResponse<T> {
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
