/*
 * Shows an animated screen that asks the user to turn on Wi-Fi, with a button that opens the
 * system Wi-Fi settings. A main-thread handler keeps checking the connection. Once Wi-Fi is up, it
 * shows a loading dialog, starts a device scan through the music device manager, and after a delay
 * shows the restart step. onDestroy cancels both pending runnables, and back finishes the hosting
 * activity.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.widget.AnimationLayout;

public class MobilePhoneWifiSetFragment extends TTMediaPlayFragment implements InterceptBackPressed {
    @BindView(R.id.animation_layout)
    AnimationLayout mAnimationLayout;

    /**
     * Request code passed along when the Wi-Fi settings screen is launched.
     */
    public final int SET_WIFI_REQUESTCODE = 1;
    WifiTool wifiTool;
    Handler handler;
    
    public static MobilePhoneWifiSetFragment newInstance() {
        
        Bundle args = new Bundle();
        
        MobilePhoneWifiSetFragment fragment = new MobilePhoneWifiSetFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mobile_wifi_set_layout, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both objects are created before checkWifi first runs, because the runnable dereferences
        // wifiTool and handler.
        wifiTool = new WifiTool(getContext());
        handler = new Handler(Looper.getMainLooper());
        // Posting delays the first check until onViewCreated returns, so the views are bound
        // before it runs.
        handler.post(checkWifi);
        ButterKnife.bind(this, view);
        setToolbarColor(R.color.color4);
        setTitleColor(R.color.white);
        hideDivider();
        showBackButton(true, R.drawable.white_return_selector);
        setTitle(R.string.add_equipment);
        mAnimationLayout.start();
    }
    
    @OnClick(R.id.set_up_wifi)
    public void setUpWifi() {
        SystemSettinglaunch.SetUpWifiForResult(this, SET_WIFI_REQUESTCODE, getString(R.string.hotspot_intent_error));
    }
    
    // Polls every second until Wi-Fi is up, then scans for devices and moves on after 5 s
    Runnable checkWifi = new Runnable() {
        @Override
        public void run() {
            if (wifiTool.isWifiConnectedOrConnecting()) {
                // Drops any check still queued before the scan starts.
                handler.removeCallbacks(checkWifi);
                showLoadingDialog(getString(R.string.search_equipment));
                getMusicDeviceManagerDelegate().callOnDeviceManager(MusicDeviceManager::startScan);
                handler.postDelayed(gotoRun, 5000);
            } else {
                handler.postDelayed(checkWifi, 1000);
            }
        }
    };
    
    /**
     * Held in a field so that onDestroy can cancel the same runnable instance that was posted.
     */
    Runnable gotoRun=this::gotoWelcomeFragment;
    
    
    protected void gotoWelcomeFragment() {
        showFragment(RestartFragment.newInstance());
        dismissLoadingDialog();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending work so that no check or navigation runs after the fragment is
        // destroyed.
        handler.removeCallbacks(checkWifi);
        handler.removeCallbacks(gotoRun);
        dismissLoadingDialog();
    }
    
    @Override
    public boolean onBackPressed() {
        getParentContainerActivity().finish();
        return true;
    }
}
