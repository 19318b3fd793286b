/*
 * Wraps a device reply as an integer code plus a typed data payload; any code of zero or above
 * counts as success. Subclasses fix the payload type, and the static factories build replies
 * locally.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.Expose;
import com.garlanix.music.sdk.playback.exception.ErrorCodeException;

public class DefaultResponse<D> {

    @Expose
    private int code;
    @Expose
    private D data;

    protected DefaultResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns data only when the code is non-negative and data is non-null. Otherwise it throws
     * ErrorCodeException carrying the code, so a reply with code 0 and null data still throws.
     */
    public D checkAndGetData() throws ErrorCodeException {
        if(isSuccess() && data != null)
            return data;

        throw new ErrorCodeException(code);
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DefaultResponse{" +
          "code=" + code +
          ", data=" + getData() +
          '}';
    }

    public boolean isSuccess() {
        return code >= 0;
    }

    public static <T> DefaultResponse<T> createSuccessResponse(T data) {
        DefaultResponse<T> defaultResponse = new DefaultResponse<>();
        defaultResponse.setCode(0);
        defaultResponse.setData(data);
        return defaultResponse;
    }

    public static <T> DefaultResponse<T> createErrorResponse(int errorCode) {
        DefaultResponse<T> defaultResponse = new DefaultResponse<>();
        defaultResponse.setCode(errorCode);
        return defaultResponse;
    }

    public static <T> DefaultResponse<T> createDefaultErrorResponse() {
        DefaultResponse<T> defaultResponse = new DefaultResponse<>();
        // -1 is the generic failure code; any negative code makes isSuccess false.
        defaultResponse.setCode(-1);
        return defaultResponse;
    }
}
