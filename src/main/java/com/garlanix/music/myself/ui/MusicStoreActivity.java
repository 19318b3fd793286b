/*
 * Shows the online music shop for the current user in an embedded web view, with a loading view
 * covering it until a page finishes. The web client's callbacks share the mLoadFailed flag:
 * onPageStarted clears it, onReceivedError sets it and shows the failure, and onPageFinished
 * reveals the page only while the flag is clear. The load view retries through onReload, which
 * repeats the first load. Page scripts can call startPay through the JavaScript bridge to hand a
 * prepay id to the pay helper, and keys other than back are rebroadcast as volume-change notices.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.WeChatPayHelperEx;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

public class MusicStoreActivity extends BaseActivity implements ReloadObserver {
	/**
	 * The %1$s slot takes the user name in initViews and onReload; the URL's host also decides
	 * which links stay inside the web view.
	 */
	private final String MUSIC_STORE_URL = "https://www.musicshop.example/mobile/productShow.php?user=%1$s";
	private RelativeLayout mHeaderLayout;
	private TextView mTitleView, mBackText;
	private ImageButton mBackButton;
	private MiniBarView mMiniBar;
	private LoadView mLoadView;
	private WebView mWebView;
	private Context mContext;
	private Handler mHandler = new Handler();
	/** the page now loading failed (onReceivedError); its onPageFinished then keeps the failure showing */
	private boolean mLoadFailed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.music_store_layout);
		initViews();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initViews() {

		mHeaderLayout = (RelativeLayout) findViewById(R.id.music_store_header);
		// Header and mini bar heights are design values (112 and 123) scaled to the screen by
		// UIHelper.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this, 112);
		mBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mBackButton.setVisibility(View.INVISIBLE);

		mBackText = (TextView) findViewById(R.id.header_more_text);
		mBackText.setVisibility(View.VISIBLE);
		mBackText.setText(R.string.back_to_app);
		mMiniBar = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this, 123);
		mLoadView = (LoadView) findViewById(R.id.music_store_webview_load);
		mLoadView.setObserver(this);
		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(R.string.music_shop_show);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mLoadView.setVisibility(View.VISIBLE);
		mWebView = (WebView) findViewById(R.id.music_store_webview);

		// Kept hidden until onPageFinished, so only the loading view shows during the first load.
		mWebView.setVisibility(View.GONE);
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setSavePassword(false);
		webSetting.setSaveFormData(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDefaultTextEncodingName("GBK");
		webSetting.setSupportZoom(true);

		// Page scripts reach the bridge under the object name "interface", for example
		// interface.startPay(id, product).
		mWebView.addJavascriptInterface(new HameJavaScriptInterface(), "interface");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the shop's own pages open here, where the pay bridge is; other sites open in the browser.
				Uri uri = Uri.parse(url);
				// Only https links on the shop's host load here; an http link to that same host,
				// or any link to another host, goes to the browser. Returning true in both cases
				// keeps the web view from loading the URL a second time.
				if ("https".equals(uri.getScheme()) && Uri.parse(MUSIC_STORE_URL).getHost().equals(uri.getHost())) {
					view.loadUrl(url);
				} else {
					UIHelper.openBrowser(mContext, url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished still fires after a failed load, so without this check the error
				// page would replace the failure status.
				if (!mLoadFailed) {
					mWebView.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Cleared for each new page so a successful retry after a failure can be shown.
				mLoadFailed = false;
				super.onPageStarted(view, url, favicon);
			}

            @Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mLoadFailed = true;
				mWebView.setVisibility(View.GONE);
				// Puts the load view in its failed state; its reload action comes back through
				// onReload.
				mLoadView.setLoadFailedStatus(0);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		mBackText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String url = String.format(MUSIC_STORE_URL, AppContext.mUserHelper.getUserName());

		// A network type of 0 is treated as no connection: nothing loads and the failure shows at
		// once.
		if (AppContext.getNetworkType(mContext) != 0) {
			mWebView.loadUrl(url);
		} else {
			mLoadView.setLoadFailedStatus(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/*清理mWebView，避免内存泄漏*/
		mWebView.removeAllViews(); 
		mWebView.destroy();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Non-back keys are broadcast with their code under "keycode" and reported as handled, so
		// they never reach the superclass.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			AppContext.sendHameBroadcast(intent);
		} else {
			// Back first walks the web view's history; only on the first page does the superclass
			// handle it.
			if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		}
		return ret;
	}

	@Override
	public void onReload() {
		String url = String.format(MUSIC_STORE_URL, AppContext.mUserHelper.getUserName());
		if (AppContext.getNetworkType(mContext) != 0) {
			// Hides the page and shows the loader again so onPageFinished can reveal the reloaded
			// page.
			mWebView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
		} else {
			mLoadView.setLoadFailedStatus(0);
		}
	}

	final class HameJavaScriptInterface {
		@JavascriptInterface
		public void startPay(String prepayid, String product) {
			AppContext.writeLog("wechat_pay", "prepayid:" + prepayid);
			WeChatPayHelperEx weChatPayHelper = WeChatPayHelperEx.getInstance(mContext);
			if (weChatPayHelper.isSupportWXPay()) {
				weChatPayHelper.sendPayReq(prepayid);
			}
		}

	}
}
