/*
 * Checks an old password and a new one typed twice, sends them through the shared user helper and
 * waits for the answer on mHandler. The progress dialog shown on send is hidden only when message
 * 4100 arrives. Its Boolean decides between closing the screen and showing a failure toast.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

/**
 * 修改密码: old password, new password twice; the cloud checks the old one (UserHelper.modifyPassword).
 */
public class ModifyUserPasswordActivity extends BaseActivity {
	private Context mContext;
	private EditText mOldEdit;
	private EditText mNewEdit;
	private EditText mReNewEdit;

	// 4100: modify result (Boolean)
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored and leave the dialog up.
			if (msg.what == 4100) {
				UIHelper.hideProgDialog();
				boolean successed = (Boolean) msg.obj;
				if (successed) {
					UIHelper.ToastMessage(mContext, R.string.modify_success);
					finish();
				} else {
					UIHelper.ToastMessage(mContext, R.string.modify_faild);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_user_password_layout);
		mContext = this;
		((TextView) findViewById(R.id.header_title)).setText(R.string.modify_user_pass);
		((ImageButton) findViewById(R.id.header_return_home)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOldEdit = (EditText) findViewById(R.id.modify_password_input_old);
		mNewEdit = (EditText) findViewById(R.id.modify_password_input_new);
		mReNewEdit = (EditText) findViewById(R.id.modify_password_input_renew);
		findViewById(R.id.modify_password_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPassword();
			}
		});
	}

	private void modifyPassword() {
		String old = mOldEdit.getText().toString();
		String newPass = mNewEdit.getText().toString();
		// Checks run in order and stop at the first failure: empty fields, then the new password's
		// length of 6 to 20 characters, then the retyped copy. For example, abc12 is refused for
		// its length before the copies are compared; the old password gets no length check.
		if (old.equals("") || newPass.equals("")) {
			UIHelper.ToastMessage(mContext, R.string.pass_not_empty);
		} else if (newPass.length() < 6 || newPass.length() > 20) {
			UIHelper.ToastMessage(mContext, R.string.input_newpassword_length_error);
		} else if (!newPass.equals(mReNewEdit.getText().toString())) {
			UIHelper.ToastMessage(mContext, R.string.pass_different);
		} else {
			UIHelper.showProgDialog(mContext, getString(R.string.send_request));
			// Passwords are sent untrimmed, exactly as typed.
			AppContext.mUserHelper.modifyPassword(mContext, old, newPass, mHandler);
		}
	}
}
