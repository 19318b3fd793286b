/*
 * Result of a download-record request, adding the server's error_type to RestfulResult. Unlike the
 * menu results, it does not override the result code or message, so callers read getErrorType
 * themselves.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownLoadRecordResult extends RestfulResult<DefaultCode> {
	@Expose
	@SerializedName("error_type")
	private DownLoadRecordErrorType errorType;

	public DownLoadRecordErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(DownLoadRecordErrorType errorType) {
		this.errorType = errorType;
	}
}
