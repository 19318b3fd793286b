/*
 * Opens the shared timer editor on an existing timer and sends either its changes or its deletion
 * to the speaker. launchForResult passes the device and the timer, and onStart fills the editor
 * once. Both buttons go through the device's setting controller with a ResultCallback that carries
 * the result code. A result is set and the screen closed only on success, and the device
 * connection lasts from onCreate to onDestroy.
 */
package com.garlanix.music.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * Edits or deletes one of the speaker's timers. The result tells TimerListActivity what became
 * of it: 1 deleted, 2 changed, each with the timer under "deviceTimer".
 */
public class ModifyTimerActivity extends AbsActivity {

    private static final String EXTRAS_DEVICE = "device";
    private static final String EXTRAS_TIMER = "deviceTimer";
    /**
     * Codes 1 and 2 stay apart from RESULT_OK (-1) and RESULT_CANCELED (0), so leaving with back
     * reads as neither deleted nor modified.
     */
    private static final int RESULT_DELETED = 1;
    private static final int RESULT_MODIFIED = 2;
    private RemoteDevice mRemoteDevice;
    private TimerEditorFragment mTimerEditorFragment;
    /**
     * Keeps onStart from refilling the editor, which would throw away edits when the screen
     * returns from the background.
     */
    private boolean mTimerInited;

    public static void launchForResult(Activity activity, int requestCode, RemoteDevice remoteDevice, DeviceTimer deviceTimer) {
        Intent intent = new Intent(activity, ModifyTimerActivity.class);
        intent.putExtra(EXTRAS_DEVICE, remoteDevice);
        intent.putExtra(EXTRAS_TIMER, deviceTimer);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor_device);
        mRemoteDevice = getIntent().getParcelableExtra(EXTRAS_DEVICE);
        initToolbar((Toolbar) findViewById(R.id.tool_bar));
        findViewById(R.id.complete).setOnClickListener(this::onCompleteClick);
        findViewById(R.id.delete).setOnClickListener(this::onDeleteClick);
        mTimerEditorFragment = new TimerEditorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, mTimerEditorFragment).commit();
        getMusicDeviceManagerDelegate().doConnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the editor's views exist once the activity has started
        if (!mTimerInited) {
            mTimerInited = true;
            DeviceTimer deviceTimer = getIntent().getParcelableExtra(EXTRAS_TIMER);
            mTimerEditorFragment.initDeviceTimer(deviceTimer);
        }
    }

    public void onCompleteClick(View view) {
        if (!mTimerEditorFragment.checkDeviceTimer()) {
            return;
        }
        // Holds the edited values, and this is the timer handed back to the caller on success.
        DeviceTimer deviceTimer = mTimerEditorFragment.getDeviceTimer();
        getMusicDeviceManagerDelegate().callOnDeviceSetting(mRemoteDevice, controller ->
                controller.modifyDeviceTimer(deviceTimer, new ResultCallback(RESULT_MODIFIED, deviceTimer)));
    }

    public void onDeleteClick(View view) {
        // Deletes the timer as it arrived in the intent and skips checkDeviceTimer, so unsaved or
        // invalid edits never block a deletion.
        DeviceTimer deviceTimer = getIntent().getParcelableExtra(EXTRAS_TIMER);
        getMusicDeviceManagerDelegate().callOnDeviceSetting(mRemoteDevice, controller ->
                controller.deleteDeviceTimer(deviceTimer, new ResultCallback(RESULT_DELETED, deviceTimer)));
    }

    /**
     * Shared by both buttons, with mResultCode and mDeviceTimer fixed for each request. A deletion
     * returns code 1 with the original timer, and a change returns code 2 with the edited one.
     */
    private class ResultCallback implements CommonCallback<Void> {
        private final int mResultCode;
        private final DeviceTimer mDeviceTimer;

        ResultCallback(int resultCode, DeviceTimer deviceTimer) {
            mResultCode = resultCode;
            mDeviceTimer = deviceTimer;
        }

        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(Void data) {
            dismissLoadingDialog();
            setResult(mResultCode, new Intent().putExtra(EXTRAS_TIMER, mDeviceTimer));
            finish();
        }

        @Override
        public void onFailed(int errorCode, String err) {
            // No result is set on failure, and the screen stays open for another try.
            dismissLoadingDialog();
            ToastUtils.show(ModifyTimerActivity.this, R.string.operate_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }
}
