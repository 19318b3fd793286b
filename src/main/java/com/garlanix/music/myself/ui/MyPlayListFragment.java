/*
 * Shows the user's own playlists in two pages: a local list (page 0) and a cloud list (page 1),
 * switched by two top buttons with a sliding underline. The first onCreateView builds the views,
 * sets the slide distance, creates both pages from the AdditionalInfo passed to newInstance, and
 * registers a login broadcast receiver that onDestroy unregisters. setCurrentPager is the single
 * place that syncs the checked button, the underline and mCurrIndex; the pager's change listener
 * and view reattachment both call it. onSearch opens the playlist editor for the current page, and
 * onActivityResult reloads the cloud page when the editor reports a cloud change.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class MyPlayListFragment extends MyFragment implements View.OnClickListener,LoginObserver {

	public AdditionalInfo mAdditional;
	private AdditionalInfo mAditional;
	private View mLayoutView;
	private Context mContext;

	private RelativeLayout mTopBarLayout;
	private ImageView mTopBarLine;
	private ViewPager mPager;
	private RadioButton mPlaylistButton;
	private RadioButton mCloudlistButton;
	private RadioButton mLocalListButton;
	private SelfCreatMusicFragment mLocallistFragment;//我的播放列表
	private OnlineSelfCreatMusicFragment mCloudlistFragment;
	private ArrayList<Fragment> mFragmentsList;

	/**
	 * Current page index, written only at the end of setCurrentPager. It selects the editor mode
	 * in onSearch and gates the login receiver's header update.
	 */
	private int mCurrIndex = 0;
	/**
	 * The underline's x for page 1: half the screen width, e.g. 360 on a 720 px screen.
	 */
	private int mPosition_one;
	private boolean fragmentCheck = false;
	
	public static MyPlayListFragment newInstance(AdditionalInfo aditional) {
        MyPlayListFragment itemFragment = new MyPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("aditional", aditional);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		if(bundle.containsKey("aditional")){
			mAditional = (AdditionalInfo) bundle.getSerializable("aditional");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view hierarchy, pages and receiver are set up once; the receiver registration is
		// paired with the unregister in onDestroy.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.online_playlist_layout, container, false);
			AppContext.mAdditional = mAditional;
			initView();
			InitWidth();
			InitViewPager();
			registerMessage();
		}
		
		// When a cached view is reattached, it is detached from its old parent and setCurrentPager
		// reapplies the current page. Because mCurrIndex equals the position, page 1 replays a 5
		// ms slide to mPosition_one, while page 0 creates no animation.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
            if (mPager != null) {
            	setCurrentPager(mCurrIndex);
    		}
        }
		return mLayoutView;
	}
	
	
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_USER_LOGIN);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * After a login broadcast, shows the header's extra text only if getNetworkIsAvailable returns
	 * nonzero, the user helper reports logged in, and the cloud page (index 1) is showing.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastUtil.BROADCAST_USER_LOGIN)) {
				if (AppContext.getNetworkIsAvailable(mContext) != 0) {
					if (AppContext.mUserHelper.isLogin()) {
						if(mCurrIndex == 1){
							mLayoutView.findViewById(R.id.header_more_text).setVisibility(View.VISIBLE);
						}
					} 
				}
			}
		}
	};
	
	
	
	
	@SuppressLint("ResourceAsColor")
	private void initView(){
		// Tabs: the playlist button is hidden, so only the local (index 0) and cloud (index 1)
		// buttons appear, each half the screen wide.
		super.initView(mLayoutView, AppRes.getString(R.string.my_playlist), 3);

		mLocalListButton = (RadioButton) mLayoutView.findViewById(R.id.online_collect_menu);
		mPlaylistButton = (RadioButton) mLayoutView.findViewById(R.id.online_playlist_menu);
		mPlaylistButton.setVisibility(View.GONE);
		mCloudlistButton = (RadioButton) mLayoutView.findViewById(R.id.online_cloudlist_menu);
		mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.online_music_top_line);
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		
		mLocalListButton.setChecked(true);
		mLocalListButton.setOnClickListener(new MyOnClickListener(0));
		mCloudlistButton.setOnClickListener(new MyOnClickListener(1));
		
		mLocalListButton.setText(getResources().getString(R.string.local_musiclist));
		mCloudlistButton.setText(getResources().getString(R.string.cloud_musiclist));
		
		mCloudlistButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mLocalListButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.playlist_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
	}
	
	/**初始化viewpager*/
	private void InitViewPager() {
		mPager = (ViewPager) mLayoutView.findViewById(R.id.playlist_main_pager);
		mFragmentsList = new ArrayList<Fragment>();
		// Both pages receive mAditional.to, so this requires the argument supplied through
		// newInstance.
		mLocallistFragment = SelfCreatMusicFragment.newInstance(mAditional.to);
		mCloudlistFragment = OnlineSelfCreatMusicFragment.newInstance(mAditional.to);
		mFragmentsList.add(mLocallistFragment);
		mFragmentsList.add(mCloudlistFragment);
		
		// A limit of 2 keeps both pages alive while the user switches between them.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public Fragment getItem(int arg0) {
				return mFragmentsList.get(arg0);
			}

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}

		});

		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		mLocalListButton.setChecked(true);
		if(!fragmentCheck){
		}
	}
	
	/**
	 * Compares the new position against the previous mCurrIndex. 1→0 slides from mPosition_one to
	 * 0; any move to 1 slides from 0 to mPosition_one, taking 300 ms on a real change and 5 ms
	 * when the page is unchanged, as on reattach. 0→0 builds no animation, so nothing runs.
	 */
	public void setCurrentPager(int position) {
		Animation animation = null;
		switch (position) {
		case 0:
			if (mCurrIndex == 1) {
				animation = new TranslateAnimation(mPosition_one, 0,0, 0);
			}
			mLocalListButton.setChecked(true);
			fragmentCheck = true;
			break;
		case 1:
			if (mCurrIndex == 0 || mCurrIndex == 1) {
				animation = new TranslateAnimation(0, mPosition_one, 0, 0);
			} 
			mCloudlistButton.setChecked(true);
			fragmentCheck = true;
			break;
		}
		
		if(animation!=null ){
			// Keeps the underline where the animation ends instead of snapping back to the start.
			animation.setFillAfter(true);
			if( mCurrIndex==position){
				animation.setDuration(5);
			} else {
				animation.setDuration(300);
			}
			mTopBarLine.startAnimation(animation);
		}
		mCurrIndex = position;
	}
	
	private void InitWidth() {
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext)/2.0);
	}
	
	/**
	 * Clicking a tab only moves the pager; the resulting onPageSelected call does the visual
	 * update through setCurrentPager.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};
	
	
	//页面点击事件的监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
	            break;
		}
	}

	@Override
	public void onDestroy() {
		// Balances the registration made in registerMessage on the first onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
	
	@Override
	public void login() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		AdditionalInfo ai = new AdditionalInfo();
		ai.activity = OnlineMyCollectPlayListFragment.class;
		ai.to = 67849;
		intent.putExtra("additional", ai);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			setCurrentPager(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("dd", "aa");
		}
	}
	
	@Override
	public void onSearch() {
		// 跳转编辑界面
		if (mCurrIndex == 0) {
			Intent mIntent = new Intent(mContext,ModifyPlayList.class);
			AdditionalInfo info = new AdditionalInfo();
			info.to = 0;
			info.activity = MyPlayListFragment.class;
			mIntent.putExtra("additional", info);
			startActivityForResult(mIntent,0);
		} else {
			Intent mIntent = new Intent(mContext,ModifyPlayList.class);
			AdditionalInfo info = new AdditionalInfo();
			info.to = 1;
			info.activity = MyPlayListFragment.class;
			mIntent.putExtra("additional", info);
			startActivityForResult(mIntent,1);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 (cloud editor) is handled. The cloud page reloads through
		// getPlayList when the returned AdditionalInfo has to == 1. Results for the local editor
		// (code 0) are ignored.
		switch (requestCode) {
		case 1:
			//刷新我的云列表页面
			if(data!=null){
				if(data.getExtras()!=null){
					AdditionalInfo mAdditional = (AdditionalInfo) data.getSerializableExtra("additional");
					if(mAdditional!=null && mAdditional.to==1){
						if(mCloudlistFragment!=null){
							mCloudlistFragment.getPlayList();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBack() {
		return false;
	}
	
	@Override
	protected void onLazyLoad() {

	}
}
