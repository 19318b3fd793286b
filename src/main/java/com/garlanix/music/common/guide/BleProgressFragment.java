/*
 * Waits for a speaker that was just set up to appear on the music device manager, matching it by
 * its Wi-Fi MAC, and then tells the presenter the guide step is done. newInstance stores model,
 * SSID and MAC as arguments, and onCreate copies the SSID and a trimmed MAC into inherited fields.
 * When the manager connects, the observer is registered and a scan is started. Devices already
 * known are checked at once, and the observer checks again on every list change. Disconnecting
 * removes the observer.
 */
package com.garlanix.music.common.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garlanix.music.common.guide.presenters.GuideProgressPresenter2;
import com.garlanix.music.common.guide.views.ProgressFragmentView;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BleProgressFragment extends ProgressFragment {
    /**
     * Compares each top-level device in every changed map against mBoxWifiMac. onCompleted can be
     * called again on each later change that still contains the match.
     */
    private MusicDeviceManagerObserver mObserver = new SimpleMusicDeviceManagerObserver() {
        @Override
        public void onDeviceListChanged(MusicDeviceManager musicDeviceManager, Map<MusicDevice, List<MusicDevice>> allDeviceMap) {
            super.onDeviceListChanged(musicDeviceManager, allDeviceMap);
            Log.i("xiang", "-----onDeviceListChanged-->" + allDeviceMap.toString());
            Set<MusicDevice> musicDevices = allDeviceMap.keySet();
            for (MusicDevice key : musicDevices) {
                Log.i("xiang", "key:" + key.getMac());
                // The case-insensitive compare lets an uppercase MAC from the device match a
                // lowercase stored one, and the reverse.
                if (key.getMac().equalsIgnoreCase(mBoxWifiMac)) {
                    Log.i("xiang", "音箱桥接成功");
                    getPresenter().onCompleted();
                }
            }
        }

        @Override
        public void onDeviceActivate(MusicDeviceManager musicDeviceManager, MusicDevice newMusicDevice, @Nullable MusicDevice oldMusicDevice) {
            super.onDeviceActivate(musicDeviceManager, newMusicDevice, oldMusicDevice);
        }

        // Volume and playback changes are ignored; only list changes matter for this step.
        @Override
        public void onVolumeChanged(MusicDeviceManager musicDeviceManager, MusicDevice targetMusicDevice) {

        }

        @Override
        public void onPlaybackInfoChanged(MusicDeviceManager musicDeviceManager, MusicDevice targetMusicDevice) {

        }


    };

    /**
     * Only "ssid" and "boxWifiMac" are read back in onCreate.
     */
    public static BleProgressFragment newInstance(String model, String ssid, String boxMac) {

        Bundle args = new Bundle();
        args.putString("model", model);
        args.putString("ssid", ssid);
        args.putString("boxWifiMac", boxMac);
        BleProgressFragment fragment = new BleProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSsid = getArguments().getString("ssid");
        mBoxWifiMac = getArguments().getString("boxWifiMac");
        Log.i("xiang", "mBoxWifiMac:"+mBoxWifiMac);
        // Keeps the first 12 characters for matching, e.g. "A1B2C3D4E5F6XY" becomes
        // "A1B2C3D4E5F6". Shorter values are used as they are.
        if(mBoxWifiMac.length() > 12){
            mBoxWifiMac = mBoxWifiMac.substring(0, 12);
        }
        Log.i("xiang", "change mac: "+mBoxWifiMac);
    }

    @Override
    protected GuideProgressPresenter2 onCreatePresenter(Context context) {
        return new GuideProgressPresenter2(context);
    }

    @Override
    protected ProgressFragmentView onCreateMvpView() {
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDeviceConnected(MusicDeviceManager musicDeviceManager) {
        Log.i("xiang", "------onDeviceConnected-----");
        // The observer is registered before the scan starts and before the current map is read.
        // This way a device that appears in between still raises a change event.
        musicDeviceManager.registerObserver(mObserver);
        musicDeviceManager.startScan(120);
        // Covers a speaker that is already known when the connection comes up, since no change
        // event may follow for it.
        Map<MusicDevice, List<MusicDevice>> musicDeviceMap = musicDeviceManager.getAllMusicDevice();
        Set<MusicDevice> musicDevices = musicDeviceMap.keySet();
        for (MusicDevice key : musicDevices) {
            Log.i("xiang", "mac:" + key.getMac());
            if (key.getMac().equalsIgnoreCase(mBoxWifiMac)) {
                Log.i("xiang", "音箱桥接成功");
                getPresenter().onCompleted();
            }
        }
    }

    @Override
    public void onDeviceDisConnected(MusicDeviceManager musicDeviceManager) {
        Log.i("xiang", "-----onDeviceDisConnected----");
        // Removes the observer registered in onDeviceConnected, so it is not left attached to a
        // manager that is no longer connected.
        musicDeviceManager.unregisterObserver(mObserver);
    }

}
