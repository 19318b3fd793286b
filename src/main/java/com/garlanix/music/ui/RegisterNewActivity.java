/*
 * Runs a two-page registration screen: a header, a top bar with two radio buttons each half the
 * screen wide, and a ViewPager holding a user-registration fragment and an email-registration
 * fragment. Clicking a radio button moves the pager to its page, and every page change slides an
 * underline image by half the screen width and checks the matching button. The header back button
 * hides the soft keyboard and posts message 4113 to mHandler 500 ms later, which runs the exit
 * path. The hardware back key runs the same exit logic directly, and other keys are rebroadcast as
 * a volume-change notification.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.myself.ui.RegisterEmailFragment;
import com.garlanix.music.myself.ui.RegisterUserFragment;

import java.util.ArrayList;

public class RegisterNewActivity extends BaseFragmentActivity {
	private RelativeLayout mHeaderLayout;
	private RelativeLayout mTopBarLayout;
	private ImageView mTopBarLine;
	private RadioButton onlineUserMenu;
	private RadioButton onlineEmailMenu;
	private ViewPager mPager;
	private ArrayList<Fragment> mFragmentsList;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;

	private RegisterUserFragment mUserFragment;
	private RegisterEmailFragment mEmailFragmemt;
	/**
	 * Half the screen width in pixels, used as the underline's x offset for the second tab; for a
	 * 1080 px wide screen it is 540.
	 */
	private int mPosition_one;
	/**
	 * Static, so the last selected page index is shared by all instances of this activity and
	 * survives after one is closed.
	 */
	public static int mCurrIndex = 0;
	private ImageButton mBack2Home;
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_new);
		mContext = this;
		initView();
		initPage();
	}

	/**
	 * Must run before initPage, because initPage checks onlineUserMenu, which is only assigned
	 * here.
	 */
	public void initView() {
		mHeaderLayout = (RelativeLayout) findViewById(R.id.user_register_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
		mTopBarLayout = (RelativeLayout) findViewById(R.id.regist_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
		mTopBarLine = (ImageView) findViewById(R.id.online_music_top_line);
		// The underline is half the screen wide, matching each radio button's width, so sliding it
		// by mPosition_one moves it exactly from one tab to the other.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		onlineUserMenu = (RadioButton) findViewById(R.id.online_user_menu);
		onlineEmailMenu = (RadioButton) findViewById(R.id.online_email_menu);
		// The index given to each listener is the pager page it selects: 0 for the user form, 1
		// for the email form.
		onlineUserMenu.setOnClickListener(new MyOnClickListener(0));
		onlineEmailMenu.setOnClickListener(new MyOnClickListener(1));
		onlineEmailMenu.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		onlineUserMenu.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
	}

	public void initPage() {
		// Dividing by 2.0 and casting truncates odd widths, so a 1081 px screen gives 540.
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
		mPager = (ViewPager) findViewById(R.id.register_main_pager);
		mFragmentsList = new ArrayList<Fragment>();
		mUserFragment = RegisterUserFragment.newInstance("music");
		mEmailFragmemt = RegisterEmailFragment.newInstance("myself");
		mFragmentsList.add(mUserFragment);
		mFragmentsList.add(mEmailFragmemt);
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// destroy the other page.
		mPager.setOffscreenPageLimit(2);
		mFragmentPagerAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		// The first tab is checked by hand because the listener is attached after the adapter, and
		// selecting item 0 on a fresh pager may not trigger onPageSelected.
		onlineUserMenu.setChecked(true);

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setBackgroundResource(R.drawable.back_selector);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBack2Home.setBackgroundResource(R.drawable.back_selector);

		mBack2Home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				Message msg = new Message();
				msg.what = 4113;
				// The keyboard is hidden at once, while the exit runs 500 ms later through message
				// 4113.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				mHandler.sendMessageDelayed(msg, 500);

			}
		});

	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			super();
			index = position;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}

	}

	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Selecting page 0 slides the underline from mPosition_one back to 0, and page 1 slides it
		 * from 0 to mPosition_one; only the assignment right before each setChecked takes effect.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;

			switch (position) {
				case 0:
					if (mCurrIndex == 1) {
						animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
					}
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);

					onlineUserMenu.setChecked(true);
					break;
				case 1:
					if (mCurrIndex == 0) {
						animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
					}
					animation = new TranslateAnimation(0, mPosition_one, 0, 0);
					onlineEmailMenu.setChecked(true);

					break;

				default:
					break;
			}
			// Recorded before the animation starts so the static index always matches the page now
			// shown.
			mCurrIndex = position;
			// Fill-after keeps the underline at its end offset; without it the line would snap
			// back to its layout position when the 300 ms animation ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Non-back keys are consumed here: flag stays true and super is never called.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			mContext.sendBroadcast(intent);
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The exit only finishes here when the launch intent carries an "additional"
				// extra; otherwise super.onKeyDown handles the back key alone.
				if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("additional")) {
					AdditionalInfo additionalInfo = (AdditionalInfo) getIntent().getExtras().getSerializable("additional");
					if (additionalInfo != null) {
						// Only AdditionalInfo.to equal to 67872 opens another screen: the main
						// container when the user is logged in, or the activation login screen
						// flagged with from_activationlogin_activity otherwise.
						if (additionalInfo.to == 67872) {
							if (AppContext.mUserHelper.isLogin()) {
								Intent intent = new Intent();
								intent.setClass(mContext, MainContainerActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.setClass(mContext, ActivationLoginActivity.class);
								intent.putExtra("from_activationlogin_activity", true);
								startActivity(intent);
							}
						}
					}
					finish();
				}
			}

			// Runs for every back press, including after finish() above, and its result is
			// returned.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Handles the delayed back-button message on the main thread.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4113:
					if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("additional")) {
						AdditionalInfo additionalInfo = (AdditionalInfo) getIntent().getExtras().getSerializable("additional");
						if (additionalInfo != null) {
							if (additionalInfo.to == 67872) {
								if (AppContext.mUserHelper.isLogin()) {
									Intent toHomeIntent = new Intent();
									toHomeIntent.setClass(mContext, MainContainerActivity.class);
									startActivity(toHomeIntent);
								} else {
									Intent intent = new Intent();
									intent.setClass(mContext, ActivationLoginActivity.class);
									intent.putExtra("from_activationlogin_activity", true);
									startActivity(intent);
								}
							}
						}
					}
					// Unlike onKeyDown, this path always finishes, whether or not the "additional"
					// extra is present.
					finish();
					break;
			}

		}

	};

}
