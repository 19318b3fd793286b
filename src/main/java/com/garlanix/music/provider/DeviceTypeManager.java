/*
 * Keeps a cached list of device type entries, loaded from private preferences or, failing that,
 * from bundled default data. A check fetches the server list and skips entries already held. It
 * downloads both icons of each new entry into the cache directory, merges these entries with the
 * unchanged old ones and stores the result as JSON. oldDeviceList is a working copy that the check
 * pipeline changes in place. existsList is rebuilt on each run to collect the server entries
 * already present. clear deletes the cached icons and the stored list, then reloads the working
 * copy.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.model.GetDeviceTypeListResult;
import com.garlanix.music.common.provider.DefaultDataProvider;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceTypeManager {

    private static volatile DeviceTypeManager instance;
    private SharedPreferences mADSharedPreferences;
    private RxApiService mApiService;
    private File mCacheDir;
    private Context mContext;
    private OkHttpClient mHttpClient;
    /**
     * The last known list. The filter removes items from it during a check, the final step
     * replaces its contents, and clear reloads it.
     */
    private List<DeviceTypeInfo> oldDeviceList;

    private Observable<List<DeviceTypeInfo>> mCheckObservable;
    private Subscription mCheckSubscribe;
    /**
     * Server entries equal to an old entry. These are kept as they are and are not downloaded
     * again.
     */
    private List<DeviceTypeInfo> existsList;

    private DeviceTypeManager(Context context) {
        mContext = context.getApplicationContext();
        mADSharedPreferences = mContext.getSharedPreferences("device_type_info", Context.MODE_PRIVATE);

        mCacheDir = context.getCacheDir();
        // Must follow the assignments of the preferences, context and cache directory above,
        // because getDeviceTypeList reads all three.
        oldDeviceList = getDeviceTypeList();

        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();

        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // A new entry stays in the list only if both its icon and its set icon download. A failure
        // emits null, which the filters drop.
        mCheckObservable = getDateForNetwork()
                .map(GetDeviceTypeListResult::getDeviceTypeList)
                .map((it) -> {
                            // Reset here, once per fetched list and before it is flattened, so
                            // matches from an earlier run do not carry over.
                            existsList = new ArrayList<>();
                            return it;
                        }
                )
                .flatMap(Observable::from)
                .filter(deviceTypeInfo -> {
                    if (oldDeviceList.size() == 0) return true;
                    boolean isContain = false;
                    for (int i = oldDeviceList.size() - 1; i >= 0; i--) {
                        DeviceTypeInfo old = oldDeviceList.get(i);
                        if (old.isDefault()) {
                            oldDeviceList.remove(old);
                            continue;
                        }
                        if (old.equals(deviceTypeInfo)) {
                            isContain = true;
                            existsList.add(deviceTypeInfo);
                            break;
                        }
                        if (old.isUpdateDeviceTypeInfo(deviceTypeInfo)) {
                            oldDeviceList.remove(old);
                        }
                    }
                    return !isContain;
                })
                .flatMap(deviceTypeInfo -> downloadImage(deviceTypeInfo))
                .filter(deviceTypeInfo -> deviceTypeInfo != null)
                .flatMap(deviceTypeInfo -> downloadSetIconImage(deviceTypeInfo))
                .filter(deviceTypeInfo -> deviceTypeInfo != null)
                .toList()
                .flatMap(deviceTypeInfos -> {
                    // Old entries matched by no server entry are dropped here. The saved list is
                    // the matched entries followed by the newly downloaded ones, which gives [A,
                    // C] in the example above.
                    oldDeviceList.clear();
                    oldDeviceList.addAll(existsList);
                    oldDeviceList.addAll(deviceTypeInfos);
                    return saveToDB(oldDeviceList);
                });
    }

    public static DeviceTypeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceTypeManager.class) {
                if (instance == null) {
                    instance = new DeviceTypeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Icon deletion failures and parse errors are ignored, and the preferences are cleared anyway.
     * The reload falls back to the default data because nothing is stored any more.
     */
    public void clear() {
        if (mCacheDir != null) {
            try {
                String json = mADSharedPreferences.getString("device_type_list", null);
                assert json != null;
                List<DeviceTypeInfo> result = GsonCreator.getGsonInstance()
                        .fromJson(json, new TypeToken<List<DeviceTypeInfo>>() {
                        }.getType());
                if (result != null) {
                    for (DeviceTypeInfo deviceTypeInfo : result) {
                        Uri mUri = deviceTypeInfo.getCacheSetIconFile(mContext, mCacheDir);
                        if (mUri != null) FileUtil.deletFile(mUri.getPath());
                        mUri = deviceTypeInfo.getCacheIconFile(mContext, mCacheDir);
                        if (mUri != null) FileUtil.deletFile(mUri.getPath());
                    }
                }
            } catch (Exception ignored) {
            }
            SharedPreferences.Editor editor = mADSharedPreferences.edit();
            editor.clear();
            editor.apply();
            oldDeviceList = getDeviceTypeList();
        }
    }

    /**
     * The merged list reaches the callback on the main thread only on success. On error the
     * callback is not called and only the guard is cleared. A call made while a check is running
     * is ignored, and its callback is never invoked.
     */
    public void checkData(final CommonCallback<List<DeviceTypeInfo>> callback) {
        if (mCheckSubscribe == null && mCheckObservable != null) {
            mCheckSubscribe = mCheckObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                                if (callback != null) {
                                    callback.onSuccess(s);
                                }
                                mCheckSubscribe = null;
                            }
                            , throwable -> mCheckSubscribe = null);
        }
    }

    /**
     * If the icon of any stored entry is missing from the cache, the whole stored list is
     * discarded. For example, 5 stored entries with one icon missing fall back to the default
     * data. If the default data is also null, an immutable empty list is returned.
     */
    public List<DeviceTypeInfo> getDeviceTypeList() {
        List<DeviceTypeInfo> result = null;
        try {
            String json = mADSharedPreferences.getString("device_type_list", null);
            result = GsonCreator.getGsonInstance()
                    .fromJson(json, new TypeToken<List<DeviceTypeInfo>>() {
                    }.getType());
            if (result != null) {
                for (DeviceTypeInfo deviceTypeInfo : result) {
                    if (!deviceTypeInfo.cacheIconExist(mCacheDir)) {
                        result.clear();
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (result == null || result.isEmpty()) {
            DefaultDataProvider defaultDataProvider = new DefaultDataProvider(mContext);
            result = defaultDataProvider.getDefaultData(AppType.getDeviceTypeAssets(mContext), new TypeToken<List<DeviceTypeInfo>>() {
            }.getType());
        }
        if (result == null) {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * When called from the pipeline, the list stored and emitted here is oldDeviceList itself, so
     * the checkData callback receives that same object.
     */
    private Observable<List<DeviceTypeInfo>> saveToDB(List<DeviceTypeInfo> adInfos) {
        return Observable.fromCallable(() -> {
            mADSharedPreferences.edit().putString("device_type_list",
                    GsonCreator.getGsonInstance()
                            .toJson(adInfos))
                    .apply();
            return adInfos;
        });
    }

    /**
     * Emits exactly one item, either the entry or null, and then completes, like
     * downloadSetIconImage below.
     */
    private Observable<DeviceTypeInfo> downloadImage(final DeviceTypeInfo deviceTypeInfo) {
        return Observable.create(subscriber -> {
            String file = downloadImage(deviceTypeInfo.getIconUriNet());
            if (!TextUtils.isEmpty(file)) {
                subscriber.onNext(deviceTypeInfo);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        });
    }

    private Observable<DeviceTypeInfo> downloadSetIconImage(final DeviceTypeInfo deviceTypeInfo) {
        return Observable.create(subscriber -> {
            String file = downloadImage(deviceTypeInfo.getSetIconUriNet());
            if (!TextUtils.isEmpty(file)) {
                subscriber.onNext(deviceTypeInfo);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Works like the cache-then-temp-file download path in this class's peer. FORCE_NETWORK makes
     * OkHttp use a network response rather than a cached HTTP response.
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
            File temp = new File(mCacheDir, fileName + ".temp");
            if (temp.exists()) {
                temp.delete();
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).get();
            okhttp3.Request request = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
            Response response = mHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                InputStream is = response.body().byteStream();
                int bufferSize = 1024 * 5;
                byte[] buffer = new byte[bufferSize];
                int len;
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
     * The fetched list passes through OperatorCheckResult before the constructor's pipeline maps
     * it.
     */
    private Observable<GetDeviceTypeListResult> getDateForNetwork() {
        return mApiService.getDeviceTypeList()
                .subscribeOn(Schedulers.io())
                .lift(OperatorCheckResult.instance());
    }

    /**
     * Both Uri getters delegate to the entry, which resolves its cached icon from the context and
     * the cache directory.
     */
    public Uri getCachePictureUri(DeviceTypeInfo deviceTypeInfo) {
        return deviceTypeInfo.getCacheIconFile(mContext, mCacheDir);
    }

    public Uri getCacheSetPictureUri(DeviceTypeInfo deviceTypeInfo) {
        return deviceTypeInfo.getCacheSetIconFile(mContext, mCacheDir);
    }
}
