/*
 * Declares the four timer-editor view handlers; TimerEditorFragment defines methods with these
 * same signatures.
 */
package com.garlanix.music.common.setting;

import android.view.View;
import android.widget.CompoundButton;

public interface TimerEditorFragmentPresenter {
    void onStartTimeClick(View v);

    void onEndTimeClick(View v);

    void onWeekClick(View v);

    void onRepeatChanged(CompoundButton buttonView, boolean isChecked);
}
