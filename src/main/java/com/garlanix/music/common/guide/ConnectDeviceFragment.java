/*
 * Shows a waiting screen with an animation while polling, once a second on the main thread, for a
 * remote music device whose IP equals the phone's current Wi-Fi gateway address. The polling
 * Runnable starts in onResume and is cancelled in onPause, so it only runs while the fragment is
 * in the foreground. Once a match is found, a flag keeps onResume from restarting it. A match
 * builds Wi-Fi details from the ssid and pass arguments given to newInstance and opens the
 * progress fragment with them, while the button sends the user to the system Wi-Fi settings.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.widget.AnimationLayout;

import java.util.List;
import java.util.Map;

/**
 * 连接盒子试图
 */

public class ConnectDeviceFragment extends TTMediaPlayFragment {

    @BindView(R.id.set_up_wifi)
    Button setUpWifi;

    /**
     * Bound to the main looper, so searchBox and the fragment switch it triggers run on the UI
     * thread.
     */
    Handler mHandler;

    WifiTool mWifiTool;

    @BindView(R.id.animation_layout)
    AnimationLayout mAnimationLayout;

    /**
     * Request code passed when opening the system Wi-Fi settings for a result.
     */
    public final int SET_WIFI_REQUESTCODE = 0x01;

    /**
     * Both values are read back in showBoxWifiFragment; a missing value reads as an empty string,
     * and an empty pass means an open network.
     */
    public static ConnectDeviceFragment newInstance(String ssid, String pass) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("pass", pass);
        ConnectDeviceFragment fragment = new ConnectDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        mWifiTool = new WifiTool(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle(R.string.wifi_connection_equipment);
        showBackButton(true, R.drawable.white_return_selector);

        ButterKnife.bind(this, view);

        setToolbarColor(R.color.color4);
        setTitleColor(R.color.white);
        hideDivider();
        mAnimationLayout.start();
    }

    @Nullable
    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_device_layout, container, false);
    }


    /**
     * Reached through the debounced click listener attached in the view binding.
     */
    @OnClick(R.id.set_up_wifi)
    public void setUpWifi() {
        SystemSettinglaunch.SetUpWifiForResult(this, SET_WIFI_REQUESTCODE
                , getString(R.string.hotspot_intent_error));
    }

    /**
     * Set once a device is matched; onResume checks it so coming back to this fragment from the
     * next screen does not start polling again.
     */
    private boolean isShowWifiFragment = false;

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one searchBox queued, even if onResume runs while an
        // earlier post is still waiting.
        mHandler.removeCallbacks(searchBox);
        if (!isShowWifiFragment)
            mHandler.post(searchBox);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop while paused; otherwise the Runnable would keep reposting itself
        // and could switch fragments in the background.
        mHandler.removeCallbacks(searchBox);
    }

    private Runnable searchBox = new Runnable() {
        @Override
        public void run() {
            MusicDeviceManager musicDeviceManager = getParentContainerActivity()
                    .getMusicDeviceManagerDelegate().getMusicPlayerManager();
            String wayIp = mWifiTool.getGateWayIp();
            if (musicDeviceManager != null) {
                // A scan is requested on every pass before the device map is read.
                musicDeviceManager.startScan();
            }

            RemoteDevice remoteDevice;

            if (musicDeviceManager != null) {
                MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
                if (musicDevice instanceof RemoteDevice) {

                    remoteDevice = (RemoteDevice) musicDevice;
                    //缓存的盒子可用
                    if (wayIp != null && remoteDevice.getIp().equals(wayIp)) {
                        showBoxWifiFragment(4);
                        mHandler.removeCallbacks(searchBox);
                        return;
                    }

                    // Only the map keys are checked; the lists they map to are not searched.
                    Map<MusicDevice, List<MusicDevice>> musicDeviceList = musicDeviceManager.getAllMusicDevice();

                    for (Map.Entry<MusicDevice, List<MusicDevice>> fMusicDeviceListEntry
                            : musicDeviceList.entrySet()) {
                        MusicDevice scannedDevice = fMusicDeviceListEntry.getKey();
                        if (scannedDevice instanceof RemoteDevice && wayIp != null && ((RemoteDevice) scannedDevice).getIp().equals(wayIp)) {
                            // The matching scanned device is made current before the next screen
                            // is shown.
                            musicDeviceManager.activateDevice(scannedDevice);
                            showBoxWifiFragment(3);
                            mHandler.removeCallbacks(searchBox);
                            return;
                        }
                    }
                    mHandler.postDelayed(searchBox, 1000);
                    return;
                }
                // No remote device is current, so only scanned devices can match here.
                Map<MusicDevice, List<MusicDevice>> musicDeviceList = musicDeviceManager.getAllMusicDevice();
                for (Map.Entry<MusicDevice, List<MusicDevice>> fMusicDeviceListEntry
                        : musicDeviceList.entrySet()) {
                    MusicDevice scannedDevice = fMusicDeviceListEntry.getKey();
                    if (scannedDevice instanceof RemoteDevice && wayIp != null && ((RemoteDevice) scannedDevice).getIp().equals(wayIp)) {
                        musicDeviceManager.activateDevice(scannedDevice);
                        showBoxWifiFragment(6);
                        mHandler.removeCallbacks(searchBox);
                        return;
                    }
                }
                mHandler.postDelayed(searchBox, 1000);
                return;
            }
            // The parent activity has no device manager yet; try again after a second.
            mHandler.postDelayed(searchBox, 1000);
        }
    };

    /**
     * Builds the Wi-Fi details from the fragment arguments: an empty pass gives an empty password
     * and NONE encryption, while any other value becomes the password with WPA encryption.
     */
    private void showBoxWifiFragment(int num) {
        String ssid = getArguments().getString("ssid", "");
        String pass = getArguments().getString("pass", "");
        isShowWifiFragment = true;
        BoxWifiInfo boxWifiInfo = new BoxWifiInfo();
        boxWifiInfo.isInputSSID = true;
        boxWifiInfo.setSsidReplace(ssid);
        if (TextUtils.isEmpty(pass)) {
            boxWifiInfo.setPassword("");
            boxWifiInfo.setEncryption(EncryptionEnum.NONE.getKey());
            boxWifiInfo.setSsidPasswordReplace(ssid, EncryptionEnum.NONE.getKey());
        } else {
            boxWifiInfo.setPassword(pass);
            boxWifiInfo.setEncryption(EncryptionEnum.WPA.getKey());
            boxWifiInfo.setSsidPasswordReplace(ssid, EncryptionEnum.WPA.getKey());
        }
        showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
    }
}
