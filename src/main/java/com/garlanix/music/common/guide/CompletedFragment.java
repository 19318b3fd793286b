/*
 * Final guide screen after a speaker is set up. It offers a trial playback and a done button, and
 * either one ends the host activity. The speaker's MAC travels in the "boxMac" argument. For a
 * trial, the device manager delegate runs a callback that makes sure the speaker with that MAC is
 * the active device, then plays channel index 1 through its player controller. finish is
 * overridden to close the whole activity, so back, done and audition all leave the guide.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.common.log.Logger;
import com.garlanix.music.R;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.local.LocalMusicPlayerController;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;

/**
 * 向导结束,显示内容
 */

public class CompletedFragment extends GuideCompletedFragment {


    public static CompletedFragment newInstance(String boxMac) {

        Bundle args = new Bundle();
        CompletedFragment fragment = new CompletedFragment();
        args.putString("boxMac", boxMac);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_complete_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons are wired by method reference to the overrides below.
        view.findViewById(R.id.audition).setOnClickListener(this::onAuditionClick);
        view.findViewById(R.id.complete).setOnClickListener(this::onCompleteClick);
        setTitle(R.string.connection_successful);
        // Inland builds also get a coloured toolbar with a white title and no divider.
        if (AppType.isInland(getContext())) {
            setToolbarColor(R.color.color4);
            setTitleColor(R.color.white);
            hideDivider();
        }
    }

    @Override
    public void onAuditionClick(View v) {
        Logger.getLogger().d("wxy", "试听播放------》");
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setIndex(1);
        String boxMac = getArguments().getString("boxMac");
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> {
            MusicDevice targetDevice = musicDeviceManager.getCurrentMusicDevice();
            // The current device is kept only when it is a non-local device with exactly this MAC.
            // Otherwise the speaker is looked up by boxMac and activated if it exists.
            if (targetDevice == null || targetDevice instanceof LocalDevice || !targetDevice.getMac().equals(boxMac)) {
                targetDevice = musicDeviceManager.deviceExist(boxMac);
                if (targetDevice != null) {
                    musicDeviceManager.activateDevice(targetDevice);
                }
            }
            MusicPlayerController controller = musicDeviceManager.getPlayerController(targetDevice);
            // Playback goes ahead only on a non-local controller, so a trial never plays on the
            // phone. Other cases are just logged.
            if (controller != null && !(controller instanceof LocalMusicPlayerController)) {
                controller.playChannel(channelInfo);
            } else {
                Logger.getLogger().d("wxy", "试听播放===>失败");
            }
        });
        // The activity is closed right after the playback request is handed to the delegate.
        finish();
    }

    @Override
    public void onCompleteClick(View v) {
        finish();
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

}
