/*
 * Logs in to a Pandora account with an optional proxy. On open, the fields are filled from the
 * saved account, and a saved proxy is split at its last colon into server and port. Login saves
 * the new account first, runs InterHelper.loginPandora on a background thread, restores the
 * previous account if the code is non-zero, and posts the code to mHandler. There, a zero code
 * toasts success, broadcasts the login-ok intent and closes the page; any other code toasts
 * failure. The login button stays disabled while a request is running.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.ui.BaseActivity;

import java.util.HashMap;

/**
 * Pandora 账号登录：用户名、密码，可选代理服务器和端口
 */
@SuppressLint("HandlerLeak")
public class PandoraLoginActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext = null;
	private EditText mUserName = null;
	private EditText mPassword = null;
	private EditText mAgentServer = null;
	private EditText mAgentPort = null;
	private Button mLoginButton = null;

	private String mUser = "";
	private String mPass = "";
	private String mProxy = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pandora_login_layout);
		mContext = this;
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(R.string.pandora_login_title);
		ImageButton back = (ImageButton) findViewById(R.id.header_return_home);
		back.setOnClickListener(this);

		mUserName = (EditText) findViewById(R.id.pandora_login_username);
		mPassword = (EditText) findViewById(R.id.pandora_login_password);
		mAgentServer = (EditText) findViewById(R.id.pandora_login_agent_server);
		mAgentPort = (EditText) findViewById(R.id.pandora_login_agent_port);
		mLoginButton = (Button) findViewById(R.id.pandora_login_button);
		mLoginButton.setOnClickListener(this);

		// 上次保存的账号
		java.util.HashMap<String, String> account = AppConfig.getPandoraAccount(mContext);
		mUserName.setText(account.get("user"));
		String proxy = account.get("proxy");
		// Example: a saved host:8080 fills server host and port 8080. A value with no colon, or
		// whose only colon is at index 0, goes entirely into the server field.
		int colon = proxy.lastIndexOf(':');
		if (colon > 0) {
			mAgentServer.setText(proxy.substring(0, colon));
			mAgentPort.setText(proxy.substring(colon + 1));
		} else {
			mAgentServer.setText(proxy);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button and the login button share this listener and are told apart by view id.
		if (v.getId() == R.id.header_return_home) {
			finish();
		} else if (v.getId() == R.id.pandora_login_button) {
			login();
		}
	}

	private void login() {
		mUser = mUserName.getText().toString().trim();
		// Only the user name and the proxy parts are trimmed; the password is kept as typed.
		mPass = mPassword.getText().toString();
		String server = mAgentServer.getText().toString().trim();
		String port = mAgentPort.getText().toString().trim();
		// Reverses the split done in initView. Server host with port 8080 gives host:8080, and
		// server host with an empty port gives host. An empty server gives an empty proxy even
		// when a port was typed.
		mProxy = server.equals("") ? "" : (port.equals("") ? server : server + ":" + port);
		// Stays disabled until the handler receives the result, so a second tap cannot start a
		// parallel login.
		mLoginButton.setEnabled(false);
		// 账号先保存：登录成功后 loginPandora 把保存的账号推给音箱（loginForPandora 也从这里读回）；登录失败则恢复原账号
		final HashMap<String, String> before = AppConfig.getPandoraAccount(mContext);
		// The saved account is overwritten before the request starts; the worker thread puts back
		// the earlier values if the login fails.
		AppConfig.setPandoraAccount(mContext, mUser, mPass, mProxy);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = InterHelper.loginPandora(mUser, mPass, mProxy);
				// A non-zero code writes back the account read before saving, so storage keeps the
				// last account that was in place before this attempt.
				if (code != 0)
					AppConfig.setPandoraAccount(mContext, before.get("user"), before.get("pass"), before.get("proxy"));
				// The result code travels in arg1. The handler ignores any message whose what is
				// not 4097.
				mHandler.sendMessage(mHandler.obtainMessage(4097, code, 0));
			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 4097) {
				return;
			}
			// The button is re-enabled for both outcomes, so the user can retry after a failure.
			mLoginButton.setEnabled(true);
			if (msg.arg1 == 0) {
				// 登录成功：通知发现页刷新 Pandora 一栏
				Toast.makeText(mContext, R.string.pandora_login_ok, Toast.LENGTH_SHORT).show();
				sendBroadcast(new Intent(BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK));
				finish();
			} else {
				Toast.makeText(mContext, R.string.pandora_login_failed, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
