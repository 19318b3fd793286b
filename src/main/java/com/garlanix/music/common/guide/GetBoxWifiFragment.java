/*
 * Shows the Wi-Fi networks that the current speaker can see, so the user can pick one during
 * setup. getWifi asks the device manager delegate for the device's setting controller through
 * DeviceController, which requests the surrounding networks and hands the result to
 * BoxWifiListCommonCallback. That callback drives the loading view, the refresh button and the
 * adapter. A request starts from onActivityCreated, from refresh and retry, and from
 * musicServiceConnected, which fetches only if no request has been made yet. mPlayTTS decides
 * whether the spoken prompt plays when a non-empty list arrives, and picking an entry opens either
 * a password screen or a manual SSID screen.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.common.log.Logger;
import com.garlanix.music.common.R;
import com.garlanix.music.common.adapter.WifiAdapter;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.widget.view.LoadingView;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.DeviceSettingController;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetBoxWifiFragment extends TTMediaPlayFragment implements WifiAdapter.OnClickListener, InterceptBackPressed {
    RecyclerView wifiList;
    TextView mRefresh;
    LoadingView mWifiLoadingView;

    LinearLayout mCableConnectionLayout;
    TextView mThroughWirelessWifiConnection,mThroughTheWiring;

    private WifiAdapter mWifiAdapter;
    /**
     * When true, the next non-empty result plays the choose-Wi-Fi voice prompt. It is set false
     * before fetches that should stay silent, and each non-empty result sets it back to true.
     */
    private boolean mPlayTTS = true;
    /**
     * Set true once getWifi found a device manager and issued the request; musicServiceConnected
     * skips its fetch when this is set, and a failed manager lookup clears it so a later service
     * connection retries.
     */
    private boolean isGetWifi = false;
    public static GetBoxWifiFragment newInstance() {
        Logger.getLogger("guide").d("guide","GetBoxWifiFragment：newInstance");
        Bundle args = new Bundle();
        GetBoxWifiFragment fragment = new GetBoxWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.box_wifi_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wifiList = (RecyclerView) view.findViewById(R.id.wifi_list);
        mRefresh = (TextView) view.findViewById(R.id.refresh);
        mWifiLoadingView = (LoadingView) view.findViewById(R.id.wifi_loading_view);
        mCableConnectionLayout = (LinearLayout) view.findViewById(R.id.cable_connection_layout);
        mThroughWirelessWifiConnection = (TextView) view.findViewById(R.id.through_wireless_wifi_connection);
        mThroughTheWiring = (TextView) view.findViewById(R.id.through_the_wiring);
        view.findViewById(R.id.cable_connection).setOnClickListener(this::onCableConnection);
        view.findViewById(R.id.refresh).setOnClickListener(this::onRefreshClick);
        initView();
        Logger.getLogger("guide").d("guide","获取wifi列表："+ (savedInstanceState!=null ? "savedInstanceState":"null"));
    }

    private void initView() {
        setTitle(R.string.internet_connection);
        showBackButton(true);
        mWifiAdapter = new WifiAdapter(getContext());
        mWifiAdapter.setmOnClickListener(this);
        wifiList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        wifiList.setAdapter(mWifiAdapter);
        // Requests the list again whenever the loading view reports Empty or Error; Empty is the
        // state onFailed leaves it in.
        mWifiLoadingView.setLoadingViewListener((LoadingView.Status status) -> {
            if (status == LoadingView.Status.Empty
                    || status == LoadingView.Status.Error) {
                getWifi();
            }
        });
        // Stays hidden until getWifi learns whether the device has a wired port.
        mCableConnectionLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // Stops any voice prompt, then pops back to and including the bottom back-stack entry,
        // found by its bread-crumb title, which removes every fragment above it too. The loop body
        // returns on its first pass, so only index 0 is used. With an empty back stack it returns
        // false and leaves the press unhandled.
        stopTTs();
        FragmentManager fragmentManager = getParentContainerActivity().getSupportFragmentManager();
        int n = fragmentManager.getBackStackEntryCount();
        if (n >= 1) {
            for (int i = 0; i < n; i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStackImmediate(backStackEntry.getBreadCrumbTitle().toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
        }
        return false;
    }

    /**
     * Called by GuideActivity once the music service connects. If the earlier request could not
     * run because no manager was available, this fetches now and mutes the voice prompt for that
     * result.
     */
    public void musicServiceConnected(){
        if(!isGetWifi) {
            mPlayTTS = false;
            getWifi();
        }
    }
    /**
     * When the delegate has no manager yet, this only clears isGetWifi so that a later service
     * connection retries. Otherwise it starts the asynchronous fetch and sets the cable option at
     * once: the option shows only for a RemoteDevice whose connect info reports a non-zero
     * have_rj45, and any other device hides it.
     */
    private void getWifi() {
        MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
        if (musicDeviceManager != null) {
            isGetWifi = true;
            MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
            // The result reaches the views only through BoxWifiListCommonCallback, after this call
            // has returned.
            getDeviceActivity().getMusicDeviceManagerDelegate().callOnDeviceSetting(musicDevice, new DeviceController(new BoxWifiListCommonCallback(this)));

            if(musicDevice instanceof RemoteDevice){
                RemoteDevice mRemoteDevice = (RemoteDevice) musicDevice;
                if(mRemoteDevice.getRemoteDeviceStatusInfo().getConnectInfo().getHave_rj45() == 0){
                    mCableConnectionLayout.setVisibility(View.GONE);
                } else {
                    mCableConnectionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mCableConnectionLayout.setVisibility(View.GONE);
            }
        }else{
            isGetWifi = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getWifi();
    }

    public void onCableConnection(View view) {
        // Mutes the voice prompt for the next list result before switching to the network-mode
        // choice.
        mPlayTTS = false;
        showFragment(SelectNetworkModeFragment.newInstance());
    }

    /**
     * Adapts the fetch to the delegate. Once callOnDeviceSetting supplies the current device's
     * setting controller, call asks it for the surrounding networks and routes the outcome to the
     * stored callback.
     */
    private static class DeviceController implements MusicDeviceManagerDelegate.Fuc<DeviceSettingController> {
        CommonCallback<List<BoxWifiInfo>> callback;

        private DeviceController(CommonCallback<List<BoxWifiInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void call(DeviceSettingController deviceController) {
            deviceController.getSurroundingWifi(callback);
        }
    }

    /**
     * Updates the fragment's views from the Wi-Fi request. It holds the fragment only weakly, so a
     * pending request does not keep it in memory, and each method does nothing once the fragment
     * has been collected.
     */
    private static class BoxWifiListCommonCallback implements CommonCallback<List<BoxWifiInfo>> {
        WeakReference<GetBoxWifiFragment> weakReference;

        private BoxWifiListCommonCallback(GetBoxWifiFragment fragment) {
            weakReference = new WeakReference<GetBoxWifiFragment>(fragment);
        }

        @Override
        public void onStart() {
            GetBoxWifiFragment fragment = weakReference.get();
            if (fragment != null) {
                // Refresh stays disabled while a request is in flight; onFailed and onSuccess
                // enable it again.
                fragment.mRefresh.setEnabled(false);
                fragment.mWifiLoadingView.setLoadingText(R.string.online_loading);
                fragment.mWifiLoadingView.setStatus(LoadingView.Status.Loading);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            GetBoxWifiFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.mRefresh.setEnabled(true);
                // Shows the Empty state with blank error text, which is one of the states the
                // listener set in initView answers by fetching again.
                fragment.mWifiLoadingView.setErrorText("");
                fragment.mWifiLoadingView.setStatus(LoadingView.Status.Empty);
            }
        }

        @Override
        public void onSuccess(List<BoxWifiInfo> result) {
            GetBoxWifiFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.mRefresh.setEnabled(true);
                fragment.mWifiLoadingView.setStatus(LoadingView.Status.Dismiss);
                // An empty list skips both the prompt and the extra row and leaves mPlayTTS as it
                // is, so a muted fetch stays muted for the next non-empty result.
                if (result.size() > 0) {
                    if(fragment.mPlayTTS) {
                        fragment.playTTs(R.raw.choicewifi, null);
                    }
                    fragment.mPlayTTS = true;
                    // Appends a made-up entry flagged isInputSSID with the add-other-network
                    // label, which onClick sends to the manual SSID screen; three scanned
                    // networks, for example, become four rows.
                    BoxWifiInfo boxWifiInfo = new BoxWifiInfo();
                    boxWifiInfo.isInputSSID = true;
                    boxWifiInfo.setSsidReplace(fragment.getString(R.string.add_other_network));
                    result.add(boxWifiInfo);
                }
                fragment.mWifiAdapter.setDataList(result);
            }
        }
    }


    public void onRefreshClick(View view) {
        getWifi();
    }

    @Override
    public void onClick(BoxWifiInfo boxWifiInfo) {
        // Null entries are ignored. The flagged entry opens manual SSID and password entry, and a
        // real network opens the password screen carrying that BoxWifiInfo.
        if (boxWifiInfo != null) {
            if (boxWifiInfo.isInputSSID()) {
                showFragment(GuideInputWifiPassAndSsid.newInstance());
            } else {
                showFragment(GuideInputWifiPass.newInstance(boxWifiInfo), false);
            }
        }
    }
}
