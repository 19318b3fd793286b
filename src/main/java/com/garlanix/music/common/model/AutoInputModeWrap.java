/*
 * Wraps an AutoInputMode so it can be offered as a Selectable choice with a localized label and
 * passed between Android components as a Parcelable. Equality and hashing follow the wrapped mode,
 * so two wrappers of the same mode are interchangeable in lists and sets.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.sdk.playback.model.AutoInputMode;

public class AutoInputModeWrap implements Selectable, Parcelable {
    private AutoInputMode autoInputMode;

    public AutoInputModeWrap(AutoInputMode autoInputMode) {
        this.autoInputMode = autoInputMode;
    }

    public AutoInputMode getAutoInputMode() {
        return autoInputMode;
    }

    @Override
    public String getDescribe(Context context) {
        String result = "";
        // Switching on a null mode throws NullPointerException. Any mode without a case here keeps
        // the empty-string label.
        switch (autoInputMode) {
            case AUX:
                result = context.getString(R.string.auto_input_mode_aux);
                break;
            case FiberOptic:
                result = context.getString(R.string.auto_input_mode_fiber_optic);
                break;
            case NoSwitch:
                result = context.getString(R.string.auto_input_mode_no_switch);
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance never equals a plain wrapper, even
        // when both hold the same mode.
        if (o == null || getClass() != o.getClass()) return false;

        AutoInputModeWrap that = (AutoInputModeWrap) o;

        return autoInputMode == that.autoInputMode;

    }

    @Override
    public int hashCode() {
        return autoInputMode != null ? autoInputMode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this one enum, written with ParcelableUtils so that the Parcel
        // constructor can read it back with the matching readEnum.
        ParcelableUtils.writeEnum(dest,autoInputMode);
    }

    protected AutoInputModeWrap(Parcel in) {
        this.autoInputMode = ParcelableUtils.readEnum(in,AutoInputMode.class);
    }

    public static final Parcelable.Creator<AutoInputModeWrap> CREATOR = new Parcelable.Creator<AutoInputModeWrap>() {
        @Override
        public AutoInputModeWrap createFromParcel(Parcel source) {
            return new AutoInputModeWrap(source);
        }

        @Override
        public AutoInputModeWrap[] newArray(int size) {
            return new AutoInputModeWrap[size];
        }
    };
}
