package com.garlanix.music.v7.net;

import android.content.Context;

import com.garlanix.music.common.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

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
     * 调用服务器上的一个接口: params 的 "method" 是接口路径(以 "?" 结尾), 其余各项作为查询参数;
     * 返回内容文本, 失败时返回 null。
     */
    public String getHandle(Context context, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getServerUrl()).append(params.get("method"));
        boolean first = true;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if ("method".equals(entry.getKey())) {
                    continue;
                }
                if (!first) {
                    url.append('&');
                }
                first = false;
                url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return getContentFromUrl(url.toString());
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
