/*
 * Wraps an InputMode so it can be offered as a Selectable option and passed between Android
 * components as a Parcelable. getDescribe turns the mode into display text, using string resources
 * for most modes and a literal for Wi-Fi. The parcel holds only the enum, written and read through
 * ParcelableUtils. equals and hashCode depend only on that enum, so two wrappers of the same mode
 * are interchangeable in sets and lists.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.sdk.playback.model.InputMode;

public class InputModeWrap implements Selectable, Parcelable {

    /**
     * Parcelable needs this CREATOR to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<InputModeWrap> CREATOR = new Creator<InputModeWrap>() {
        @Override
        public InputModeWrap createFromParcel(Parcel in) {
            return new InputModeWrap(in);
        }

        @Override
        public InputModeWrap[] newArray(int size) {
            return new InputModeWrap[size];
        }
    };

    private InputMode inputMode;

    public InputModeWrap(InputMode inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Must read fields in the same order writeToParcel writes them; here that is just the one
     * enum.
     */
    protected InputModeWrap(Parcel in) {
        inputMode = ParcelableUtils.readEnum(in, InputMode.class);
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    @Override
    public String getDescribe(Context context) {
        String text = "";

        // A switch on a null enum throws NullPointerException, so inputMode must be set here.
        // Modes not listed leave the text empty.
        switch (inputMode) {

            case AUX:
                text = context.getString(R.string.auto_input_mode_aux);
                break;

            case WIFI:
                // Hard-coded text, not looked up from resources, so it is the same in every
                // locale.
                text = "Wi-Fi";
                break;

            case UDRIVER:
                text = context.getString(R.string.u_driver);
                break;

            case BLUETOOTH:
                text = context.getString(R.string.auto_input_mode_bluetooth);
                break;

        }

        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InputModeWrap that = (InputModeWrap) o;

        return inputMode == that.inputMode;

    }

    @Override
    public int hashCode() {
        // A null mode hashes to 0, which stays consistent with equals treating two null modes as
        // equal.
        return inputMode != null ? inputMode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeEnum(dest, inputMode);
    }

    /**
     * Creates a new wrapper on each call; wrappers of the same mode still compare equal through
     * equals.
     */
    public static InputModeWrap getInputModeWrap(InputMode inputMode) {
        return new InputModeWrap(inputMode);
    }
}
