/*
 * Handles WeChat SDK responses in this callback activity. An authorization response becomes a
 * login result carrying a status and, on success, the auth code, and that result is handed to the
 * login screen. The activity then finishes after any response.
 */
package com.garlanix.music.letong.wxapi;

import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

	@Override
	public void onResp(BaseResp baseResp) {
		if(baseResp instanceof SendAuth.Resp){
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			WeichatLoginResult result = new WeichatLoginResult();
			
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result.setCode(resp.code);
				result.setStatus(WeichatLoginResult.Status.Success);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result.setStatus(WeichatLoginResult.Status.Canceled);
				break;
			// Any error code other than success or user cancel counts as a failure, and the result
			// carries no code.
			default:
				result.setStatus(WeichatLoginResult.Status.Failed);
				break;
			}
			
			LoginActivity.launchForWeichatLoginResult(this, result);
		}else if(baseResp instanceof SendMessageToWX.Resp){
			
		}
		// This runs for every response type, including share responses that get no handling, so
		// the entry screen never stays open.
		finish();
	}
}
