/*
 * Fetches the app-start entry list from the REST API, downloads each entry's picture into the app
 * cache directory, and stores the entries whose picture is on disk as JSON in private preferences.
 * The constructor builds the fetch, download and save pipeline once, but it runs only when
 * checkData subscribes to it. getAdDidDownloadList reads that JSON back, and getCachePictureUri
 * maps an entry to its cached file. The single instance keeps one HTTP client, one cache directory
 * and one preferences file for all calls.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.common.model.ADInfo;
import com.garlanix.music.common.model.GetAdListParam;
import com.garlanix.music.common.model.GetAdListResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ADManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ADManager instance;
    private SharedPreferences mADSharedPreferences;
    private RxApiService mApiService;
    private File mCacheDir;
    private Context mContext;
    private OkHttpClient mHttpClient;

    /**
     * Cold pipeline built once and subscribed again by each checkData call.
     */
    private Observable<List<ADInfo>> mCheckObservable;
    /**
     * Non-null only while a check is in flight, so overlapping checkData calls start no second
     * run.
     */
    private Subscription mCheckSubscribe;

    private ADManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mADSharedPreferences = mContext.getSharedPreferences("ad_info", Context.MODE_PRIVATE);

        mCacheDir = context.getCacheDir();
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();

        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Entries with a null picture URL are dropped, and a failed download emits null, which the
        // next filter removes. toList collects only the entries that remain, and saveToDB replaces
        // the stored list with them. For example, with 3 entries where one has no URL and one
        // download fails, the stored list holds 1 entry.
        mCheckObservable = getDateForNetwork()
                .map(GetAdListResult::getAdInfoList)
                .flatMap(Observable::from)
                .filter(adInfo -> adInfo.getPicUrl() != null)
                .flatMap(adInfo -> downloadImage(adInfo))
                .filter(adInfo -> adInfo != null)
                .toList()
                .flatMap(this::saveToDB);
    }

    /**
     * The context is used only by the first call that creates the instance; later calls ignore it.
     */
    public static ADManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ADManager.class) {
                if (instance == null) {
                    instance = new ADManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the entry reports no cache file.
     */
    public Uri getCachePictureUri(ADInfo adInfo) {
        File file = adInfo.getCachePicFile(mCacheDir);
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * The guard is cleared on success and on error so that the next call can run the check again.
     * The work runs on the io scheduler.
     */
    public void checkData() {
        if (mCheckSubscribe == null) {
            mCheckSubscribe = mCheckObservable
                    .subscribeOn(Schedulers.io()).subscribe(s -> mCheckSubscribe = null,
                            throwable -> mCheckSubscribe = null);
        }
    }

    /**
     * Missing or malformed JSON yields an immutable empty list, so callers must not modify the
     * result.
     */
    public List<ADInfo> getAdDidDownloadList() {
        List<ADInfo> result = null;
        try {
            String json = mADSharedPreferences.getString("ad_list", null);
            result = GsonCreator.getGsonInstance()
                    .fromJson(json, new TypeToken<List<ADInfo>>() {
                    }.getType());
        } catch (Exception ignored) {
        }
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * fromCallable defers the write until subscription. apply updates the in-memory copy at once
     * and writes the file asynchronously.
     */
    private Observable<List<ADInfo>> saveToDB(List<ADInfo> adInfos) {
        return Observable.fromCallable(() -> {
            mADSharedPreferences.edit().putString("ad_list",
                    GsonCreator.getGsonInstance()
                            .toJson(adInfos))
                    .apply();
            return adInfos;
        });
    }

    /**
     * Always emits exactly one item, either the entry or null, and then completes, so a failed
     * download never ends the outer flatMap with an error.
     */
    private Observable<ADInfo> downloadImage(final ADInfo adInfo) {
        return Observable.create(subscriber -> {
            String file = downloadImage(adInfo.getPicUrl());
            if (!TextUtils.isEmpty(file)) {
                subscriber.onNext(adInfo);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Returns the absolute path of the cached file, or null on an empty URL, a non-success
     * response or any exception. A file already present under the name derived from the URL is
     * reused without a request.
     */
    private String downloadImage(String url) {
        try {
            if (TextUtils.isEmpty(url)) return null;
            if (!mCacheDir.exists()) {
                mCacheDir.mkdirs();
            }
            String fileName = StringUtils.getFileNameFromUrl(url);
            File file = new File(mCacheDir, fileName);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            // Bytes go to a temp file that is renamed only when the copy finishes, so a partial
            // download never appears under the final name and is never mistaken for a cached one.
            File temp = new File(mCacheDir, fileName + ".temp");
            if (temp.exists()) {
                temp.delete();
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).get();
            okhttp3.Request request = requestBuilder.build();
            // execute is a blocking call, which relies on the caller running on the io scheduler.
            Response response = mHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                InputStream is = response.body().byteStream();
                int bufferSize = 1024 * 5;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                OutputStream os = new FileOutputStream(temp);
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
                is.close();
                long fileSize = temp.length();
                if (temp.renameTo(file)) {
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for app-start entries sized to the screen width and height. The response passes through
     * OperatorCheckResult before the pipeline maps it.
     */
    private Observable<GetAdListResult> getDateForNetwork() {
        GetAdListParam param = new GetAdListParam();
        param.setAdType(GetAdListParam.AdType.AppStart);
        param.setWidth(UiUtils.getScreenWidth(mContext));
        param.setHeight(UiUtils.getScreenHeight(mContext));
        return mApiService.getAdList(param)
                .subscribeOn(Schedulers.io())
                .lift(OperatorCheckResult.instance());
    }
}
