/*
 * Result of a password-recovery request. An error_type that is present supplies the code and
 * message resource; otherwise RestfulResult's own values are used.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindPasswordResult extends RestfulResult<DefaultCode> {
	@Expose
	@SerializedName("error_type")
	private FindPasswordErrorType errorType;

	@Override
	public int getResultCodeInt() {
		return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
	}

	@Override
	public int getResultMessageRes() {
		return errorType == null ? super.getResultMessageRes() : errorType.getResId();
	}
}
