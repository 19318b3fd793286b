/*
 * Lists the timers of one remote device and lets the user toggle or open each one. The device
 * comes from the launch intent. onCreate builds the list, requests a first load and connects to
 * the music service, which loads the list again once connected. refreshList asks the device's
 * setting controller for its timers and fills TimerAdapter; the callOnDeviceSetting fallback shows
 * a device-lost dialog that closes the screen. Toggling a row's switch sends the change at once
 * and restores the old state if it fails. Tapping a row opens ModifyTimerActivity, whose result
 * removes or replaces that row.
 */
package com.garlanix.music.common.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.helper.DialogHelper;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.viewmodel.DeviceTimerViewModel;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;

public class TimerListActivity extends AbsActivity implements TimerListActivityPresenter {

    /**
     * Intent extra key for the RemoteDevice; launch writes it and onCreate reads it.
     */
    private static final String EXTRAS_DEVICE = "device";
    /**
     * Request code for ModifyTimerActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_MODIFY_TIMER = 1;
    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private TimerAdapter mTimerAdapter;
    private RemoteDevice mRemoteDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_list);
        // Read before initView because the refreshList call there already uses mRemoteDevice.
        mRemoteDevice = getIntent().getParcelableExtra(EXTRAS_DEVICE);
        initView();
        // Paired with doDisconnect in onDestroy. Once connected, onMusicServiceConnected refreshes
        // again, so the list may load twice.
        getMusicDeviceManagerDelegate().doConnect();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        initToolbar(mToolbar);
        mTimerAdapter = new TimerAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this, R.drawable.shape_divider_dark_item), true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mTimerAdapter);
        mRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshList();
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ModifyTimerActivity reports with custom result codes rather than RESULT_OK: 1 removes
        // the returned timer from the list and 2 replaces it. Both read it from the "deviceTimer"
        // extra. Any other code leaves the list unchanged.
        if (requestCode == REQUEST_CODE_MODIFY_TIMER) {
            if (resultCode == 1) {
                final DeviceTimer deviceTimer = data.getParcelableExtra("deviceTimer");
                mTimerAdapter.removeItem(deviceTimer);
            } else if (resultCode == 2) {
                final DeviceTimer deviceTimer = data.getParcelableExtra("deviceTimer");
                mTimerAdapter.modifyItem(deviceTimer);
            }
        }
    }

    private void refreshList() {
        // The first lambda runs on the device's setting controller. The second lambda is the
        // fallback, which shows a device-lost dialog whose button dismisses it and closes the
        // screen.
        getMusicDeviceManagerDelegate().callOnDeviceSetting(mRemoteDevice, musicDeviceSettingController -> musicDeviceSettingController.getDeviceTimer(new CommonCallback<List<DeviceTimer>>() {

            @Override
            public void onStart() {
                // The spinner change is posted with postOnAnimation so it runs on the refresh
                // view's next animation frame rather than directly inside the callback.
                ViewCompat.postOnAnimation(mRefreshLayout, () -> mRefreshLayout.setRefreshing(true));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                ViewCompat.postOnAnimation(mRefreshLayout, () -> mRefreshLayout.setRefreshing(false));
                ToastUtils.show(TimerListActivity.this, R.string.operate_failed);
            }

            @Override
            public void onSuccess(List<DeviceTimer> result) {
                ViewCompat.postOnAnimation(mRefreshLayout, () -> mRefreshLayout.setRefreshing(false));
                // Replaces the whole list with the result, so timers that are no longer reported
                // disappear.
                mTimerAdapter.setDataList(result);
            }
        }), () -> DialogHelper.showCurrentDeviceLostDialog(this, (dialog, which) -> {
            dialog.dismiss();
            finish();
        }));
    }

    @Override
    public void onEnableChanged(final DeviceTimer deviceTimer, CompoundButton buttonView, final boolean isChecked) {
        // isPressed filters out the setChecked calls made while rows are bound or recycled.
        // Without it, each bind could send a modify request.
        if (buttonView.isPressed()) {
            // The local timer is changed before the device confirms. onFailed restores the
            // opposite value and rebinds the row so the switch matches the object again.
            deviceTimer.setEnable(isChecked);
            getMusicDeviceManagerDelegate().callOnDeviceSetting(mRemoteDevice, musicDeviceSettingController ->
                            musicDeviceSettingController.modifyDeviceTimer(deviceTimer, new CommonCallback<Void>() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog();
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMessage) {
                                    dismissLoadingDialog();
                                    deviceTimer.setEnable(!isChecked);
                                    mTimerAdapter.modifyItem(deviceTimer);
                                    ToastUtils.show(TimerListActivity.this, R.string.operate_failed);
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    dismissLoadingDialog();
                                }
                            })
                    ,
                    () -> DialogHelper.showCurrentDeviceLostDialog(this, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }));
        }
    }

    /**
     * Starts the list for the given device, which is stored under EXTRAS_DEVICE.
     */
    public static void launch(Context context, RemoteDevice remoteDevice) {
        Intent intent = new Intent(context, TimerListActivity.class);
        intent.putExtra(EXTRAS_DEVICE, remoteDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the doConnect call in onCreate.
        getMusicDeviceManagerDelegate().doDisconnect();
    }

    /**
     * Each bind builds a new DeviceTimerViewModel from the row's DeviceTimer to produce the name,
     * start time, week text, repeat icon and switch state.
     */
    public class TimerAdapter extends BaseRecyclerAdapter<DeviceTimer, TimerAdapter.ItemHolder> {

        public TimerAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(getLayoutInflater().inflate(R.layout.item_timer, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final DeviceTimer deviceTimer = getData(position);
            DeviceTimerViewModel deviceTimerViewModel = new DeviceTimerViewModel(getContext(), deviceTimer);
            holder.mRepeat.setVisibility(deviceTimerViewModel.isRepeat() ? View.VISIBLE : View.GONE);
            holder.modelName.setText(deviceTimerViewModel.getName());
            holder.modelStartTime.setText(deviceTimerViewModel.getStartTime());
            holder.modelWeek.setText(deviceTimerViewModel.getWeekText());
            // This setChecked runs while the previous row's listener is still attached. That is
            // harmless only because onEnableChanged ignores changes that are not pressed.
            holder.timerSwitch.setChecked(deviceTimerViewModel.isEnable());
            // The listener is replaced on every bind, so a recycled holder reports the timer it
            // currently shows.
            holder.timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onEnableChanged(deviceTimer, buttonView, isChecked);
                }
            });
            // Opens the editor for this timer. Its result is handled in onActivityResult under
            // REQUEST_CODE_MODIFY_TIMER.
            holder.itemView.setOnClickListener(v -> ModifyTimerActivity.launchForResult(TimerListActivity.this, REQUEST_CODE_MODIFY_TIMER, mRemoteDevice, deviceTimer));
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            ImageView mRepeat;
            TextView modelName;
            TextView modelStartTime;
            TextView modelWeek;
            SwitchCompat timerSwitch;

            public ItemHolder(View itemView) {
                super(itemView);
                mRepeat = (ImageView) itemView.findViewById(R.id.repeat);
                modelName = (TextView) itemView.findViewById(R.id.model_name);
                modelStartTime = (TextView) itemView.findViewById(R.id.model_start_time);
                modelWeek = (TextView) itemView.findViewById(R.id.model_week);
                timerSwitch = (SwitchCompat) itemView.findViewById(R.id.timer_switch);
            }
        }
    }


}
