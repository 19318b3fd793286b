/*
 * Shows the device's preset channels as rows and, on a tap, asks the device's player controller to
 * assign the id and name given to launch to that channel. Labels are built from channelInfoList in
 * its own order, so a row's position indexes the same list. The device connection opened in
 * onCreate is closed in onDestroy.
 */
package com.garlanix.music.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the speaker's preset channels; the one tapped is set to play the given song or list.
 */
public class SetChannelActivity extends AbsActivity {

    private static final String EXTRAS_DEVICE = "device";
    private static final String EXTRAS_ID = "id";
    private static final String EXTRAS_NAME = "name";
    private MusicDevice mMusicDevice;

    public static void launch(Context context, MusicDevice musicDevice, String id, String name) {
        Intent intent = new Intent(context, SetChannelActivity.class);
        intent.putExtra(EXTRAS_DEVICE, musicDevice);
        intent.putExtra(EXTRAS_ID, id);
        intent.putExtra(EXTRAS_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_channel_device);
        mMusicDevice = getIntent().getParcelableExtra(EXTRAS_DEVICE);
        initToolbar((Toolbar) findViewById(R.id.tool_bar));
        // A null channel list is treated as empty, which leaves the list with no rows.
        final List<ChannelInfo> channelInfoList = mMusicDevice.getChannelInfoList() == null
                ? new ArrayList<ChannelInfo>() : mMusicDevice.getChannelInfoList();
        List<String> names = new ArrayList<>();
        for (ChannelInfo channelInfo : channelInfoList) {
            // Example: index 3 with a null name gives the label "3. ", and with the name Morning
            // it gives "3. Morning".
            names.add(channelInfo.getIndex() + ". " + (channelInfo.getName() == null ? "" : channelInfo.getName()));
        }
        ListView listView = (ListView) findViewById(R.id.channel_list_device);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position is valid for channelInfoList because names was filled from it in the same
        // order.
        listView.setOnItemClickListener((parent, view, position, id) -> setChannel(channelInfoList.get(position)));
        getMusicDeviceManagerDelegate().doConnect();
    }

    private void setChannel(ChannelInfo channelInfo) {
        // The id and name are read from the intent when the row is tapped, not kept in fields.
        String id = getIntent().getStringExtra(EXTRAS_ID);
        String name = getIntent().getStringExtra(EXTRAS_NAME);
        // Goes through the player controller, unlike the timer screens. Success closes the screen;
        // failure shows a toast and keeps the list open for another tap.
        getMusicDeviceManagerDelegate().callOnDevicePlayer(mMusicDevice, controller -> controller.setChannelInfo(channelInfo, id, name, new CommonCallback<Void>() {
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
                ToastUtils.show(SetChannelActivity.this, R.string.operate_failed);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }
}
