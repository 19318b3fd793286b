/*
 * Collects a user name and password, hands them to the shared user helper to log in, and waits for
 * a BROADCAST_LOGIN_COMPLETED broadcast with the outcome. onCreate reads the optional additional
 * extra, builds the views through the overridable getLayoutId and initViews, then registers
 * mLoginReceiver; onDestroy unregisters it. Subclasses change the layout, the register action and
 * the success step by overriding getLayoutId, initViews, openRegister and onLoginSuccess.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;

/**
 * 用户登录. The "additional" extra names where to go once logged in: an activity class is started with the same
 * extra; a fragment underneath reloads itself on BROADCAST_USER_LOGIN.
 */
public class LoginActivity extends BaseActivity {
	protected Context mContext;
	protected EditText mUserEdit;
	protected EditText mPassEdit;
	protected TextView mErrorTip;
	protected AdditionalInfo mAdditional;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews so its lookups find views. Any subclass layout must
		// hold login_input_user, login_input_pass, login_error_tip, login_button and
		// register_view, since those lookups are used without a null check.
		setContentView(getLayoutId());
		mContext = this;
		// mAdditional is set before initViews runs, so a subclass can read or replace it there.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("additional")) {
			mAdditional = (AdditionalInfo) getIntent().getExtras().getSerializable("additional");
		}
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_LOGIN_COMPLETED);
		registerReceiver(mLoginReceiver, filter);
	}

	protected int getLayoutId() {
		return R.layout.user_login;
	}

	protected void initViews() {
		TextView title = (TextView) findViewById(R.id.header_title);
		// The title and back button may be absent from a subclass layout, so both are checked for
		// null.
		if (title != null) {
			title.setText(R.string.login_title);
		}
		ImageButton back = (ImageButton) findViewById(R.id.header_return_home);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mUserEdit = (EditText) findViewById(R.id.login_input_user);
		mPassEdit = (EditText) findViewById(R.id.login_input_pass);
		mErrorTip = (TextView) findViewById(R.id.login_error_tip);
		// initUser runs before the user name is read, so the field shows the user the helper
		// knows.
		AppContext.mUserHelper.initUser(mContext);
		mUserEdit.setText(AppContext.mUserHelper.getUserName());
		Button login = (Button) findViewById(R.id.login_button);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.register_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRegister();
			}
		});
	}

	protected void openRegister() {
		Intent intent = new Intent(mContext, RegisterNewActivity.class);
		if (mAdditional != null) {
			intent.putExtra("additional", mAdditional);
		}
		startActivity(intent);
	}

	protected void login() {
		// Only the user name is trimmed; spaces in a password are kept as typed, and a name of
		// only spaces counts as empty.
		String user = mUserEdit.getText().toString().trim();
		String pass = mPassEdit.getText().toString();
		if (user.equals("") || pass.equals("")) {
			showError(getString(R.string.user_or_pass_not_empty));
			return;
		}
		// The old error is hidden before a new attempt; the progress dialog stays up until
		// mLoginReceiver handles the outcome broadcast.
		mErrorTip.setVisibility(View.INVISIBLE);
		UIHelper.showProgDialog(mContext, getString(R.string.send_login_msg));
		AppContext.mUserHelper.setUser(user);
		AppContext.mUserHelper.setPassword(pass);
		AppContext.mUserHelper.login(mContext, false);
	}

	/**
	 * Errors show both inline under the form and as a toast.
	 */
	protected void showError(String msg) {
		mErrorTip.setText(msg);
		mErrorTip.setVisibility(View.VISIBLE);
		UIHelper.ToastMessage(mContext, msg);
	}

	/** 登录成功后 */
	protected void onLoginSuccess() {
		AppContext.sendHameBroadcast(new Intent(BroadcastUtil.BROADCAST_USER_LOGIN));
		// The target is started only when additional.activity is a Class of an Activity; anything
		// else, such as a null activity, just closes the screen.
		if (mAdditional != null && mAdditional.activity instanceof Class
				&& Activity.class.isAssignableFrom((Class<?>) mAdditional.activity)) {
			Intent intent = new Intent(mContext, (Class<?>) mAdditional.activity);
			intent.putExtra("additional", mAdditional);
			startActivity(intent);
		}
		// RESULT_OK tells a caller that used startActivityForResult that the login went through.
		setResult(RESULT_OK);
		finish();
	}

	private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UIHelper.hideProgDialog();
			// flag: 0 成功, 1 密码错误, 2 用户不存在, 其它 网络或服务器错误
			int flag = intent.getIntExtra("flag", -1);
			if (flag == 0) {
				UIHelper.ToastMessage(mContext, R.string.msg_login_success);
				onLoginSuccess();
			} else if (flag == 1) {
				// Only a wrong password clears the password field; the user name stays.
				mPassEdit.setText("");
				showError(getString(R.string.login_pass_error));
			} else if (flag == 2) {
				showError(getString(R.string.login_user_error));
			} else {
				showError(getString(R.string.login_error));
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver in onCreate, so the receiver does not outlive this
		// screen.
		unregisterReceiver(mLoginReceiver);
		super.onDestroy();
	}
}
