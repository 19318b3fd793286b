// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth (not on Maven Central): the sign-in
// response under the old name; it reads itself from the served opensdk's SendAuth.Resp bundle form.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Resp extends BaseResp {
		/** The authorisation code, set when errCode is ERR_OK. */
		public String code;

		@Override
		public int getType() {
			return new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp().getType();
		}

		@Override
		public boolean checkArgs() {
			return true;
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp(bundle).code;
		}
	}
}
