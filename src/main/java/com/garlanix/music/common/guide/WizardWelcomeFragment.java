/*
 * Shows the welcome layout and starts the guide's first decision. Once a MusicDeviceManager is at
 * hand, it calls GuideShowFragmentHelper.launchFragment, which reports the setup state back
 * through the ShowFragmentCallback methods here. The launch can start from onViewCreated through
 * the device manager delegate, or from onMusicServiceConnected. Each outcome either finishes the
 * host activity or opens the next wizard screen.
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

public class WizardWelcomeFragment extends ContainerChildFragment implements
        InterfaceMusicService, GuideShowFragmentHelper.ShowFragmentCallback {


    public static WizardWelcomeFragment newInstance() {

        Bundle args = new Bundle();

        WizardWelcomeFragment fragment = new WizardWelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wizard_welcome_layout, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda gives the helper the manager, the context and this fragment as the callback
        // that receives the outcome.
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> {
            GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), this);
        });

    }

    @Override
    public void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        // When the music service connects, the same classification runs with the manager it
        // supplies.
        GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), this);
    }

    @Override
    public void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {

    }


    /**
     * If the hotspot is on and a remote device is known, the wizard ends. If the hotspot is on but
     * no remote device is known, or the hotspot is off, phone Wi-Fi setup opens.
     */
    @Override
    public void noWifi(MusicDeviceManager musicDeviceManager) {
        HMWifiManager mHMWifiManager = HMWifiManager.getInstance(getContext());
        boolean isWifiApEnabled = false;
        try {
            // If the reflective lookup throws WifiReflectException, isWifiApEnabled stays false
            // and the flow falls through to phone Wi-Fi setup.
            isWifiApEnabled = mHMWifiManager.isWifiApEnabled();
        } catch (WifiReflectException e) {
            e.printStackTrace();
        }

        if (isWifiApEnabled) {
            if (musicDeviceManager.isThereRemoteDevice()) {
                getParentContainerActivity().finish();
            } else
                showFragment(WizardMobilePhoneWifiSetFragment.newInstance(), false);
        } else {
            showFragment(WizardMobilePhoneWifiSetFragment.newInstance(), false);
        }
    }

    @Override
    public void noDevice() {
        // No device found leads to NoBoxFragment rather than to device-type selection.
        showFragment(NoBoxFragment.newInstance(), false);
    }

    @Override
    public void deviceNoNetwork(RemoteDevice musicDevice) {
        // The device is handed on so the no-network screen can act on that device.
        showFragment(DeviceNoNetworkFragment.newInstance(musicDevice));
    }

    @Override
    public void deviceNetwork(RemoteDevice musicDevice) {
        getParentContainerActivity().finish();
    }

    @Override
    public void isRouter() {
        getParentContainerActivity().finish();
    }

}
