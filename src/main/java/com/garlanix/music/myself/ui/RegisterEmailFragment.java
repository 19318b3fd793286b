/*
 * Registers an account by email and password. The register button validates the input, shows a
 * progress dialog and hands the credentials to the shared user helper. The result arrives later as
 * a register-completed broadcast; the receiver keeps only type 0, hides the dialog, toasts
 * according to the flag and finishes the activity on success. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so these two calls must stay paired.
 */
package com.garlanix.music.myself.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;

/**
 * 邮箱注册 (second page of RegisterNewActivity). The account is made at once; the user then logs in with it.
 */
public class RegisterEmailFragment extends Fragment {
	private Context mContext;
	private EditText mEmailEdit;
	private EditText mPassEdit;

	public static RegisterEmailFragment newInstance(String from) {
		RegisterEmailFragment fragment = new RegisterEmailFragment();
		Bundle args = new Bundle();
		args.putString("from", from);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.user_register_email, container, false);
		mEmailEdit = (EditText) view.findViewById(R.id.email_edit_text);
		mPassEdit = (EditText) view.findViewById(R.id.password_edit_text);
		view.findViewById(R.id.email_register_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
		IntentFilter filter = new IntentFilter(BroadcastUtil.BROADCAST_REGISTER_COMPLETED);
		// Registered on the activity context, so it stays active until onDestroyView unregisters
		// it.
		mContext.registerReceiver(mReceiver, filter);
		return view;
	}

	private void register() {
		// Only the email is trimmed; spaces in the password are kept and count toward its length.
		String email = mEmailEdit.getText().toString().trim();
		String pass = mPassEdit.getText().toString();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			UIHelper.ToastMessage(mContext, R.string.input_email_correct_number);
			return;
		}
		// Accepts 6 to 20 characters: a 5- or 21-character password is rejected with a toast, and
		// no request is sent.
		if (pass.length() < 6 || pass.length() > 20) {
			UIHelper.ToastMessage(mContext, R.string.register_pass_hine);
			return;
		}
		UIHelper.showProgDialog(mContext, getString(R.string.send_request));
		// initUser comes first, then the email and password are set, and register is called last.
		AppContext.mUserHelper.initUser(mContext);
		AppContext.mUserHelper.setUser(email);
		AppContext.mUserHelper.setPassword(pass);
		// Passes an empty verify code and the email mode. The outcome comes back through
		// mReceiver, not as a return value.
		AppContext.mUserHelper.register(mContext, "", "email");
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registration pages listen for the same broadcast, so results of any other type
			// are left to the phone page.
			if (intent.getIntExtra("type", -1) != 0) {
				return; // 手机注册的结果
			}
			UIHelper.hideProgDialog();
			int flag = intent.getIntExtra("flag", -1);
			// flag 0 means success and 1 means already registered. Any other value, including -1
			// for a missing extra, counts as a general failure.
			if (flag == 0) {
				UIHelper.ToastMessage(mContext, R.string.registration_email_prompt);
				getActivity().finish();
			} else if (flag == 1) {
				UIHelper.ToastMessage(mContext, R.string.register_faild_already_register);
			} else {
				UIHelper.ToastMessage(mContext, R.string.register_faild_error);
			}
		}
	};

	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(mReceiver);
		super.onDestroyView();
	}
}
