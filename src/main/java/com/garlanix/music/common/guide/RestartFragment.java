/*
 * Entry screen for restarting the setup guide. Once the device manager is available it asks
 * GuideShowFragmentHelper to inspect it, and the helper reports back through one of the
 * ShowFragmentCallback methods here. Each method opens the matching next screen: phone Wi-Fi
 * setup, device type selection, or the Wi-Fi list.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

public class RestartFragment extends ContainerChildFragment implements GuideShowFragmentHelper.ShowFragmentCallback {


    public static RestartFragment newInstance() {

        Bundle args = new Bundle();
        RestartFragment fragment = new RestartFragment();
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
        // The helper receives this fragment as its callback, so the chosen screen is shown from
        // one of the methods below.
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), RestartFragment.this));
    }

    @Override
    public void noWifi(MusicDeviceManager musicDeviceManager) {
        showFragment(MobilePhoneWifiSetFragment.newInstance(), false);
    }


    @Override
    public void noDevice() {
        showFragment(SelectDeviceTypeFragment.newInstance(), false);
    }

    @Override
    public void deviceNoNetwork(RemoteDevice musicDevice) {
        // The only callback that calls the one-argument showFragment; the others pass false as a
        // second argument.
        showFragment(WifiListFragment.newInstance());
    }

    @Override
    public void deviceNetwork(RemoteDevice musicDevice) {
        showFragment(WifiListFragment.newInstance(), false);
    }

    @Override
    public void isRouter() {
        // A router result leads to the same device-type selection screen as having no device.
        showFragment(SelectDeviceTypeFragment.newInstance(), false);
    }

}
