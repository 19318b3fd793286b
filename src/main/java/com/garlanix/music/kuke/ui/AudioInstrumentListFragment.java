/*
 * Shows instrument lists on two swipeable pages with tab buttons. The list is fetched once on a
 * worker thread, and the result comes back to the UI through mMsgHandle. onCreateView builds the
 * layout only once and runs the setup in a fixed order: views, sizes, pager, receiver
 * registration, then the fetch. The fetched ResultInfo is cached in mInstrumentInfo and given to
 * both pages, including pages the adapter recreates later. A broadcast receiver clears the box
 * player when Wi-Fi drops, and the tab buttons, pager and sliding underline are kept in step
 * through click and page-change listeners.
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
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class AudioInstrumentListFragment extends MyFragment{

	private LoadView mInstrumentLoadView = null;
	private OnlineHelper mOnlineHelper = null;
	private Context mContext = null;
	private View mLayoutView = null;
	private ViewPager mPager;
	private RelativeLayout mTopBarLayout = null;
	private RadioButton mWestButton, mEastButton = null;
	private ImageView mTopBarLine = null;
	private ArrayList<Fragment> mFragmentsList =null;
	private int mBottomLineWidth = 0;//底部横滑线的宽度 
	private int mCurrIndex = 0;//当前页卡编号 
	private int mOffset = 0;//动画图片偏移量 
	/**
	 * X position where the second tab starts, which is half the screen width; the underline slides
	 * to and from this point.
	 */
	private int mPosition_one = 0;
	private FragmentStatePagerAdapter mFragmentPagerAdapter = null;
	private Fragment mWestFragment = null;
	private Fragment mEastFragment = null;
	private AlertDialog mInputDialog = null;
	private ResultInfo mInstrumentInfo = null;
	/**
	 * A Handler made with no Looper argument is bound to the Looper of the thread that creates it,
	 * so handleMessage runs there even though the fetch thread posts to it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		public void handleMessage(Message msg) {
			
			if (msg.what == 4097) {
				
			}else if (msg.what == 4099) {
				UIHelper.hideProgDialog();
			}else if (msg.what == 4104) {
				if(mInputDialog != null){
					mInputDialog.dismiss();
					mInputDialog = null;
				}
			}else if(msg.what == 4098){
				mPager.setVisibility(View.VISIBLE);
				mTopBarLayout.setVisibility(View.VISIBLE);
				mInstrumentLoadView.setVisibility(View.GONE);
				mInstrumentInfo = (ResultInfo)msg.obj;
				((AudioInstrumentFragment)mEastFragment).setInstrument((ResultInfo)msg.obj);
				((AudioInstrumentFragment)mWestFragment).setInstrument((ResultInfo)msg.obj);
			}else if(msg.what == 4100){
				mPager.setVisibility(View.GONE);
				mTopBarLayout.setVisibility(View.GONE);
				mInstrumentLoadView.setVisibility(View.VISIBLE);
				mInstrumentLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup runs only on the first call; later calls reuse the same view, so the fetch and the
		// receiver registration happen once per fragment instance.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.audio_instrument_main_layout, container, false);
			mOnlineHelper = new OnlineHelper();
			InitViews();
			InitWidth();
			InitViewPager();
			registerMessage();
			getInstrumentList();
		}
		// The reused view may still be attached to the previous container, and a View with a
		// parent cannot be added to another one, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set here, because InitViews, InitWidth and registerMessage all use it
		// from onCreateView.
		mContext = getActivity();
		mOnlineHelper = new OnlineHelper();
	}
	
	/**
	 * Shows the loading state and then fetches off the main thread; the same path serves both the
	 * first load and the retry from the load view.
	 */
	private void getInstrumentList(){
		mPager.setVisibility(View.GONE);
		mTopBarLayout.setVisibility(View.GONE);
		mInstrumentLoadView.setVisibility(View.VISIBLE);
		mInstrumentLoadView.setLoadingStatus(R.string.online_loading);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message  = new Message();
				message.obj = mOnlineHelper.getKKAudioInstrumentList();
				// arg1 carries the result code: -1 selects message 4100 (failure) and any other
				// value selects 4098 (success).
				message.arg1 = ((ResultInfo)message.obj).code;
				if(message.arg1 == -1){
					message.what = 4100;
				}else{
					message.what = 4098;
				}
				// The handler receives the message no sooner than 500 ms after posting, even if
				// the fetch returns at once.
				mMsgHandle.sendMessageDelayed(message, 500);
			}
		}).start();
	}

	/**
	 * Must run before InitWidth and InitViewPager, which use the views found here. The west button
	 * starts checked to match page 0, and each listener carries the page index its button opens.
	 */
	private void InitViews(){
		super.initView(mLayoutView, mContext.getString(R.string.musical_appreciation),-1);
		mInstrumentLoadView = (LoadView) mLayoutView.findViewById(R.id.audio_instrument_main_load_view);
		mInstrumentLoadView.setObserver(new ReloadObserver() {
			
			@Override
			public void onReload() {
				getInstrumentList();
			}
		});
		mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.radio_main_top_bar_layout);
		mWestButton = (RadioButton) mLayoutView.findViewById(R.id.radio_instrument_main_top_bar_west_menu);
		mEastButton = (RadioButton) mLayoutView.findViewById(R.id.radio_instrument_main_top_bar_east_menu); 
		mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.radio_main_top_line);
		
		mWestButton.setChecked(true);
		mWestButton.setOnClickListener(new MyOnClickListener(0));    
		mEastButton.setOnClickListener(new MyOnClickListener(1));  
		
	}
	
	/**
	 * Sizes the tab bar, buttons and underline from the screen width. For a 1080-pixel screen,
	 * each button and the underline are 540 wide, mOffset = (int)(540.0 - 540) / 2 = 0 and
	 * mPosition_one = 540. Because the line width is set to half the screen just above, mOffset is
	 * 0 for odd widths too: 1081 gives (int)(0.5) / 2 = 0.
	 */
	private void InitWidth(){
		int windWidth = UIHelper.getScreenWidth(mContext);
		int heigth_90 = UIHelper.computerBigScaleForHeight(mContext, 90);
		mTopBarLayout.getLayoutParams().height = heigth_90;
		//修改状态条下面的线条的宽度
		mTopBarLine.getLayoutParams().width = windWidth/2;		
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);		
		
		//修改工具条的宽度为屏幕的宽度
		mTopBarLayout.getLayoutParams().width = windWidth;
		mWestButton.getLayoutParams().height = heigth_90;
		mWestButton.getLayoutParams().width = windWidth/2;
		mEastButton.getLayoutParams().height = heigth_90;
		mEastButton.getLayoutParams().width = windWidth/2;
		
		mBottomLineWidth = mTopBarLine.getLayoutParams().width ;
		mOffset = (int) (windWidth / 2.0 - mBottomLineWidth) / 2;   
		mPosition_one = (int) (windWidth / 2.0);
	}
	
	/**
	 * Registers on the activity context; the matching unregister is in onDestroy.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET);
		filter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				Log.d("rssi","rssi");
			} else if (intent.getAction().equals(
					WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				// A Wi-Fi disconnect is handled the same way as Wi-Fi being switched off: the box
				// player is cleared, BROADCAST_DISCONNECTED_2_BOX is sent, and any open input
				// dialog is closed.
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if(info.getState().equals(NetworkInfo.State.DISCONNECTED)){
					PlayerHelper.get().cleanBoxPlayer();
					Intent i = new Intent();
					i.setAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
					mContext.sendBroadcast(i);
					if(mInputDialog != null){
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
				
			} else if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// 获取WIFI开关状态
				int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					PlayerHelper.get().cleanBoxPlayer();
					Intent i = new Intent();
					i.setAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
					mContext.sendBroadcast(i);
					if(mInputDialog != null){
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if(intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET)){
				mMsgHandle.sendEmptyMessage(4105);
			} else if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO)){
				// Routed through the handler as 4104, which closes the input dialog.
				mMsgHandle.sendEmptyMessage(4104);
			} else if(intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)){
				
			}
		}
	};
	
	/**
	 * ViewPage点击监听
	 *
	 */
	public class MyOnClickListener implements View.OnClickListener {    
        /**
         * Clicking only changes the pager page; the pager's onPageSelected then checks the button
         * and moves the underline.
         */
        public MyOnClickListener(int position){    
              index = position;    
        }    

        private int index = 0;     

        @Override    
        public void onClick(View v) {    
        	mPager.setCurrentItem(index);    
        }     
	}

	@Override
	public boolean onBackPressed() {
		
		return false;
	}

	@Override
	public void onSearch() {
		
	}
	
	
	/**
	 * Passes the new orientation on to other receivers as an int extra named "orientation".
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Intent intent = new Intent();
        intent.setAction(BroadcastUtil.BROADCAST_SCREEN_SWITCH);  
        intent.putExtra("orientation", newConfig.orientation);
        mContext.sendBroadcast(intent);
	}
	
	/**
	 * List index 0 is the west page and index 1 is the east page, matching the button indices. An
	 * offscreen limit of 2 keeps both pages alive while either one is shown.
	 */
	private void InitViewPager()
	{
		mPager = (ViewPager) mLayoutView.findViewById(R.id.radio_instrument_main_pager);    
        mFragmentsList = new ArrayList<Fragment>();    
          
        mWestFragment = AudioInstrumentFragment.newInstance("west");
        mEastFragment = AudioInstrumentFragment.newInstance("east");
        mFragmentsList.add(mWestFragment);    
        mFragmentsList.add(mEastFragment);    
    	
    	mPager.setOffscreenPageLimit(2);
    	mFragmentPagerAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {
			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragmentsList.get(position);
			}

			// FragmentStatePagerAdapter can restore a fragment from saved state instead of calling
			// getItem, so the instance returned may differ from the list entry. The list and the
			// west/east fields are pointed at it so the 4098 branch updates the page actually
			// shown, and a cached result is applied at once.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				if (fragment != mFragmentsList.get(position)) {
					mFragmentsList.set(position, fragment);
					if (position == 0) {
						mWestFragment = fragment;
					} else {
						mEastFragment = fragment;
					}
					if (mInstrumentInfo != null) {
						((AudioInstrumentFragment) fragment).setInstrument(mInstrumentInfo);
					}
				}
				return fragment;
			}
		};
		mPager.setAdapter(mFragmentPagerAdapter);
        mPager.setOnPageChangeListener(new MainOnPageChangeListener());           
        mPager.setCurrentItem(0);
	}
	
	/**
	 * 设置监听
	 *
	 */
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{    

		@Override    
        public void onPageScrollStateChanged(int state)
	    {
	       Log.d("dd", "aa");
	    }    

		@Override    
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {    

        }    

		/**
		 * Slides the underline from the old tab to the new one. On a 1080-pixel screen, moving 0
		 * to 1 translates from mOffset 0 to 540, and moving 1 to 0 translates from 540 to 0.
		 */
		@Override    
        public void onPageSelected(int position) {    
        	Animation animation = null;       
        	switch (position) {     
            case 0:    
            	if(mCurrIndex == 1) {
            		animation = new TranslateAnimation(mPosition_one, 0, 0, 0);    
            		
            	}
            	mWestButton.setChecked(true);   
                break;     
            case 1:    
            	if(mCurrIndex == 0) {
            		animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);            		
            	}
            	mEastButton.setChecked(true);            		
                break;    
            default:    
                break;     
        	}     
        	// The index is updated before the animation starts, so the next selection knows which
        	// tab the line left from.
        	mCurrIndex = position;    
        	// A TranslateAnimation does not move the view's layout, so without fill-after the line
        	// would jump back to the first tab.
        	animation.setFillAfter(true);//true:图片停在动画结束位置
        	animation.setDuration(300);    
        	mTopBarLine.startAnimation(animation);    		
		}    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registration happens only on the first onCreateView, so there is exactly one matching
		// registration to remove here.
		mContext.unregisterReceiver(mListenerReceiver);
	}
	

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
		
	}
}
