// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (Umeng is not on Maven Central): page-time analytics
// that cannot be had here; both calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
