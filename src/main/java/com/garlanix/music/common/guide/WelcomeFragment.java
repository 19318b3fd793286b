/*
 * Welcome page that plays a spoken greeting and then lets the user add a speaker or skip. Both
 * buttons stay disabled until a weakly held observer reports that the prompt finished or failed.
 * Adding a device compares the current device and the known device map with the Wi-Fi gateway IP.
 * A remote device at that IP leads to GetBoxWifiFragment, and such a device is activated first
 * when the current one is local. Every other case opens ConnectRouterFragment.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garlanix.common.log.Logger;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.R;
import com.garlanix.music.common.utils.TTMediaPlay;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页面：TTs播放
 */

public class WelcomeFragment extends TTMediaPlayFragment {

    /**
     * Kept as fields so the TTS observer can enable them later.
     */
    Button addNewDevice;
    Button skip;

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_welecome_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addNewDevice = (Button) view.findViewById(R.id.add_new_device);
        skip = (Button) view.findViewById(R.id.skip);

        view.findViewById(R.id.add_new_device).setOnClickListener(this::addNewDevice);
        view.findViewById(R.id.skip).setOnClickListener(this::skip);

        setTitle(R.string.add_speaker);

        playTTs(R.raw.welcome, new TTSObserver(this));

        // Disabled right after playback starts. Only the observer's error or ompletion callback
        // turns them back on.
        skip.setEnabled(false);
        addNewDevice.setEnabled(false);
    }

    public void addNewDevice(View view) {
        MusicDeviceManager playerManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (playerManager == null) {
            return;
        }
        Map<MusicDevice, List<MusicDevice>> list = playerManager.getAllMusicDevice();
        // With no known devices at all, the router step opens without a device.
        if (list == null || list.size() <= 0) {
            showConnectRouterFragment(null);
            return;
        }
        WifiTool wifiTool = new WifiTool(getContext());
        // The gateway IP is compared with device IPs to find the speaker that is the current
        // network's gateway.
        String wayIp = wifiTool.getGateWayIp();

        // 获取当前选中的设备
        MusicDevice musicDevice = playerManager.getCurrentMusicDevice();
        if (musicDevice instanceof RemoteDevice) {
            // 如果连接的远程设备是当前网络（路由器）的远程设备
            if (((RemoteDevice) musicDevice).getIp().equals(wayIp)) {
                showFragment(GetBoxWifiFragment.newInstance());
                Logger.getLogger("guide").d("guide", "GetBoxWifiFragment：newInstance2222");
            } else {
                // 连接的其他网络的设备
                showConnectRouterFragment(musicDevice);
            }
        } else {
            // 没有连接远程设备
            if (musicDevice instanceof LocalDevice) {

                // Takes the first remote device, in map iteration order, whose IP equals the
                // gateway address, then returns.
                for (Map.Entry<MusicDevice, List<MusicDevice>> entry : list.entrySet()) {
                    // 遍历设备列表
                    MusicDevice tmpMusicDevice = entry.getKey();
                    if (tmpMusicDevice instanceof RemoteDevice) {
                        if (((RemoteDevice) tmpMusicDevice).getIp().equals(wayIp)) {
                            // 如果设备列表中出现了IP和默认路由一样的远程设备，激活该设备并切换
                            getMusicDeviceManagerDelegate().callOnDeviceManager(musicPlayerManager -> {
                                musicPlayerManager.activateDevice(tmpMusicDevice);
                            });
                            showFragment(GetBoxWifiFragment.newInstance());
                            Logger.getLogger("guide").d("guide", "GetBoxWifiFragment：newInstance11111");
                            return;
                        }
                    }
                }

                // 设备列表中不存在该路由下的远程设备
                showConnectRouterFragment(musicDevice);
            } else {
                //其他
                showConnectRouterFragment(musicDevice);
            }
        }
    }

    public void skip(View view) {
        getParentContainerActivity().finish();
    }

    /**
     * Passes the device, possibly null, to ConnectRouterFragment.newInstance.
     */
    private void showConnectRouterFragment(MusicDevice musicDevice) {
        showFragment(ConnectRouterFragment.newInstance(musicDevice));
    }

    private class TTSObserver implements TTMediaPlay.TTSObserver
    {
        WeakReference<WelcomeFragment> weakReference;

        private TTSObserver(WelcomeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void error() {
            WelcomeFragment welcomeFragment = weakReference.get();
            if (welcomeFragment != null) {
                welcomeFragment.skip.setEnabled(true);
                welcomeFragment.addNewDevice.setEnabled(true);
            }
        }

        @Override
        public void pos(String s) {

        }

        @Override
        public void ompletion() {
            WelcomeFragment welcomeFragment = weakReference.get();
            if (welcomeFragment != null) {
                welcomeFragment.skip.setEnabled(true);
                welcomeFragment.addNewDevice.setEnabled(true);
            }
        }
    }
}
