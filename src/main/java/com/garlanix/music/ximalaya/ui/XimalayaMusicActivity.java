/*
 * Hosts a pager of audio fragments under a tab bar, with a sliding underline, a search entry, a
 * back button and a mini player bar. onCreate reads a radio-support flag, then builds views,
 * computes underline positions, builds the pager and registers a broadcast receiver, in that
 * order: InitWidth reads the underline width that InitViews sets, and InitViewPager colours a
 * button that InitViews looks up. When the flag is nonzero, only the personal tab is built, and
 * the direct button and underline are hidden. Losing Wi-Fi clears the box player, broadcasts a
 * disconnect and drops any open input dialog.
 */
package com.garlanix.music.ximalaya.ui;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class XimalayaMusicActivity extends FragmentActivity implements MyFragmentInterface, View.OnClickListener {
	private Context mContext;

	private RadioButton mPersonalButton;
	private RadioButton mDirectButton;

	private ImageView mTopBarLine;
	private ImageView mTopBarSearch;
	private ImageButton mBackButton;
	private TextView mTitleView;
	private RelativeLayout mTopBarLayout, mHeaderLayout;

	// Index of the last selected tab; onPageSelected uses it to pick the underline's start
	// position, and it starts at 0 to match setCurrentItem(0).
	private int mCurrIndex = 0;
	private int mBottomLineWidth;
	// Left x of the underline when the first tab is selected, set by InitWidth.
	private int mOffset = 0;
	// X of the underline for the second tab, which is half the screen width.
	private int mPosition_one;
	// Twice mPosition_one; onPageSelected uses it as the start position when the previous index
	// was 2.
	private int mPosition_two;
	private Resources mResources;
	private ViewPager mPager;
	private MiniBarView mMiniBarView;

	private ArrayList<Fragment> mFragmentsList;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	private Fragment mPersonalRadioFragment = null;
	private Fragment mDirectRadioFragment = null;
	// Dismissed and set back to null on Wi-Fi loss or on message 4104, so a stale dialog is never
	// dismissed twice.
	private AlertDialog mInputDialog = null;
	// 0 shows both tabs; any other value leaves only the personal tab.
	private int mIsSupportRadio = 0;

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		// Runs on the main thread: 4099 hides the shared progress dialog, 4104 closes the input
		// dialog if one is open, and other codes such as 4105 do nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4099:
				UIHelper.hideProgDialog();
				break;
			case 4104: {
				if (mInputDialog == null) {
					// Skips dismissal when no dialog is open; otherwise control falls through into
					// default, which does nothing.
					break;
				}
				mInputDialog.dismiss();
				mInputDialog = null;
			}
			default:

				break;
			}
		}
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				Log.d("rssi", "rssi");
			} else if (intent.getAction().equals(
					WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// Only the fully DISCONNECTED state triggers cleanup; CONNECTING, DISCONNECTING
				// and other states are ignored.
				if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					AppContext.mPlayerHelper.cleanBoxPlayer();
					Intent i = new Intent();
					i.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					sendBroadcast(i);
					if(mInputDialog != null){
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// The default is WIFI_STATE_DISABLED, so an intent without the extra is handled as
				// Wi-Fi turned off and triggers cleanup.
				int wifistate = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					AppContext.mPlayerHelper.cleanBoxPlayer();
					Intent i = new Intent();
					i.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					sendBroadcast(i);
					if(mInputDialog != null){
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECT_2_INTERNET)) {
				/* 手机已经联网状态变化 */
				mMsgHandle.sendEmptyMessage(4105);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_BOX_INFO)) {
				/* 盒子连接WIFI变化,这里用更新盒子信息代替的 */
				mMsgHandle.sendEmptyMessage(4104);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so the shared stack holds this activity only while
		// it is alive.
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discover_radio_main_layout);
		mContext = this;
		mIsSupportRadio = AppConfig.getIsSupportRadio(mContext);

		// Order matters: InitWidth reads the underline width that InitViews sets.
		InitViews();
		InitWidth();
		InitViewPager();
		registerMessage();
	}

	private void InitViews() {
		mResources = mContext.getResources();
		mTopBarLayout = (RelativeLayout) findViewById(R.id.discover_radio_main_top_bar_layout);
		// Sizes are scaled from design units through UIHelper: 90 for the tab bar, 112 for the
		// header, 64 for the search icon.
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);

		mPersonalButton = (RadioButton) findViewById(R.id.discover_radio_main_top_bar_personal_menu);
		mDirectButton = (RadioButton) findViewById(R.id.discover_radio_main_top_bar_direct_menu);

		mTopBarLine = (ImageView) findViewById(R.id.discover_radio_main_top_line);

		mHeaderLayout = (RelativeLayout) findViewById(R.id.discover_radio_main_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mTopBarSearch = (ImageView) findViewById(R.id.header_search);
		mTopBarSearch.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 64);
		mTopBarSearch.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 64);
		mTopBarSearch.setVisibility(View.VISIBLE);

		mBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mBackButton.setBackgroundResource(R.drawable.back_selector);

		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(R.string.ximalaya_music);

		mPersonalButton.setChecked(true);
		mPersonalButton.setOnClickListener(new MyOnClickListener(0));
		// With radio support off, the direct button gets no listener and is hidden along with the
		// underline, leaving one tab.
		if (mIsSupportRadio == 0) {
			mDirectButton.setOnClickListener(new MyOnClickListener(1));
		} else {
			mDirectButton.setVisibility(View.GONE);
			mTopBarLine.setVisibility(View.GONE);
		}

		mTopBarSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 进入搜索界面
				Intent intent = new Intent(mContext,
						XimalayaSearchActivity.class);
				mContext.startActivity(intent);
			}
		});
		// Half the screen width, so the underline covers exactly one tab when two tabs are shown.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext)
				/ 2;
		mTopBarLine.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 4);
		mTopBarLayout.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext);
		// The personal button takes half the width when both tabs are shown, and the full width
		// when it is alone.
		mPersonalButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / (mIsSupportRadio == 0 ? 2 : 1);
		mDirectButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 2;

		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void InitWidth() {
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		// On a 1080 px screen the line width is 540 and the offset is (int)(540.0 - 540) = 0. On
		// 1081 px the width is 540 by integer division and the offset is (int)(540.5 - 540) = 0,
		// so the line starts at the left edge.
		mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 2.0 - mBottomLineWidth));
		Log.i("MainActivity", "offset=" + mOffset);
		// 540 on a 1080 px screen, which gives mPosition_two = 1080.
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
		mPosition_two = mPosition_one * 2;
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
		// Registered on this activity and unregistered in onDestroy, so each create is matched by
		// exactly one unregister.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	// 屏幕旋转时调用此方法
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 检测屏幕的方向：纵向或横向
		Intent i = new Intent();
		// Rebroadcasts the new orientation, a Configuration.ORIENTATION_* value in the
		// "orientation" extra, for other components listening for BROADCAST_SCREEN_SWITCH.
		i.setAction(AppContext.BROADCAST_SCREEN_SWITCH);
		i.putExtra("orientation", newConfig.orientation);
		sendBroadcast(i);
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.discover_radio_main_pager);
		mFragmentsList = new ArrayList<Fragment>();

		mPersonalRadioFragment = XimalayaVoiceFragment
				.newInstance("personal");
		mFragmentsList.add(mPersonalRadioFragment);
		// The offscreen limit is set to the page count, keeping every fragment alive while the
		// user swipes between tabs.
		if (mIsSupportRadio == 0) {
			mDirectRadioFragment = XimalayaRadioFragment
				.newInstance("direct");
			mFragmentsList.add(mDirectRadioFragment);
			mPager.setOffscreenPageLimit(2);
		} else {
			mPager.setOffscreenPageLimit(1);
		}

		mFragmentPagerAdapter = new HameFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList);

		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		// The first tab's colour is set directly here, so it is correct before any page-change
		// callback.
		mPersonalButton.setTextColor(mResources
				.getColor(R.color.color4));
		
		mMiniBarView = (MiniBarView) findViewById(R.id.discover_radio_main_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Every key except back goes to the mini bar's volume handling, and its boolean result
			// is returned as the consumed flag.
			return mMiniBarView.setPushVolume(keyCode);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the mini bar and the receiver before leaving the activity stack, so no broadcast
		// reaches a destroyed activity.
		mMiniBarView.onDestory();
		mContext.unregisterReceiver(mListenerReceiver);
		AppManager.activityStack.remove(this);
	}

	// Selects its page in the pager when clicked; the pager then fires onPageSelected, which
	// updates the colours and the underline.
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}

	}

	/**
	 * 页卡切换监听
	 */
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Slides the underline from the previous tab's x to the new one. With a 1080 px screen, 0
		 * to 1 runs from mOffset 0 to 540, and 1 to 0 runs from 540 to 0.
		 */
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (mCurrIndex == 1) { // 移动
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
				} else if (mCurrIndex == 2) {
					animation = new TranslateAnimation(mPosition_two, 0, 0, 0);
				}

				mPersonalButton.setTextColor(mResources
						.getColor(R.color.color4));
				mDirectButton.setTextColor(mResources
						.getColor(R.color.color12));
				mPersonalButton.setChecked(true);
				break;
			case 1:
				if (mCurrIndex == 0) { // 移动
					animation = new TranslateAnimation(mOffset, mPosition_one,
							0, 0);
				} else if (mCurrIndex == 2) {
					animation = new TranslateAnimation(mPosition_two,
							mPosition_one, 0, 0);
				}

				mPersonalButton.setTextColor(mResources
						.getColor(R.color.color12));
				mDirectButton.setTextColor(mResources
						.getColor(R.color.color4));
				mDirectButton.setChecked(true);
				break;
			}

			// Stored before the animation starts, so the next selection begins from this tab's
			// position.
			mCurrIndex = arg0;
			// The animation lasts 300 ms.
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}

		public void onPageScrollStateChanged(int arg0) {
			Log.d("dd", "aa");
		}
	}

	@Override
	public void onClick(View v) {

	}

	// generation B's fragments ask their host for this; this older host keeps its own back handling
	@Override
	public void setSelectedFragment(MyFragment selectedFragment) {
	}
}
