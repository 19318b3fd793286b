/*
 * Registers an account by mobile number, password and SMS verify code. Requesting a code runs
 * OnlineHelper.getVerifyMessage on a background thread and posts a result code to mHandler. On
 * success the handler starts a 60-second countdown on the button by re-posting a tick every
 * second. Registering checks the same inputs plus a non-empty code, then hands them to the shared
 * user helper. The outcome returns as a register-completed broadcast filtered by type 1; on
 * success the page logs in and closes the activity.
 */
package com.garlanix.music.myself.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

/**
 * 手机号注册 (first page of RegisterNewActivity): number and password, a verify code sent to the number, then
 * the account is made and logged in.
 */
public class RegisterUserFragment extends Fragment {
	private Context mContext;
	private EditText mUserEdit;
	private EditText mPassEdit;
	private EditText mVerifyEdit;
	private Button mGetCodeButton;
	/**
	 * Seconds left before the code button is enabled again. It is set to 60 when a code is sent
	 * and lowered by one on each tick message.
	 */
	private int mTotalSec = 0;

	public static RegisterUserFragment newInstance(String from) {
		RegisterUserFragment fragment = new RegisterUserFragment();
		Bundle args = new Bundle();
		args.putString("from", from);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.user_register_user, container, false);
		mUserEdit = (EditText) view.findViewById(R.id.user_register_input_user);
		mPassEdit = (EditText) view.findViewById(R.id.user_register_input_pass);
		mVerifyEdit = (EditText) view.findViewById(R.id.user_verify_input_view);
		mGetCodeButton = (Button) view.findViewById(R.id.user_verify_reget_button);
		mGetCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Number and password are checked before a code is requested, so invalid input
				// never reaches getVerifyMessage.
				if (checkInput()) {
					getVerifyCode(mUserEdit.getText().toString().trim());
				}
			}
		});
		view.findViewById(R.id.user_register_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastUtil.BROADCAST_REGISTER_COMPLETED);
		mContext.registerReceiver(mReceiver, filter);
		return view;
	}

	private boolean checkInput() {
		String user = mUserEdit.getText().toString().trim();
		String pass = mPassEdit.getText().toString();
		// The empty check comes first, so isMobile only sees non-empty input.
		if (user.equals("") || !StringUtil.isMobile(user)) {
			UIHelper.ToastMessage(mContext, R.string.input_ok_phone_number);
			return false;
		}
		// Same 6 to 20 character rule as the email page, applied to the untrimmed password.
		if (pass.length() < 6 || pass.length() > 20) {
			UIHelper.ToastMessage(mContext, R.string.register_pass_hine);
			return false;
		}
		return true;
	}

	private void getVerifyCode(final String user) {
		UIHelper.showProgDialog(mContext, getString(R.string.send_request));
		// The request runs off the main thread and reports only through mHandler, which updates
		// the views on the thread that created the fragment.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int flag = OnlineHelper.getVerifyMessage(user);
				// Maps the helper's result: 0 gives 4099 (code sent), 1 gives 4100 (already
				// registered), and any other value gives 4102 (failed).
				mHandler.sendEmptyMessage(flag == 0 ? 4099 : flag == 1 ? 4100 : 4102);
			}
		}).start();
	}

	private void register() {
		// The checks run again because the fields may have changed after the code was requested.
		if (!checkInput()) {
			return;
		}
		String vcode = mVerifyEdit.getText().toString().trim();
		if (vcode.equals("")) {
			UIHelper.ToastMessage(mContext, R.string.verify_not_empty);
			return;
		}
		UIHelper.showProgDialog(mContext, getString(R.string.send_request));
		AppContext.mUserHelper.initUser(mContext);
		AppContext.mUserHelper.setUser(mUserEdit.getText().toString().trim());
		AppContext.mUserHelper.setPassword(mPassEdit.getText().toString());
		AppContext.mUserHelper.register(mContext, vcode, "mobile");
	}

	// 4099: code sent, 4100: number already registered, 4101: countdown tick, 4102: request failed
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks leave the progress dialog alone. Every other message ends a request, so it
			// hides the dialog.
			if (msg.what != 4101) {
				UIHelper.hideProgDialog();
			}
			// The countdown starts only while the fragment is attached, because getString needs an
			// attached fragment.
			if (msg.what == 4099 && isAdded()) {
				mTotalSec = 60;
				mGetCodeButton.setEnabled(false);
				mGetCodeButton.setText(getString(R.string.get_verifycode_again, mTotalSec));
				// Example: after 4099 the button shows 60. Each tick lowers the count by one, and
				// the 60th tick reaches 0 and restores the button.
				sendEmptyMessageDelayed(4101, 1000);
			} else if (msg.what == 4100) {
				UIHelper.ToastMessage(mContext, R.string.mobile_alredy_register);
			} else if (msg.what == 4101) {
				mTotalSec -= 1;
				// A detached fragment also ends the countdown: the button is restored and no
				// further tick is scheduled.
				if (mTotalSec <= 0 || !isAdded()) {
					mGetCodeButton.setText(R.string.register_get_verify);
					mGetCodeButton.setEnabled(true);
				} else {
					mGetCodeButton.setText(getString(R.string.get_verifycode_again, mTotalSec));
					sendEmptyMessageDelayed(4101, 1000);
				}
			} else if (msg.what == 4102) {
				UIHelper.ToastMessage(mContext, R.string.register_faild_error);
			}
		}
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both pages receive the same broadcast, and type 1 marks a phone result.
			if (intent.getIntExtra("type", -1) != 1) {
				return; // 邮箱注册的结果
			}
			UIHelper.hideProgDialog();
			int flag = intent.getIntExtra("flag", -1);
			// flag 0 means success, 1 means already registered and 2 means a wrong verify code.
			// Any other value, including -1 for a missing extra, is a general failure.
			if (flag == 0) {
				UIHelper.ToastMessage(mContext, R.string.register_success_lt);
				// 注册即登录: the login gives the session key
				AppContext.mUserHelper.login(mContext, false);
				getActivity().finish();
			} else if (flag == 1) {
				UIHelper.ToastMessage(mContext, R.string.register_faild_already_register);
			} else if (flag == 2) {
				UIHelper.ToastMessage(mContext, R.string.register_faild_vcode_error);
			} else {
				UIHelper.ToastMessage(mContext, R.string.register_faild_error);
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Dropping pending ticks stops the countdown from touching the button after the view is
		// destroyed.
		mHandler.removeMessages(4101);
		mContext.unregisterReceiver(mReceiver);
		super.onDestroyView();
	}
}
