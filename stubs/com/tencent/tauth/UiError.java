// Stand-in for the QQ Connect SDK's com.tencent.tauth.UiError (not on Maven Central): the error a QQ call reports
// to its IUiListener.
package com.tencent.tauth;

public class UiError {
	public final int errorCode;
	public final String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
