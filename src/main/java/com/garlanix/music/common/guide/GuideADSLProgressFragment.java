/*
 * Progress screen for a broadband dial-up connection: the credentials travel in the fragment
 * arguments, and startSend hands them to the presenter's wanAdsl.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.model.MusicDevice;

public class GuideADSLProgressFragment extends GuideProgressFragment {
    private static final String USER_KEY = "user_key";
    private static final String PASS_KEY = "pass_key";


    public static GuideADSLProgressFragment newInstance(String user, String pass) {
        Bundle args = new Bundle();
        args.putString(USER_KEY, user);
        args.putString(PASS_KEY, pass);
        GuideADSLProgressFragment fragment = new GuideADSLProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void startSend(MusicDevice musicDevice) {
        // Sending is skipped when there is no presenter; the two strings come from the arguments
        // set by newInstance.
        if(mGuideProgressPresenter != null) {
            mGuideProgressPresenter.wanAdsl(musicDevice, getArguments().getString(USER_KEY), getArguments().getString(PASS_KEY));
        }
    }

    @Override
    protected int setType() {
        return GuideProgressPresenter.ADSL;
    }

    /**
     * Uses the device's own name as the name reported for this connection.
     */
    @Override
    String getConnetWifiSsid(MusicDevice musicDevice) {
        return musicDevice.getName();
    }
}
