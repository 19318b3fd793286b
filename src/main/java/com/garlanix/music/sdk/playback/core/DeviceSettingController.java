/*
 * Per-device settings contract covering naming, voice wake and recognition, timers, audio input,
 * network uplink, outdoor mode, Zigbee, Bluetooth and Amazon login. Most operations are
 * asynchronous: they take a CommonCallback for the result and return a CancelableTask. A few read
 * values synchronously, and the Udisk playlist comes back as an rx Observable.
 */
package com.garlanix.music.sdk.playback.core;

import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.AmazonLoginParam;
import com.garlanix.music.sdk.playback.model.AutoInputMode;
import com.garlanix.music.sdk.playback.model.AwakeScene;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;
import com.garlanix.music.sdk.playback.model.BoxBluetoothListResponse;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.DeviceWifiMode;
import com.garlanix.music.sdk.playback.model.GetSeveralConversationsResult;
import com.garlanix.music.sdk.playback.model.GetVoiceAwakeResult;
import com.garlanix.music.sdk.playback.model.GetVoiceRecogResult;
import com.garlanix.music.sdk.playback.model.GetVoiceTypeResult;
import com.garlanix.music.sdk.playback.model.InputMode;
import com.garlanix.music.sdk.playback.model.LTDhcpInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.OffawakeStatus;
import com.garlanix.music.sdk.playback.model.SimpleResponse;
import com.garlanix.music.sdk.playback.model.ZigbeeStatus;

import java.util.List;

import rx.Observable;

public interface DeviceSettingController {
    /**
     * Paged read in which offset and pager_size pick the slice. Results come through the returned
     * rx Observable rather than a CommonCallback.
     */
    Observable<List<MusicInfo>> getUdiskPlaylist(int offset, int pager_size);

    /**
     * Returns the recognition result directly, with no callback or task handle.
     */
    GetVoiceRecogResult getVoiceRecog();

    /**
     * The device this controller acts on, returned synchronously.
     */
    MusicDevice getMusicDevice();

    /**
     * Callback-style operations hand back a CancelableTask. A CommonCallback<Void> carries no
     * result value, only the completion of the request.
     */
    CancelableTask modifyDeviceName(String name, CommonCallback<Void> callback);

    CancelableTask modifyDevicePassword(String newPassWord, CommonCallback<Void> callback);

    CancelableTask getOffawakeStatus(CommonCallback<OffawakeStatus> callback);

    CancelableTask setOffawake(boolean enable, CommonCallback<Void> callback);

    CancelableTask setPromptToneEnable(boolean enable, CommonCallback<Void> callback);

    /**
     * Takes an InputMode, while setAutoInputMode below takes the separate AutoInputMode type.
     */
    CancelableTask modifyAudioSource(InputMode inputMode, CommonCallback<Void> callback);

    CancelableTask setAutoInputMode(AutoInputMode autoInputMode, CommonCallback<Void> callback);

    /**
     * Timers travel as DeviceTimer objects for modify, add and delete, and getDeviceTimer returns
     * them as a list.
     */
    CancelableTask modifyDeviceTimer(DeviceTimer deviceTimerInfo, CommonCallback<Void> callback);

    CancelableTask addDeviceTimer(DeviceTimer deviceTimerInfo, CommonCallback<Void> callback);

    CancelableTask getDeviceTimer(CommonCallback<List<DeviceTimer>> callback);

    /**
     * The callback parameter is named list but is a CommonCallback<Void>, like the other timer
     * writes.
     */
    CancelableTask deleteDeviceTimer(DeviceTimer deviceTimerInfo, CommonCallback<Void> list);

    CancelableTask setVoiceAwake(boolean enable, CommonCallback<Void> callback);

    CancelableTask getVoiceAwake(CommonCallback<GetVoiceAwakeResult> callback);

    CancelableTask startVoiceSearch(String text, CommonCallback<String> callback);

    CancelableTask setAutoShutdownTime(int shutdownTime, CommonCallback<Void> callback);

    /**
     * Unlike setVoiceAwake, this reports a SimpleResponse rather than Void.
     */
    CancelableTask setVoiceAwakeScene(AwakeScene scene, CommonCallback<SimpleResponse> callback);

    /**
     * Uplink choices: wanDhcp takes no settings, wanStatic takes an LTDhcpInfo, wanWifi takes a
     * BoxWifiInfo, and wanAdsl takes a user name and password.
     */
    CancelableTask wanDhcp(CommonCallback<Void> callback);

    CancelableTask wanStatic(LTDhcpInfo ltDhcpInfo, CommonCallback<Void> callback);

    CancelableTask wanWifi(BoxWifiInfo wifiInfo, CommonCallback<Void> callback);

    CancelableTask wanAdsl(String userName, String password, CommonCallback<Void> callback);

    CancelableTask restartDevice(CommonCallback<Void> callback);

    CancelableTask factoryReset(CommonCallback<Void> callback);

    CancelableTask setAp(boolean enable, CommonCallback<Void> callback);

    CancelableTask getDeviceConnectInfo(CommonCallback<ConnectInfo> callback);

    CancelableTask setSeveralConversations(boolean enable, CommonCallback<Void> callback);

    CancelableTask getSeveralConversations(CommonCallback<GetSeveralConversationsResult> callback);

    CancelableTask getVoiceType(CommonCallback<GetVoiceTypeResult> callback);

    CancelableTask setVoiceType(String type, CommonCallback<Void> callback);

    CancelableTask getAwakeScene(CommonCallback<AwakeScene> callback);

    CancelableTask stopAwaken(CommonCallback<Void> callback);

    /**
     * getAmazonLoginParam yields an AmazonLoginParam. setAmazonLoginResult then takes a code, code
     * verifier and client id, and its callback yields a String.
     */
    CancelableTask getAmazonLoginParam(CommonCallback<AmazonLoginParam> callback);
    CancelableTask setAmazonLoginResult(String code, String codeVerifier,String clientId, CommonCallback<String> callback);

    CancelableTask logoutAmazonAccount(CommonCallback<Void> callback);

    CancelableTask getZigbeeStatus(CommonCallback<ZigbeeStatus> callback);

    CancelableTask setZigbeeStatus(boolean enable, CommonCallback<Void> callback);

    CancelableTask openOutdoorMode(CommonCallback<Void> callback);

    CancelableTask closeOutdoorMode(CommonCallback<Void> callback);

    CancelableTask getSurroundingWifi(CommonCallback<List<BoxWifiInfo>> callback);

    /**
     * Unlike openOutdoorMode, which takes no arguments and reports Void, this takes a password,
     * SSID, IP setting and timeout and reports a SimpleResponse.
     */
    CancelableTask openOutdoorModeV2(String pw, String ssid, String ipSet, int timeout,
                                     CommonCallback<SimpleResponse> callback);

    CancelableTask getDeviceWifiMode(CommonCallback<DeviceWifiMode> callback);

    /**
     * Bound and other Bluetooth lists share the BoxBluetoothListResponse type. The calls below
     * each act on a BluetoothInfo item, and bindBluetooth also takes a password.
     */
    CancelableTask getBindBluetoothList(CommonCallback<BoxBluetoothListResponse> callback);

    CancelableTask getOtherBluetoothList(CommonCallback<BoxBluetoothListResponse> callback);

    /**
     * Synchronous overload of getDeviceConnectInfo. The callback form above delivers the same
     * ConnectInfo type.
     */
    ConnectInfo getDeviceConnectInfo();

    CancelableTask connectBluetooth(BluetoothInfo item, CommonCallback<Void> callback);

    CancelableTask bindBluetooth(BluetoothInfo item, String password, CommonCallback<Void> callback);

    CancelableTask unbindBluetooth(BluetoothInfo item, CommonCallback<Void> callback);

    CancelableTask disconnectBluetooth(BluetoothInfo item, CommonCallback<Void> callback);
}
