/*
 * Shows an instrument catalogue as a two-page pager, one fragment per page, under a tab bar whose
 * underline slides between the two halves of the screen. onCreate sizes the views, builds the
 * pager, registers a broadcast receiver and starts a background load. The worker thread posts its
 * ResultInfo to mMsgHandle, which either reveals the pager and hands the result to both fragments
 * or shows a network-error state in the load view. The result is cached in mInstrumentInfo so
 * fragments the pager re-creates can get it too. Wi-Fi loss clears the box player and rebroadcasts
 * a box-disconnect action, and onDestroy unregisters the receiver.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

public class AudioInstrumentListActivity extends FragmentActivity {
	private LoadView mInstrumentLoadView;
	private RelativeLayout mTopBarLayout;

	/**
	 * What codes posted to mMsgHandle: the loader thread posts TRANS_RADIO_LIST_UI or
	 * TRANS_INTERNET_ERR, and the broadcast receiver posts the connection codes.
	 */
	private static final int TRANS_RADIO_LIST_UI = 0x1002;
	private static final int TRANS_STOP_PROG_DIALOG = 0x1003;
	private static final int TRANS_INTERNET_ERR = 0x1004;
	private static final int TRANS_DATA_2_DISCONNECT = 0x1008;
	private static final int TRANS_DISCONNECT_2_DATA = 0x1009;
	private OnlineHelper mOnlineHelper;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	private Context mContext;

	private ImageView mTopBarLine;
	private RadioButton mWestButton, mEastButton;
	private ViewPager mPager;
	private ArrayList<Fragment> mFragmentsList;
	private RelativeLayout mHeaderLayout;
	private ImageButton mBackButton;
	private TextView mSearchView, mTitleView;
	private MiniBarView mMiniBarView;
	
	private GestureDetector mGestureDetector;

	/**
	 * Page the underline currently sits under (0 west, 1 east); onPageSelected reads it to choose
	 * where the slide animation starts.
	 */
	private int mCurrIndex = 0;
	private int mBottomLineWidth;
	/**
	 * Computed in InitWidth: mOffset centres the underline inside its half, and mPosition_one is
	 * the x where the right half begins.
	 */
	private int mOffset = 0;
	private int mPosition_one;
	private Fragment mWestFragment = null, mEastFragment = null;
	private AlertDialog mInputDialog = null;
	/**
	 * Last loaded result, kept so a fragment the adapter re-creates can still be given the data.
	 */
	private ResultInfo mInstrumentInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Paired with the removal in onDestroy.
		AppManager.activityStack.add(this);

		// Must come before setContentView, or the window feature request fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.audio_instrument_main_layout);

		mContext = this;

		mOnlineHelper = new OnlineHelper();
		// Fed every touch through dispatchTouchEvent.
		mGestureDetector = new GestureDetector(new Touch2Home());
		
		// Order matters: InitWidth reads the underline width that InitViews sets, and
		// getInstrumentList toggles mPager, so the pager must already be looked up.
		InitViews();
		InitWidth();
		InitViewPager();

		registerMessage();
		getInstrumentList();
	}

	/**
	 * Created in a field initializer, so it binds to the main looper and may touch views; the
	 * worker thread only talks to it through messages.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		@Override 
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TRANS_RADIO_LIST_UI:
				mPager.setVisibility(View.VISIBLE);
				mTopBarLayout.setVisibility(View.VISIBLE);
				mInstrumentLoadView.setVisibility(View.GONE);
				// Cached before the fragments are updated so instantiateItem can hand it to
				// replacement fragments.
				mInstrumentInfo = (ResultInfo) msg.obj;
				((AudioInstrumentEastFragment) mEastFragment).setInstrument((ResultInfo) msg.obj);
				((AudioInstrumentWestFragment) mWestFragment).setInstrument((ResultInfo) msg.obj);
				break;

			case TRANS_INTERNET_ERR:
				mPager.setVisibility(View.GONE);
				mTopBarLayout.setVisibility(View.GONE);
				mInstrumentLoadView.setVisibility(View.VISIBLE);
				mInstrumentLoadView.setLoadFailedStatus(R.string.online_not_network);
				break;

			case TRANS_STOP_PROG_DIALOG:
				UIHelper.hideProgDialog();
				break;

			// Sent when box info updates; dismisses the input dialog if one is showing.
			case TRANS_DATA_2_DISCONNECT:
				if (mInputDialog != null) {
					mInputDialog.dismiss();
					mInputDialog = null;
				}
				break;

			default:
				break;
			}
		}
	};

	
	/**
	 * Switches to the loading state, then fetches on a new thread; called from onCreate and from
	 * the load view's reload callback.
	 */
	private void getInstrumentList() {
		mPager.setVisibility(View.GONE);
		mTopBarLayout.setVisibility(View.GONE);
		mInstrumentLoadView.setVisibility(View.VISIBLE);
		mInstrumentLoadView.setLoadingStatus(R.string.online_loading);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message=new Message();
				message.obj=mOnlineHelper.getKKAudioInstrumentList();
				// Only code -1 counts as a network error here; every other code goes to the
				// fragments, which split it into success (0), no data (1) and error.
				message.arg1=((ResultInfo)message.obj).code;
				if(message.arg1==-1){
					message.what=TRANS_INTERNET_ERR;
				}else{
					message.what=TRANS_RADIO_LIST_UI;
				}
				// Views cannot be touched from this thread, so the result travels to the main
				// thread through the handler.
				mMsgHandle.sendMessage(message);
			}
		}).start();
	}

	private void InitViews() {

		mInstrumentLoadView = (LoadView)findViewById(R.id.audio_instrument_main_load_view);
		mInstrumentLoadView.setObserver(new ReloadObserver() {
			
			@Override
			public void onReload() {
				getInstrumentList();
				
			}
		});
		
		mTopBarLayout = (RelativeLayout) findViewById(R.id.radio_main_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);

		mWestButton = (RadioButton) findViewById(R.id.radio_instrument_main_top_bar_west_menu);
		mEastButton = (RadioButton) findViewById(R.id.radio_instrument_main_top_bar_east_menu);
		mTopBarLine = (ImageView) findViewById(R.id.radio_main_top_line);

		mHeaderLayout = (RelativeLayout) findViewById(R.id.radio_main_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(mContext.getString(R.string.musical_appreciation));

		// Matches setCurrentItem(0) in InitViewPager so the west tab starts selected.
		mWestButton.setChecked(true);
		// Indexes match the order the fragments are added to mFragmentsList: 0 west, 1 east.
		mWestButton.setOnClickListener(new MyOnClickListener(0));
		mEastButton.setOnClickListener(new MyOnClickListener(1));

		mSearchView = (TextView) findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);

		// The underline spans one tab, which is half the screen width.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mTopBarLayout.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerScale(
				mContext, 67);
		mWestButton.getLayoutParams().height = UIHelper.computerScale(mContext,
				77);
		mWestButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mEastButton.getLayoutParams().height = UIHelper.computerScale(mContext,
				77);
		mEastButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AudioInstrumentListActivity.this.finish();
				
			}
		});

	}

	/**
	 * Example with a 1080 px screen: mBottomLineWidth is 540, mOffset is (540 - 540) / 2 = 0 and
	 * mPosition_one is 540. mOffset stays 0 as long as the underline is exactly half the screen.
	 */
	private void InitWidth() {
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 2.0 - mBottomLineWidth) / 2.0);
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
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
		// Registered on the activity itself; onDestroy must unregister it.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				Log.d("rssi", "rssi");
			} else if (intent.getAction().equals(
					WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

				// 监听wifi的连接状态即是否连上了一个有效无线路由
				// 获取联网状态的NetworkInfo对象
				NetworkInfo networkInfo = (NetworkInfo) intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// 获取的State对象则代表着连接成功与否等状态
				State state = networkInfo.getState();

				// Only a full disconnect is handled; connecting and other states are ignored.
				if (state.equals(State.DISCONNECTED)) {
					AppContext.mPlayerHelper.cleanBoxPlayer();
					Intent it = new Intent();
					it.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					sendBroadcast(it);
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}

			} else if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// A missing extra defaults to disabled, which takes the disconnect path.
				int wifistate = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					AppContext.mPlayerHelper.cleanBoxPlayer();
					Intent it = new Intent();
					it.setAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
					sendBroadcast(it);
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECT_2_INTERNET)) {
				mMsgHandle.sendEmptyMessage(TRANS_DISCONNECT_2_DATA);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_BOX_INFO)) {
				// Routed through the handler so the dialog is dismissed on the main thread.
				mMsgHandle.sendEmptyMessage(TRANS_DATA_2_DISCONNECT);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECTED_2_BOX)) {

			}

		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new orientation on to other components as a broadcast.
		Intent it = new Intent();
		it.setAction(AppContext.BROADCAST_SCREEN_SWITCH);
		it.putExtra("orientation", newConfig.orientation);
		sendBroadcast(it);
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.radio_instrument_main_pager);
		mFragmentsList = new ArrayList<Fragment>();

		mWestFragment = AudioInstrumentWestFragment.newInstance("west");
		mEastFragment = AudioInstrumentEastFragment.newInstance("east");

		mFragmentsList.add(mWestFragment);
		mFragmentsList.add(mEastFragment);
		// A limit of 2 keeps both pages alive, so both fragments can receive setInstrument at any
		// time.
		mPager.setOffscreenPageLimit(2);
		mFragmentPagerAdapter = new HameFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList) {
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				if (fragment != mFragmentsList.get(position)) {
					mFragmentsList.set(position, fragment);
					if (position == 0) {
						mWestFragment = fragment;
						if (mInstrumentInfo != null) {
							((AudioInstrumentWestFragment) fragment).setInstrument(mInstrumentInfo);
						}
					} else {
						mEastFragment = fragment;
						if (mInstrumentInfo != null) {
							((AudioInstrumentEastFragment) fragment).setInstrument(mInstrumentInfo);
						}
					}
				}
				return fragment;
			}
		};
		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		// Starts on the west page.
		mPager.setCurrentItem(0);

		mMiniBarView = (MiniBarView) findViewById(R.id.radio_instrument_main_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
	}

	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Selecting the page fires onPageSelected, which checks the matching button and moves
			// the underline.
			mPager.setCurrentItem(index);
		}
	};

	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

			Log.d("dd", "aa");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * With a 1080 px screen, going from 0 to 1 slides from mOffset 0 to 540, and going from 1
		 * to 0 slides from 540 back to 0. fillAfter keeps the underline at the end position.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
				}
				mWestButton.setChecked(true);
				break;
			case 1:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset, mPosition_one,
							0, 0);
				}
				mEastButton.setChecked(true);
				break;
			}
			// Updated before the animation so the next selection compares against the page just
			// shown.
			mCurrIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}
	}

	private class Touch2Home extends GestureDetector.SimpleOnGestureListener{

		/**
		 * Every touch-down clears AppContext.mIsDragItem; returning false lets the touch reach the
		 * views normally.
		 */
		public boolean onDown(MotionEvent e){
			AppContext.mIsDragItem = false;
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY){
			
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If the detector reports the event as consumed, the event is turned into a cancel so
		// child views drop their gesture, but it is still dispatched.
		boolean consume = mGestureDetector.onTouchEvent(ev);
		if (consume) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default behaviour; every other key goes to the mini bar's volume
		// handling, whose return value decides whether the key is consumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}else{
			return mMiniBarView.setPushVolume(keyCode);	
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the mini bar before the receiver is unregistered and the activity leaves the
		// stack.
		mMiniBarView.onDestory();

		mContext.unregisterReceiver(mListenerReceiver);

		AppManager.activityStack.remove(this);
	}
	
}
