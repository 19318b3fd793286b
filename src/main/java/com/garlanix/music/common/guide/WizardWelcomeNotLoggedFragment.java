/*
 * Shows the same welcome layout and the same launch sequence as the logged-in welcome screen, but
 * reacts differently to the outcomes. Only a device without network opens another screen,
 * DeviceNoNetworkFragment. Every other outcome, including missing phone Wi-Fi and a missing
 * device, finishes the host activity without further setup.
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

public class WizardWelcomeNotLoggedFragment extends ContainerChildFragment implements
        InterfaceMusicService, GuideShowFragmentHelper.ShowFragmentCallback {

    public static WizardWelcomeNotLoggedFragment newInstance() {

        Bundle args = new Bundle();

        WizardWelcomeNotLoggedFragment fragment = new WizardWelcomeNotLoggedFragment();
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
        // The device manager delegate passes a manager to the helper, with this fragment as the
        // outcome callback.
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> {
            GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), this);
        });

    }

    @Override
    public void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        // Runs the same classification once the music service connects.
        GuideShowFragmentHelper.launchFragment(musicDeviceManager, getContext(), this);
    }

    @Override
    public void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {

    }


    /**
     * Unlike the logged-in welcome screen, missing phone Wi-Fi ends the wizard here instead of
     * opening Wi-Fi setup.
     */
    @Override
    public void noWifi(MusicDeviceManager musicDeviceManager) {
            getParentContainerActivity().finish();

    }

    @Override
    public void noDevice() {
        getParentContainerActivity().finish();
    }

    @Override
    public void deviceNoNetwork(RemoteDevice musicDevice) {
        // The only outcome that continues the wizard, passing the device to the no-network screen.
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
