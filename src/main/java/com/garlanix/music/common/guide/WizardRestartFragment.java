/*
 * Sends the restart step of the guide to its next screen, one overridden outcome callback per
 * case. Without phone Wi-Fi it opens phone Wi-Fi setup, and without a device it opens device-type
 * selection. A device lacking network leads to the Wi-Fi list. An online device or a router closes
 * the host activity.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * 向导重启设备
 */
public class WizardRestartFragment extends RestartFragment {


    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null on the new fragment.
     */
    public static WizardRestartFragment newInstance() {

        Bundle args = new Bundle();

        WizardRestartFragment fragment = new WizardRestartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void noWifi(MusicDeviceManager musicDeviceManager) {
        showFragment(WizardMobilePhoneWifiSetFragment.newInstance(), false);
    }

    @Override
    public void noDevice() {
        showFragment(SelectDeviceTypeFragment.newInstance(), false);
    }

    @Override
    public void deviceNoNetwork(RemoteDevice musicDevice) {
        showFragment(WifiListFragment.newInstance());
    }

    @Override
    public void deviceNetwork(RemoteDevice musicDevice) {
        // Finishing the host activity ends the wizard, since the device already has network.
        getParentContainerActivity().finish();
    }

    @Override
    public void isRouter() {
        getParentContainerActivity().finish();
    }
}
