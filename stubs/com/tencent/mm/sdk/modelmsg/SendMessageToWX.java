// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (not on Maven Central): the
// share request and its response under the old names; both hand on to the served opensdk's SendMessageToWX.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
		public static final int WXSceneTimeline = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

		public WXMediaMessage message;
		public int scene;

		private com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req toOpenSdk() {
			com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
			req.transaction = transaction;
			req.openId = openId;
			req.message = message == null ? null : message.toOpenSdk();
			req.scene = scene;
			return req;
		}

		@Override
		public int getType() {
			return toOpenSdk().getType();
		}

		@Override
		public boolean checkArgs() {
			return toOpenSdk().checkArgs();
		}

		@Override
		public void toBundle(Bundle bundle) {
			toOpenSdk().toBundle(bundle);
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp().getType();
		}

		@Override
		public boolean checkArgs() {
			return true;
		}
	}
}
