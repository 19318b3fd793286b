/*
 * Checked exception type whose four constructors pass an optional message and cause straight to
 * Exception.
 */
package com.garlanix.common.wifi;

/**
 * 反射相关异常
 */
public class WifiReflectException extends Exception {
    public WifiReflectException() {
        super();
    }
    public WifiReflectException(String detailMessage) {
        super(detailMessage);
    }
    public WifiReflectException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
    public WifiReflectException(Throwable throwable) {
        super(throwable);
    }
}
