/*
 * Default HttpGsonConfig that returns a new Gson with default settings on each call.
 */
package com.garlanix.http.server;

import com.google.gson.Gson;

public class DefaultHttpGsonConfig implements HttpGsonConfig{
    /**
     * 创建默认的Gson实例
     */
    @Override
    public Gson createGson() {
        return new Gson();
    }
}
