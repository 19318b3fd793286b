/*
 * Handles responses that the WeChat SDK delivers to this activity, which extends the Umeng
 * callback activity. An authorization response becomes a WeichatLoginResult, which is handed to
 * LoginActivity. A share response is received but does nothing. Whatever the response type, the
 * activity then finishes.
 */
package com.evlador.music.wxapi;

import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    public WXEntryActivity() {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            WeichatLoginResult result = new WeichatLoginResult();
            // Only ERR_OK copies the authorization code into the result. A cancel becomes
            // Canceled, and every other error code falls to Failed with no code set.
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result.setCode(response.code);
                    result.setStatus(WeichatLoginResult.Status.Success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result.setStatus(WeichatLoginResult.Status.Canceled);
                    break;
                default:
                    result.setStatus(WeichatLoginResult.Status.Failed);
                    break;
            }
            LoginActivity.launchForWeichatLoginResult(this, result);
        } else if (resp instanceof SendMessageToWX.Resp) {

        }
        finish();
    }
}
