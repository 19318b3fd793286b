/*
 * Gives the error_type field of a registration reply one constant per numeric code, each with its
 * own message, and Gson reads it through the nested JsonSerializer. RegisterResult prefers these
 * values over the plain code whenever one is present.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(RegisterErrorType.JsonSerializer.class)
public enum RegisterErrorType implements GsonEnum<RegisterErrorType> {
    DefaultError(-1, R.string.request_faild),
    VerifyCodeError(1, R.string.register_faild_vcode_error),
    AccountExistError(2, R.string.register_faild_already_register),
    /**
     * The codes are 1, 2 and 4, with no constant for 3; -1 is the default.
     */
    VerifyOverdue(4, R.string.register_pass_time);

    private int codeInt;
    private int resId;

    RegisterErrorType(int codeInt, @StringRes int resId) {
        this.codeInt = codeInt;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int getCodeInt() {
        return codeInt;
    }

    @Override
    public RegisterErrorType getDefault() {
        return DefaultError;
    }

    public static class JsonSerializer extends EnumSerializer<RegisterErrorType> {
    }
}
