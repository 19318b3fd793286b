/*
 * Shared base for setup-progress screens that drive a GuideProgressPresenter and react to its
 * callbacks. The presenter is built once in onCreate, started in onResume and stopped in onPause
 * unless pause is set. onCreateView binds the views and, on a fresh start, calls the subclass's
 * startSend. Progress updates move the GuideProgress widget and, for inland builds, a second
 * ProgressBar, while timeout and completion replace this screen with GuideTimeOutFragment or
 * GuideCompletedFragment. notConnectedWifi shows a hint row asking the user to set the phone's
 * Wi-Fi, and connectedWifi hides it.
 */
package com.garlanix.music.common.guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.SystemSettinglaunch;
import com.garlanix.music.common.widget.view.GuideProgress;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;

public abstract class GuideProgressFragment extends TTMediaPlayFragment implements GuideProgressPresenter.SettingCallback, InterceptBackPressed {

    GuideProgress mGuideProgress;
    ImageView mSettingImg;
    LinearLayout mSetPhoneWifiLayout;
    TextView msetPhoneWifiText;

    protected GuideProgressPresenter mGuideProgressPresenter;
    ProgressBar mProgressBar;
    TextView mCollectTextView;

    /**
     * Lets subclasses keep the presenter running through onPause; while this is true, onPause
     * skips the presenter's onStop.
     */
    protected boolean pause = false;

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_set_progress, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only when absent, so a repeated onCreate on the same instance
        // reuses it. The callback is set after the presenter's onCreate so its results reach this
        // fragment.
        if (mGuideProgressPresenter == null) {
            mGuideProgressPresenter = new GuideProgressPresenter(getContext(), getParentContainerActivity().getMusicDeviceManagerDelegate());
            mGuideProgressPresenter.onCreate();
            mGuideProgressPresenter.setmSettingCallback(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(AppType.isInland(getContext())){
            setToolbarColor(R.color.color4);
            setTitleColor(R.color.white);
            hideDivider();
        }
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // Both bars use the presenter's maximum, so the values passed to onProgress map onto the
        // same scale.
        mGuideProgress.setMaxProgress(mGuideProgressPresenter.getMAX());
        if(AppType.isInland(getContext())){
            mProgressBar.setMax(mGuideProgressPresenter.getMAX());
        }
        // The image's drawable must be an AnimationDrawable or this cast throws. The isRunning
        // check avoids restarting an animation that is already running.
        AnimationDrawable anim = (AnimationDrawable) mSettingImg.getDrawable();
        if (!anim.isRunning()) anim.start();
        setTitle(R.string.connecting);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGuideProgressPresenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!pause)
            mGuideProgressPresenter.onStop();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onViewCreated runs initView, which relies on
        // mGuideProgress, mProgressBar and mSettingImg.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mGuideProgress = (GuideProgress) rootView.findViewById(R.id.guide_progress);
        mSettingImg = (ImageView) rootView.findViewById(R.id.guide_setting_img);
        mSetPhoneWifiLayout = (LinearLayout) rootView.findViewById(R.id.set_phone_wifi_layout);
        msetPhoneWifiText = (TextView) rootView.findViewById(R.id.set_phone_wifi_text);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.guide_progress_2);
        mCollectTextView = (TextView) rootView.findViewById(R.id.connect_text_view);

        if(AppType.isKongMengZhiDao(getContext())){
            mCollectTextView.setText(getResources().getText(R.string.speakers_connect_kmzd));
        }

        rootView.findViewById(R.id.set_phone_wifi).setOnClickListener(this::onSetPhoneWifi);

        // Sending starts only on a fresh creation; after a restore (non-null state), nothing is
        // resent here.
        if(savedInstanceState == null){
            // VOICERECOG and BLE types start without a device. Other types need the manager's
            // current device, and if the manager or the device is null, nothing is started.
            if(setType() == GuideProgressPresenter.VOICERECOG
                    ||setType() == GuideProgressPresenter.BLE) {
                startSend(null);
            }else{
                MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
                if(null != musicDeviceManager){
                    MusicDevice musicDevice = musicDeviceManager.getCurrentMusicDevice();
                    if(null != musicDevice){
                        // The presenter gets the SSID, MAC and name before startSend runs.
                        mGuideProgressPresenter.setConnet(getConnetWifiSsid(musicDevice), musicDevice.getMac(), musicDevice.getName());
                        startSend(musicDevice);
                    }
                }
            }

        }

        return rootView;
    }

    public void onSetPhoneWifi(View v){
        // Opens the system Wi-Fi settings with request code 1, passing the hotspot_intent_error
        // text.
        SystemSettinglaunch.SetUpWifiForResult(this,1, getString(R.string.hotspot_intent_error));
    }

    abstract String getConnetWifiSsid(MusicDevice musicDevice);

    /**
     * Returns the MAC unchanged; subclasses can override it to reformat.
     */
    protected String getWifiMac(String mac){
        return mac;
    }

    protected abstract void startSend(MusicDevice musicDevice);
    protected abstract int setType();
    @Override
    public void onTimeOut() {
        showFragment(GuideTimeOutFragment.newInstance());
    }

    @Override
    public void onCompleted(String mac) {
        showFragment(GuideCompletedFragment.newInstance(mac));
    }

    @Override
    public void onProgress(int progress) {
        mGuideProgress.setProgress(progress);
        if(AppType.isInland(getContext()))
            mProgressBar.setProgress(progress);
    }

    @Override
    public void notConnectedWifi(String ssidInput, String ssidSet) {
        // Acts only while the row is hidden, so repeated reports do not replay the voice prompt.
        // Two different non-empty SSIDs use the two-name message: input "Home" and set "Office"
        // give toast2 with both. Otherwise the one-name message gets ssidInput, or ssidSet when
        // ssidInput is empty, or an empty string when both are empty.
        if(mSetPhoneWifiLayout.getVisibility() != View.VISIBLE){
            playTTs(R.raw.connect_wifi,null);
            mSetPhoneWifiLayout.setVisibility(View.VISIBLE);
            String taoastText = "";
            if(!TextUtils.isEmpty(ssidInput) && !TextUtils.isEmpty(ssidSet) && !ssidInput.equals(ssidSet)){
                taoastText = String.format(getString(R.string.wifi_connect_time_out_toast2), ssidInput, ssidSet);
            }else {
                if(TextUtils.isEmpty(ssidInput)){
                    if(!TextUtils.isEmpty(ssidSet))
                        ssidInput = ssidSet;
                    else
                        ssidInput = "";
                }

                taoastText = String.format(getString(R.string.wifi_connect_time_out_toast), ssidInput);
            }
            msetPhoneWifiText.setText(taoastText);
        }
    }

    @Override
    public boolean connectedWifi() {
        // Returns true only when the hint was showing and is now hidden; INVISIBLE keeps the row's
        // layout space.
        if(mSetPhoneWifiLayout.getVisibility() == View.VISIBLE){
            mSetPhoneWifiLayout.setVisibility(View.INVISIBLE);
            return true;
        }
       return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press on these screens.
        return true;
    }
}
