/*
 * Login screen variant with its own layout, a version label and a service-terms link. It makes
 * sure mAdditional exists before the base views are set up, and closes itself when the user goes
 * to register. On success it opens MainContainerActivity before the base class finishes.
 */
package com.garlanix.music.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.set.ui.HelpActivity;

/**
 * 激活登录: the login that the start guide opens when AppContext.getAppType()==0; once logged in the home
 * screen opens. Registering from here comes back here (additional.to 67872, see RegisterNewActivity).
 */
public class ActivationLoginActivity extends LoginActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activation_user_login;
	}

	@Override
	protected void initViews() {
		// Only a login opened without an additional extra gets this default; one passed in is kept
		// as it is.
		if (mAdditional == null) {
			mAdditional = new AdditionalInfo();
			mAdditional.to = 67872;
		}
		super.initViews();
		((TextView) findViewById(R.id.login_app_version)).setText(AppContext.getVerName(mContext));
		findViewById(R.id.activation_service_terms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HelpActivity.class);
				intent.putExtra("type", "service_terms");
				startActivity(intent);
			}
		});
	}

	/** RegisterNewActivity opens this screen again when it is left without logging in. */
	@Override
	protected void openRegister() {
		// The base class passes mAdditional on to registration; this screen then closes.
		super.openRegister();
		finish();
	}

	@Override
	protected void onLoginSuccess() {
		// Started before super.onLoginSuccess, which broadcasts the login and finishes this
		// screen.
		startActivity(new Intent(mContext, MainContainerActivity.class));
		super.onLoginSuccess();
	}
}
