// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPIEventHandler (not on Maven Central): what
// WeChat calls back with, in the old package's types.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
