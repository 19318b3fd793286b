/*
 * Supplies the baseline result code for responses without a more specific error enum: Success at 0
 * and DefaultError at -1. Each constant has a string resource exposed through ResultCode, and
 * DefaultError is the default constant.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.music.common.R;

@JsonAdapter(DefaultCode.JsonSerializer.class)
public enum DefaultCode implements ResultCode<DefaultCode> {
    /**
     * The result classes here all extend RestfulResult with this type as their code.
     */
    DefaultError(-1, R.string.request_faild), Success(0, R.string.request_success);

    @StringRes
    private int resId;
    private int codeInt;

    DefaultCode(int codeInt, @StringRes int resId) {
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
    public DefaultCode getDefault() {
        return DefaultError;
    }

    public static class JsonSerializer extends EnumSerializer<DefaultCode> {
    }
}
