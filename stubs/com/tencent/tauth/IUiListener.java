// Stand-in for the QQ Connect SDK's com.tencent.tauth.IUiListener (not on Maven Central): how a QQ share ended.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
