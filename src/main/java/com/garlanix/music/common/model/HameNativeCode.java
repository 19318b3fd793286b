/*
 * Result codes for the HameNative request, each pairing a server integer with a message resource.
 * The JsonAdapter annotation makes Gson convert it through EnumSerializer, and getHameNativeCode
 * maps raw integers to constants directly.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.music.common.R;

@JsonAdapter(HameNativeCode.JsonSerializer.class)
public enum  HameNativeCode implements ResultCode<HameNativeCode> {
    DefaultError(-1, R.string.request_faild),
    Success(0, R.string.request_success),
    /**
     * Null is an ordinary constant with code 1, not the null reference.
     */
    Null(1, R.string.refresh_error_empty);

    private int codeInt;

    @StringRes
    private int resId;

    HameNativeCode(int codeInt, @StringRes int resId) {
        this.codeInt = codeInt;
        this.resId = resId;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public int getCodeInt() {
        return codeInt;
    }

    @Override
    public HameNativeCode getDefault() {
        return DefaultError;
    }

    /**
     * Maps raw integers with a fixed switch: 0 gives Success, 1 gives Null, and anything else,
     * including -1 and 7, gives DefaultError.
     */
    public static HameNativeCode getHameNativeCode(int code){
        switch (code){
            case 0:
                return Success;
            case 1:
                return Null;
            default:
                return DefaultError;
        }
    }

    /**
     * An empty subclass that fixes EnumSerializer's type parameter so JsonAdapter has a concrete
     * class to instantiate.
     */
    public static class JsonSerializer extends EnumSerializer<HameNativeCode> {
    }
}
