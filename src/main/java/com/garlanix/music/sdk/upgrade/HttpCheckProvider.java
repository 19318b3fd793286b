package com.garlanix.music.sdk.upgrade;

import java.io.File;

public interface HttpCheckProvider {
    /**
     * check文件复制到指定的盘符下
     *
     * @return 文件
     */
    File getCheckFile();

    /**
     * 当前HttpServer运行的Port
     * @param httpPort
     */
    void onHttpPortChanged(int httpPort);

}
