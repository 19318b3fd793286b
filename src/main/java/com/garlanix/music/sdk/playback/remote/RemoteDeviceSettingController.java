/*
 * Sends device-setting requests to one remote device through the shared DeviceClient and passes
 * each reply to a CommonCallback. Most methods build an RxJava Observable that sends the command
 * on RemoteDeviceSchedulers.cmdScheduler(), may reshape or check the reply, and switches to the
 * Android main thread. That Observable is handed to RxHelper.subscribeAsCallback, which produces
 * the returned CancelableTask. A few methods instead run on the calling thread and return the
 * parsed result or null, and getUdiskPlaylist returns an Observable that has not been subscribed.
 * The device and client are fixed at construction, and the prompt tone and auto shutdown setters
 * also write the accepted value into the device's cached status info.
 */
package com.garlanix.music.sdk.playback.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.observer.RxHelper;
import com.garlanix.music.sdk.playback.core.DeviceSettingController;
import com.garlanix.music.sdk.playback.exception.ErrorCodeException;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.AmazonLoginParam;
import com.garlanix.music.sdk.playback.model.AutoInputMode;
import com.garlanix.music.sdk.playback.model.AwakeScene;
import com.garlanix.music.sdk.playback.model.BluetoothInfo;
import com.garlanix.music.sdk.playback.model.BoxBluetoothListResponse;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.DeviceCmdStatusInfo;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.DeviceStatusInfoResponse;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.DeviceTimerResponse;
import com.garlanix.music.sdk.playback.model.DeviceWifiMode;
import com.garlanix.music.sdk.playback.model.GetAwakeSceneResult;
import com.garlanix.music.sdk.playback.model.GetSeveralConversationsResult;
import com.garlanix.music.sdk.playback.model.GetVoiceAwakeResult;
import com.garlanix.music.sdk.playback.model.GetVoiceRecogResult;
import com.garlanix.music.sdk.playback.model.GetVoiceTypeResult;
import com.garlanix.music.sdk.playback.model.InputMode;
import com.garlanix.music.sdk.playback.model.LTDhcpInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.OffawakeStatus;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.SimpleResponse;
import com.garlanix.music.sdk.playback.model.ZigbeeStatus;
import com.garlanix.music.sdk.playback.remote.api.OperatorRemoteCheckResult;
import com.garlanix.music.sdk.playback.remote.api.cgi.Free2AuxCgi;
import com.garlanix.music.sdk.playback.remote.api.cgi.Free2GQCgi;
import com.garlanix.music.sdk.playback.remote.api.cgi.PromptToneCgi;
import com.garlanix.music.sdk.playback.remote.api.cmd.AddTimerCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.BindBluetooth;
import com.garlanix.music.sdk.playback.remote.api.cmd.CloseOutdoorModelCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.ConnectBluetooth;
import com.garlanix.music.sdk.playback.remote.api.cmd.DeleteTimerCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.DeviceInfoCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.DisconnectBluetooth;
import com.garlanix.music.sdk.playback.remote.api.cmd.FactoryReset;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetAllTimerCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetAmazonLoginParam;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetAwakeSceneCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetBindBluetoothList;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetDeviceWifi;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetOffawake;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetOtherBluetoothList;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetSeveralConversationsCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetVoiceAwakeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetVoiceTypeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetZigbeeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.LogoutAmazonCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.ModifyAudioSourceCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.ModifyTimerCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.OpenOutdoorModelCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.OpenOutdoorModelCmdV2;
import com.garlanix.music.sdk.playback.remote.api.cmd.RestartDeviceCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetAmazonLoginResultParam;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetAutoShutdownCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetAwakeSceneCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetOffawake;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetSeveralConversationsCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetVoiceAwakeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetVoiceTypeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetZigbeeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.StopAwakenCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.UnbindBluetooth;
import com.garlanix.music.sdk.playback.remote.api.cmd.UseApCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.VoiceRecogCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.VoiceSearchCmd;
import com.garlanix.music.sdk.playback.remote.api.goform.ADSLGofrom;
import com.garlanix.music.sdk.playback.remote.api.goform.AppGetCfgValue;
import com.garlanix.music.sdk.playback.remote.api.goform.ConnectWifiGofrom;
import com.garlanix.music.sdk.playback.remote.api.goform.DHCPGofrom;
import com.garlanix.music.sdk.playback.remote.api.goform.ModifyDeviceName;
import com.garlanix.music.sdk.playback.remote.api.goform.ModifyDevicePass;
import com.garlanix.music.sdk.playback.remote.api.goform.StaticGofrom;
import com.garlanix.music.sdk.playback.remote.api.param.GetUDiskPlaylistParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Generic over the concrete RemoteDevice type, so one controller can be paired with a DeviceClient
 * typed for that same device. Every command in this class goes to mMusicDevice, and every reply,
 * whether typed, raw text or checked, comes back through mRemoteDeviceClient.
 */
public class RemoteDeviceSettingController<T extends RemoteDevice> implements DeviceSettingController {

    /**
     * Target of every command sent here. getMusicDevice also returns it, and setPromptToneEnable
     * and setAutoShutdownTime change it through getRemoteDeviceStatusInfo.
     */
    private T mMusicDevice;
    /**
     * Offers three ways to send a command. sendCommandRx returns an Observable, sendCommandText
     * returns the reply as raw text, and sendCommand returns a typed reply on the calling thread.
     * The last two can throw RemoteCmdException, as the catch blocks below show.
     */
    private DeviceClient<T> mRemoteDeviceClient;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Neither argument is checked here. Both are stored as given and used by every later call, so
     * a null device or client only fails once a command is sent.
     */
    public RemoteDeviceSettingController(T musicDevice, DeviceClient<T> remoteDeviceClient) {
        this.mMusicDevice = musicDevice;
        this.mRemoteDeviceClient = remoteDeviceClient;
    }

    @Override
    public CancelableTask getSurroundingWifi(CommonCallback<List<BoxWifiInfo>> commonCallback) {
        // Asks for the surrounding networks as one text reply, splits it on ';' and builds one
        // BoxWifiInfo per piece. For a reply "a;b;", String.split drops the trailing empty piece,
        // so two entries are built. An empty reply still yields one empty piece, which is passed
        // to BoxWifiInfo.build. fromCallable waits until subscription to send, and subscribeOn
        // keeps the send off the caller's thread.
        Observable<List<BoxWifiInfo>> resultObservable = Observable.fromCallable(() -> mRemoteDeviceClient.sendCommandText(mMusicDevice, new GetDeviceWifi()))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(result -> result.split(";"))
                .flatMap(Observable::from)
                .map(BoxWifiInfo::build)
                .toList()
                .observeOn(AndroidSchedulers.mainThread());

        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getDeviceTimer(CommonCallback<List<DeviceTimer>> commonCallback) {
        // Here the OperatorRemoteCheckResult lift comes after observeOn, unlike in the modify, add
        // and delete timer calls. So this operator's work runs on the main thread rather than on
        // the command scheduler. Moving it before observeOn would change which thread runs it.
        Observable<List<DeviceTimer>> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetAllTimerCmd.create(), DeviceTimerResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(OperatorRemoteCheckResult.instance());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask modifyDeviceTimer(DeviceTimer deviceTimer, CommonCallback<Void> commonCallback) {
        // The SimpleResponse reply goes through OperatorRemoteCheckResult while still on the
        // command scheduler, and only then switches to the main thread. Because the result type is
        // Void, the callback only learns success or failure, never the response fields.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, ModifyTimerCmd.create(deviceTimer), SimpleResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .lift(OperatorRemoteCheckResult.instance())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask addDeviceTimer(DeviceTimer deviceTimer, CommonCallback<Void> commonCallback) {
        // Same pipeline as modifyDeviceTimer. The only difference is the command built from the
        // timer.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, AddTimerCmd.create(deviceTimer), SimpleResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .lift(OperatorRemoteCheckResult.instance())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask deleteDeviceTimer(DeviceTimer deviceTimer, CommonCallback<Void> commonCallback) {

        // Same pipeline as modifyDeviceTimer, sending the delete command built from the given
        // timer.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, DeleteTimerCmd.create(deviceTimer), SimpleResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .lift(OperatorRemoteCheckResult.instance())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask modifyAudioSource(InputMode inputMode, CommonCallback<Void> commonCallback) {
        // The input mode goes straight into the command with no reply type and no
        // OperatorRemoteCheckResult lift. The callback therefore gets whatever outcome the
        // client's observable emits.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, ModifyAudioSourceCmd.create(inputMode))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());

        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setAutoInputMode(AutoInputMode autoInputMode, CommonCallback<Void> commonCallback) {
        // Stays null for any mode not handled by the three cases below. In that case no command is
        // sent, and the method returns null instead of a task.
        Observable<Void> resultObservable = null;
        switch (autoInputMode) {
            // FiberOptic sends Free2GQCgi with true. AUX sends Free2AuxCgi with true. NoSwitch
            // reuses Free2AuxCgi with false, so it never sends Free2GQCgi.
            case FiberOptic:
                resultObservable = mRemoteDeviceClient
                        .sendCommandRx(mMusicDevice, Free2GQCgi.create(true))
                        .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            case AUX:
                resultObservable = mRemoteDeviceClient
                        .sendCommandRx(mMusicDevice, Free2AuxCgi.create(true))
                        .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            case NoSwitch:
                resultObservable = mRemoteDeviceClient
                        .sendCommandRx(mMusicDevice, Free2AuxCgi.create(false))
                        .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            default:
                break;
        }

        // Callers must be ready for a null return when autoInputMode matched none of the cases.
        // With a null return, their callback is never invoked.
        return resultObservable != null ? RxHelper.subscribeAsCallback(resultObservable, commonCallback) : null;
    }

    /**
     * Returns the stored reference itself, so changes made through it are the same object this
     * controller sends commands to.
     */
    @Override
    public MusicDevice getMusicDevice() {
        return mMusicDevice;
    }

    @Override
    public CancelableTask modifyDeviceName(String newName, CommonCallback<Void> commonCallback) {
        // The reply is read as a String only so the call can complete. The map throws its content
        // away, so any reply the client emits counts as success.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, ModifyDeviceName.create(newName), String.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(a -> (Void) null)
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask modifyDevicePassword(String newPassword, CommonCallback<Void> commonCallback) {
        // The fixed second argument "1" is sent unchanged with every password change. As with
        // modifyDeviceName, the reply text is thrown away and only success or failure reaches the
        // callback.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, ModifyDevicePass.create(newPassword, "1"), String.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(a -> (Void) null)
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask restartDevice(CommonCallback<Void> commonCallback) {
        // Whatever value the client emits is replaced by null, so the result fits
        // CommonCallback<Void>.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, RestartDeviceCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(a -> (Void) null)
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask factoryReset(CommonCallback<Void> commonCallback) {
        // Same shape as restartDevice: the emitted value is dropped, and only completion or an
        // error reaches the callback.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, FactoryReset.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(a -> (Void) null)
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getDeviceWifiMode(CommonCallback<DeviceWifiMode> commonCallback) {
        // Reads the USEAP config value as text and maps it to a mode. The exact strings "null" and
        // "0" mean STA, and any other text means AP. For example, "1" gives AP and "0" gives STA.
        Observable<DeviceWifiMode> resultObservable = appGetCfgValue("USEAP")
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(result -> {
                    if (!"null".equals(result) && !"0".equals(result))
                        return DeviceWifiMode.AP;
                    return DeviceWifiMode.STA;
                }).observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    /**
     * Only builds the deferred request, with no scheduler of its own. The caller chooses the
     * thread with subscribeOn, and nothing is sent until subscription.
     */
    private Observable<String> appGetCfgValue(String cgiCode) {
        return Observable.fromCallable(() -> mRemoteDeviceClient
                .sendCommandText(mMusicDevice, AppGetCfgValue.create(cgiCode)));
    }

    @Override
    public CancelableTask setPromptToneEnable(boolean enable, CommonCallback<Void> commonCallback) {
        // doOnNext sits before subscribeOn, so the cached playHelloWav flag is set on the command
        // scheduler. It is set only after the client emits, so a failed command leaves the cache
        // as it was.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, PromptToneCgi.create(enable))
                .doOnNext(aVoid -> mMusicDevice.getRemoteDeviceStatusInfo().setPlayHelloWav(enable))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask setAp(boolean useAp, CommonCallback<Void> commonCallback) {
        // true maps to AP and false maps to STA. UseApCmd receives the enum, not the boolean.
        DeviceWifiMode deviceWifiMode = useAp ? DeviceWifiMode.AP : DeviceWifiMode.STA;
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, UseApCmd.create(deviceWifiMode))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask setAutoShutdownTime(int autoShutDownTime, CommonCallback<Void> commonCallback) {
        // The cached auto shutdown time is written only once the command emits, so a failure keeps
        // the old cached value. The number is not checked here, so zero or negative values go to
        // the command as given.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, SetAutoShutdownCmd.create(autoShutDownTime))
                .doOnNext(aVoid -> mMusicDevice.getRemoteDeviceStatusInfo().setAutoShutDownTime(autoShutDownTime))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask wanAdsl(String account, String password, CommonCallback<Void> commonCallback) {
        // Account and password are not checked here before the form is built and sent.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, ADSLGofrom.create(account, password))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask wanDhcp(CommonCallback<Void> commonCallback) {
        // Sends the DHCP form with no arguments and reports only success or failure.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, DHCPGofrom.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask wanStatic(LTDhcpInfo ltDhcpInfo, CommonCallback<Void> commonCallback) {
        // All static address settings come from ltDhcpInfo, and none are validated in this method.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, StaticGofrom.create(ltDhcpInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask wanWifi(@NonNull BoxWifiInfo boxWifiInfo, CommonCallback<Void> commonCallback) {
        // Checks the network info before sending anything. An empty or null SSID or encryption
        // value ends the chain with a bare Throwable, and no command is sent. For example, ssid
        // "Home" with an empty encryption fails at this point. Because create comes before
        // subscribeOn, this check also runs on the command scheduler.
        Observable<Void> observable = Observable.<Boolean>create(subscriber -> {
            if (!TextUtils.isEmpty(boxWifiInfo.getSsid()) && !TextUtils.isEmpty(boxWifiInfo.getEncryption())) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new Throwable());
            }
        })
                .flatMap(aBoolean -> {
                    // Reached only after the check above emitted true. The boolean itself is not
                    // used, since it only gates the send.
                    return mRemoteDeviceClient.sendCommandRx(mMusicDevice, ConnectWifiGofrom.create(boxWifiInfo));
                })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask getDeviceConnectInfo(CommonCallback<ConnectInfo> commonCallback) {
        // subscribeOn comes after flatMap, so subscribing to the client's observable also happens
        // on the command scheduler.
        Observable<ConnectInfo> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, DeviceInfoCmd.create(), DeviceStatusInfoResponse.class)
                .flatMap(deviceStatusInfoResponse -> Observable.<ConnectInfo>create(subscriber -> {
                    // A response with no data becomes a RemoteCmdException, so the callback never
                    // gets a success without data. Whatever getConnectInfo returns is passed on
                    // unchanged.
                    if (deviceStatusInfoResponse.getData() != null) {
                        subscriber.onNext(deviceStatusInfoResponse.getData().getConnectInfo());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new RemoteCmdException());
                    }
                }))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public ConnectInfo getDeviceConnectInfo() {
        // Runs on the calling thread and waits for the reply. It returns null both when the
        // response has no data and when RemoteCmdException is thrown, so callers cannot tell those
        // two cases apart.
        ConnectInfo connectInfo = null;
        try {
            DeviceCmdStatusInfo info = mRemoteDeviceClient.sendCommand(mMusicDevice, DeviceInfoCmd.create(), DeviceStatusInfoResponse.class).getData();
            if (info != null) {
                connectInfo = info.getConnectInfo();
            }
        } catch (RemoteCmdException e) {
        }
        return connectInfo;
    }

    @Override
    public CancelableTask openOutdoorMode(CommonCallback<Void> commonCallback) {
        // The command is sent with sendCommandText inside create, so the send happens on the
        // command scheduler at subscription time.
        Observable<Void> observable = Observable.<Void>create(subscriber -> {
            try {
                String result = mRemoteDeviceClient.sendCommandText(mMusicDevice, OpenOutdoorModelCmd.create());
                // Success needs a non-empty reply that contains "ok" anywhere. For example, both
                // "ok" and "status ok" pass.
                if (!TextUtils.isEmpty(result) && result.contains("ok")) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    // Any other reply, including an empty one, is reported as
                    // ErrorCodeException(-1).
                    subscriber.onError(new ErrorCodeException(-1));
                }
            } catch (RemoteCmdException e) {
                // Transport failures keep their original RemoteCmdException, so callers can tell
                // them apart from a reply without "ok".
                subscriber.onError(e);
            }
        })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask openOutdoorModeV2(String ssid, String password, String security, int channel, CommonCallback<SimpleResponse> commonCallback) {
        // Passes the raw SimpleResponse to the callback with no OperatorRemoteCheckResult lift.
        // Any error code in it arrives as a normal result.
        Observable<SimpleResponse> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, OpenOutdoorModelCmdV2.create(ssid, password, security, channel), SimpleResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask closeOutdoorMode(CommonCallback<Void> commonCallback) {
        // Works like openOutdoorMode but sends the close command. It uses the same "ok" substring
        // rule, ErrorCodeException(-1) for other replies, and passes RemoteCmdException through.
        Observable<Void> observable = Observable.<Void>create(subscriber -> {
            try {
                String result = mRemoteDeviceClient.sendCommandText(mMusicDevice, CloseOutdoorModelCmd.create());
                if (!TextUtils.isEmpty(result) && result.contains("ok")) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ErrorCodeException(-1));
                }
            } catch (RemoteCmdException e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask getOffawakeStatus(CommonCallback<OffawakeStatus> commonCallback) {
        // A RemoteCmdException is never reported to the callback. Instead the method prints the
        // stack trace and emits a new OffawakeStatus with code 0, so callers get a status object
        // whether or not the device answered.
        Observable<OffawakeStatus> observable = Observable.<OffawakeStatus>create(subscriber -> {
            try {
                OffawakeStatus offawakeStatus = mRemoteDeviceClient.sendCommand(mMusicDevice, GetOffawake.create(), OffawakeStatus.class);
                subscriber.onNext(offawakeStatus);
            } catch (RemoteCmdException e) {
                e.printStackTrace();
                OffawakeStatus offawakeStatus = new OffawakeStatus();
                offawakeStatus.setCode(0);
                subscriber.onNext(offawakeStatus);
            }
            // Completes after either branch, so exactly one status is emitted when no other
            // exception is thrown.
            subscriber.onCompleted();
        })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask setOffawake(boolean uploadNotification, CommonCallback<Void> commonCallback) {
        // The flag goes to SetOffawake as given, and only completion or an error is reported.
        Observable<Void> observable = mRemoteDeviceClient.sendCommandRx(mMusicDevice, SetOffawake.create(uploadNotification))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(observable, commonCallback);
    }

    @Override
    public CancelableTask getAmazonLoginParam(CommonCallback<AmazonLoginParam> commonCallback) {
        // The reply is parsed directly into AmazonLoginParam and delivered with no result check.
        Observable<AmazonLoginParam> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetAmazonLoginParam.create(), AmazonLoginParam.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setAmazonLoginResult(String authorizeCode, String redirectUrl, String clientId, CommonCallback<String> commonCallback) {
        // The three values go into one command, and the reply is passed to the callback as raw
        // text without parsing.
        Observable<String> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetAmazonLoginResultParam.create(authorizeCode, redirectUrl, clientId), String.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask logoutAmazonAccount(CommonCallback<Void> commonCallback) {
        // No reply type is given, so the callback learns only whether the logout command
        // completed.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, LogoutAmazonCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getZigbeeStatus(CommonCallback<ZigbeeStatus> commonCallback) {
        // Parsed into ZigbeeStatus and delivered without an OperatorRemoteCheckResult lift.
        Observable<ZigbeeStatus> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetZigbeeCmd.create(), ZigbeeStatus.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setZigbeeStatus(boolean open, CommonCallback<Void> commonCallback) {
        // The open flag is passed unchanged to SetZigbeeCmd, and only success or failure is
        // reported.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetZigbeeCmd.create(open))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask unbindBluetooth(BluetoothInfo bluetoothInfo, CommonCallback<Void> commonCallback) {
        // Sends the unbind command built from bluetoothInfo. No check is made here on which fields
        // it holds.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, UnbindBluetooth.create(bluetoothInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask bindBluetooth(BluetoothInfo bluetoothInfo, String password, CommonCallback<Void> commonCallback) {
        // The password is sent together with the Bluetooth info. Neither is checked in this
        // method.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, BindBluetooth.create(bluetoothInfo, password))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getBindBluetoothList(CommonCallback<BoxBluetoothListResponse> commonCallback) {
        // Both Bluetooth list queries parse into BoxBluetoothListResponse and differ only in the
        // command sent.
        Observable<BoxBluetoothListResponse> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetBindBluetoothList.create(), BoxBluetoothListResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getOtherBluetoothList(CommonCallback<BoxBluetoothListResponse> commonCallback) {
        // Same as getBindBluetoothList apart from the command, so callers must keep the two
        // results apart themselves.
        Observable<BoxBluetoothListResponse> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetOtherBluetoothList.create(), BoxBluetoothListResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getVoiceAwake(CommonCallback<GetVoiceAwakeResult> commonCallback) {
        // Delivers the parsed GetVoiceAwakeResult with no result check.
        Observable<GetVoiceAwakeResult> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetVoiceAwakeCmd.create(), GetVoiceAwakeResult.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setVoiceAwake(boolean isTurnOff, CommonCallback<Void> commonCallback) {
        // The flag is isTurnOff, the opposite sense of the open flags used by setZigbeeStatus and
        // setSeveralConversations. It is passed to the command unchanged.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetVoiceAwakeCmd.create(isTurnOff))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getAwakeScene(CommonCallback<AwakeScene> commonCallback) {
        // The anonymous TypeToken subclass gives the client the full result type at run time. On
        // the command scheduler, the reply's integer value is then turned into an AwakeScene by
        // getAwakeSceneByCode.
        Observable<AwakeScene> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetAwakeSceneCmd.create(), new TypeToken<GetAwakeSceneResult>() {
                })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .map(result -> {
                    int value = result.getValue();
                    return AwakeScene.getAwakeSceneByCode(value);
                })
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setVoiceAwakeScene(AwakeScene awakeScene, CommonCallback<SimpleResponse> commonCallback) {
        // Returns the raw SimpleResponse without a result check, unlike getAwakeScene, which maps
        // the reply to the enum.
        Observable<SimpleResponse> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetAwakeSceneCmd.create(awakeScene), SimpleResponse.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getVoiceType(CommonCallback<GetVoiceTypeResult> commonCallback) {
        // Delivers the parsed GetVoiceTypeResult unchecked.
        Observable<GetVoiceTypeResult> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetVoiceTypeCmd.create(), GetVoiceTypeResult.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setVoiceType(String key, CommonCallback<Void> commonCallback) {
        // The key string is sent unchanged, with no check for null or empty here.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetVoiceTypeCmd.create(key))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask connectBluetooth(BluetoothInfo bluetoothInfo, CommonCallback<Void> commonCallback) {
        // Sends the connect command for the given device info, with no reply type.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, ConnectBluetooth.create(bluetoothInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask disconnectBluetooth(BluetoothInfo bluetoothInfo, CommonCallback<Void> commonCallback) {
        // Same as connectBluetooth but sends the disconnect command.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, DisconnectBluetooth.create(bluetoothInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public Observable<List<MusicInfo>> getUdiskPlaylist(int page, int pageSize) {
        // Returns a cold Observable instead of a CancelableTask. Nothing is sent until the caller
        // subscribes, and the caller owns that subscription. Results arrive on the main thread.
        return Observable.<List<MusicInfo>>create(subscriber -> {
            try {
                List<MusicInfo> result = new ArrayList<>();
                // Asks for the given page with the requested page size.
                String cmdText = mRemoteDeviceClient.sendCommandText(mMusicDevice, GetUDiskPlaylistParam.create(page, pageSize));
                // The reply must be a JSON object with a "songs" array. Non-JSON text or a missing
                // array throws, and the chain ends in the catch below.
                JSONObject resultObj = new JSONObject(cmdText);
                JSONArray songArray = resultObj.getJSONArray("songs");
                // Builds one DeviceMusicInfo per array element, in the order the reply lists them.
                // An empty array gives an empty list rather than an error.
                for (int i = 0, count = songArray.length(); i < count; i++) {
                    DeviceMusicInfo musicInfo = new DeviceMusicInfo();
                    JSONObject object = songArray.getJSONObject(i);
                    // Missing fields become empty strings rather than errors. For example,
                    // {"songs":[{"name":"A"}]} yields one entry with name "A" and an empty id and
                    // url.
                    musicInfo.setName(object.optString("name", ""));
                    musicInfo.setPlaybackId(object.optString("song_id", ""));
                    musicInfo.setPlaybackUrl(object.optString("url", ""));
                    result.add(musicInfo);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(new Throwable());
            }
        })
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public CancelableTask stopAwaken(CommonCallback<Void> commonCallback) {
        // Sends the stop command and reports only success or failure.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, StopAwakenCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask startVoiceSearch(String content, CommonCallback<String> commonCallback) {
        // The search text goes into the command unchanged, and the reply is passed back as raw
        // text.
        Observable<String> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, VoiceSearchCmd.create(content), String.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask setSeveralConversations(boolean isOpen, CommonCallback<Void> commonCallback) {
        // The open flag is passed unchanged, and only completion or an error is reported.
        Observable<Void> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, SetSeveralConversationsCmd.create(isOpen))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public CancelableTask getSeveralConversations(CommonCallback<GetSeveralConversationsResult> commonCallback) {
        // Delivers the parsed GetSeveralConversationsResult with no result check.
        Observable<GetSeveralConversationsResult> resultObservable = mRemoteDeviceClient
                .sendCommandRx(mMusicDevice, GetSeveralConversationsCmd.create(), GetSeveralConversationsResult.class)
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        return RxHelper.subscribeAsCallback(resultObservable, commonCallback);
    }

    @Override
    public GetVoiceRecogResult getVoiceRecog() {
        // Runs on the calling thread like getDeviceConnectInfo() and waits for the reply. It
        // returns null when RemoteCmdException is thrown, so a null result can mean either a
        // failed command or whatever sendCommand returned.
        GetVoiceRecogResult getVoiceRecogResult = null;
        try {
            getVoiceRecogResult = mRemoteDeviceClient.sendCommand(mMusicDevice, VoiceRecogCmd.create(), GetVoiceRecogResult.class);
        } catch (RemoteCmdException e) {
        }
        return getVoiceRecogResult;
    }
}
