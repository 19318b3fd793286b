/*
 * Asks for the speaker's password after a failed connection and reports the outcome to the
 * launching activity through setResult. onCreate reads the "faildResult" extra. The connect button
 * saves the typed password for the SSID returned by AppConfig.getSelectMusicBoxSSID and returns
 * that extra unchanged under "setResult". The header back button and the hardware back key both
 * return "back" instead. initView sizes the header, illustration, input and button with UIHelper's
 * scaling helpers.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

public class ConnectFaildActivity extends BaseActivity{

	private Button mBtConnet;
	private EditText mInputDevicePass;
	private TextView mInputTitle,mInputSubTitle;
	private ImageView mPutPassImage;
	
	/**
	 * Holds the last text read from the password field at connect time.
	 */
	private String mInputPassWord = "";
	private Context mContext;
	/**
	 * Echoed back to the caller as the "setResult" value on connect. "NONE" is replaced in
	 * onCreate by the launch extra.
	 */
	private String mFaildResult = "NONE";
	public View.OnClickListener onclick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_head_return_home:
				Intent backmian = new Intent();
				// Caller-side contract: RESULT_OK with "setResult" = "back" means the user left
				// without connecting.
				backmian.putExtra("setResult", "back");
				setResult(Activity.RESULT_OK, backmian);
				finish();
				break;
				
			// Any text, including an empty string, is saved for the selected SSID before the
			// activity returns.
			case R.id.guide_input_pass_connect:
				mInputPassWord = mInputDevicePass.getText().toString();
				AppConfig.savePassForSSID(mContext, AppConfig.getSelectMusicBoxSSID(), mInputPassWord);
				Intent it = new Intent();
				it.putExtra("setResult", mFaildResult);
				setResult(Activity.RESULT_OK, it);
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_input_device_pass_layout);
		mContext = this;
		initView();
		// Requires the launching intent to carry extras, since getExtras() returns null otherwise.
		// This runs after initView, but no click can arrive before onCreate finishes.
		mFaildResult = getIntent().getExtras().getString("faildResult");
	}


	public void initView() {
		TextView mSkip = (TextView) findViewById(R.id.tv_scann_song);
		TextView mHeadTitle = (TextView) findViewById(R.id.text_head_title);
		ImageView mBack = (ImageView) findViewById(R.id.image_head_return_home);
		RelativeLayout mHeadLayout = (RelativeLayout) findViewById(R.id.local_music_header);
		mPutPassImage = (ImageView) findViewById(R.id.input_view_icon);
		mBtConnet = (Button) findViewById(R.id.guide_input_pass_connect);
		mInputDevicePass = (EditText) findViewById(R.id.guide_input_device_pass);
		mInputTitle = (TextView) findViewById(R.id.input_view_title);
		mInputSubTitle = (TextView) findViewById(R.id.input_view_subtitle);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeadLayout.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mBack.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
		mSkip.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mInputTitle.getLayoutParams();
		lp1.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 120), 0, UIHelper.computerBigScaleForHeight(mContext, 62));
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mInputSubTitle.getLayoutParams();
		lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 30), 0);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mPutPassImage.getLayoutParams();
		lp3.height = UIHelper.computerBigScaleForHeight(mContext, 292);
		lp3.width = UIHelper.computerBigScaleForHeight(mContext, 309);
		lp3.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 40), 0, UIHelper.computerBigScaleForHeight(mContext, 90));
		RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) mInputDevicePass.getLayoutParams();
		lp4.height = UIHelper.computerBigScaleForHeight(mContext, 80);
		lp4.width = UIHelper.computerBigScaleForHeight(mContext, 500);
		lp4.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 50), 0, 0);
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) mBtConnet.getLayoutParams();
		lp5.height = UIHelper.computerBigScaleForHeight(mContext, 85);
		lp5.width = UIHelper.computerBigScaleForHeight(mContext, 271);
		lp5.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 80), 0, 0);
		
		int size = UIHelper.getFontSizeByPic(mContext, 35, 1280);
		mInputTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		size = UIHelper.getFontSizeByPic(mContext, 30, 1280);
		mInputSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		
		mHeadTitle.setText(mContext.getResources().getString(R.string.set_guide));
		mSkip.setText(mContext.getResources().getString(R.string.exit_program));
		mBtConnet.setOnClickListener(onclick);
		mBack.setOnClickListener(onclick);
		mSkip.setOnClickListener(onclick);
		// The skip view gets the shared listener but stays invisible, and the listener has no case
		// for its id.
		mSkip.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before finish, and the key event still goes to super.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backmian = new Intent();
			backmian.putExtra("setResult", "back");
			setResult(Activity.RESULT_OK, backmian);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	

}
