// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not on Maven Central): makes an old
// IWXAPI that hands every call on to the served opensdk's IWXAPI (com.tencent.mm.opensdk.openapi).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		final com.tencent.mm.opensdk.openapi.IWXAPI api =
				com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature);
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return api.registerApp(id);
			}

			@Override
			public int getWXAppSupportAPI() {
				return api.getWXAppSupportAPI();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return api.sendReq(req);
			}
		};
	}
}
