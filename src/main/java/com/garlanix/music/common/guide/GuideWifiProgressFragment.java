/*
 * Runs the Wi-Fi variant of the guide's progress step. newInstance stores the BoxWifiInfo under
 * BOX_KEY. It is read back when startSend passes it to the presenter's wanWifi, and again when the
 * SSID to connect to is chosen.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;

/**
 * 引导wan口wifi连接的设置
 */

public class GuideWifiProgressFragment extends GuideProgressFragment {

  public static GuideWifiProgressFragment newInstance(BoxWifiInfo boxwifiInfo) {
    Bundle args = new Bundle();
    args.putParcelable(BOX_KEY, boxwifiInfo);
    GuideWifiProgressFragment fragment = new GuideWifiProgressFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Key shared by newInstance, startSend and getConnetWifiSsid for the stored BoxWifiInfo.
   */
  public static String BOX_KEY = "box_wifi";

  @Override
  protected void startSend(MusicDevice musicDevice) {
    if (mGuideProgressPresenter != null) {
      mGuideProgressPresenter.wanWifi(musicDevice, (BoxWifiInfo) getArguments().getParcelable(BOX_KEY));
    }
  }

  @Override
  protected int setType() {
    return GuideProgressPresenter.WIFI;
  }

  @Override
  String getConnetWifiSsid(MusicDevice musicDevice) {
    BoxWifiInfo boxWifiInfo = (BoxWifiInfo) getArguments().getParcelable(BOX_KEY);
    // Falls back to the device name when no BoxWifiInfo was stored.
    return boxWifiInfo != null ? boxWifiInfo.getSsid() : musicDevice.getName();
  }
}
