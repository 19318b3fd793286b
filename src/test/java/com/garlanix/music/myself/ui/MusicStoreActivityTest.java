package com.garlanix.music.myself.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlanix.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop page (My music's shop row): its web view, which holds the shop's pay bridge, and the load view over it. */
@RunWith(RobolectricTestRunner.class)
public class MusicStoreActivityTest {

	/** A link in the shop to another site opens in the browser, not in the web view. */
	@Test
	public void aLinkToAnotherSiteOpensInTheBrowser() {
		MusicStoreActivity shop = Robolectric.buildActivity(MusicStoreActivity.class).setup().get();
		WebView web = (WebView) shop.findViewById(R.id.music_store_webview);
		String page = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/today.html");
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://news.example/today.html", browser.getDataString());
	}

	/** A page that fails to load keeps the load view's failure (tap to reload) showing once the web view finishes. */
	@Test
	public void aFailedLoadKeepsTheFailureShowing() {
		MusicStoreActivity shop = Robolectric.buildActivity(MusicStoreActivity.class).setup().get();
		WebView web = (WebView) shop.findViewById(R.id.music_store_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String page = shadowOf(web).getLastLoadedUrl();
		client.onPageStarted(web, page, null);
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", page);
		client.onPageFinished(web, page);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.music_store_webview_load).getVisibility());
	}
}
