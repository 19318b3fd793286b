/*
 * Result codes for a verification-code request. Each constant pairs the server's integer with a
 * string resource for the message to show. The JsonAdapter annotation makes Gson convert it
 * through EnumSerializer.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.music.common.R;

@JsonAdapter(GetVerifyCodeCode.JsonSerializer.class)
public enum GetVerifyCodeCode implements ResultCode<GetVerifyCodeCode> {

    DefaultError(-1, R.string.request_faild),
    Success(0, R.string.request_success),
    AccountExistError(2, R.string.register_vcode_already_register),
    AccountNotExistError(3, R.string.register_vcode_no_register);

    private int codeInt;

    @StringRes
    private int resId;

    GetVerifyCodeCode(int codeInt, @StringRes int resId) {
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

    /**
     * Returns DefaultError, whose code is -1, as the fallback constant; no constant is defined for
     * code 1.
     */
    @Override
    public GetVerifyCodeCode getDefault() {
        return DefaultError;
    }

    /**
     * An empty subclass that fixes EnumSerializer's type parameter, giving JsonAdapter a concrete
     * class to instantiate.
     */
    public static class JsonSerializer extends EnumSerializer<GetVerifyCodeCode> {
    }
}
