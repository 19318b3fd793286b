/*
 * Hosts a four-page pager whose top radio buttons and sliding underline stay in step with the
 * selected page, and sizes the header and mini bar through UIHelper from the screen size. onCreate
 * must run InitViews, InitWidth and InitViewPager in that order: InitWidth reads the underline
 * width that InitViews sets, and the pager's selection callback uses the tab positions that
 * InitWidth computes. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * watches Wi-Fi and app connection broadcasts. On a Wi-Fi disconnect it clears the box player,
 * rebroadcasts a box-disconnected action and drops the input dialog. Dialog work from broadcasts
 * goes through mMsgHandle.
 */
package com.garlanix.music.xiami.ui;

import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class XiaMiMusicActivity extends FragmentActivity implements MyFragmentInterface,
		OnClickListener {

	// The six FILE_ constants below are public and are not read anywhere in this class.
	public static final int FILE_NORMAL_MODE = 0; // 正常模式

	public static final int FILE_OPT_MODE = 1; // 点击操作按钮后进入的选择模式

	public static final int FILE_PASTE_MODE = 2; // 点击复制或者移动后的模式

	public static final int FILE_SIGNAL_SELECTED = 0; // 点击某个音乐文件后状态

	public static final int FILE_MULTI_SELECTED = 1; // 点击至少一个音乐文件后状态

	public static final int FILE_NOT_SELECTED = 2; // 一个文件都没点击的状态

	private RadioButton mRecommendButton, mCollectionButton, mRankingButton,
			mRadioButton; // 顶部菜单按钮

	private RelativeLayout mTopBarLayout, mHeaderLayout;

	private ImageView mTopBarLine, mTopBarSearch; // 顶部第二行中划线

	private TextView mTitleView;
	private ImageButton mBackButton;

	private Resources mResources;

	private ViewPager mPager; // 页卡内容

	private ArrayList<Fragment> mFragmentsList; // Fragment列表

	// All four fields below are in pixels and are filled by InitWidth; onPageSelected uses them as
	// the underline's start and end X offsets.
	private int mBottomLineWidth; // 底部横线的宽度
	private int mOffset = 0; // 动画图片偏移量
	private int mCurrIndex = 0; // 当前页卡编号
	private int mPosition_one; // 第二个页卡的位置
	private int mPosition_two; // 第三个页卡的位置
	private int mPosition_three; // 第四个页卡的位置

	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	private Fragment mRecommendFragment = null;
	private Fragment mRankingFragment = null;
	private Fragment mCollectionFragment = null;
	private Fragment mRadioFragment = null;

	private Context mContext;

	// Runs on the thread that creates the activity, so the receiver posts here to close dialogs on
	// the UI thread: 4099 hides UIHelper's progress dialog and 4104 dismisses and clears
	// mInputDialog, while any other code is ignored.
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4099) {
				UIHelper.hideProgDialog();
			} else if (msg.what == 4104) {
				if (mInputDialog != null) {
					mInputDialog.dismiss();
					mInputDialog = null;
				}
			}
		}
	};

	// Stays null unless set elsewhere; every dismiss path checks for null and then resets it, so
	// closing twice is harmless.
	private AlertDialog mInputDialog = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with the removal in onDestroy so AppManager's stack holds only live instances of
		// this activity.
		AppManager.activityStack.add(this);
		
		// 不显示程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature must be requested before setContentView, or the window throws.
		setContentView(R.layout.xiami_music_layout);

		mContext = this;
		mResources = mContext.getResources();
		InitViews();

		InitWidth();

		InitViewPager();

		registerMessage();
	}

	/**
	 * 初始化界面控件
	 */
	private void InitViews() {

		mTopBarLayout = (RelativeLayout) findViewById(R.id.xiami_top_bar_layout);
		mRecommendButton = (RadioButton) findViewById(R.id.xiami_top_bar_recommend_menu);
		mCollectionButton = (RadioButton) findViewById(R.id.xiami_top_bar_collection_menu);
		mRankingButton = (RadioButton) findViewById(R.id.xiami_top_bar_ranking_menu);
		mRadioButton = (RadioButton) findViewById(R.id.xiami_top_bar_radio_menu);
		mTopBarLine = (ImageView) findViewById(R.id.xiami_music_top_line);

		mHeaderLayout = (RelativeLayout) findViewById(R.id.xiami_music_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);

		mTopBarSearch = (ImageView) findViewById(R.id.header_search);
		mTopBarSearch.setVisibility(View.VISIBLE);

		mTopBarSearch.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 64);
		mTopBarSearch.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 64);

		mBackButton = (ImageButton) findViewById(R.id.header_return_home);

		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mBackButton.setBackgroundResource(R.drawable.back_selector);

		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(R.string.xiami_music);

		// Button indices 0 to 3 must match the order of mFragmentsList in InitViewPager
		// (recommend, collection, ranking, radio), because a click passes its index straight to
		// the pager.
		mRecommendButton.setChecked(true);
		mRecommendButton.setOnClickListener(new MyOnClickListener(0));
		mCollectionButton.setOnClickListener(new MyOnClickListener(1));
		mRankingButton.setOnClickListener(new MyOnClickListener(2));
		mRadioButton.setOnClickListener(new MyOnClickListener(3));
		mTopBarSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XiaMiSearchActivity.class);
				mContext.startActivity(intent);
			}
		});

		// Each tab and the underline get a quarter of the screen width by integer division, so a
		// 1080-pixel screen gives 270-pixel tabs.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 4;

		mTopBarLine.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 4);

		mTopBarLayout.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext);
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);

		mRecommendButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mCollectionButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mRankingButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mRadioButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;

		mBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化动画效果
	 */
	private void InitWidth() {

		// Reads the width just set in InitViews rather than a measured width, since no layout pass
		// has run yet.
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;

		// Because the line is floor(width/4) wide, the difference is under one pixel and the cast
		// gives 0: for width 1082, (270.5 - 270) / 3 = 0.17, truncated to 0.
		mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 4.0 - mBottomLineWidth) / 3.0);
		Log.i("MainActivity", "offset=" + mOffset);

		// With width 1080 this gives 270, 540 and 810, the left edges of tabs two to four.
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 4.0);
		mPosition_two = mPosition_one * 2;
		mPosition_three = mPosition_one * 3;
	}

	public void registerMessage() {

		IntentFilter filter = new IntentFilter();

		filter.addAction(AppContext.BROADCAST_CONNECT_2_INTERNET);
		filter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(AppContext.BROADCAST_UPDATE_BOX_INFO);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Registered once here; onConfigurationChanged does not register again, so the single
		// unregister in onDestroy matches.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收wifi信号强度，即wifi列表变化的广播

			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				Log.d("rssi", "rssi");
			} else if (intent.getAction().equals(
					WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				// Only a DISCONNECTED state acts; connecting or other states fall through with no
				// effect.
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					AppContext.mPlayerHelper.cleanBoxPlayer();

					Intent i = new Intent();
					i.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					XiaMiMusicActivity.this.sendBroadcast(i);
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {// 这个监听wifi是否打开或者关闭
				// A missing extra defaults to WIFI_STATE_DISABLED, so such an intent is handled as
				// Wi-Fi being turned off.
				int wifistate = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					AppContext.mPlayerHelper.cleanBoxPlayer();

					Intent i = new Intent();
					i.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					XiaMiMusicActivity.this.sendBroadcast(i);
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECT_2_INTERNET)) {
				// Handler code 4105 has no branch in handleMessage, so this message has no effect
				// there.
				mMsgHandle.sendEmptyMessage(4105);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_BOX_INFO)) {
				// A box-info update closes the input dialog by way of the handler's 4104 branch.
				mMsgHandle.sendEmptyMessage(4104);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECTED_2_BOX)) {
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebinds the views, recomputes widths for the new screen size and rebuilds the fragments,
		// then broadcasts the new orientation so other components can adjust.
		super.onConfigurationChanged(newConfig);

		InitViews();

		InitWidth();

		InitViewPager();

		Intent intent = new Intent();
		intent.setAction(AppContext.BROADCAST_SCREEN_SWITCH);
		intent.putExtra("orientation", newConfig.orientation);
		sendBroadcast(intent);
	}

	/**
	 * 初始化ViewPage页卡
	 */
	private void InitViewPager() {
		// Each call creates four new fragment instances and a new adapter, so a configuration
		// change replaces the pages rather than reusing them.
		mPager = (ViewPager) findViewById(R.id.xiami_main_pager);
		mFragmentsList = new ArrayList<Fragment>();

		mRecommendFragment = XiaMiRecommendFragment.newInstance("recommend");
		mRankingFragment = XiaMiRankingFragment.newInstance("ranking");
		mCollectionFragment = XiaMiCollectionFragment.newInstance("collection");
		mRadioFragment = XiaMiRadioCategoryFragment.newInstance("radio");

		mFragmentsList.add(mRecommendFragment);
		mFragmentsList.add(mCollectionFragment);
		mFragmentsList.add(mRankingFragment);
		mFragmentsList.add(mRadioFragment);

		// A limit of 4 is more than the three neighbours a four-page pager can have, so no page is
		// destroyed while swiping.
		mPager.setOffscreenPageLimit(4);

		mFragmentPagerAdapter = new HameFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList);
		mPager.setAdapter(mFragmentPagerAdapter);

		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		// Runs the selection logic directly so the first button is checked and the underline
		// slides back from the old mCurrIndex even when the pager issues no callback. At first
		// start mCurrIndex is 0, so only the button is checked.
		new MainOnPageChangeListener().onPageSelected(0);

		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
	}

	/**
	 * ViewPage切换监听
	 */
	public class MainOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Builds a horizontal TranslateAnimation from the underline's current page offset to the
		 * new one; selecting the page already current builds none.
		 */
		@Override
		public void onPageSelected(int position) {

			Animation animation = null;
			switch (position) {
			case 0:
				// Moving to page 0 from page 2 on a 1080-pixel screen animates X from 540 to 0.
				if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
				} else if (mCurrIndex == 2) {
					animation = new TranslateAnimation(mPosition_two, 0, 0, 0);
				} else if (mCurrIndex == 3) {
					animation = new TranslateAnimation(mPosition_three, 0, 0, 0);
				}

				mRecommendButton.setChecked(true);
				break;
			case 1:
				// From page 0 the start is mOffset, which InitWidth makes 0, so this matches
				// sliding from the left edge.
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset, mPosition_one,
							0, 0);
				} else if (mCurrIndex == 2) {
					animation = new TranslateAnimation(mPosition_two,
							mPosition_one, 0, 0);
				} else if (mCurrIndex == 3) {
					animation = new TranslateAnimation(mPosition_three,
							mPosition_one, 0, 0);
				}

				mCollectionButton.setChecked(true);
				break;
			case 2:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset, mPosition_two,
							0, 0);
				} else if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one,
							mPosition_two, 0, 0);
				} else if (mCurrIndex == 3) {
					animation = new TranslateAnimation(mPosition_three,
							mPosition_two, 0, 0);
				}

				mRankingButton.setChecked(true);
				break;
			case 3:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset,
							mPosition_three, 0, 0);
				} else if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one,
							mPosition_three, 0, 0);
				} else if (mCurrIndex == 2) {
					animation = new TranslateAnimation(mPosition_two,
							mPosition_three, 0, 0);
				}

				mRadioButton.setChecked(true);
				break;

			}
			// Updated before the animation starts so the next selection computes its start from
			// this page.
			mCurrIndex = position;
			if (animation != null) {
				// Fill-after leaves the line drawn at the end offset although its layout position
				// never changes; this is why each animation starts from the previous page's
				// offset.
				animation.setFillAfter(true);
				animation.setDuration(300);
				mTopBarLine.startAnimation(animation);
			}
		}

		public void onPageScrollStateChanged(int arg0) {
			Log.d("dd", "aa");
		}
	}

	/**
	 * 顶部菜单点击监听
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * Page index sent to the pager; the pager's listener then checks the button and moves the
		 * line.
		 */
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {

			mPager.setCurrentItem(index);

		}
	};

	private MiniBarView mMiniBarView;

	@Override
	public void onClick(View v) {
	}

	// Back keeps default handling, which finishes the activity; every other key goes to the mini
	// bar, whose boolean result decides whether the key is consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}

	// Stops the service by class; stopService is harmless if it is not running.
	public void stopDeviceMonitorService() {
		Intent serviceIntent = new Intent(this, DeviceMonitorService.class);
		stopService(serviceIntent);
	}

	public void stopUpdateService() {
		Intent serviceIntent = new Intent(this, UpdateService.class);
		stopService(serviceIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the mini bar release its own resources before the receiver is removed.
		mMiniBarView.onDestory();
		// Must match the registerReceiver call in registerMessage, since unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		mContext.unregisterReceiver(mListenerReceiver);
		AppManager.activityStack.remove(this);
	}

	// generation B's fragments ask their host for this; this older host keeps its own back handling
	@Override
	public void setSelectedFragment(MyFragment selectedFragment) {
	}
}
