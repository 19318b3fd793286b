/*
 * BLE-type progress screen: newInstance stores the SSID and the speaker MAC in the arguments,
 * onCreate reads them back, and startSend gives them to the presenter in BLE mode with speaker
 * detection switched on.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlanix.common.log.Logger;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public class GuideBleProgressFragment extends GuideProgressFragment {
    private String ssid;
    private String boxMac;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ssid = getArguments().getString("ssid");
        boxMac = getArguments().getString("boxMac");
    }

    public static GuideBleProgressFragment newInstance(String ssid, String boxMac) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("boxMac", boxMac);
        Logger.getLogger().i("guideConnetinfo","当前声波桥接时发送的ssid："+ssid);
        GuideBleProgressFragment fragment = new GuideBleProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void startSend(MusicDevice device) {
        // Ignores the passed device and sets up the presenter from the stored SSID and MAC
        // instead; nothing happens if there is no presenter.
        if (mGuideProgressPresenter != null) {
            mGuideProgressPresenter.setmType(GuideProgressPresenter.BLE);
            mGuideProgressPresenter.setConnet(ssid,boxMac,ssid);
            mGuideProgressPresenter.setStartDetectionSpeakers(true);
        }
    }

    @Override
    protected String getWifiMac(String ssid) {
        return getArguments().getString("mac","");
    }


    @Override
    protected int setType() {
        return GuideProgressPresenter.BLE;
    }

    /**
     * Reports the SSID given to newInstance rather than the device name.
     */
    @Override
    String getConnetWifiSsid(MusicDevice musicDevice) {
        return ssid;
    }
}
