/*
 * Asks for the password of the phone's current Wi-Fi, whose SSID is shown and locked, then picks
 * how to pass both to the device described by the DeviceTypeInfo argument. When the device
 * supports sound waves, the Voicerecog library is loaded and the encoding fits,
 * RecordAudioActivity is launched, and an OK result moves on to PrepareFragment. Otherwise
 * ConnectDeviceFragment is shown, after a confirm dialog when the encoding is too long.
 * ButterKnife binds the views in onViewCreated, so the bound fields are null before that.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.inland.widget.view.ClearEditText;

import hame.voicerecog.RecordAudioActivity;
import hame.voicerecog.Voicerecog;

import voice.encoder.DataEncoder;

public class InputPassFragment extends GuideToolbarFragment implements InterceptBackPressed {

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.voice_input_pass_layout, container, false);
  }

  /**
   * Created in onCreate, before the view exists, because initView reads the current SSID from it.
   */
  WifiTool mWifiTool;
  @BindView(R.id.wifi_ssid)
  TextView mWifiSsid;
  @BindView(R.id.input_ssid)
  EditText mInputSsid;
  @BindView(R.id.input_pass)
  ClearEditText mInputPass;
  /**
   * Request code that onActivityResult matches to recognise the RecordAudioActivity result.
   */
  public static final int REQUEST_CODE_RECORD_AUDIO = 1;

  public static InputPassFragment newInstance(DeviceTypeInfo deviceTypeInfo) {
    Bundle args = new Bundle();
    args.putParcelable("deviceTypeInfo", deviceTypeInfo);
    InputPassFragment fragment = new InputPassFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mWifiTool = new WifiTool(getContext());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    initView();
  }

  private void initView() {
    setTitleColor(R.color.white);
    setToolbarColor(R.color.color4);
    hideDivider();
    if (AppType.isKongMengZhiDao(getContext())) {
      setTitle(getString(R.string.add_box_kmzd));
    } else {
      setTitle(getString(com.garlanix.music.common.R.string.add_box));
    }
    showBackButton(true, R.drawable.white_return_selector);

    StringBuilder stringBuilder = new StringBuilder(getString(R.string.find_the_router));
    stringBuilder.append(mWifiTool.getWifiSSID());
    mWifiSsid.setText(stringBuilder);
    // The SSID field is filled from the current Wi-Fi and disabled, so the user cannot change the
    // SSID that is sent.
    mInputSsid.setText(mWifiTool.getWifiSSID());
    mInputSsid.setEnabled(false);
  }

  @OnClick(R.id.confirm_btn)
  public void submit() {
    // Without this argument a tap does nothing, not even closing the keyboard.
    DeviceTypeInfo deviceTypeInfo = getArguments().getParcelable("deviceTypeInfo");
    if (deviceTypeInfo != null) {
      IMEUtils.closeKeyboard(mInputPass);
      String s = DataEncoder.encodeSSIDWiFi(mInputSsid.getText().toString(), mInputPass.getText().toString());
      Logger.getLogger("voicerecog").d("onRecognizeEnd", "mInputSsid : " + mInputSsid.getText().toString());
      Logger.getLogger("voicerecog").d("onRecognizeEnd", "encodeSSIDWiFi--length:" + s.length());
      // The encoded length decides the route only for sound-wave devices. With support, 71 or more
      // characters opens the dialog, and 70 or fewer tries recording. Without support, the length
      // is ignored and ConnectDeviceFragment opens directly.
      if (s.length() > 70 && deviceTypeInfo.supportSoundWaves()) {
        new AlertDialog.Builder(getContext())
          .setCancelable(false)
          .setTitle("")
          .setMessage(getContext().getString(R.string.not_by_sound_waves))
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Confirming falls back to ConnectDeviceFragment with the same SSID and password;
              // cancelling only closes the dialog and keeps this screen.
              showFragment(ConnectDeviceFragment.newInstance(mInputSsid.getText().toString(), mInputPass.getText().toString()));
            }
          })
          .setNegativeButton(com.garlanix.music.common.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .show();
      } else {
        // Even a sound-wave device goes to ConnectDeviceFragment when Voicerecog reports its
        // library is not loaded.
        if (deviceTypeInfo.supportSoundWaves() && Voicerecog.isLoadLibrary()) {
          RecordAudioActivity.launch(this, REQUEST_CODE_RECORD_AUDIO);
        } else {
          showFragment(ConnectDeviceFragment.newInstance(mInputSsid.getText().toString(), mInputPass.getText().toString()));
        }
      }

    }
  }

  /**
   * Hides the keyboard and returns false so the container still performs the back navigation.
   */
  @Override
  public boolean onBackPressed() {
    IMEUtils.closeKeyboard(mInputPass);
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A non-OK result is only logged, and the user stays on this screen. On OK, the SSID and
    // password are read from the fields again rather than kept from submit.
    if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
      if (resultCode == Activity.RESULT_OK) {
        // The argument is read again because submit keeps its copy only in a local variable.
        DeviceTypeInfo deviceTypeInfo = getArguments().getParcelable("deviceTypeInfo");
        if (deviceTypeInfo != null) {
          showFragment(PrepareFragment.newInstance(mInputSsid.getText().toString(), mInputPass.getText().toString(), deviceTypeInfo));
        }
      } else {
        Logger.getLogger().i("RecordAudioActivity", "没有权限无法使用声波通讯");
      }
    }
  }
}
