/*
 * Sends Wi-Fi credentials to a device by sound. Once the activity exists, it launches
 * VoicerecogActivity with the SSID and password from its arguments and sets pause. The result
 * clears pause and turns the returned text into a lowercase MAC without colons or newlines. It
 * then passes that MAC with the SSID to the presenter and turns on speaker detection. startSend
 * only sets the presenter's type.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlanix.common.log.Logger;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import hame.voicerecog.VoicerecogActivity;

/**
 * 引导声波桥连进度显示
 */

public class GuideVoiceRecogProgressFragment extends GuideProgressFragment {

  /**
   * Request code that onActivityResult matches to recognise the VoicerecogActivity result.
   */
  private static int REQUEST_CODE_SEND_WIFI = 1;
  String mSsid;
  String mPass;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSsid = getArguments().getString("ssid");
    mPass = getArguments().getString("pass");
  }

  public static GuideVoiceRecogProgressFragment newInstance(String ssid, String pass) {
    Bundle args = new Bundle();
    args.putString("ssid", ssid);
    args.putString("pass", pass);
    Logger.getLogger().i("guideConnetinfo", "当前声波桥接时发送的ssid：" + ssid);
    GuideVoiceRecogProgressFragment fragment = new GuideVoiceRecogProgressFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    VoicerecogActivity.launch(this, mSsid, mPass, REQUEST_CODE_SEND_WIFI);
    // pause, inherited from GuideProgressFragment, stays true from this launch until
    // onActivityResult clears it.
    pause = true;
  }

  @Override
  protected void startSend(MusicDevice musicDevice) {
    if (mGuideProgressPresenter != null) {
      mGuideProgressPresenter.setmType(GuideProgressPresenter.VOICERECOG);
    }
  }

  @Override
  protected String getWifiMac(String s) {
    return getArguments().getString("mac", "");
  }

  @Override
  protected int setType() {
    return GuideProgressPresenter.VOICERECOG;
  }

  @Override
  String getConnetWifiSsid(MusicDevice musicDevice) {
    return mSsid;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE_SEND_WIFI) {
      pause = false;
      String lowerMac = "";
      // Example: "okAA:BB:CC:DD:EE:FF\n" loses its first two characters, then the newline and
      // colons, giving "aabbccddeeff". A failed or cancelled result leaves the MAC empty.
      if (resultCode == Activity.RESULT_OK && data != null) {
        String allData = data.getStringExtra("data");
        Logger.getLogger().i("guideConnetinfo", "声波收到的完整数据：" + allData);
        if (allData.contains("ok")) {
          lowerMac = allData.substring("ok".length());
        } else {
          lowerMac = allData;
        }
        if (allData.contains("\n")) {
          lowerMac = lowerMac.replace("\n", "");
        }
        if (lowerMac.contains(":")) {
          lowerMac = lowerMac.replace(":", "");
        }
        lowerMac = lowerMac.toLowerCase();
        Logger.getLogger().i("guideConnetinfo", "当前收到设备的mac地址：" + lowerMac);
      } else {
        Logger.getLogger().i("guideConnetinfo", "通过声波获取设备mac地址失败....");
      }

      // Runs for failed results as well, with an empty MAC; the SSID goes in as both the first and
      // third argument.
      mGuideProgressPresenter.setConnet(mSsid, lowerMac, mSsid);
      mGuideProgressPresenter.setStartDetectionSpeakers(true);
    }
  }
}
