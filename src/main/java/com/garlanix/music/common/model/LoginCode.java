/*
 * Lists login outcomes, each pairing a numeric result code with a string resource for its message,
 * and serializes through EnumSerializer via the ResultCode contract. DefaultError, code -1, is the
 * value getDefault reports.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.music.common.R;

@JsonAdapter(LoginCode.JsonSerializer.class)
public enum LoginCode implements ResultCode<LoginCode> {

    QQLoinCanceled(-3, R.string.third_login_canceled),

    QQAppError(-2, R.string.qq_client_inavailable),

    DefaultError(-1, R.string.request_faild),

    Success(0, R.string.msg_login_success),

    AccountNotExistError(3, R.string.login_user_error),

    EmailError(4, R.string.registration_email_prompt),

    PasswordError(5, R.string.login_pass_error);

    private int codeInt;
    private int resId;

    /**
     * resId must be a string resource, as the StringRes annotation requires; getResId hands it to
     * callers for showing the message.
     */
    LoginCode(int codeInt, @StringRes int resId) {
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
    public LoginCode getDefault() {
        return DefaultError;
    }

    public static class JsonSerializer extends EnumSerializer<LoginCode> {
    }
}
