/*
 * Waits for the phone to join the music box's network. A spoken prompt plays first, and the Wi-Fi
 * settings button stays disabled until the observer reports completion or an error. While the
 * fragment is resumed, a main-thread Runnable polls once a second for a remote device whose IP
 * equals the Wi-Fi gateway address, treating the device passed to newInstance specially when it is
 * current. A match sets a flag that keeps polling from restarting and opens GetBoxWifiFragment,
 * and onPause cancels any pending poll.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garlanix.common.log.Logger;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.R;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.common.utils.TTMediaPlay;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class ConnectRouterFragment extends TTMediaPlayFragment {
    Handler mHandler;
    WifiTool mWifiTool;
    /**
     * Request code used when opening the system Wi-Fi settings for a result.
     */
    public final int SET_WIFI_REQUESTCODE = 0x01;

    Button setUpWifi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        mWifiTool = new WifiTool(getContext());
    }

    public static ConnectRouterFragment newInstance(MusicDevice musicDevice) {
        Bundle args = new Bundle();
        args.putParcelable("musicDevice", musicDevice);
        ConnectRouterFragment fragment = new ConnectRouterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the device stored by newInstance only if it is a RemoteDevice. A missing or
     * non-remote device yields null, which sends searchBox down the branch that ignores it.
     */
    private RemoteDevice getBundleRemoteDevice() {
        MusicDevice md = getArguments().getParcelable("musicDevice");
        RemoteDevice rd = null;
        if (md != null && md instanceof RemoteDevice) {
            rd = (RemoteDevice) md;
        }
        return rd;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpWifi = (Button) view.findViewById(R.id.set_up_wifi);
        view.findViewById(R.id.set_up_wifi)
                .setOnClickListener(this::setUpWifi);
        setTitle(R.string.wifi_connection_equipment);
        showBackButton(true);
        // The observer re-enables the button, which is disabled on the next line, when this audio
        // completes or fails.
        playTTs(R.raw.connect_router, new TTSObserver(this));
        setUpWifi.setEnabled(false);
    }

    @Nullable
    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_router_layout, container, false);
    }

    public void setUpWifi(View view) {
        SystemSettinglaunch.SetUpWifiForResult(this, SET_WIFI_REQUESTCODE
                , getString(R.string.hotspot_intent_error));
    }

    /**
     * Set when a device matches; stops onResume from posting searchBox again when the user comes
     * back to this fragment.
     */
    private boolean isShowWifiFragment = false;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps at most one poll queued.
        mHandler.removeCallbacks(searchBox);
        if (!isShowWifiFragment)
            mHandler.post(searchBox);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(searchBox);
    }

    private Runnable searchBox = new Runnable() {
        @Override
        public void run() {
            MusicDeviceManager musicDeviceManager = getParentContainerActivity()
                    .getMusicDeviceManagerDelegate().getMusicPlayerManager();
            String wayIp = mWifiTool.getGateWayIp();
            // Read from the arguments on every pass and compared with the current device through
            // RemoteDevice.equals.
            RemoteDevice bundled = getBundleRemoteDevice();
            if (musicDeviceManager != null) {
                musicDeviceManager.startScan();
            }

            RemoteDevice remoteDevice;

            if (musicDeviceManager != null) {
                MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
                if (musicDevice instanceof RemoteDevice) {

                    remoteDevice = (RemoteDevice) musicDevice;
                    //缓存的盒子可用
                    if (bundled != null && bundled.equals(remoteDevice)) {
                        if (wayIp != null && remoteDevice.getIp().equals(wayIp)) {
                            showBoxWifiFragment(5);
                            mHandler.removeCallbacks(searchBox);
                            return;
                        }
                        mHandler.postDelayed(searchBox, 1000);
                        return;
                    } else {
                        // Some other remote device is current: it wins if it is at the gateway;
                        // otherwise the first scanned remote device whose IP matches is activated.
                        if (wayIp != null && remoteDevice.getIp().equals(wayIp)) {
                            showBoxWifiFragment(4);
                            mHandler.removeCallbacks(searchBox);
                            return;
                        }

                        Map<MusicDevice, List<MusicDevice>> musicDeviceList = musicDeviceManager.getAllMusicDevice();

                        for (Map.Entry<MusicDevice, List<MusicDevice>> fMusicDeviceListEntry
                                : musicDeviceList.entrySet()) {
                            MusicDevice scannedDevice = fMusicDeviceListEntry.getKey();
                            if (scannedDevice instanceof RemoteDevice && wayIp != null && ((RemoteDevice) scannedDevice).getIp().equals(wayIp)) {
                                musicDeviceManager.activateDevice(scannedDevice);
                                showBoxWifiFragment(3);
                                mHandler.removeCallbacks(searchBox);
                                return;
                            }
                        }
                        mHandler.postDelayed(searchBox, 1000);
                        return;
                    }


                }


                // Reached when the current device is not remote; only scanned devices are checked,
                // by map key.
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

            }
            // Also the retry path when the parent activity has no device manager yet, or when no
            // scanned device matched.
            mHandler.postDelayed(searchBox, 1000);
        }
    };

    /**
     * The logged number tells which branch matched: 5 means the handed-in current device, 4
     * another current device, 3 a scanned device while a remote device was current, and 6 a
     * scanned device while none was.
     */
    private void showBoxWifiFragment(int num) {
        isShowWifiFragment = true;
        showFragment(GetBoxWifiFragment.newInstance());
        Logger.getLogger("guide").d("guide", "GetBoxWifiFragment：newInstance" + num);
    }


    /**
     * Looks the fragment up through a weak reference on each callback and does nothing if it has
     * been cleared. Completion and error both re-enable the Wi-Fi button.
     */
    private class TTSObserver implements TTMediaPlay.TTSObserver {

        WeakReference<ConnectRouterFragment> weakReference;

        private TTSObserver(ConnectRouterFragment cRouter) {
            weakReference = new WeakReference<>(cRouter);
        }

        @Override
        public void error() {
            ConnectRouterFragment fragment = weakReference.get();
            if (fragment != null)
                fragment.setUpWifi.setEnabled(true);
        }

        @Override
        public void ompletion() {
            ConnectRouterFragment fragment = weakReference.get();
            if (fragment != null)
                fragment.setUpWifi.setEnabled(true);
        }

        @Override
        public void pos(String p) {

        }
    }
}
