/*
 * Shows a web page in a WebView under a scaled header, choosing the page and title from the "type"
 * intent extra. "service_terms" loads the service terms under a title built from the app name.
 * "adv_url" hides the header and loads the address given in the "adv_url" extra. Any other value,
 * including the default "help", loads one of two help pages picked by AppContext.getAppType().
 * Keys other than back are not handled here; they are rebroadcast as volume-change notifications.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Loaded when the app type is 0; mInterUrl is loaded for every other type.
     */
    private final String mHameMusicUrl = "http://www.help-site.example/music/help.html";
    private final String mInterUrl = "http://help-site.example/music/android_help.html";
    private final String mServiceTerms = "http://www.terms-site.example/app/service.html";
    /**
     * Stays "help" when the intent has no extras or no "type" key.
     */
    private String type = "help";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type"))
            type = getIntent().getExtras().getString("type");
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header_layout_root);
        // The header height and the back button width both come from 112 scaled units, so the
        // button is as wide as the header is tall.
        header.getLayoutParams().height = UIHelper.computerBigScaleForHeight(HelpActivity.this, 112);
        ImageButton backView = ((ImageButton) findViewById(R.id.header_return_home));
        backView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(HelpActivity.this, 112);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.header_more).setVisibility(View.INVISIBLE);
        TextView titleView = (TextView) findViewById(R.id.header_title);
        mWebView = (WebView) findViewById(R.id.help_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The branches compare exact strings, so a type such as "Service_terms" falls through to
        // the help page.
        if (type.equals("service_terms")) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getString(AppResMgr.string_app_name));
            // The space between the app name and the terms text is left out only for the CN and TW
            // languages.
            if (!(AppContext.getCurLaunguage(HelpActivity.this).equals("CN") || AppContext.getCurLaunguage(HelpActivity.this).equals("TW"))) {
                stringBuffer.append(" ");
            }
            stringBuffer.append(getString(R.string.leting_service_terms));
            titleView.setText(stringBuffer);
            mWebView.loadUrl(mServiceTerms);
        } else if (type.equals("adv_url")) {
            header.setVisibility(View.GONE);
            // Extras are known to be non-null here, because the type could only become "adv_url"
            // by being read from them.
            mWebView.loadUrl(getIntent().getExtras().getString("adv_url"));
        } else {
            titleView.setText(R.string.help);
            // The help title is set before the page is chosen, so both help pages share the same
            // title.
            if (AppContext.getAppType() == 0) {
                mWebView.loadUrl(mHameMusicUrl);
            } else {
                mWebView.loadUrl(mInterUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each non-back key is consumed by returning true and forwarded with its code in the
        // "keycode" extra. Back goes to the default handling, which finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
            intent.putExtra("keycode", keyCode);
            AppContext.sendHameBroadcast(intent);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
