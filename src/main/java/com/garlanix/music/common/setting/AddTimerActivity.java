/*
 * Builds a new timer for a speaker and sends it when "complete" is tapped. launch packs the
 * device, an id and a name into the intent; onCreate adds an empty editor fragment and connects to
 * the device manager; onStart fills the editor once. The timer is sent through the device's
 * setting controller, and the connection opened in onCreate is closed in onDestroy.
 */
package com.garlanix.music.common.setting;

import android.content.Context;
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
 * Adds a timer that plays the given song or list on the speaker: the editor sets its times and
 * days, "complete" sends it to the speaker.
 */
public class AddTimerActivity extends AbsActivity {

    private static final String EXTRAS_DEVICE = "device";
    private static final String EXTRAS_ID = "id";
    private static final String EXTRAS_NAME = "name";
    private RemoteDevice mRemoteDevice;
    private TimerEditorFragment mTimerEditorFragment;
    /**
     * Ensures the editor is filled only on the first onStart, so coming back from the background
     * keeps the user's edits.
     */
    private boolean mTimerInited;

    public static void launch(Context context, RemoteDevice remoteDevice, String id, String name) {
        Intent intent = new Intent(context, AddTimerActivity.class);
        intent.putExtra(EXTRAS_DEVICE, remoteDevice);
        intent.putExtra(EXTRAS_ID, id);
        intent.putExtra(EXTRAS_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_editor_device);
        mRemoteDevice = getIntent().getParcelableExtra(EXTRAS_DEVICE);
        initToolbar((Toolbar) findViewById(R.id.tool_bar));
        // A timer that is not yet on the speaker has nothing to delete, so the shared layout's
        // delete button is hidden.
        findViewById(R.id.delete).setVisibility(View.GONE);
        findViewById(R.id.complete).setOnClickListener(this::onCompleteClick);
        mTimerEditorFragment = new TimerEditorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, mTimerEditorFragment).commit();
        // Paired with doDisconnect in onDestroy.
        getMusicDeviceManagerDelegate().doConnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the editor's views exist once the activity has started
        if (!mTimerInited) {
            mTimerInited = true;
            // Starts a fresh timer that carries only the id and name given to launch; the editor
            // supplies the rest.
            DeviceTimer deviceTimer = new DeviceTimer();
            deviceTimer.setId(getIntent().getStringExtra(EXTRAS_ID));
            deviceTimer.setName(getIntent().getStringExtra(EXTRAS_NAME));
            mTimerEditorFragment.initDeviceTimer(deviceTimer);
        }
    }

    public void onCompleteClick(View view) {
        // When the editor rejects its values, nothing is sent and the screen stays open.
        if (!mTimerEditorFragment.checkDeviceTimer()) {
            return;
        }
        DeviceTimer deviceTimer = mTimerEditorFragment.getDeviceTimer();
        // The loading dialog shows when the request starts. Success closes the screen; failure
        // shows a toast and leaves the screen open so the user can send again.
        getMusicDeviceManagerDelegate().callOnDeviceSetting(mRemoteDevice, controller -> controller.addDeviceTimer(deviceTimer, new CommonCallback<Void>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Void data) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onFailed(int errorCode, String err) {
                dismissLoadingDialog();
                ToastUtils.show(AddTimerActivity.this, R.string.operate_failed);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }
}
