// Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent (not on Maven Central): the QQ sharing service
// cannot be had here, so shareToQQ reports an error to its listener and there is never a QQ result to take.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private static final int ERROR_UNAVAILABLE = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sharing is not available (app " + appId + ")"));
	}

	/** Returns whether the result was a QQ one; QQ is never started here, so never. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
