/*
 * Decides which guide screen to open from the phone's Wi-Fi state and the devices the manager
 * knows. Each call ends in exactly one ShowFragmentCallback method: noWifi, noDevice, isRouter, or
 * one of deviceNetwork and deviceNoNetwork for the matched device.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;
import java.util.Map;

public class GuideShowFragmentHelper {
    /**
     * A RemoteDevice matches when its MAC equals the MAC that HMWifiManager reports for the
     * connected Wi-Fi. The first match is activated, then judged by its ConnectInfo, where status
     * 1 means networked and a null info counts as no network. With remote devices present but no
     * match, the result is isRouter.
     */
    public static void launchFragment(@NonNull MusicDeviceManager musicDeviceManager, @NonNull Context context, @NonNull ShowFragmentCallback callback) {
        WifiTool mWifiTool = new WifiTool(context);
        HMWifiManager mHMWifiManager = HMWifiManager.getInstance(context);
        Map<MusicDevice, List<MusicDevice>> musicDeviceListMap = musicDeviceManager.getAllMusicDevice();
        boolean isWifi = mWifiTool.isWifiConnectedOrConnecting();
        if (!isWifi) {
            callback.noWifi(musicDeviceManager);
        } else {
            if (musicDeviceManager.isThereRemoteDevice()) {
                String routeMac = mHMWifiManager.getConnectedWifiMacAddressSimple();
                for (MusicDevice device : musicDeviceListMap.keySet()) {
                    if (device instanceof RemoteDevice) {
                        RemoteDevice remoteDevice = (RemoteDevice) device;
                        if (remoteDevice.getMac().equals(routeMac)) {
                            musicDeviceManager.activateDevice(remoteDevice);
                            ConnectInfo info = remoteDevice.getRemoteDeviceStatusInfo().getConnectInfo();
                            if (info != null && info.getStatus() == 1) {
                                callback.deviceNetwork(remoteDevice);
                            } else {
                                callback.deviceNoNetwork(remoteDevice);
                            }
                            return;
                        }
                    }
                }
                callback.isRouter();
            } else {
                callback.noDevice();
            }
        }
    }
    /**
     * Answers of launchFragment. Only noWifi is given the manager; the device answers carry the
     * matched RemoteDevice, which is already activated.
     */
    interface ShowFragmentCallback {
        void noWifi(MusicDeviceManager musicDeviceManager);
        void noDevice();
        void isRouter();
        void deviceNetwork(RemoteDevice remoteDevice);
        void deviceNoNetwork(RemoteDevice remoteDevice);
    }

}
