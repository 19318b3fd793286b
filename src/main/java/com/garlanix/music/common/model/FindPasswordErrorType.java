/*
 * Error codes for password recovery: 1 for a wrong verification code and 6 for an account that
 * does not exist, each tied to a string resource. Gson converts them through the nested
 * serializer, and DefaultError (-1) is the constant getDefault reports.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(FindPasswordErrorType.JsonSerializer.class)
public enum FindPasswordErrorType implements GsonEnum<FindPasswordErrorType>{
	DefaultError(-1, R.string.request_faild),
	VerifyCodeError(1, R.string.find_pass_faild_vcode_error),//验证码错误
	AccountNotExistError(6, R.string.register_vcode_no_register);//该账号不存在
	private int codeInt;
	private int resId;

	FindPasswordErrorType(int codeInt, @StringRes int resId){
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
	public FindPasswordErrorType getDefault() {
		return DefaultError;
	}

	public static class JsonSerializer extends EnumSerializer<FindPasswordErrorType> {}
}
