package com.garlanix.music.inland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备列表: 列出找到的音箱(和本机), 点一个就切换为当前播放的设备。
 */
public class InlandDeviceListActivity extends AbsActivity {

    private static final String EXTRA_TYPE = "type";

    private final List<MusicDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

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
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                getMusicDeviceManagerDelegate().callOnDeviceManager(manager -> {
                    manager.activateDevice(mDevices.get(position));
                    finish();
                }));
        setContentView(listView);
        getMusicDeviceManagerDelegate().doConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        mDevices.clear();
        mAdapter.clear();
        for (Map.Entry<MusicDevice, List<MusicDevice>> entry : musicDeviceManager.getAllMusicDevice().entrySet()) {
            add(entry.getKey());
            if (entry.getValue() != null) {
                for (MusicDevice child : entry.getValue()) {
                    add(child);
                }
            }
        }
    }

    private void add(MusicDevice device) {
        mDevices.add(device);
        mAdapter.add(device.getName());
    }
}
