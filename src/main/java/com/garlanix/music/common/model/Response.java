/*
 * Holds a bare integer result code, where only zero counts as success.
 */
package com.garlanix.music.common.model;

public class Response {
    protected int code;

    public Response(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }
}
