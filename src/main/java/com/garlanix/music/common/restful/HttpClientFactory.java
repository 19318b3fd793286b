/*
 * Lazily builds one OkHttpClient with fixed timeouts and, only when BuildConfig.IS_LOG_NETWORK is
 * set, a logging interceptor. Every caller shares the same connection pool.
 */
package com.garlanix.music.common.restful;

import android.content.Context;

import com.garlanix.music.common.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The shared OkHttp client of the cloud calls (Retrofit services, lyrics download).
 */
public class HttpClientFactory {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getHttpClient(Context context) {
        if (sClient == null) {
            // Gives up after 15 s when connecting. The 20 s read timeout applies between reads, so
            // a stream that stalls longer than that between bytes fails.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            if (BuildConfig.IS_LOG_NETWORK) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BASIC logs request and response lines only, not headers or bodies.
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(logging);
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
