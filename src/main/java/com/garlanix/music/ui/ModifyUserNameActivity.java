/*
 * Lets the user edit their nickname. The save button sends non-empty text to
 * AppContext.mUserHelper.modifyNikeName together with mHandler, and message 4100 is expected back
 * carrying a Boolean result. The handler shows a toast, hides the progress dialog and schedules
 * message 4101, which finishes the activity. The back button hides the keyboard and finishes after
 * a delay, and every other key is rebroadcast.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

public class ModifyUserNameActivity extends BaseActivity {
	private ImageButton mBack2Home;
	private RelativeLayout mHeaderLayout;
	private RelativeLayout mModifyLayout;
	private Button mModifyButton;
	private EditText mNickNameEdit;
	private Context mContext;
	private TextView mTitleView;
	private TextView mTopLeftView;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread even when messages are sent from other threads.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 4100: nickname modify result, 4101: close activity
			if (msg.what == 4100) {
				// msg.obj must be a Boolean; a null would throw when it is unboxed.
				boolean successed = (Boolean) msg.obj;
				if (successed) {
					Toast.makeText(mContext, R.string.modify_success, 0)
							.show();
				} else {
					Toast.makeText(mContext, R.string.modify_faild, 0).show();
				}
				UIHelper.hideProgDialog();
				// This runs after both success and failure, so the activity closes either way.
				successClose();
			} else if (msg.what == 4101) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_user_nickname_layout);
		mContext = this;
		initViews();
	}

	public void initViews() {
		mHeaderLayout = (RelativeLayout) findViewById(R.id.modify_nickname_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(
				mContext,
				74);
		mHeaderLayout.setBackgroundColor(getResources().getColor(
				R.color.color10));

		mModifyLayout = (RelativeLayout) findViewById(R.id.modify_nickname_layout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mModifyLayout
				.getLayoutParams();
		// The same scaled margin of 20 is applied on all four sides.
		lp.setMargins(
				UIHelper.computerBigScaleForHeight(mContext,
						20),
				UIHelper.computerBigScaleForHeight(mContext,
						20),
				UIHelper.computerBigScaleForHeight(mContext,
						20),
				UIHelper.computerBigScaleForHeight(mContext,
						20));

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the input has focus the keyboard is hidden first, and finishing is deferred
				// 1000 ms through the handler's 4101 branch; without focus the activity finishes
				// at once.
				if (mNickNameEdit.hasFocus()) {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mNickNameEdit.getWindowToken(),
							0);
					Message msg = new Message();
					msg.what = 4101;
					mHandler.sendMessageDelayed(msg, 1000);
				} else {
					finish();
				}
			}
		});
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext,
				74);
		mBack2Home.setBackgroundResource(R.drawable.back_selector);
		mModifyButton = (Button) findViewById(R.id.modify_nickname_button);
		mNickNameEdit = (EditText) findViewById(R.id.modify_nickname_input_user);
		mTopLeftView = (TextView) findViewById(R.id.header_more_text);

		mNickNameEdit.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext,82);
		mModifyButton.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext,92);
		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(getResources().getString(R.string.modify_user_name));
		mTitleView.setTextColor(getResources().getColor(R.color.white));

		// INVISIBLE, unlike GONE, keeps the view's scaled width of 74 in the layout.
		mTopLeftView.setVisibility(View.INVISIBLE);
		mTopLeftView.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mModifyButton
				.getLayoutParams();
		lp1.topMargin = UIHelper.computerBigScaleForHeight(mContext,30);
		lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext,20);

		mModifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyNickName();
			}
		});
		mNickNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// After every edit the text is checked against StringUtil.stringFilter; if
				// filtering would change it, the text is replaced by the filtered text.
				String editable = s.toString();
				String str = StringUtil.stringFilter(editable);
				// s.replace fires afterTextChanged again; this check ends that loop once filtering
				// leaves the text unchanged.
				if (!editable.equals(str)) {
					s.replace(0, s.length(), str);
				}
			}

		});

	}

	/**
	 * The worker thread only posts message 4101 with a 500 ms delay, so finish still runs on the
	 * handler's thread. The user sees the result toast for about half a second before the screen
	 * closes.
	 */
	public void successClose() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msgMessage = new Message();
				msgMessage.what = 4101;
				mHandler.sendMessageDelayed(msgMessage, 500);
			}
		}).start();
	}

	public void modifyNickName() {
		String newName = mNickNameEdit.getText().toString();
		// Only the exact empty string is rejected, with the input_null toast. There is no
		// trimming, so whitespace-only text is sent.
		if (!newName.equals("")) {
			UIHelper.showProgDialog(mContext,
					mContext.getString(R.string.send_request));
			AppContext.mUserHelper.modifyNikeName(newName, mHandler);
		} else {
			UIHelper.ToastMessage(mContext, R.string.input_null);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean result = false;
		// Every key except BACK is consumed (true is returned) and rebroadcast on
		// BROADCAST_VOL_CHANGE_NOTIFY with its code in the "keycode" extra; only BACK reaches the
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			mContext.sendBroadcast(intent);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, keyEvent);
		}
		return result;
	}
}
