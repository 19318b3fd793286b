/*
 * Receives a timer row's enable-switch change; TimerListActivity implements it and its adapter
 * calls it.
 */
package com.garlanix.music.common.setting;

import android.widget.CompoundButton;

import com.garlanix.music.sdk.playback.model.DeviceTimer;

public interface TimerListActivityPresenter {

    void onEnableChanged(DeviceTimer deviceTimer, CompoundButton buttonView, boolean isChecked);

}
