// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not on Maven Central): the calls the app
// makes; WXAPIFactory's implementation hands them on to the served opensdk's IWXAPI.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
