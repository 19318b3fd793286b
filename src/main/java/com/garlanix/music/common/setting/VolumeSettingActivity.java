/*
 * Adjusts the treble and bass of one music device with two seek bars. The device comes from the
 * launch intent, and its VolumeInfo sets the starting positions. A new value goes to the device
 * player only when the user lifts a finger, not on each progress change. Seek bar progress runs
 * one below the device value, and the device is never re-read after the service connects.
 */
package com.garlanix.music.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.widget.view.PopupSeekBar;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.VolumeInfo;

public class VolumeSettingActivity extends AbsActivity {

    private static final String EXTRAS_MUSIC_DEVICE = "musicDevice";
    Toolbar mToolbar;
    PopupSeekBar mTrebleSeekBar;
    PopupSeekBar mBassSeekBar;
    private MusicDevice mMusicDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_setting);
        mMusicDevice = getIntent().getParcelableExtra(EXTRAS_MUSIC_DEVICE);
        initView();
        // Paired with doDisconnect in onDestroy. The seek bars already hold the intent's values,
        // so nothing waits for the connection to show them.
        getMusicDeviceManagerDelegate().doConnect();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mTrebleSeekBar = (PopupSeekBar) findViewById(R.id.treble_seek_bar);
        mBassSeekBar = (PopupSeekBar) findViewById(R.id.bass_seek_bar);
        initToolbar(mToolbar);
        VolumeInfo volumeInfo = mMusicDevice.getVolumeInfo();
        int treble = volumeInfo.getTreble();
        // Device values are shifted down by one for the bar: a treble of 5 shows as progress 4. A
        // value of 0 or below is clamped to progress 0.
        mTrebleSeekBar.setProgress(treble > 0 ? treble - 1 : 0);
        int bass = volumeInfo.getBass();
        mBassSeekBar.setProgress(bass > 0 ? bass - 1 : 0);
        mTrebleSeekBar.setOnSeekBarChangeListener(new PopupSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(PopupSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(PopupSeekBar seekBar) {
                // Shifts back up by one, so progress 4 is sent as 5 and progress 0 as 1.
                final int value = seekBar.getProgress() + 1;
                getMusicDeviceManagerDelegate().callOnDevicePlayer(mMusicDevice, musicPlayerController -> musicPlayerController.setVolumeTreble(value));
            }
        });
        mBassSeekBar.setOnSeekBarChangeListener(new PopupSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PopupSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(PopupSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(PopupSeekBar seekBar) {
                // Same mapping as treble: the device value is progress plus one.
                final int value = seekBar.getProgress() + 1;
                getMusicDeviceManagerDelegate().callOnDevicePlayer(mMusicDevice, musicPlayerController -> musicPlayerController.setVolumeBass(value));
            }
        });
    }

    /**
     * Adds nothing to the base class; the values loaded from the intent are not refreshed here.
     */
    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
    }

    public static void launch(Context context, MusicDevice musicDevice) {
        Intent intent = new Intent(context, VolumeSettingActivity.class);
        intent.putExtra(EXTRAS_MUSIC_DEVICE, musicDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }
}
