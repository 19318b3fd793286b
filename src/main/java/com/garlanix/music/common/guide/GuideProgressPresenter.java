/*
 * Runs the progress screen for a speaker's network setup. A main-thread Handler posts
 * mProgressRunnable once a second, which raises mProgress toward MAX and reports each tick through
 * SettingCallback until onTimeOut. Once mProgress reaches mStartProgress and
 * isStartDetectionSpeakers is set, each tick calls detectionSpeakers. That Rx chain checks the
 * phone's Wi-Fi, matches its SSID, activates the device found by mBoxMac and reads its
 * ConnectInfo, then calls onCompleted when the device reports status 1. The wan* methods send the
 * chosen network setting to the device, and their shared callback turns detection on.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garlanix.common.log.Logger;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.DeviceSettingController;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.DeviceWifiMode;
import com.garlanix.music.sdk.playback.model.GetVoiceRecogResult;
import com.garlanix.music.sdk.playback.model.LTDhcpInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class GuideProgressPresenter {
    /**
     * Setup modes stored in mType. The mode decides how setmType adjusts the timing and which
     * completion rule detectionSpeakers applies.
     */
    public static int WIFI = 0x00;//wifi桥接
    public static int STATIC = 0x01;//静态ip
    public static int ADSL = 0x02;//ADSL
    public static int DHCP = 0x03;//DHCP
    public static int VOICERECOG = 0x04;//声波
    public static int BLE = 0x05;//ble配网

    private WifiTool mWifiTool;
    private SettingCallback mSettingCallback;
    /**
     * Tick count at which the runnable stops and reports a timeout. At one tick per second, 120 is
     * about two minutes, and 150 after setmType(VOICERECOG).
     */
    private int MAX = 120;
    private int mProgress = 0;
    /**
     * First tick at which detection may run: 15 by default, 5 for BLE.
     */
    private int mStartProgress = 15;
    /**
     * Set once a voice-recognition query has been sent or a device answering it has been found, so
     * the query is not repeated on every tick. setStartDetectionSpeakers clears it.
     */
    private boolean isGetVoiceRecog = false;
    private int mType = WIFI;
    private String mConnetWifiSsid = "";
    private String mBoxMac = "";
    private String mBoxWifi = "";
    private MusicDeviceManagerDelegate mMusicDeviceManagerDelegate;
    /**
     * Gate for detection. The main chain clears it when it subscribes and sets it again in both
     * its result and error handlers, so ticks while a check is running do not start another one.
     */
    private boolean isStartDetectionSpeakers = false;
    /**
     * Set after ten failed Wi-Fi or SSID checks so the counter holds while the user is told to
     * reconnect. It is cleared again as soon as the SSID matches.
     */
    private boolean pauseProgress = false;
    private SettingCommonCallback mSettingCommonCallback;
    /**
     * While paused, the tick still reports the same mProgress and reschedules, so a timeout cannot
     * arrive during a pause. With MAX 120, the tick that makes mProgress 120 reports 120 and then
     * calls onTimeOut instead of posting again.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pauseProgress) {
                mProgress++;
            }
            if (mSettingCallback != null) {
                mSettingCallback.onProgress(mProgress);
            }
            if ((MAX <= mProgress)) {
                // Drops any copy already queued, so no tick fires after the timeout.
                mHandler.removeCallbacks(mProgressRunnable);
                if (mSettingCallback != null) {
                    mSettingCallback.onTimeOut();
                }
            } else {
                if (mProgress >= mStartProgress && isStartDetectionSpeakers) {
                    detectionSpeakers();
                }
                mHandler.postDelayed(mProgressRunnable, 1000);
            }
        }
    };
    /**
     * Counts failed Wi-Fi or SSID checks since the last SSID match; only ssidEquals resets it to
     * zero.
     */
    private int detectionNum = 0;
    /**
     * True when the device reported AP mode before bridging. In that case the phone may also sit
     * on the box's own network mBoxWifi, and notConnectedWifi is passed that SSID as its tip.
     */
    private boolean isShowSSID = false;

    /**
     * Bound to the main looper, so every tick and every SettingCallback call made from a tick runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    GuideProgressPresenter(Context context, MusicDeviceManagerDelegate musicDeviceManagerDelegate) {
        mWifiTool = new WifiTool(context);
        mMusicDeviceManagerDelegate = musicDeviceManagerDelegate;
        mSettingCommonCallback = new SettingCommonCallback(this);
    }

    int getMAX() {
        return MAX;
    }

    void setmSettingCallback(SettingCallback mSettingCallback) {
        this.mSettingCallback = mSettingCallback;
    }

    public void setStartDetectionSpeakers(boolean startDetectionSpeakers) {
        isGetVoiceRecog = false;
        isStartDetectionSpeakers = startDetectionSpeakers;
    }

    /**
     * Each call with VOICERECOG adds another 30 ticks to MAX, so it should be called once per
     * setup.
     */
    public void setmType(int type) {
        mType = type;
        if (type == VOICERECOG) {
            MAX += 30;
        }
        if (type == BLE) {
            mStartProgress = 5;
        }
    }

    void setConnet(String connetInfo, String boxMac, String boxWifi) {
        mConnetWifiSsid = connetInfo;
        mBoxMac = boxMac;
        mBoxWifi = boxWifi;
    }

    public void detachView() {

    }

    public void onCreate() {

    }

    /**
     * Removing first keeps repeated onStart calls from running two tick loops. mProgress is not
     * reset, so progress resumes where onStop left it.
     */
    public void onStart() {
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    void onStop() {
        mHandler.removeCallbacks(mProgressRunnable);
    }

    public void onDestroy() {

    }

    /**
     * When both the box MAC and the target SSID are known, runs the full connection check.
     * Otherwise, only in VOICERECOG mode, it looks for the device that answered the voice query.
     */
    private void detectionSpeakers() {
        // Starts a device scan on every attempt, before either branch runs.
        if (mMusicDeviceManagerDelegate.getMusicPlayerManager() != null) {
            mMusicDeviceManagerDelegate.getMusicPlayerManager().startScan();
        }
        if (!TextUtils.isEmpty(mBoxMac) && !TextUtils.isEmpty(mConnetWifiSsid)) {
            Observable.create(subscriber -> {
                // With the phone's Wi-Fi down, the attempt counts as a failure and goes straight
                // to the error handler.
                if (mWifiTool.isWifiConnectedOrConnecting()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    detectionNum++;
                    subscriber.onError(new Throwable());
                }
            }).doOnSubscribe(() -> {
                Logger.getLogger().i("detectionSpeakers", "开始检查联网状态.....");
                isStartDetectionSpeakers = false;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(aBoolean -> ssidEquals()).doOnNext(aBoolean -> {
                if (mSettingCallback != null) {
                    mSettingCallback.connectedWifi();
                }
                pauseProgress = false;
            }).flatMap(aBoolean -> selectSettingBox()).observeOn(Schedulers.io()).map(musicDevice -> {
                // The voice-recognition query is sent on the io thread, once per detection start,
                // and only in VOICERECOG mode.
                if (mType == VOICERECOG && !isGetVoiceRecog) {
                    MusicDeviceManager musicDeviceManager = mMusicDeviceManagerDelegate.getMusicPlayerManager();
                    if (musicDeviceManager != null) {
                        DeviceSettingController deviceSettingController = musicDeviceManager.getSettingController(musicDevice);
                        assert deviceSettingController != null;
                        deviceSettingController.getVoiceRecog();
                        Logger.getLogger().d("", "");
                        isGetVoiceRecog = true;
                    }
                }
                return musicDevice;
            }).observeOn(AndroidSchedulers.mainThread()).flatMap(this::getConnectStatus).subscribe(connectInfo -> {
                Logger logger = Logger.getLogger();
                logger.setConstraintLogToFile(true);
                logger.i("guideConnetinfo", "当前设备网络状态：" + connectInfo.toString());
                // In WIFI mode with the phone on the target SSID (prefix match), a WIFI-type
                // status of 1 is enough. Otherwise, for example with the phone still on the box's
                // AP, the device's parent Wi-Fi must also equal mConnetWifiSsid.
                if (mType == WIFI) {
                    logger.i("guideConnetinfo", "当前设备桥接的网络：" + mConnetWifiSsid);
                    logger.setConstraintLogToFile(false);
                    String wifiSSID = mWifiTool.getWifiSSID();
                    if (wifiSSID.startsWith(mConnetWifiSsid)) {
                        if (connectInfo.getStatus() == 1 && connectInfo.getType().equals("WIFI")) {
                            mHandler.removeCallbacks(mProgressRunnable);
                            if (mSettingCallback != null) {
                                mSettingCallback.onCompleted(mBoxMac);
                            }
                        }
                    } else {
                        if (connectInfo.getStatus() == 1 && connectInfo.getType().equals("WIFI") && connectInfo.getParentWifi().equals(mConnetWifiSsid)) {
                            mHandler.removeCallbacks(mProgressRunnable);
                            if (mSettingCallback != null) {
                                mSettingCallback.onCompleted(mBoxMac);
                            }
                        }
                    }
                } else {
                    if (connectInfo.getStatus() == 1) {
                        mHandler.removeCallbacks(mProgressRunnable);
                        if (mSettingCallback != null) {
                            mSettingCallback.onCompleted(mBoxMac);
                        }
                    }
                }
                // Detection is turned back on whatever the outcome. After onCompleted the tick
                // loop has been removed, so no further check starts.
                isStartDetectionSpeakers = true;
                Logger.getLogger().i("detectionSpeakers", "检查联网状态完成.....connectInfo");
            }, throwable -> {
                if (detectionNum >= 10) {
                    pauseProgress = true;
                    if (mSettingCallback != null) {
                        if (isShowSSID) {
                            mSettingCallback.notConnectedWifi(mBoxWifi, mConnetWifiSsid);
                        } else {
                            mSettingCallback.notConnectedWifi("", mConnetWifiSsid);
                        }
                    }
                }
                isStartDetectionSpeakers = true;
                Logger.getLogger().i("detectionSpeakers", "检查联网状态完成.....throwable");
            });
        } else {
            if (mType == VOICERECOG) {
                // Stores the MAC of the device that answered the voice query. Once both mBoxMac
                // and the SSID are set, later ticks take the full check path.
                selectVoiceRecogMac().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(musicDevice -> {
                    Logger.getLogger("guide").d("guide", "获取设备声波状态成功....");
                    mBoxMac = musicDevice.getMac();
                    isGetVoiceRecog = true;
                }, throwable -> {

                });
            }
        }
    }

    /**
     * Uses a prefix match. For example, with mConnetWifiSsid "Home", a phone SSID of "Home5G"
     * passes. A match resets detectionNum; a mismatch increments it and errors.
     */
    private Observable<Boolean> ssidEquals() {
        return Observable.create(subscriber -> {
            String wifiSSID = mWifiTool.getWifiSSID();
            if (wifiSSID.startsWith(mConnetWifiSsid) || (isShowSSID && wifiSSID.startsWith(mBoxWifi))) {
                detectionNum = 0;
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                detectionNum++;
                subscriber.onError(new Throwable());
            }
        });
    }

    /**
     * Finds the device by mBoxMac and activates it. It emits only when that device is already the
     * manager's current device; otherwise it errors, leaving the activation to take effect before
     * a later tick.
     */
    private Observable<MusicDevice> selectSettingBox() {
        return Observable.create(subscriber -> {
            MusicDevice musicDevice = null;
            MusicDeviceManager musicDeviceManager = mMusicDeviceManagerDelegate.getMusicPlayerManager();
            if (musicDeviceManager != null) {
                musicDevice = musicDeviceManager.deviceExist(mBoxMac);
            }
            if (musicDevice != null) {
                Logger.getLogger().d("heartbeat", "selectSettingBox------》" + musicDevice);
                musicDeviceManager.activateDevice(musicDevice);
                if (!musicDevice.equals(musicDeviceManager.getCurrentMusicDevice())) {
                    musicDeviceManager.activateDevice(musicDevice);
                    subscriber.onError(new Throwable());
                } else {
                    subscriber.onNext(musicDevice);
                    subscriber.onCompleted();
                }
            } else {
                subscriber.onError(new Throwable());
            }
        });
    }

    /**
     * Emits the first RemoteDevice whose voice-recognition result has code 0 and a non-empty MAC.
     * It errors when no device qualifies or the manager is null.
     */
    private Observable<MusicDevice> selectVoiceRecogMac() {
        return Observable.create(subscriber -> {
            MusicDeviceManager musicDeviceManager = mMusicDeviceManagerDelegate.getMusicPlayerManager();
            if (musicDeviceManager != null) {
                for (MusicDevice device : musicDeviceManager.getAllMusicDevice().keySet()) {
                    if (device instanceof RemoteDevice) {
                        DeviceSettingController deviceSettingController = musicDeviceManager.getSettingController(device);
                        if (deviceSettingController != null) {
                            GetVoiceRecogResult result = deviceSettingController.getVoiceRecog();
                            if (result != null && result.getCode() == 0 && !TextUtils.isEmpty(result.getMac())) {
                                subscriber.onNext(device);
                                subscriber.onCompleted();
                                return;
                            }
                        }
                    }
                }
                subscriber.onError(new Throwable());
            } else {
                subscriber.onError(new Throwable());
            }
        });
    }

    /**
     * Reads the device's ConnectInfo on the io thread and delivers it on the main thread. A null
     * result becomes an error.
     */
    private Observable<ConnectInfo> getConnectStatus(MusicDevice musicDevice) {
        return Observable.<ConnectInfo>create(subscriber ->
                mMusicDeviceManagerDelegate.callOnDeviceSetting(musicDevice, deviceSettingController -> {
                    ConnectInfo connectInfo = deviceSettingController.getDeviceConnectInfo();
                    if (connectInfo != null) {
                        subscriber.onNext(connectInfo);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable());
                    }
                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each wan* method records its mode in mType before sending the setting, because the
     * completion rule in detectionSpeakers depends on it.
     */
    void wanDhcp(MusicDevice device) {
        mType = DHCP;
        mMusicDeviceManagerDelegate.callOnDeviceSetting(device, deviceSettingController -> deviceSettingController.wanDhcp(mSettingCommonCallback));
    }

    void wanAdsl(MusicDevice device, String account, String password) {
        mType = ADSL;
        mMusicDeviceManagerDelegate.callOnDeviceSetting(device, deviceSettingController -> deviceSettingController.wanAdsl(account, password, mSettingCommonCallback));

    }

    /**
     * Queries the device's Wi-Fi mode first so that isShowSSID is known before bridging. The
     * bridge setting is sent whether that query succeeds or fails.
     */
    void wanWifi(MusicDevice device, BoxWifiInfo boxWifiInfo) {
        Logger logger = Logger.getLogger();
        logger.setConstraintLogToFile(true);
        logger.i("guideConnetinfo", "当前桥接操作的设备：" + mBoxWifi + "--" + mBoxMac);
        logger.i("guideConnetinfo", "开始设置wifi桥接：" + boxWifiInfo.toString());
        logger.setConstraintLogToFile(false);
        mType = WIFI;

        mMusicDeviceManagerDelegate.callOnDeviceSetting(device, musicDeviceSettingController -> musicDeviceSettingController.getDeviceWifiMode(new CommonCallback<DeviceWifiMode>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                isShowSSID = false;
                mMusicDeviceManagerDelegate.callOnDeviceSetting(device, deviceSettingController -> deviceSettingController.wanWifi(boxWifiInfo, mSettingCommonCallback));
            }

            @Override
            public void onSuccess(DeviceWifiMode result) {
                isShowSSID = result == DeviceWifiMode.AP;
                mMusicDeviceManagerDelegate.callOnDeviceSetting(device, deviceSettingController -> deviceSettingController.wanWifi(boxWifiInfo, mSettingCommonCallback));
            }
        }));
    }

    void wanStatic(MusicDevice device, LTDhcpInfo ltDhcpInfo) {
        mType = STATIC;
        mMusicDeviceManagerDelegate.callOnDeviceSetting(device, deviceSettingController -> deviceSettingController.wanStatic(ltDhcpInfo, mSettingCommonCallback));
    }

    /**
     * Holds the presenter weakly, so a pending device call does not keep it alive. Success and
     * failure both only turn detection on.
     */
    private static class SettingCommonCallback implements CommonCallback<Void> {
        WeakReference<GuideProgressPresenter> weakReference;

        private SettingCommonCallback(GuideProgressPresenter fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            GuideProgressPresenter fragment = weakReference.get();
            if (fragment != null) {
                fragment.isStartDetectionSpeakers = true;
            }
        }

        @Override
        public void onSuccess(Void result) {
            GuideProgressPresenter fragment = weakReference.get();
            if (fragment != null) {
                fragment.isStartDetectionSpeakers = true;
            }
        }
    }

    /**
     * Implemented by the screen. progress runs from 0 to getMAX(); onCompleted receives the box
     * MAC.
     */
    interface SettingCallback {
        boolean connectedWifi();

        void notConnectedWifi(String tip, String ssid);

        void onProgress(int progress);

        void onTimeOut();

        void onCompleted(String boxMac);
    }
}
