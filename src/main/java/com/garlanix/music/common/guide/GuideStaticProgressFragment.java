/*
 * Runs the progress step of the static-address guide. newInstance stores the LTDhcpInfo built on
 * the entry screen under STATIC_KEY, and startSend passes it with the device to the presenter's
 * wanStatic.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.model.LTDhcpInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;

/**
 * 引导固定ip连接的设置
 */

public class GuideStaticProgressFragment extends GuideProgressFragment {

  public static GuideStaticProgressFragment newInstance(LTDhcpInfo dhcpInfo) {
    Bundle args = new Bundle();
    args.putParcelable(STATIC_KEY, dhcpInfo);
    GuideStaticProgressFragment fragment = new GuideStaticProgressFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Key under which newInstance stores the LTDhcpInfo and startSend reads it back.
   */
  public static String STATIC_KEY = "static_key";

  @Override
  protected void startSend(MusicDevice musicDevice) {
    // Nothing is sent while the presenter is not set.
    if (mGuideProgressPresenter != null) {
      mGuideProgressPresenter.wanStatic(musicDevice, (LTDhcpInfo) getArguments().getParcelable(STATIC_KEY));
    }
  }

  @Override
  protected int setType() {
    return GuideProgressPresenter.STATIC;
  }

  @Override
  String getConnetWifiSsid(MusicDevice musicDevice) {
    return musicDevice.getName();
  }
}
