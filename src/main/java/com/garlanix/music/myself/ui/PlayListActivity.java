/*
 * Hosts a two-page swipeable screen of the user's own playlists, with a local page and a cloud
 * page, each a fragment built from the same target value taken from the launching intent's extra.
 * Two radio tabs move the pager. The page-change listener recolors the tabs, slides an indicator
 * line by half the screen width and calls the selected fragment's setOnClick. The header's more
 * view opens ModifyPlayList for whichever page is current. A login broadcast receiver lives from
 * onCreate to onDestroy, and InitViewPager relies on the more view that initView binds first.
 */
package com.garlanix.music.myself.ui;

import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmLoginObserver;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the header back button and more view, and as a login observer
 * whose login() opens the login screen.
 */
public class PlayListActivity extends FragmentActivity implements MyFragmentInterface, View.OnClickListener,ConfirmLoginObserver{
	
	private ViewPager mPager;
	private RadioButton  mPlaylistButton,mLocalListButton,mCloudlistButton;
	private ImageView    mTopBarLine;
	private RelativeLayout mTopBarLayout;
	/**
	 * mPosition_one is the indicator's pixel offset for page 1. mCurrIndex is the last selected
	 * page (0 local, 1 cloud) and starts at 0 to match setCurrentItem(0).
	 */
	private int          mPosition_one,mCurrIndex = 0;
	private Context      mContext;
	private RelativeLayout mHeaderLayout;
	private ImageButton  mTopBackButton;
	private TextView     mMoreTextView,mTopTitle;
	private MiniBarView  mMiniBarView;	
	private SelfCreatMusicFragment mLocallistFragment;
	private OnlineSelfCreatMusicFragment mCloudlistFragment;
	private ArrayList<Fragment> mFragmentsList;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	/**
	 * Null when the launching intent carries no extra. It is also published to
	 * AppContext.mAdditional in onCreate.
	 */
	public AdditionalInfo mAdditional;
	/**
	 * Set true by onPageSelected. InitViewPager attaches the more view's click listener only while
	 * it is still false.
	 */
	private boolean fragmentCheck = false;
	
	//用户登录广播
	public  BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the network check is nonzero and the user is logged in, and reshows
			// the more view only while the cloud page is current.
			if (intent.getAction().equals(AppContext.BROADCAST_USER_LOGIN) ) {  // 用户登录成功，且网络可用话，添加更多功能
				if (AppContext.getNetworkIsAvailable(mContext) != 0 && AppContext.mUserHelper.isLogin()) {
					if (mCurrIndex == 1) {
						findViewById(R.id.tv_scann_song).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the removal in onDestroy, so the shared activity stack holds this instance
		// only while it is alive.
		AppManager.activityStack.add(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_playlist_layout);
		mContext = this;
		
		// getSerializableExtra yields null when the extra is absent. InitViewPager then falls back
		// to a fresh AdditionalInfo.
		mAdditional = (AdditionalInfo)getIntent().getSerializableExtra("additional");
		AppContext.mAdditional = mAdditional;
		initView();
		InitWidth();
		InitViewPager();
		registerMessage();
	}
	
	/** 通知注册 */
	public void registerMessage(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppContext.BROADCAST_USER_LOGIN);
		// Registered on mContext, which is this activity, so the unregisterReceiver call in
		// onDestroy releases the same receiver.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView() {
		mHeaderLayout    = (RelativeLayout)findViewById(R.id.online_playlist_header);
		mMiniBarView     = (MiniBarView)findViewById(R.id.music_mini_bar_layout);
		mTopBackButton   = (ImageButton)findViewById(R.id.image_head_return_home);
		mTopBackButton.setBackgroundResource(R.drawable.back_selector);
		mLocalListButton = (RadioButton) findViewById(R.id.online_collect_menu);
		mPlaylistButton= (RadioButton) findViewById(R.id.online_playlist_menu);
		mPlaylistButton.setVisibility(View.GONE);
		mCloudlistButton = (RadioButton) findViewById(R.id.online_cloudlist_menu);
		mTopBarLine      = (ImageView) findViewById(R.id.online_music_top_line);	
		// Half the screen width, matching each of the two tabs, e.g. 540 pixels on a 1080-wide
		// screen.
		mTopBarLine.getLayoutParams().width = (UIHelper.getScreenWidth(mContext)/2);
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		// color4 marks the selected tab and color12 the unselected one, the same scheme
		// onPageSelected applies.
		mLocalListButton.setChecked(true);
		mLocalListButton.setOnClickListener(new MyOnClickListener(0));
		mCloudlistButton.setOnClickListener(new MyOnClickListener(1));
		mLocalListButton.setBackgroundResource(R.drawable.radiogroup_bg_color_f0f0f0);
		mLocalListButton.setTextColor(getResources().getColor(R.color.color4));
		mCloudlistButton.setBackgroundResource(R.drawable.radiogroup_bg_color_f0f0f0);
		mCloudlistButton.setTextColor(getResources().getColor(R.color.color12));
		mLocalListButton.setText(getResources().getString(R.string.local_musiclist));
		mCloudlistButton.setText(getResources().getString(R.string.cloud_musiclist));
		mCloudlistButton.getLayoutParams().width  = (UIHelper.getScreenWidth(mContext) / 2);
		mLocalListButton.getLayoutParams().width  = (UIHelper.getScreenWidth(mContext) / 2);
		mTopBackButton.getLayoutParams().width = (UIHelper.computerScaleForHeight(mContext, 74));
		mHeaderLayout.getLayoutParams().height = (UIHelper.computerBigScaleForHeight(mContext, 112));
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
		mMoreTextView = (TextView)findViewById(R.id.tv_scann_song);
		mMoreTextView.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		// Shown from the start because page 0, the local list, always shows it.
		mMoreTextView.setVisibility(View.VISIBLE);
		mMoreTextView.setTextColor(getResources().getColor(R.color.white));
		mTopTitle  = (TextView)findViewById(R.id.text_head_title);
		mTopTitle.setText(getResources().getString(R.string.my_playlist));
		mTopTitle.setTextColor(getResources().getColor(R.color.white));
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mTopBackButton.setOnClickListener(this);
		mTopBarLayout    = (RelativeLayout)findViewById(R.id.playlist_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
		mTopBarLayout.setBackgroundResource(R.color.color5);
	}
	
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.playlist_main_pager);
		mFragmentsList = new ArrayList<Fragment>();
		// Avoids dereferencing a null extra when reading to. Both fragments receive the same
		// target value.
		AdditionalInfo additional = mAdditional != null ? mAdditional : new AdditionalInfo();
		mLocallistFragment = SelfCreatMusicFragment.newInstance(additional.to);
		mCloudlistFragment = OnlineSelfCreatMusicFragment.newInstance(additional.to);
		// List order fixes the page indices (0 local, 1 cloud) that MyOnClickListener,
		// onPageSelected and onClick all assume.
		mFragmentsList.add(mLocallistFragment);
		mFragmentsList.add(mCloudlistFragment);
		// A limit of 2 keeps both pages attached while switching, so the cached fragment fields
		// refer to the instances the pager shows.
		mPager.setOffscreenPageLimit(2);
		mFragmentPagerAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		mPager.getCurrentItem();
		// Rebinds the same view that initView bound and reapplies its height.
		mMiniBarView  = (MiniBarView)findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		if (!fragmentCheck) {
			mMoreTextView.setOnClickListener(this);
		}
	}
	
	
	
	public class MyOnClickListener implements View.OnClickListener{  
		/**
		 * The page index this tab jumps to, 0 or 1.
		 */
		private int index=0;  
		public MyOnClickListener(int i){  
			index=i;  
		}  
		public void onClick(View v) {  
			mPager.setCurrentItem(index);  
		}  
	};    
	
	
	
	/**
	 * 页卡切换监听
	 */
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		
		/**
		 * 当滑动状态改变时调用
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("dd", "aa");
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * 当新的页面被选中时调用
		 */
		@Override
		public void onPageSelected(int i) {
			
			Animation animation = null;
			// Going from page 0 to 1 translates the line from 0 to mPosition_one (e.g. 540), and
			// fillAfter keeps it there. Going back translates it from 540 to 0.
			switch (i) {
			case 0:
				if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
					mCloudlistButton.setTextColor(getResources().getColor(R.color.color12));
				}
				mMoreTextView.setVisibility(View.VISIBLE);
				mLocalListButton.setTextColor(getResources().getColor(R.color.color4));
				mLocalListButton.setChecked(true);
				mLocallistFragment.setOnClick();
				fragmentCheck = true;
				break;
			case 1:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(0, mPosition_one, 0, 0);
					mLocalListButton.setTextColor(getResources().getColor(R.color.color12));
				}
				// Sets the more view visible only when online and logged in; otherwise its
				// visibility is left as it was.
				if ((AppContext.getNetworkIsAvailable(mContext) != 0) && AppContext.mUserHelper.isLogin()) {
					mMoreTextView.setVisibility(View.VISIBLE);
				}
				mCloudlistButton.setTextColor(getResources().getColor(R.color.color4));
				mCloudlistButton.setChecked(true);
				mCloudlistFragment.setOnClick();
				fragmentCheck = true; 
				break;
			}
			// Updated after the switch so the next selection computes its slide direction from
			// this page. onClick and the login receiver also read it.
			mCurrIndex = i;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}
		
	};
	
	
	
	
	private void InitWidth() {
		// Integer half of the screen width, e.g. 1081 gives 540.
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_return_home:
			finish();
			break;
		case R.id.tv_scann_song:
			// The request code equals addition.to, which is 0 from the local page and 1 from the
			// cloud page.
			if (mCurrIndex == 0) {
				Intent mIntent = new Intent(mContext, ModifyPlayList.class);
				AdditionalInfo addition = new AdditionalInfo();
				addition.to = 0;
				addition.activity = PlayListActivity.class;
				mIntent.putExtra("additional", addition);
				startActivityForResult(mIntent,0);
				
			}else{
				Intent mIntent = new Intent(mContext,ModifyPlayList.class);
				AdditionalInfo addition = new AdditionalInfo();
				addition.to = 1;
				addition.activity = PlayListActivity.class;
				mIntent.putExtra("additional", addition);
				startActivityForResult(mIntent,1);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key keeps default handling. Other keys go to the mini bar, whose boolean result
		// is returned as the handled flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event); 
		}else {
			return mMiniBarView.setPushVolume(keyCode);	
		}
	}
	
	@Override
	protected void onDestroy() {
		// Tears down in reverse of setup: receiver, then mini bar, then stack entry, before the
		// framework's own destroy.
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}

	/**
	 * 登录啊
	 */
	@Override
	public void login() {
		// Starts LoginActivity in a new task, passing OnlineMyCollectPlayListFragment as the
		// activity and a fixed code in to.
		Intent intent = new Intent(mContext,LoginActivity.class);
		AdditionalInfo addition = new AdditionalInfo();
		addition.activity = OnlineMyCollectPlayListFragment.class;
		addition.to = 67849;
		intent.putExtra("additional", addition);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	

	// generation B's fragments ask their host for this; this older host keeps its own back handling
	@Override
	public void setSelectedFragment(MyFragment selectedFragment) {
	}
}
