/*
 * Final guide screen, shown after a successful connection. Both buttons and the back key end the
 * guide through finish, which marks the host activity RESULT_OK and closes it. The audition button
 * first asks the device manager to play a channel on the speaker named by the boxMac argument.
 * Inland builds get a colored toolbar with a white title and no divider.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.common.log.Logger;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.local.LocalMusicPlayerController;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public class GuideCompletedFragment extends GuideToolbarFragment implements InterceptBackPressed {

    public static GuideCompletedFragment newInstance(String boxMac) {
        Bundle args = new Bundle();
        GuideCompletedFragment fragment = new GuideCompletedFragment();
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
        view.findViewById(R.id.audition).setOnClickListener(this::onAuditionClick);
        view.findViewById(R.id.complete).setOnClickListener(this::onCompleteClick);
        setTitle(R.string.connection_successful);
        if(AppType.isInland(getContext())) {
            setToolbarColor(R.color.color4);
            setTitleColor(R.color.white);
            hideDivider();
        }
    }

    /**
     * Requests channel index 1. If the current device is missing, is local, or has a MAC other
     * than boxMac, it looks up the boxMac device and activates it when found, then asks for its
     * player controller. A missing or local controller is only logged. finish runs right after the
     * request is handed to callOnDeviceManager.
     */
    public void onAuditionClick(View view) {
        Logger.getLogger().d("wxy","试听播放------》");
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setIndex(1);
        final String boxMac = getArguments().getString("boxMac");
        getMusicDeviceManagerDelegate().callOnDeviceManager(musicDeviceManager -> {
            MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
            boolean noBox = false;
            if(musicDevice == null
                    || musicDevice instanceof LocalDevice
                    || !musicDevice.getMac().equals(boxMac)){
                noBox = true;
                musicDevice = musicDeviceManager.deviceExist(boxMac);
            }
            if (noBox && musicDevice != null) {
                musicDeviceManager.activateDevice(musicDevice);
            }
            MusicPlayerController musicPlayerController = musicDeviceManager.getPlayerController(musicDevice);
            if (musicPlayerController == null || musicPlayerController instanceof LocalMusicPlayerController) {
                Logger.getLogger().d("wxy","试听播放===>失败");
            } else {
                musicPlayerController.playChannel(channelInfo);
            }
        });
        finish();
    }

    public void onCompleteClick(View view) {
        finish();
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }

    @Override
    public void finish() {
        getParentContainerActivity().setResult(Activity.RESULT_OK);
        getParentContainerActivity().finish();
    }
}
