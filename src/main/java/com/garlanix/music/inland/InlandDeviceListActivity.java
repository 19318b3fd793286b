/*
 * Lists the music devices known to MusicDeviceManager and lets the user act on them. onCreate
 * builds a RecyclerView with DeviceAdapter and connects to the music service.
 * onMusicServiceConnected fills the list, marks the current device and registers mObserver, which
 * keeps the list and any open group dialog up to date until the service disconnects. Each
 * DeviceAdapter callback goes through the delegate to the manager or to one device's player
 * controller, or opens a timer, volume, channel or grouping screen. Selecting a device activates
 * it and closes the page.
 */
package com.garlanix.music.inland;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.DeviceAdapter;
import com.garlanix.music.common.adapter.SetDeviceGroupAdapter;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.setting.TimerListActivity;
import com.garlanix.music.common.setting.VolumeSettingActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备列表(DeviceAdapter): 列出找到的音箱(和本机), 点一个就切换为当前播放的设备; 音箱的设置打开它的
 * 定时或高低音, 频道把它正在播放的歌设到一个频道; 分组按钮列出可与它同组的音箱(SetDeviceGroupAdapter),
 * 勾上的加入它的组, 取消的移出。
 */
public class InlandDeviceListActivity extends AbsActivity implements DeviceAdapter.OnDeviceAdapterListener {

    private static final String EXTRA_TYPE = "type";

    private DeviceAdapter mAdapter;
    /** The group list of the speaker whose group button was pressed, while it is open. */
    private SetDeviceGroupAdapter mGroupAdapter;

    /** The lists follow the speakers found and their groups. */
    private final SimpleMusicDeviceManagerObserver mObserver = new SimpleMusicDeviceManagerObserver() {
        @Override
        public void onDeviceListChanged(MusicDeviceManager musicDeviceManager, Map<MusicDevice, List<MusicDevice>> allDeviceMap) {
            // The entries are copied into a list so the adapter gets an indexed snapshot; each
            // entry pairs a device with its list of devices.
            mAdapter.setDataList(new ArrayList<>(allDeviceMap.entrySet()));
            // Non-null only while the group dialog is open, because dismissing the dialog resets
            // the field to null.
            if (mGroupAdapter != null) {
                mGroupAdapter.setDataList(allDeviceMap);
            }
        }
    };

    /**
     * type 原样带进页面(调用方给的值, 这里不用它区分什么)。
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, InlandDeviceListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_device);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceAdapter(this);
        mAdapter.setOnDeviceAdapterListener(this);
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        // The list stays empty until onMusicServiceConnected runs.
        getMusicDeviceManagerDelegate().doConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with doConnect in onCreate, so the connection ends with the page.
        getMusicDeviceManagerDelegate().doDisconnect();
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        // Filled once here from the manager; later changes arrive through mObserver, which is
        // registered just below.
        mAdapter.setDataList(new ArrayList<>(musicDeviceManager.getAllMusicDevice().entrySet()));
        mAdapter.setSelected(musicDeviceManager.getCurrentMusicDevice());
        musicDeviceManager.registerObserver(mObserver);
    }

    @Override
    protected void onMusicServiceDisconnected(MusicDeviceManager musicDeviceManager) {
        // Mirrors the registration in onMusicServiceConnected, so the observer stops updating this
        // page's adapters.
        musicDeviceManager.unregisterObserver(mObserver);
    }

    @Override
    public void onDeviceSelected(MusicDevice musicDevice) {
        // finish is called after activateDevice inside the same callback, not straight away.
        getMusicDeviceManagerDelegate().callOnDeviceManager(manager -> {
            manager.activateDevice(musicDevice);
            finish();
        });
    }

    @Override
    public void onDeviceSettingClick(MusicDevice musicDevice) {
        // Only a RemoteDevice has these settings; for any other device the click does nothing.
        if (!(musicDevice instanceof RemoteDevice)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(musicDevice.getName())
                .setItems(new CharSequence[]{getString(com.garlanix.music.common.R.string.common_add_time_clock),
                                getString(com.garlanix.music.common.R.string.common_volume_treble) + " / "
                                        + getString(com.garlanix.music.common.R.string.common_volume_bass)},
                        (dialog, which) -> {
                            // Item 0 is the timer list and item 1 the treble/bass screen, matching
                            // the order of the array above.
                            if (which == 0) {
                                // The cast relies on the instanceof check at the top of the
                                // method.
                                TimerListActivity.launch(this, (RemoteDevice) musicDevice);
                            } else {
                                VolumeSettingActivity.launch(this, musicDevice);
                            }
                        })
                .show();
    }

    @Override
    public void onDeviceSoundChannelSet(MusicDevice musicDevice) {
        // 新版没有设置左右声道的页面
    }

    @Override
    public void onDeviceChannelClick(MusicDevice musicDevice) {
        // Null when the device has no playback info or no song; in that case a toast is shown and
        // no channel screen opens.
        MusicInfo playing = musicDevice.getPlaybackInfo() == null ? null : musicDevice.getPlaybackInfo().getMusicInfo();
        if (playing == null) {
            ToastUtils.show(this, com.garlanix.music.common.R.string.stop_playback_music_name);
            return;
        }
        SetChannelActivity.launch(this, musicDevice, playing.getPlaybackId(), playing.getName());
    }

    @Override
    public void onDeviceVolumeSet(MusicDevice musicDevice, int progress) {
        // The adapter's progress value is passed on unchanged as the volume.
        getMusicDeviceManagerDelegate().callOnDevicePlayer(musicDevice, controller -> controller.setVolume(progress));
    }

    @Override
    public void onPausePlay(MusicDevice musicDevice) {
        getMusicDeviceManagerDelegate().callOnDevicePlayer(musicDevice, MusicPlayerController::pausePlay);
    }

    @Override
    public void onResumePlay(MusicDevice musicDevice) {
        getMusicDeviceManagerDelegate().callOnDevicePlayer(musicDevice, MusicPlayerController::resumePlay);
    }

    @Override
    public void onDeviceRemoveFromGroup(MusicDevice parentDevice, MusicDevice childDevice) {
        // The removal goes through the parent device's controller, with the child as its argument.
        getMusicDeviceManagerDelegate().callOnDevicePlayer(parentDevice, controller -> controller.removeChildren(childDevice));
    }

    @Override
    public void onDeciveGroupSet(MusicDevice musicDevice) {
        // A new list and adapter are built each time a group button is pressed.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each tick calls addChildren and each untick calls removeChildren on the pressed device's
        // controller at once, not when the dialog closes.
        mGroupAdapter = new SetDeviceGroupAdapter(musicDevice, this, (device, isSelect) ->
                getMusicDeviceManagerDelegate().callOnDevicePlayer(musicDevice, controller -> {
                    if (isSelect) {
                        controller.addChildren(device);
                    } else {
                        controller.removeChildren(device);
                    }
                }));
        recyclerView.setAdapter(mGroupAdapter);
        // The list is filled with the full device map once the manager is reachable, and mObserver
        // keeps it current while the dialog is open.
        getMusicDeviceManagerDelegate().callOnDeviceManager(manager -> mGroupAdapter.setDataList(manager.getAllMusicDevice()));
        new AlertDialog.Builder(this)
                .setTitle(com.garlanix.music.common.R.string.common_device_set_group)
                .setView(recyclerView)
                .setOnDismissListener(dialog -> mGroupAdapter = null)
                .show();
    }
}
