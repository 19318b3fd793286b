// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK is not on Maven Central): the Sina Weibo
// platform; its share reports an error like every platform of the stand-in.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
