package com.garlanix.music.sdk.upgrade;

public class ErrorCode {
    /**
     * 请求成功
     */
    public static final int REQUEST_OK = 0;

    /**
     * 请求超时
     */
    public static final int REQUEST_TIMEOUT = -1;

    /**
     * 网络异常
     */
    public static final int NET_EXCEPTION = 4;

    /**
     * 请求的数据为空
     */
    public static final int DATA_EMPTY = 8;

    /**
     * JSON解析异常
     */
    public static final int JSON_ERROR = 10;

}
