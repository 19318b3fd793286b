// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK is not on Maven Central): hands out the
// platforms by name (Sina Weibo only); there is no service to start or stop.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** The platform of that name, or null for one this stand-in does not know. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		}
		return null;
	}
}
