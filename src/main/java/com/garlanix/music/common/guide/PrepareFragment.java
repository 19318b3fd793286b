/*
 * Shows the device-setup animation and waits for a voice recognizer to report success, then moves
 * on to GuideVoiceRecogProgressFragment with the SSID and password it was given. onCreate reads
 * the arguments and builds the RecognizerManager. onViewCreated loads the animated image and
 * starts a main-thread Handler loop that keeps the animation playing. onResume and onPause start
 * and stop both the loop and the recognizer. A recognizer success and a tap on the next button
 * take the same startVoiceRecog path, which stops the recognizer and sets isStartVoiceRecog so
 * that returning to this screen does not start recognition again.
 */
package com.garlanix.music.common.guide;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.garlanix.common.log.Logger;
import com.garlanix.music.R;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.provider.DeviceTypeManager;

import hame.voicerecog.RecognizerManager;

import java.lang.ref.WeakReference;

public class PrepareFragment extends GuideToolbarFragment {
    @BindView(R.id.device_set)
    SimpleDraweeView mDeviceSetIcon;

    @BindView(R.id.next_button)
    Button mNext;
    @BindView(R.id.textView8)
    TextView mSetMsg;

    /**
     * Filled in by the Fresco controller listener once the final image is set; stays null until
     * then, and the polling loop tolerates that.
     */
    Animatable mAnimatable;

    /**
     * Created in onViewCreated; onResume and onPause use it, which relies on the view being
     * created before the fragment resumes.
     */
    Handler mHandler;

    boolean isStartVoiceRecog = false;

    // Keeps restarting the device animation if it has stopped
    Runnable isRunning = new Runnable() {
        @Override
        public void run() {
            if (mAnimatable != null) {
                Logger.getLogger().d("animatable", "" + mAnimatable.isRunning());
                if (!mAnimatable.isRunning()) {
                    mAnimatable.start();
                }
            }
            // Reposts itself every 400 ms without end; only removeCallbacks in onPause breaks the
            // chain, and onResume starts it again.
            mHandler.postDelayed(isRunning, 400);

        }
    };


    /**
     * Scheduled in onResume after a 50000 ms delay, and cancelled in onPause and in
     * startVoiceRecog.
     */
    Runnable showNextButton = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Packs the SSID, password and device type under the keys that onCreate reads back.
     */
    public static PrepareFragment newInstance(String ssid, String pass, DeviceTypeInfo deviceType) {

        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("pass", pass);
        args.putParcelable("deviceType", deviceType);
        PrepareFragment fragment = new PrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prepare_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle(R.string.ready_to_networking);
        setTitleColor(R.color.white);
        setToolbarColor(R.color.color4);
        showBackButton(true, R.drawable.white_return_selector);
        hideDivider();
        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                mAnimatable = animatable;
            }
        };

        // Auto-play starts the animation once it loads; the listener keeps the Animatable so the
        // polling loop can restart it if it stops.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(DeviceTypeManager.getInstance(getContext()).getCacheSetPictureUri(mDeviceTypeInfo))
                .setAutoPlayAnimations(true)
                .build();
        mDeviceSetIcon.setController(draweeController);
        String msg = mDeviceTypeInfo.getSetMsg(getContext());
        // An empty or null message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            mSetMsg.setText(msg);
        }
        mNext.setVisibility(View.INVISIBLE);
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(isRunning);
    }

    String mPass, mSsid;
    DeviceTypeInfo mDeviceTypeInfo;
    RecognizerManager mRecognizerManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onViewCreated, so mDeviceTypeInfo is set before the
        // image URI is built from it.
        mPass = getArguments().getString("pass");
        mSsid = getArguments().getString("ssid");
        mDeviceTypeInfo = getArguments().getParcelable("deviceType");
        mRecognizerManager = new RecognizerManager(4000, "start", new RecognizerCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(showNextButton, 50000);
        mHandler.post(isRunning);
        // Once voice recognition has succeeded or next was tapped, coming back to this screen does
        // not restart the recognizer.
        if (!isStartVoiceRecog) {
            mRecognizerManager.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(isRunning);
        mHandler.removeCallbacks(showNextButton);
        // The recognizer runs only while the fragment is resumed.
        mRecognizerManager.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; startVoiceRecog null-checks it because of this.
        mRecognizerManager = null;
    }

    @OnClick(R.id.next_button)
    public void nextClick() {
        startVoiceRecog.run();
    }

    /**
     * Holds the fragment only weakly, so a pending recognizer callback does not keep a discarded
     * fragment alive; a collected fragment makes onSuccess do nothing.
     */
    private static class RecognizerCallback implements hame.voicerecog.RecognizerCallback {

        WeakReference<PrepareFragment> weakReference;

        RecognizerCallback(PrepareFragment prepareFragment) {
            this.weakReference = new WeakReference<>(prepareFragment);
        }

        @Override
        public void onSuccess(String s) {
            PrepareFragment prepareFragment = weakReference.get();
            if (prepareFragment != null) {
                // Posts to the main-looper handler, so the fragment transaction in startVoiceRecog
                // runs on the main thread whatever thread delivers the callback.
                prepareFragment.mHandler.post(prepareFragment.startVoiceRecog);
            }

        }
    }

    /**
     * Shared by nextClick and the recognizer success path; it sets the flag before navigating so
     * that a later onResume skips restarting recognition.
     */
    private Runnable startVoiceRecog = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(showNextButton);
            if (mRecognizerManager != null) {
                mRecognizerManager.stop();
            }
            isStartVoiceRecog = true;
            showFragment(GuideVoiceRecogProgressFragment.newInstance(mSsid, mPass));
        }
    };

}
