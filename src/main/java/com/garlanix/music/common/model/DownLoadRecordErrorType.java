/*
 * Maps download-record error codes from the server to user-facing string resources, and Gson
 * converts them through the nested EnumSerializer subclass named in @JsonAdapter. Each constant
 * pairs a numeric code with a message, and DefaultError (-1) is the constant getDefault reports.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(DownLoadRecordErrorType.JsonSerializer.class)
public enum  DownLoadRecordErrorType implements GsonEnum<DownLoadRecordErrorType>{
	DefaultError(-1, R.string.request_faild),


	OneError(1, R.string.one_error),//错误1
	TwoError(2, R.string.two_error),//错误2
	ThreeError(3,R.string.three_error),//错误3
	FourError(4,R.string.four_error);//错误4

	private int codeInt;
	private int resId;

	DownLoadRecordErrorType(int codeInt, @StringRes int resId){
		this.codeInt = codeInt;
		this.resId = resId;
	}

	@Override
	public int getCodeInt() {
		return codeInt;
	}

	public int getResId() {
		return resId;
	}

	@Override
	public DownLoadRecordErrorType getDefault() {
		return DefaultError;
	}

	/**
	 * This empty subclass fixes the enum type for EnumSerializer, because an annotation can name
	 * only a concrete class, not a parameterized type.
	 */
	public static class JsonSerializer extends EnumSerializer<DownLoadRecordErrorType> {

	}
}
