package com.garlanix.music.v7.net;

import com.garlanix.music.common.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 云服务器地址(上传等旧接口挂在它下面; 系统属性 music.cloud.url 可指向别的服务器), 以及简单的 GET。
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

    /**
     * GET 一个地址, 返回内容文本(UTF-8); 失败时返回 null。
     */
    public String getContentFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
