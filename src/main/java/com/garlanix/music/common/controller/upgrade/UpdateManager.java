/*
 * Checks for, downloads and applies updates, both for this app's own package and for the firmware
 * of a connected playback device. checkUpdateList stores a clone of the target device. On an io
 * thread it then reads the device's update URL, firmware version, ODM and platform, fetches
 * candidate UpdateInfo entries from that URL or from the version API, and keeps only entries newer
 * than what is installed. start downloads a chosen entry, retrying once and resuming partial
 * files; an app package goes to the system installer, while firmware is uploaded to the device and
 * then polled until onDeviceDiscover sees the new version or a timeout ends the wait. Observer
 * callbacks are always posted to the main looper, and isUpgrading, updatingDevice and the polling
 * flags are shared between these paths.
 */
package com.garlanix.music.common.controller.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlanix.common.log.Logger;
import com.garlanix.music.common.model.GetCurrentVersionParam;
import com.garlanix.music.common.model.GetCurrentVersionResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.sdk.R;
import com.garlanix.music.sdk.observer.ActionCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.ResponseInfo;
import com.garlanix.music.sdk.playback.model.UpdateInfo;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.goform.AppGetCfgValue;
import com.garlanix.music.sdk.playback.remote.api.goform.WebGetNvramGofrom;
import com.garlanix.music.sdk.upgrade.HttpCheckFileManger;
import com.garlanix.music.sdk.upgrade.TelnetUtil;
import com.garlanix.music.sdk.upgrade.UpdateFirmware;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateManager {
    /**
     * Root folder on external storage; downloads go into its cache subfolder, so downloadFile only
     * proceeds when external storage is mounted.
     */
    private static final String HAME_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "leting" + File.separator;
    private static final String APK_FOLDER = HAME_FOLDER + "cache" + File.separator; // 文件缓存目录
    private RemoteDeviceClient mRemoteDeviceClient;
    private Handler mHandler;
    private UpdateObserver observer;
    /**
     * Clone of the device passed to checkUpdateList; its MAC names firmware files, it is the
     * upload target and the match key in isUpdateDevice; fwUpdateEnd and onDestroy clear it.
     */
    private MusicDevice updatingDevice;
    /**
     * While true, checkUpdateList does nothing; set by setObserver and start, cleared when an app
     * install is attempted, on errors, by fwUpdateEnd and by onDestroy.
     */
    private boolean isUpgrading = false;
    /**
     * Non-null while an update-list request is pending; cleared by that request's callbacks or by
     * onGetUpdateInfoDestroy.
     */
    private Subscription subscription;
    private RxApiService mRxApiService;
    private HttpCheckFileManger httpCheckFileManger;
    /**
     * Exit flag for the checkUpdateStatus polling loop, set when onDeviceDiscover sees the target
     * version or when the loop times out.
     */
    private boolean isConnection = false;
    /**
     * Volatile so the unsynchronized first null check in getManager sees a fully built instance.
     */
    private static volatile UpdateManager manager;

    private UpdateManager(Context mContext) {
        // Bound to the main looper, so every observer callback posted through it runs on the UI
        // thread even though the work happens on io threads.
        mHandler = new Handler(mContext.getApplicationContext().getMainLooper());
        mRemoteDeviceClient = RemoteDeviceClient.getInstance();
        httpCheckFileManger = HttpCheckFileManger.getInstance(mContext);
        telnetUtil = new TelnetUtil();
        mRxApiService = ApiServiceFactory.getInstance(mContext.getApplicationContext()).getRxApiService();
    }


    /**
     * Only the first caller's Context builds the instance; contexts passed later are ignored.
     */
    public static synchronized UpdateManager getManager(Context mContext) {
        if (null == manager) {
            synchronized (UpdateManager.class) {
                if (null == manager) {
                    manager = new UpdateManager(mContext);
                }
            }
        }

        return manager;
    }

    public boolean isUpdateDevice(MusicDevice device) {
        // Compared by MAC, so a rediscovered or cloned device object still counts as the device
        // being updated.
        return device != null && updatingDevice != null && device.getMac().equals(updatingDevice.getMac());
    }

    /**
     * Writes mUpdateIng.url to localUrl and returns true once the transfer ends normally. A file
     * already of length sizeLong needs no network; a shorter non-empty file is resumed with a
     * Range request; anything else is downloaded in full over it. Status is 4 while bytes arrive
     * and 5 when done. False comes back when storage is not mounted, localUrl is empty, the HTTP
     * response is unsuccessful or an IOException occurs.
     */
    private boolean downloadFile(UpdateInfo mUpdateIng) {
        boolean result = false;
        InputStream is = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (mUpdateIng.localUrl.equals("")) {
                    return false;
                }
                File file = new File(mUpdateIng.localUrl);
                File pathFile = new File(file.getParentFile().getPath());
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }
                if (file.exists() && file.length() == mUpdateIng.sizeLong) {
                    mUpdateIng.status = 5;
                } else {
                    boolean isDownload = false;
                    // Resume only when some bytes exist and fewer than expected; a file longer
                    // than sizeLong falls through to a full download that overwrites it.
                    if (file.exists() && file.length() > 0 && file.length() < mUpdateIng.sizeLong) {
                        isDownload = true;
                    }
                    byte[] buffer = new byte[1024 * 512];
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(12, TimeUnit.SECONDS);
                    builder.readTimeout(12, TimeUnit.SECONDS);
                    builder.writeTimeout(12, TimeUnit.SECONDS);
                    OkHttpClient okHttpClient = builder.build();
                    Request.Builder rBuilder = new Request.Builder();
                    if (isDownload) {
                        // The end of the range is inclusive: with 300 bytes on disk and sizeLong
                        // 1000 the header is "bytes=300-999", asking for the remaining 700 bytes.
                        rBuilder.addHeader("Range", "bytes=" + file.length() + "-" + (mUpdateIng.sizeLong - 1));
                        Request request = rBuilder.url(mUpdateIng.url).build();
                        Response response = okHttpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            mUpdateIng.status = 4;
                            long downFileSize = file.length();
                            is = response.body().byteStream();
                            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                // Seeking to the running offset before each write appends every
                                // chunk after the bytes already on disk.
                                randomFile.seek(downFileSize);
                                randomFile.write(buffer, 0, len);
                                downFileSize += len;
                                // Percentage of sizeLong, truncated: 650 of 1000 bytes gives 65.
                                int progress = (int) ((100L * downFileSize) / mUpdateIng.sizeLong);
                                mUpdateIng.progress = progress;
                                downloadProgress(mUpdateIng);
                            }
                            randomFile.close();
                        } else {
                            // A failed range request discards the partial file, so the second
                            // attempt made by startDownload starts a full download.
                            file.delete();
                            return false;
                        }
                    } else {
                        Request request = rBuilder.url(mUpdateIng.url).build();
                        Response response = okHttpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            mUpdateIng.status = 4;
                            // Content-Length is used only to scale progress; startDownload checks
                            // completeness against sizeLong afterwards.
                            long fileSize = response.body().contentLength();
                            is = response.body().byteStream();
                            File file1 = new File(mUpdateIng.localUrl);
                            // FileOutputStream truncates any existing file, so a full download
                            // always starts from byte zero.
                            FileOutputStream fos = new FileOutputStream(file1);
                            long downFileSize = 0;
                            int count;
                            while ((count = is.read(buffer)) != -1) {
                                mUpdateIng.status = 4;
                                downFileSize = downFileSize + count;
                                int progress = (int) ((100L * downFileSize) / fileSize);
                                fos.write(buffer, 0, count);
                                mUpdateIng.progress = progress;
                                downloadProgress(mUpdateIng);
                            }
                            mUpdateIng.status = 5;
                            fos.flush();
                            fos.close();
                        } else {
                            return false;
                        }
                    }
                }
                mUpdateIng.status = 5;
                result = true;
            }
        } catch (IOException e) {
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Work already running keeps going, but with the observer gone the notifier helpers post
     * nothing.
     */
    public void onDestroy() {
        if (observer != null) {
            observer = null;
        }
        isUpgrading = false;
        updatingDevice = null;
    }

    public void setObserver(UpdateObserver observer) {
        this.observer = observer;
        // Marking the manager as upgrading here keeps checkUpdateList from starting a new request
        // while a screen follows an upgrade.
        isUpgrading = true;
    }

    /**
     * Runs the download and then either the app install or the firmware upload on an io thread;
     * results reach the caller only through the observer.
     */
    public void start(final Context mContext, final UpdateInfo updateInfo) {
        if (!isUpgrading) {
            isUpgrading = true;
        }
        Observable observable = Observable.create(subscriber -> {
            boolean status = startDownload(updateInfo);
            if (status) {
                // Entries whose plat is "FW" are firmware for updatingDevice; any other plat is
                // handled as an app package.
                if (updateInfo.plat.equals("FW")) {
                    if (updateInfo.progress == 0) {
                        // progress is reused later: checkUpdateStatus increments it as a tick
                        // counter, so it must hold a value here rather than 0.
                        updateInfo.progress = 100;
                    }
                    if (updatingDevice != null) {
                        Logger logger = Logger.getLogger();
                        logger.setConstraintLogToFile(true);
                        logger.setConstraintLogToFile(false);
                        boolean uploadStatus = false;
                        if (updatingDevice instanceof RemoteDevice) {
                            // Only for a device reporting exactly this firmware version and this
                            // platform, a telnet session first runs a box check against
                            // httpCheckFileManger's URL before the normal upload.
                            if (((RemoteDevice) updatingDevice).getFirmwareVersion().equals("20170615190548") && ((RemoteDevice) updatingDevice).getmPlatform().equals("MT7628")) {
                                if (telnetUtil.connect((RemoteDevice) updatingDevice)) {
                                    telnetUtil.updateBoxCheck(httpCheckFileManger.getUrl());
                                }
                            }
                            // The phone's Wi-Fi IP is handed to the uploader, and each progress
                            // message it reports is forwarded to the observer as upload progress.
                            uploadStatus = new UpdateFirmware().updataFirmware(mContext, updateInfo, (RemoteDevice) updatingDevice, getLocalIp(mContext), (progressInfo, message) -> {
                                uploadProgress(updateInfo, message);
                            });
                        } else {
                            // Status 11 marks a target that is not a RemoteDevice, so no upload is
                            // attempted.
                            updateInfo.status = 11;
                        }
                        if (uploadStatus) {
                            // After a successful upload this io thread blocks in the polling loop
                            // until the device reports the new version or the wait times out.
                            checkUpdateStatus(mContext, updateInfo);
                        } else {
                            // Status 12 selects the power-supply message instead of the generic
                            // firmware failure message.
                            if (updateInfo.status == 12) {
                                fwUploadStatus(mContext.getString(R.string.please_insert_the_power_supply));
                            } else {
                                fwUploadStatus(mContext.getString(R.string.firmware_upgrade_failed));
                            }
                        }
                    } else {
                        fwUploadStatus(mContext.getString(R.string.firmware_upgrade_failed));
                    }
                } else {
                    // For an app update the upgrade counts as finished before the installer is
                    // launched.
                    isUpgrading = false;
                    boolean installResult = installNewApk(updateInfo.localUrl, mContext);
                    updateEnd(updateInfo, installResult);
                }
            } else {
                downloadFail();
            }
        });
        // The emitter never calls onNext, so only the error handler does anything: an exception
        // anywhere in the chain resets isUpgrading and reports failure according to plat.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, throwable -> {
            isUpgrading = false;
            if ("FW".equals(updateInfo.plat)) {
                fwUploadStatus(mContext.getString(R.string.firmware_upgrade_failed));
            } else {
                downloadFail();
            }
        });
    }

    /**
     * Returns true only when the archive parses, its major.minor version is newer than the
     * installed one and its package name matches this app; the view intent is then started, and a
     * failure to start it still leaves the result true.
     */
    private boolean installNewApk(String url, Context mContext) {
        boolean isOk = false;
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            //比较版本
            if (checkAppVersion(info.versionName, mContext)) {
                if (info.packageName.equals(mContext.getPackageName())) {
                    isOk = true;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(url);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uriForFile = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uriForFile, mContext.getContentResolver().getType(uriForFile));
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
                    }
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return isOk;
    }

    /**
     * Takes the text after the last dot, lower-cased, so "update.APK" gives "apk"; with no dot the
     * whole name is looked up, and an unknown extension gives null.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }


    /**
     * Derives the local path from the entry, reuses a complete file, otherwise deletes any stale
     * file and calls downloadFile up to twice. Firmware files are named MAC + version + ODM +
     * platform + ".bin", so different devices never share a cached file; app files use version +
     * ODM + platform + ".apk".
     */
    private boolean startDownload(UpdateInfo mUpdateIng) {
        boolean result;
        String filename;
        if (mUpdateIng.plat.contains("FW")) {
            if (updatingDevice == null) {
                return false;
            }
            filename = updatingDevice.getMac() + mUpdateIng.version + mUpdateIng.getDeviceODM() + mUpdateIng.getDevicepPlatfrom() + ".bin";
        } else {
            filename = mUpdateIng.version + mUpdateIng.getDeviceODM() + mUpdateIng.getDevicepPlatfrom() + ".apk";
        }
        mUpdateIng.localUrl = APK_FOLDER + File.separator + filename;
        boolean isDowload = true;
        File file;
        // A file of exactly sizeLong bytes is reused and any other size is deleted, so the first
        // downloadFile call never resumes from here.
        if ((file = new File(mUpdateIng.localUrl)).exists()) {
            if (file.length() == mUpdateIng.sizeLong) {
                isDowload = false;
                mUpdateIng.status = 5;
            } else {
                file.delete();
            }
        }

        if (isDowload) {
            result = downloadFile(mUpdateIng);
            if (!result) {
                // If the first attempt stopped on an IOException and left a partial file, this
                // second attempt resumes it with a Range request.
                result = downloadFile(mUpdateIng);
            }
            if (result) {
                file = new File(mUpdateIng.localUrl);
                // Success also needs the final file length to equal sizeLong; status 10 marks a
                // failed download.
                if (file.exists() && file.length() == mUpdateIng.sizeLong) {
                    mUpdateIng.status = 5;
                } else {
                    result = false;
                    mUpdateIng.status = 10;
                }
            } else {
                mUpdateIng.status = 10;
            }
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Called from io threads; each notifier posts to the main-thread Handler and does nothing when
     * no observer is set.
     */
    private void downloadProgress(UpdateInfo mUpdateIng) {
        if (observer != null) {
            mHandler.post(() -> {
                observer.downloadProgress(mUpdateIng);
            });
        }
    }

    private void downloadFail() {
        if (observer != null) {
            mHandler.post(() -> {
                observer.downloadFail();
            });
        }
    }

    private void updateEnd(UpdateInfo mUpdateIng, boolean status) {
        if (observer != null) {
            mHandler.post(() -> {
                observer.appUpdateStatus(mUpdateIng, status);
            });
        }

    }

    private void fwUploadStatus(String message) {
        if (observer != null) {
            mHandler.post(() -> {
                observer.fwUploadFail(message);
            });
        }
    }

    private void uploadProgress(UpdateInfo mUpdateIng, String status) {
        if (observer != null) {
            mHandler.post(() -> {
                observer.uploadProgress(status, mUpdateIng);
            });
        }

    }

    /**
     * Status 0 means the device reported the target version, 2 means polling timed out; clearing
     * updatingDevice and isUpgrading lets a new check start.
     */
    private void fwUpdateEnd(int status) {
        if (observer != null) {
            mHandler.post(() -> {
                observer.fwUpdateEnd(status);
            });
        }
        updatingDevice = null;
        isUpgrading = false;
    }

    public void onGetUpdateInfoDestroy() {
        // Unsubscribing stops the callbacks that would otherwise clear the field, so it is cleared
        // here.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Flag saved from the previous checkUpdateList call; it decides what happens when a new call
     * overlaps a pending request.
     */
    private boolean mIsSelfMotion = false;

    /**
     * Does nothing while upgrading. If a request is pending for the same device and the previous
     * call's flag was false, this call returns and the old request continues; otherwise, when the
     * previous flag was true, this listener gets onFailure(1), and a new request then replaces the
     * stored subscription.
     */
    public void checkUpdateList(Context mContext, MusicDevice device,
                                boolean isSelfMotion,
                                ActionCallback<List<UpdateInfo>> listener) {
        if (!isUpgrading) {
            if (subscription != null) {
                if (updatingDevice != null
                        && updatingDevice.getMac().equals(device.getMac())) {
                    if (!mIsSelfMotion) {
                        return;
                    }
                    if (listener != null) {
                        listener.onFailure(1);
                    }
                } else {
                    if (listener != null && mIsSelfMotion) {
                        listener.onFailure(1);
                    }
                }
            }
            mIsSelfMotion = isSelfMotion;
            // A clone, so platform written into it during the lookup stays on this copy that start
            // and the polling code read later.
            updatingDevice = device.objClone();
            subscription = getUpdateList(mContext, new ActionCallback<List<UpdateInfo>>() {
                @Override
                public void onSuccess(List<UpdateInfo> result) {
                    // Cleared on both outcomes so the next checkUpdateList is not treated as
                    // overlapping a finished request.
                    subscription = null;
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    subscription = null;
                    if (listener != null) {
                        listener.onFailure(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Two stages on an io thread: blocking device commands gather a TmpInfo, then the update list
     * is fetched from it. A non-empty list goes to onSuccess, an empty one gives onFailure(-2) and
     * any error onFailure(-1).
     */
    private Subscription getUpdateList(Context context, ActionCallback<List<UpdateInfo>> listener) {
        Observable<TmpInfo> tmpObservable
                = Observable.create(subscriber -> {
            // These defaults stand when updatingDevice is not a RemoteDevice: the empty URL routes
            // the request to the version API with firmware version "0".
            String oem_update_url = "";
            String fw_version = "0";
            String ODM = "";
            String platfrom = "";

            if (updatingDevice instanceof RemoteDevice) {
                oem_update_url = checkIsUpdate((RemoteDevice) updatingDevice);
                fw_version = ((RemoteDevice) updatingDevice).getFirmwareVersion();
                ODM = ((RemoteDevice) updatingDevice).getOdm();
                // The platform read here is also stored on the device, where start checks it for
                // the telnet case.
                ResponseInfo<String> responsePlatfrom = getNvramValueForKey((RemoteDevice) updatingDevice, "Platform");
                if (responsePlatfrom.isSuccess()) {
                    platfrom = responsePlatfrom.getData();
                    ((RemoteDevice) updatingDevice).setmPlatform(platfrom);
                }
            }

            subscriber.onNext(new TmpInfo(oem_update_url, fw_version, ODM, platfrom));
            subscriber.onCompleted();
        });
        Observable updateListObservable = tmpObservable.flatMap(tmpInfo -> {
            return getUpdateList(context, tmpInfo);
        });
        return updateListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseInfo -> {
                    if (listener != null && responseInfo != null) {
                        // The flatMap result is a raw Observable, so the emitted value is cast
                        // back to a list here.
                        if (((List) responseInfo).size() > 0) {
                            listener.onSuccess((List<UpdateInfo>) responseInfo);
                        } else {
                            listener.onFailure(-2);
                        }
                    }
                }, throwable -> {
                    listener.onFailure(-1);
                });
    }

    private String checkIsUpdate(RemoteDevice remoteDevice) {
        String url = "";
        try {
            String strRet = "";
            try {
                strRet = mRemoteDeviceClient.sendCommandText(remoteDevice, WebGetNvramGofrom.create("updateurl"));
            } catch (RemoteCmdException e) {
                e.printStackTrace();
            }
            if (strRet != null && !strRet.equals("") && !strRet.equals("0") && strRet.startsWith("http://")) {
                url = strRet;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return url;
    }


    /**
     * Code stays -1 unless the device returned non-empty text; a literal "null" reply is stored as
     * "0".
     */
    private ResponseInfo<String> getNvramValueForKey(RemoteDevice remoteDevice, String key) {
        ResponseInfo<String> response = new ResponseInfo<>(-1);
        String result = null;
        try {
            result = mRemoteDeviceClient.sendCommandText(remoteDevice, AppGetCfgValue.create(key));
        } catch (RemoteCmdException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)) {
            response.setCode(0);
            if ("null".equals(result)) {
                response.setData("0");
            } else {
                response.setData(result);
            }
        }
        return response;
    }


    /**
     * Uses the device-supplied URL, parsed with Gson, when present, otherwise the version API with
     * firmware version, ODM and platform. Entries are then flattened, filtered and collected again
     * with toList, which emits an empty list when nothing passes.
     */
    private Observable<List<UpdateInfo>> getUpdateList(Context context, TmpInfo info) {
        Observable<GetCurrentVersionResult> observable;
        if (!TextUtils.isEmpty(info.oem_update_url)) {
            observable = Observable.create(subscriber -> {
                try {
                    Type type = new TypeToken<GetCurrentVersionResult>() {
                    }.getType();
                    String responseText = ApiServiceFactory.getInstance(context).httpClientResponse(info.oem_update_url);
                    Gson gson = GsonCreator.getGsonInstance();
                    GetCurrentVersionResult result = gson.fromJson(responseText, type);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any request or parse failure becomes onError, which the subscriber reports
                    // as onFailure(-1).
                    subscriber.onError(new Throwable());
                }
            });
        } else {
            GetCurrentVersionParam param = new GetCurrentVersionParam();
            param.setDevicever(info.fw_version);
            param.setOdm(info.ODM);
            param.setPlatform(info.platfrom);
            observable = mRxApiService.getCurrentVersion(param);
        }
        return observable.map(result -> {
            return result.getList();

        })
                .flatMap(Observable::from)
                .filter(updateInfo -> {
                    boolean isLegal;
                    // The plat an app entry must carry depends on which of two package names this
                    // app has; any other package expects "new_soft".
                    String plat = "new_soft";
                    switch (context.getPackageName()) {
                        case "com.garlanix.music":
                            plat = "ANDROID";
                            break;
                        case "com.garlanix.music.inter":
                            plat = "ANDROID_GLOBAL";
                            break;
                    }
                    // Only a digits-only sizeStr is parsed: "1048576" gives 1048576, while "10MB"
                    // or an empty string gives 0.
                    updateInfo.status = 0;
                    updateInfo.sizeLong = Long.parseLong(!TextUtils.isEmpty(updateInfo.sizeStr) && TextUtils.isDigitsOnly(updateInfo.sizeStr) ? updateInfo.sizeStr : "0");
                    if ("FW".equals(updateInfo.plat)) {
                        // Firmware entries take the device's ODM and platform, which startDownload
                        // puts into the local file name.
                        updateInfo.setDeviceODM(info.ODM);
                        updateInfo.setDevicepPlatfrom(info.platfrom);
                        // Firmware is kept only when both versions are present and meaningful and
                        // the offered one is numerically greater.
                        isLegal = !(fwVersionIsEmpty(updateInfo.version) || fwVersionIsEmpty(info.fw_version)) && checkFwVersion(info.fw_version, updateInfo.version);
                    } else {
                        isLegal = plat.equals(updateInfo.plat) && checkAppVersion(updateInfo.version, context);
                    }
                    return isLegal;
                }).toList();
    }

    /**
     * Treats null or empty text and the markers "not" and "unknow" as no version.
     */
    private boolean fwVersionIsEmpty(String fw_versionInfo) {
        boolean flag = false;
        if (TextUtils.isEmpty(fw_versionInfo)) {
            flag = true;
        } else if (fw_versionInfo.equals("not") || fw_versionInfo.equals("unknow")) {
            flag = true;
        }
        return flag;
    }

    /**
     * Carries the device details from the command stage to the list request stage of
     * getUpdateList.
     */
    private class TmpInfo {
        String oem_update_url;
        String fw_version;
        String ODM;
        String platfrom;

        TmpInfo(String oem_update_url, String fw_version, String ODM, String platfrom) {
            this.oem_update_url = oem_update_url;
            this.fw_version = fw_version;
            this.ODM = ODM;
            this.platfrom = platfrom;
        }

    }


    /**
     * Compares only the first two dot-separated parts as integers, so both strings need at least
     * two numeric parts: "2.4.0" against "2.3.9" is newer, but "2.3.9" against "2.3.1" is not, as
     * the third part is ignored.
     */
    private boolean checkAppVersion(String newVer, String oldVer) {
        boolean flag = false;
        String[] oldTmp = oldVer.split("\\.");
        String[] newTmp = newVer.split("\\.");
        //比较版本
        if ((Integer.parseInt(newTmp[0]) > Integer.parseInt(oldTmp[0]))
                || (Integer.parseInt(newTmp[0]) == Integer.parseInt(oldTmp[0])
                && Integer.parseInt(newTmp[1]) > Integer.parseInt(oldTmp[1]))) {
            flag = true;
        }
        return flag;
    }

    /**
     * Compares against the installed versionName; if this package cannot be found the entry counts
     * as not newer.
     */
    private boolean checkAppVersion(String newVer, Context context) {
        boolean flag = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            flag = checkAppVersion(newVer, packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Both strings must be digits only: "1210" against "1205" is newer, while "V1.2" never passes;
     * a value too long for a long throws and is caught, giving false.
     */
    private boolean checkFwVersion(String oldVersion, String newVersion) {
        boolean flag = false;
        if (oldVersion.matches("[0-9]{1,}") && newVersion.matches("[0-9]{1,}")) {
            try {
                long oldV = Long.parseLong(oldVersion);
                long newV = Long.parseLong(newVersion);
                if (newV > oldV) {
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Created in the constructor; used only for the special firmware case in start.
     */
    TelnetUtil telnetUtil;

    private String getLocalIp(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifi.getConnectionInfo();
        int ipAddress = wi.getIpAddress();
        return intToIp(ipAddress);
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }


    /**
     * Set from outside while polling, to switch the progress message to the restart text.
     */
    private boolean mDeviceLost = false;

    public void setDeviceLost(boolean mDeviceLost) {
        // Ignored outside polling, so a lost state reported earlier cannot carry into the next
        // upgrade's messages.
        if (isCheckUpdateStatus) {
            this.mDeviceLost = mDeviceLost;
        }
    }

    private boolean isCheckUpdateStatus = false;

    /**
     * Blocks the calling io thread, waking every 800 ms to bump progress and send a status
     * message. Polling ends when isConnection is set or progress reaches 300; if it starts at 100,
     * that gives 200 ticks, about 160 seconds, before fwUpdateEnd(2).
     */
    private void checkUpdateStatus(Context mContext, UpdateInfo mUpdateIng) {
        isCheckUpdateStatus = true;
        isConnection = false;
        while (true) {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mUpdateIng.progress++;
            if (mUpdateIng.progress >= 300) {
                fwUpdateEnd(2);
                isConnection = true;
                break;
            }
            if (isConnection) {
                break;
            } else {
                if (mDeviceLost) {
                    uploadProgress(mUpdateIng, mContext.getString(R.string.music_device_restart));
                } else {
                    uploadProgress(mUpdateIng, mContext.getString(R.string.upgrade_firmware_for_cloud));
                }
            }
        }
        // Clearing these makes setDeviceLost and onDeviceDiscover ignore events after polling
        // ends.
        isCheckUpdateStatus = false;
        mDeviceLost = false;
    }


    /**
     * Acts only while polling: finds the rediscovered device by the updating device's MAC, logs
     * its version, and on an exact match with the target version reports success and sets
     * isConnection so the loop stops on its next tick.
     */
    public void onDeviceDiscover(MusicDeviceManager musicDeviceManager, UpdateInfo mUpdateIng) {
        if (isCheckUpdateStatus) {
            MusicDevice musicDevice = musicDeviceManager.deviceExist(updatingDevice.getMac());
            if (musicDevice != null && musicDevice instanceof RemoteDevice) {
                RemoteDevice remoteDevice = (RemoteDevice) musicDevice;
                String fwV = remoteDevice.getFirmwareVersion();
                Logger logger = Logger.getLogger();
                logger.setConstraintLogToFile(true);
                logger.i("fw_update", "当前升级的设备：" + updatingDevice.getMac());
                logger.i("fw_update", "检测到的盒子版本：" + remoteDevice.getMac() + "--" + (fwV == null ? null : fwV));
                logger.i("fw_update", "升级版本：" + mUpdateIng.version);
                logger.setConstraintLogToFile(false);
                // Plain string equality, so the reported firmware must match the entry's version
                // text exactly.
                if (!TextUtils.isEmpty(fwV) && fwV.equals(mUpdateIng.version)) {
                    fwUpdateEnd(0);
                    isConnection = true;
                }
            }
        }
    }


}
