/*
 * Serializable holder for a login outcome, made of a status and a code.
 */
package com.garlanix.music.inland.model;

import java.io.Serializable;

/**
 * 微信授权登录的结果(由 wxapi.WXEntryActivity 交给 LoginActivity)。
 */
public class WeichatLoginResult implements Serializable {

    public enum Status {
        Success, Canceled, Failed
    }

    /**
     * Neither field has a default or a check against the other, so both read as null until set.
     */
    private String code;
    private Status status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
