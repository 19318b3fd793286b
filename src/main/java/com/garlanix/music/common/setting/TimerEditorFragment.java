/*
 * Edits a single device timer in a fragment. The host hands a DeviceTimer to initDeviceTimer,
 * which wraps it in a DeviceTimerViewModel and fills the start time, end time, week text, repeat
 * switch and repeat-row visibility. The start and end rows open a time picker whose result comes
 * back through onTimeSet, and the shared type field tells it which row to update. The week row
 * launches a multi-select activity whose result returns in onActivityResult. initDeviceTimer must
 * run after onViewCreated, because it writes to the views found there, and before any click,
 * because every handler uses the view model.
 */
package com.garlanix.music.common.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.MultiSelectedActivity;
import com.garlanix.music.common.model.WeekTypeWrap;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.viewmodel.DeviceTimerViewModel;
import com.garlanix.music.common.widget.dialog.SelectTimerEndTypeDialog;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

public class TimerEditorFragment extends Fragment implements SelectTimerEndTypeDialog.SelectTimerEndTypeDialogListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request code passed to MultiSelectedActivity for the week selection and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_WEEK = 1;
    TextView mStartTime;
    TextView mEndTime;
    TextView mWeekText;
    SwitchCompat mSwitchCompat;
    LinearLayout mCanRepeat;
    DeviceTimerViewModel mDeviceTimerViewModel;
    /**
     * Records which picker is open. Both pickers share this fragment as listener, so this is set
     * before each dialog is shown and read in onTimeSet. It stays null until the first picker
     * opens.
     */
    private TimePickerType type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartTime = (TextView) view.findViewById(R.id.starttime);
        mEndTime = (TextView) view.findViewById(R.id.endtime);
        mWeekText = (TextView) view.findViewById(R.id.week_text);
        mSwitchCompat = (SwitchCompat) view.findViewById(R.id.switchcompat);
        mCanRepeat = (LinearLayout) view.findViewById(R.id.can_repeat);
        view.findViewById(R.id.starttime_layout).setOnClickListener(this::onStartTimeClick);
        view.findViewById(R.id.endtime_layout).setOnClickListener(this::onEndTimeClick);
        view.findViewById(R.id.week_layout).setOnClickListener(this::onWeekClick);
        ((SwitchCompat) view.findViewById(R.id.switchcompat)).setOnCheckedChangeListener(this::onRepeatChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Replaces any earlier view model, so edits made before a second call are dropped. The repeat
     * row is shown only when the view model reports isCanRepeat, and the switch reflects isRepeat.
     */
    public void initDeviceTimer(DeviceTimer deviceTimer) {
        mDeviceTimerViewModel = new DeviceTimerViewModel(getContext(), deviceTimer);
        mCanRepeat.setVisibility(mDeviceTimerViewModel.isCanRepeat() ? View.VISIBLE : View.GONE);
        mSwitchCompat.setChecked(mDeviceTimerViewModel.isRepeat());
        mStartTime.setText(mDeviceTimerViewModel.getStartTime());
        mEndTime.setText(mDeviceTimerViewModel.getEndTime());
        mWeekText.setText(mDeviceTimerViewModel.getWeekText());
    }

    /**
     * Returns the timer held by the view model, including the edits made in this screen. It needs
     * initDeviceTimer to have run first.
     */
    public DeviceTimer getDeviceTimer() {
        return mDeviceTimerViewModel.getDeviceTimer();
    }

    /**
     * Runs three checks in order and stops at the first one that fails, so at most one toast
     * appears. It rejects an empty start time, then a null duration (no end chosen yet), then a
     * duration of 0, except when the view model is in play-end mode.
     */
    public boolean checkDeviceTimer() {
        boolean valid = true;
        final DeviceTimer deviceTimer = mDeviceTimerViewModel.getDeviceTimer();
        if (TextUtils.isEmpty(deviceTimer.getTime())) {
            ToastUtils.show(getActivity(), R.string.timer_start_time_is_empty);
            valid = false;
        } else if (deviceTimer.getDuration() == null) {
            ToastUtils.show(getActivity(), R.string.timer_end_time_is_empty);
            valid = false;
        } else if (!mDeviceTimerViewModel.isPlayEndTime() && deviceTimer.getDuration() == 0) {
            ToastUtils.show(getActivity(), R.string.start_time_is_not_equal_to_end_time);
            valid = false;
        }
        return valid;
    }

    /**
     * The picker opens at the current hour and minute. The tag "StartTime" only names the dialog
     * in the fragment manager; onTimeSet relies on the type field instead.
     */
    public void onStartTimeClick(View v) {
        type = TimePickerType.StartTime;
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                false);
        timePickerDialog.setVibrate(true);
        timePickerDialog.setCloseOnSingleTapMinute(false);
        timePickerDialog.show(getFragmentManager(), "StartTime");
    }

    /**
     * When HMIJni.isStream reports true for the timer id, the custom time picker opens directly.
     * Otherwise SelectTimerEndTypeDialog lets the user choose, and it answers through
     * onEndTimePlayEnd or onEndTimeCustom.
     */
    public void onEndTimeClick(View v) {
        if (HMIJni.isStream(mDeviceTimerViewModel.getId())) {
            showEndTimeSelector();
        } else {
            SelectTimerEndTypeDialog.newInstance().show(getChildFragmentManager(), "SelectTimerEndTypeDialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or any result other than RESULT_OK, are ignored.
        // Repeat visibility is recomputed because a new week selection can change isCanRepeat.
        if (requestCode == REQUEST_CODE_WEEK && resultCode == Activity.RESULT_OK) {
            List<WeekTypeWrap> weekTypeWrapList = data.getParcelableArrayListExtra("selectedList");
            mDeviceTimerViewModel.setWeekTypeWrapList(weekTypeWrapList);
            mWeekText.setText(mDeviceTimerViewModel.getWeekText());
            mCanRepeat.setVisibility(mDeviceTimerViewModel.isCanRepeat() ? View.VISIBLE : View.GONE);
        }
    }

    public void onWeekClick(View v) {
        // Passes the current selection along with the full week list.
        MultiSelectedActivity.launchForResult(this, getString(R.string.timer_week), WeekTypeWrap.allWeekList(), REQUEST_CODE_WEEK, mDeviceTimerViewModel.getWeekTypeWrapList());
    }

    public void onRepeatChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out the programmatic setChecked in initDeviceTimer, so only a user tap
        // changes the repeat flag.
        if (buttonView.isPressed()) {
            mDeviceTimerViewModel.setRepeat(isChecked);
        }
    }

    /**
     * Same picker as the start time, but marks type as EndTime. It is reached directly for stream
     * ids and through onEndTimeCustom otherwise.
     */
    private void showEndTimeSelector() {
        type = TimePickerType.EndTime;
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                false);
        timePickerDialog.setVibrate(true);
        timePickerDialog.setCloseOnSingleTapMinute(false);
        timePickerDialog.show(getFragmentManager(), "EndTime");
    }

    @Override
    public void onEndTimePlayEnd() {
        mDeviceTimerViewModel.setEndTimePlayEnd();
        mEndTime.setText(mDeviceTimerViewModel.getEndTime());
    }

    @Override
    public void onEndTimeCustom() {
        showEndTimeSelector();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        if (type == TimePickerType.EndTime) {
            mDeviceTimerViewModel.setEndTime(hourOfDay, minute);
            mEndTime.setText(mDeviceTimerViewModel.getEndTime());
        } else if (type == TimePickerType.StartTime) {
            mDeviceTimerViewModel.setStartTime(hourOfDay, minute);
            mStartTime.setText(mDeviceTimerViewModel.getStartTime());
        }
    }

    private enum TimePickerType {
        StartTime, EndTime
    }
}
