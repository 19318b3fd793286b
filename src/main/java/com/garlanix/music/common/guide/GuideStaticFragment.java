package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.playback.model.LTDhcpInfo;

public class GuideStaticFragment extends GuideToolbarFragment implements InterceptBackPressed {

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.guide_static_layout, container, false);
  }

  /**
   * These fields are set in onViewCreated and are null before it, so initView and every listener
   * must run after that lookup.
   */
  AppCompatEditText ipEditText;
  AppCompatEditText subnetMaskEditText;
  AppCompatEditText gatewayEditText;
  AppCompatEditText dns1EditText;
  AppCompatEditText dns2EditText;

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ipEditText = (AppCompatEditText) view.findViewById(R.id.ip_edit_text);
    subnetMaskEditText = (AppCompatEditText) view.findViewById(R.id.subnet_mask_edit_text);
    gatewayEditText = (AppCompatEditText) view.findViewById(R.id.gateway_edit_text);
    dns1EditText = (AppCompatEditText) view.findViewById(R.id.dns1_edit_text);
    dns2EditText = (AppCompatEditText) view.findViewById(R.id.dns2_edit_text);

    view.findViewById(R.id.next_button).setOnClickListener(this::onNextButtonClick);

    initView();
  }

  /**
   * Created in initView; its getGateWayIp gives the gateway of the current Wi-Fi, which the
   * same-subnet check compares against.
   */
  WifiTool mWifiTool;

  private void initView() {
    mWifiTool = new WifiTool(getContext());

    setTitle(R.string.easy_guide_connect_static);
    showBackButton(true);
    ipEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        String strIp = ipEditText.getText().toString();
        if (strIp.equals("")) {
          return;
        }
        String[] ips = strIp.split("\\.");
        if (ips.length < 4) {
          return;
        }

        // Compared against the gateway of the phone's current Wi-Fi. If none is known, the
        // subnet check and the gateway prefill below are both skipped.
        String strLocalIp = mWifiTool.getGateWayIp();
        if (strLocalIp == null || strLocalIp.equals("")) {
          return;
        }

        String[] localIps = strLocalIp.split("\\.");

        // The entered address must not share the first three octets with the current gateway
        if (localIps.length == 4 && ips[0].equals(localIps[0]) && ips[1].equals(localIps[1])
            && ips[2].equals(localIps[2])) {
          Toast.makeText(getContext(), R.string.wan_lan_ip_same_error, Toast.LENGTH_SHORT).show();
          ipEditText.setText(ips[0] + "." + ips[1] + ".");
          CharSequence charSequence = ips[0] + "." + ips[1] + ".";
          ipEditText.setSelection(charSequence.length());
          return;
        }

        // The prefill below waits for a mask; while the mask is empty, the mask's touch listener
        // does the first fill instead.
        if (subnetMaskEditText.getText().toString().equals("")) {
          return;
        }

        String gateWayIp = ips[0] + "." + ips[1] + "." + ips[2] + "." + "1";
        gatewayEditText.setText(gateWayIp);
        dns1EditText.setText(gateWayIp);
        dns2EditText.setText(gateWayIp);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // This listener sees every touch event but acts only while the mask is empty and the address
    // has exactly four parts. Returning false lets the EditText still handle the touch, so focus
    // and caret placement keep working.
    subnetMaskEditText.setOnTouchListener((v, event) -> {
      if (subnetMaskEditText.getText().toString().equals("")) {
        String strIp = ipEditText.getText().toString();
        if (strIp.equals("")) {
          return false;
        }
        String[] ips = strIp.split("\\.");
        if (ips.length == 4) {
          subnetMaskEditText.setText("255.255.255.0");

          String gateWayIp = ips[0] + "." + ips[1] + "." + ips[2] + "." + "1";
          gatewayEditText.setText(gateWayIp);
          dns1EditText.setText(gateWayIp);
          dns2EditText.setText(gateWayIp);
        }
      }
      return false;
    });
  }

  /**
   * LTDhcpInfo takes address, gateway, mask, DNS1, DNS2 in that order, so gateway and mask are
   * swapped compared with the field declarations.
   */
  public void onNextButtonClick(View view) {
    if (isCanStaticConnect()) {
      GuideStaticProgressFragment guideProgressFragment = GuideStaticProgressFragment.newInstance(new LTDhcpInfo(ipEditText.getText().toString(), gatewayEditText.getText().toString(), subnetMaskEditText.getText().toString(), dns1EditText.getText().toString(), dns2EditText.getText().toString()));
      showFragment(guideProgressFragment);
    }
  }

  /**
   * All five fields are first checked for emptiness, then for format in the order address, mask,
   * gateway, DNS1, DNS2, stopping at the first failure. The failing field gets focus with the
   * caret at its end. Returns true only when all five pass.
   */
  public boolean isCanStaticConnect() {
    String ip = ipEditText.getText().toString();
    String netmask = subnetMaskEditText.getText().toString();
    String gateway = gatewayEditText.getText().toString();
    String dns1 = dns1EditText.getText().toString();
    String dns2 = dns2EditText.getText().toString();
    if (ip.equals("")
      || netmask.equals("")
      || gateway.equals("")
      || dns1.equals("")
      || dns2.equals("")) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      return false;
    } else if (!StringUtils.checkIP(ip)) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      // The field is made focusable first because requestFocus has no effect on a view that cannot
      // take focus.
      ipEditText.setFocusable(true);
      ipEditText.setFocusableInTouchMode(true);
      ipEditText.requestFocus();
      ipEditText.setSelection(ip.length());
      return false;
    } else if (!StringUtils.checkIP(netmask)) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      subnetMaskEditText.setFocusable(true);
      subnetMaskEditText.setFocusableInTouchMode(true);
      subnetMaskEditText.requestFocus();
      subnetMaskEditText.setSelection(netmask.length());
      return false;
    } else if (!StringUtils.checkIP(gateway)) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      gatewayEditText.setFocusable(true);
      gatewayEditText.setFocusableInTouchMode(true);
      gatewayEditText.requestFocus();
      gatewayEditText.setSelection(gateway.length());
      return false;
    } else if (!StringUtils.checkIP(dns1)) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      dns1EditText.setFocusable(true);
      dns1EditText.setFocusableInTouchMode(true);
      dns1EditText.requestFocus();
      dns1EditText.setSelection(dns1.length());
      return false;
    } else if (!StringUtils.checkIP(dns2)) {
      ToastUtils.show(getContext(), R.string.static_ip_info_empty);
      dns2EditText.setFocusable(true);
      dns2EditText.setFocusableInTouchMode(true);
      dns2EditText.requestFocus();
      dns2EditText.setSelection(dns2.length());
      return false;
    }
    return true;
  }

  /**
   * Only hides the keyboard; returning false leaves the back navigation to the container.
   */
  @Override
  public boolean onBackPressed() {
    IMEUtils.closeKeyboard(ipEditText);
    return false;
  }

  public static GuideStaticFragment newInstance() {
    Bundle args = new Bundle();
    GuideStaticFragment fragment = new GuideStaticFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
