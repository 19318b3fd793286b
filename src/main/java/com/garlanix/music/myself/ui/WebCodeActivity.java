/*
 * Shows a web login code on request. A tap on the get button shows a progress dialog and starts a
 * worker thread. The thread fetches the code with the stored key and user name only when a user is
 * logged in, and posts the outcome to a handler made on the main thread: 4097 with a ResultInfo,
 * or 4098 when nobody is logged in. The handler writes the code into the text view and always
 * closes the dialog.
 */
package com.garlanix.music.myself.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.BaseActivity;

public class WebCodeActivity extends BaseActivity {

	private ImageButton mBackButton;
	private TextView mHeaderTitleText, mWebCodeText;
	private Context mContext;
	private Button mGetCodeButton;
	private ImageView mWebImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.activity_web_code);
		initViews();
	}

	public void initViews() {
		RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.header_layout_root);
		headLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);

		mBackButton = (ImageButton) findViewById(R.id.header_return_home);

		mHeaderTitleText = (TextView) findViewById(R.id.header_title);
		mHeaderTitleText.setVisibility(View.VISIBLE);
		mHeaderTitleText.setText(R.string.web_login_get_code);
		mGetCodeButton = (Button) findViewById(R.id.web_code_get);
		mWebImage = (ImageView) findViewById(R.id.web_code_image);
		mWebCodeText = (TextView) findViewById(R.id.web_code_text);
		mWebImage.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 246);
		mWebImage.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 320);

		mBackButton.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mGetCodeButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 92);
		mGetCodeButton.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 352);

		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGetCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showProgDialog(mContext,
						AppRes.getString(R.string.send_request));
				// A new handler is created per tap on the main thread, so its messages are handled
				// on the main looper and may touch views.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 4097:
							ResultInfo resultInfo = (ResultInfo) msg.obj;
							// The code is shown only when resultInfo.code is 0. On any other code
							// the text stays as it was, but the dialog is still hidden.
							if (resultInfo.code == 0) {
								String code = (String) resultInfo.object;
								mWebCodeText.setText(String.format(
										AppRes.getString(R.string.web_login_web_code), code));
							}
							UIHelper.hideProgDialog();
							break;
						case 4098:
							UIHelper.hideProgDialog();
							break;
						default:
							break;
						}
					}
				};
				// The network call runs off the main thread, and its result reaches the views only
				// through the handler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (AppContext.mUserHelper.isLogin()) {
							ResultInfo resultInfo = OnlineHelper
									.getWebLoginCode(AppContext.mUserHelper
											.getkey(), AppContext.mUserHelper
											.getUserName());
							Message msg = new Message();
							msg.what = 4097;
							msg.obj = resultInfo;
							handler.sendMessage(msg);
						} else {
							// When nobody is logged in, only 4098 is sent, which closes the dialog
							// without showing a code.
							handler.sendEmptyMessage(4098);
						}
					}
				}).start();
			}
		});
	}
}
