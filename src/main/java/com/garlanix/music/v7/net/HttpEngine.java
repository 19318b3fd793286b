package com.garlanix.music.v7.net;

import com.garlanix.music.common.BuildConfig;

/**
 * 云服务器地址(上传、歌词等旧接口挂在它下面)。系统属性 music.cloud.url 可指向别的服务器。
 */
public class HttpEngine {

    private static final HttpEngine sInstance = new HttpEngine();

    public static HttpEngine getInstance() {
        return sInstance;
    }

    public String getServerUrl() {
        String url = System.getProperty("music.cloud.url", BuildConfig.API_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
