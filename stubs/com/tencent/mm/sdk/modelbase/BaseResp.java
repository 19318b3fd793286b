// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (that package is not on Maven Central):
// a response as the old package names it, built on the served opensdk's BaseResp (errCode, errStr, bundle form).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp extends com.tencent.mm.opensdk.modelbase.BaseResp {

	/** The opensdk's error codes (ERR_OK, ERR_USER_CANCEL, ERR_AUTH_DENIED...) under the old name. */
	public interface ErrCode extends com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode {
	}
}
