/*
 * Guide step for choosing how the speaker reaches the network, either by ADSL or by a cable
 * connection. The cable option always moves on to GuideInsertCableOtherFragment. The ADSL option
 * first gets the current device from the music device manager. It proceeds only when that device
 * is remote and reports ADSL support; a remote device without it shows a toast.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * 选择网络模式
 */

public class SelectNetworkModeFragment extends GuideToolbarFragment {
    public static SelectNetworkModeFragment newInstance() {
        Bundle args = new Bundle();
        SelectNetworkModeFragment fragment = new SelectNetworkModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.network_mode_adsl).setOnClickListener(this::onNetworkModeDdslClick);
        view.findViewById(R.id.cable_connection).setOnClickListener(this::onCableConnectionClick);

        setTitle(R.string.access_network);
        showBackButton(true);
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_network_mode, container, false);
    }

    /**
     * Does nothing when the manager or the current device is missing, or when the current device
     * is not a RemoteDevice. A remote device whose status says isAdsl() moves on, and any other
     * remote device gets the no_adsl toast.
     */
    public void onNetworkModeDdslClick(View view) {
        MusicDeviceManager playerManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (playerManager == null) {
            return;
        }
        MusicDevice musicDevice = playerManager.getCurrentMusicDevice();
        if (musicDevice == null) {
            return;
        }
        if (musicDevice instanceof RemoteDevice) {
            if (((RemoteDevice) musicDevice).getRemoteDeviceStatusInfo().isAdsl()) {
                showFragment(GuideInsertCableADSLFragment.newInstance());
            } else {
                ToastUtils.show(getContext(), R.string.no_adsl);
            }
        }
    }

    public void onCableConnectionClick(View view) {
        showFragment(GuideInsertCableOtherFragment.newInstance());
    }
}
