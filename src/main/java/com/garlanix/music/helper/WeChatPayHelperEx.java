/*
 * Starts a WeChat payment for an order whose prepay id comes from the caller. One lazily made
 * instance holds an IWXAPI registered with the app id. isSupportWXPay tells whether the installed
 * WeChat can pay, and sendPayReq builds the PayReq, sends it and logs whether it was handed over.
 * Both methods need getInstance to have run first.
 */
package com.garlanix.music.helper;

import android.content.Context;

import com.garlanix.music.AppContext;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付 for the shop page (MusicStoreActivity): the page hands over the prepay id of an order its server
 * made; WeChat itself asks the user and pays. Without WeChat on the phone nothing is paid.
 */
public class WeChatPayHelperEx {
	/** the same app id the share screens register with WeChat */
	private static final String APP_ID_WX = "YOUR_WX_APP_ID";
	/**
	 * Created on the first getInstance call; every later call returns it and ignores the context
	 * it is given.
	 */
	private static WeChatPayHelperEx mInstance;
	private IWXAPI mIwxapi;

	private WeChatPayHelperEx(Context context) {
		// The application context is used so the long-lived instance keeps no Activity.
		mIwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID_WX, true);
		mIwxapi.registerApp(APP_ID_WX);
	}

	public static synchronized WeChatPayHelperEx getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WeChatPayHelperEx(context);
		}
		return mInstance;
	}

	/** WeChat is installed and new enough to pay. */
	public boolean isSupportWXPay() {
		return mIwxapi.isWXAppInstalled() && mIwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	public void sendPayReq(String prepayid) {
		PayReq req = new PayReq();
		req.appId = APP_ID_WX;
		req.prepayId = prepayid;
		req.packageValue = "Sign=WXPay";
		// The nonce and timestamp are made on the phone for each request; the timestamp is in
		// seconds, so 12,345 ms becomes "12".
		req.nonceStr = Long.toHexString(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// sent only says whether the request was handed to WeChat, not whether the payment went
		// through, and it is only logged.
		boolean sent = mIwxapi.sendReq(req);
		AppContext.writeLog("wechat_pay", "sendPayReq:" + prepayid + " sent:" + sent);
	}
}
