// Stand-in for Umeng Social's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng is not on Maven Central):
// the base of the wxapi entry activities. It hands the intent WeChat opens it with to the served opensdk's
// IWXAPI.handleIntent and passes sign-in and share responses on, in the old com.tencent.mm.sdk types, to onResp.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

	private final com.tencent.mm.opensdk.openapi.IWXAPIEventHandler bridge =
			new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
				@Override
				public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
				}

				@Override
				public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
					BaseResp old;
					if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) {
						old = new SendAuth.Resp();
					} else if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp) {
						old = new SendMessageToWX.Resp();
					} else {
						return;
					}
					Bundle bundle = new Bundle();
					resp.toBundle(bundle);
					old.fromBundle(bundle);
					WXCallbackActivity.this.onResp(old);
				}
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, bridge);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
