/*
 * Maps the numeric code of a registration reply to an enum constant and a user-facing string
 * resource, with Gson converting through the nested JsonSerializer. Zero is the only success
 * value, and it is what RestfulResult.isSuccess checks for.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.music.common.R;

@JsonAdapter(RegisterCode.JsonSerializer.class)
public enum RegisterCode implements ResultCode<RegisterCode> {
    /**
     * Returned by getDefault; it shares the generic failure string with Failed.
     */
    DefaultError(-1, R.string.request_faild),
    Failed(1, R.string.request_faild),
    Success(0, R.string.regest_password_successfully);

    private int codeInt;
    private int resId;

    RegisterCode(int codeInt, @StringRes int resId) {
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
    public RegisterCode getDefault() {
        return DefaultError;
    }

    public static class JsonSerializer extends EnumSerializer<RegisterCode> {
    }
}
