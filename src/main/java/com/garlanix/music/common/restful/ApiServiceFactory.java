/*
 * Lazily builds one instance holding the shared OkHttp client and three Retrofit service proxies.
 * All three share one Retrofit with the shared Gson converter and the RxJava call adapter, so
 * their methods return Observables. It also offers a blocking GET for any absolute url over the
 * same client.
 */
package com.garlanix.music.common.restful;

import android.content.Context;

import com.garlanix.music.common.BuildConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the cloud services on one Retrofit. The base url is BuildConfig.API_URL unless the
 * system property "music.cloud.url" gives another one.
 */
public class ApiServiceFactory {
    private static ApiServiceFactory sInstance;

    private final OkHttpClient mHttpClient;
    private final RxApiService mRxApiService;
    private final KmzdApiService mKmzdApiService;
    private final XimalayaApiService mXimalayaApiService;

    private ApiServiceFactory(Context context) {
        mHttpClient = HttpClientFactory.getHttpClient(context);
        String baseUrl = System.getProperty("music.cloud.url", BuildConfig.API_URL);
        // Retrofit.Builder rejects a base url whose path does not end in "/", so one is appended
        // when missing.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonCreator.getGsonInstance()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mRxApiService = retrofit.create(RxApiService.class);
        mKmzdApiService = retrofit.create(KmzdApiService.class);
        mXimalayaApiService = retrofit.create(XimalayaApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the context of the
     * first call is ever used; later contexts are ignored.
     */
    public static synchronized ApiServiceFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiServiceFactory(context);
        }
        return sInstance;
    }

    public RxApiService getRxApiService() {
        return mRxApiService;
    }

    public KmzdApiService getKmzdApiService() {
        return mKmzdApiService;
    }

    public XimalayaApiService getmXimalayaApiService() {
        return mXimalayaApiService;
    }

    /**
     * Plain GET of a full url (e.g. an update list named by the device); returns the body text.
     */
    public String httpClientResponse(String url) throws IOException {
        // Runs synchronously on the caller's thread. On Android's main thread the network call
        // would throw NetworkOnMainThreadException.
        Request request = new Request.Builder().url(url).build();
        Response response = mHttpClient.newCall(request).execute();
        try {
            // A non-2xx status becomes an IOException naming the code and url, so callers handle
            // it like any other network failure.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection on both the success and the error path.
            response.close();
        }
    }
}
