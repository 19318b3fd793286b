/*
 * Welcome step of the add-box wizard. It waits for the music service and then lets
 * GuideShowFragmentHelper decide what comes next through the ShowFragmentCallback methods. Each
 * callback moves on with showFragment: noDevice and isRouter lead to SelectDeviceTypeFragment, and
 * deviceNoNetwork and deviceNetwork lead to WifiListFragment. noWifi chooses between
 * ApClosePromptFragment and MobilePhoneWifiSetFragment.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiReflectException;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * 添加盒子的欢迎界面，根据情况跳转到下个页面
 */

public class AddDeviceWelcomeFragment extends ContainerChildFragment implements InterfaceMusicService,
        GuideShowFragmentHelper.ShowFragmentCallback {

    public static AddDeviceWelcomeFragment newInstance() {

        // The arguments Bundle stays empty, and the fragment reads nothing from it.
        Bundle args = new Bundle();

        AddDeviceWelcomeFragment fragment = new AddDeviceWelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard_welcome_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        // Nothing happens until the service connects; the helper then gets this fragment as the
        // callback to report through.
        GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), this);
    }

    @Override
    public void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {

    }

    @Override
    public void noWifi(final MusicDeviceManager manager) {
        // Checks whether the phone's own hotspot is on: if so, ApClosePromptFragment comes next,
        // otherwise MobilePhoneWifiSetFragment.
        HMWifiManager mHMWifiManager = HMWifiManager.getInstance(getContext());
        boolean isEnable = false;
        try {
            isEnable = mHMWifiManager.isWifiApEnabled();
        } catch (WifiReflectException e) {
            // A reflection failure is only logged, and isEnable stays false, so the phone Wi-Fi
            // setup screen follows.
            e.printStackTrace();
        }
        if (isEnable) {
            showFragment(ApClosePromptFragment.newInstance(), false);
        } else {
            showFragment(MobilePhoneWifiSetFragment.newInstance(), false);
        }
    }


    @Override
    public void noDevice() {
        showFragment(SelectDeviceTypeFragment.newInstance(), false);
    }

    @Override
    public void deviceNoNetwork(RemoteDevice musicDevice) {
        // Both device cases lead to the same Wi-Fi list screen, and the device argument is not
        // passed on.
        showFragment(WifiListFragment.newInstance(), false);
    }

    @Override
    public void deviceNetwork(RemoteDevice musicDevice) {
        showFragment(WifiListFragment.newInstance(), false);
    }

    @Override
    public void isRouter() {
        // Same destination as noDevice.
        showFragment(SelectDeviceTypeFragment.newInstance(), false);
    }
}
