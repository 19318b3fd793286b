/*
 * DHCP progress screen: it takes no arguments, startSend asks the presenter to set up a DHCP
 * connection for the device when a presenter exists, and the device name is reported as the
 * connection name.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.model.MusicDevice;

public class GuideDynamicProgressFragment extends GuideProgressFragment {

    public static GuideDynamicProgressFragment newInstance() {

        Bundle args = new Bundle();

        GuideDynamicProgressFragment fragment = new GuideDynamicProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void startSend(MusicDevice musicDevice) {
        if(mGuideProgressPresenter != null){
            mGuideProgressPresenter.wanDhcp(musicDevice);
        }
    }

    @Override
    protected int setType() {
        return GuideProgressPresenter.DHCP;
    }

    @Override
    String getConnetWifiSsid(MusicDevice musicDevice) {
        return musicDevice.getName();
    }
}
