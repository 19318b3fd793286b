/*
 * Variant of the box Wi-Fi page that lists networks the speaker can join. It restyles the toolbar
 * with a white title and return icon and relabels the wireless and wired choices. A hint that the
 * speaker is not yet online depends on the current device's connect status. Tapping an entry opens
 * either OtherWifiFragment or the password input for that network.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * wifi列表展示
 */

public class WifiListFragment extends GetBoxWifiFragment {

    TextView textView;


    public static WifiListFragment newInstance() {
        Bundle args = new Bundle();
        WifiListFragment fragment = new WifiListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleColor(R.color.white);
        setToolbarColor(R.color.color4);
        showBackButton(true, R.drawable.white_return_selector);
        hideDivider();

        setTitle(R.string.choose_the_way_to_a_network_connection);
        // These two views come from the parent class and are relabelled here after
        // super.onViewCreated.
        mThroughWirelessWifiConnection.setText(R.string.through_wireless_wifi_connection);
        mThroughTheWiring.setText(R.string.through_the_wiring);
        textView = (TextView) view.findViewById(R.id.speaker_has_yet_to_connect_to_the_internet);
        // Only this app variant gets different hint text; other variants keep the text from the
        // layout.
        if (AppType.isKongMengZhiDao(getContext())) {
            textView.setText(getResources().getString(R.string.speaker_has_yet_to_connect_to_the_internet_kmzd));
        }

        // 获取当前选中的设备
        getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
            // The hint stays visible only for a remote device whose status info exists and whose
            // connect info is missing or has a status other than 1. Missing status info or a
            // non-remote device hides it.
            if (musicDevice instanceof RemoteDevice) {
                if (((RemoteDevice)musicDevice).getRemoteDeviceStatusInfo() != null) {
                    ConnectInfo connectInfo = ((RemoteDevice)musicDevice).getRemoteDeviceStatusInfo().getConnectInfo();
                    textView.setVisibility((connectInfo != null && connectInfo.getStatus() == 1)?View.INVISIBLE:View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wifi_list, container, false);
    }


    @Override
    public void onClick(BoxWifiInfo boxWifiInfo) {
        // A null selection is ignored.
        if (boxWifiInfo == null) {
            return;
        }
        // Entries flagged isInputSSID open OtherWifiFragment. Any other entry goes to
        // GuideInputWifiPass with that entry, through the showFragment overload that takes false.
        if (boxWifiInfo.isInputSSID()) {
            showFragment(OtherWifiFragment.newInstance());
        } else {
            showFragment(GuideInputWifiPass.newInstance(boxWifiInfo), false);
        }
    }
}
