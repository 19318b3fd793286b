package com.garlanix.http.server;

/**
 * 服务广播接口
 */
public interface LocalHttpServerDelegate {
    /**
     * 端口绑定成功
     * @param port 绑定的端口
     */
    void onHttpBindSuccess(int port);

    /**
     * 端口绑定失败
     */
    void onHttpBindFailed();
}
