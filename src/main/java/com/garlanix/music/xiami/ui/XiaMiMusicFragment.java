/*
 * Hosts the XiaMi music screen: four pages (recommend, collection, ranking, radio) in a ViewPager,
 * a row of four radio buttons above it, and an underline that slides under the selected button.
 * The root view is inflated once and reused. On first inflate the views, widths, pager and
 * broadcast receiver are set up in that order, because InitWidth sizes views that InitViews looks
 * up, and the pager's initial updatePagerSelected call can use positions computed by InitWidth.
 * Button clicks move the pager, and every page change goes through updatePagerSelected, which
 * checks the matching button and animates the line from the previous index in mCurrIndex. The
 * receiver clears the box player on Wi-Fi loss and closes mInputDialog on Wi-Fi loss or a box-info
 * update.
 */
package com.garlanix.music.xiami.ui;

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

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class XiaMiMusicFragment extends MyFragment implements View.OnClickListener{
	
	public final static int FILE_NORMAL_MODE = 0;
	public final static int FILE_OPT_MODE = 1;
	public final static int FILE_PASTE_MODE = 2;
	
	public final static int FILE_NOT_SELECTED = 2;
	
	public final static int FILE_SIGNAL_SELECTED = 0;
	public final static int FILE_MULTI_SELECTED = 1;
	
	private View mLayoutView = null;
	private RelativeLayout mTopBarLayout = null;
	private RadioButton mRecommendButton = null;
	private RadioButton mCollectionButton = null;
	private RadioButton mRankingButton = null;
	private RadioButton mRadioButton = null;
	private Context mContext = null;
	private ImageView mTopBarLine = null;//顶部导航栏下面的线
	
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> mFragmentsList;
	// Index of the page last passed to updatePagerSelected; the next call reads it as the
	// animation's starting point.
	private int mCurrIndex = 0;
    
	private int mOffset = 0;//动画图片偏移量
	private int mBottomLineWidth;
	// Left edges of tabs 1 to 3 in pixels; on a 1080-pixel-wide screen they are 270, 540 and 810.
	private int mPosition_one;// 移动的距离
	private int mPosition_two;
	private int mPosition_three;
	
	private Fragment mRecommendFragment = null;
	private Fragment mRankingFragment = null;
	private Fragment mCollectionFragment = null;
	private Fragment mRadioFragment = null;
	
	private AlertDialog mInputDialog = null;
	
	public static XiaMiMusicFragment newInstance(String type) {
		XiaMiMusicFragment newFragment = new XiaMiMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		
		newFragment.setArguments(bundle);
		
		return newFragment;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Later calls, such as on returning to this fragment, skip setup and return the same view,
		// so the pages and the receiver registration are kept.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.xiami_music_layout, container, false);
			
			InitViews();
			InitWidth();
			InitViewPager();
			registerMessage();
		}
		
		// The reused view can still be attached to its old container, so it is detached before the
		// framework attaches it again, and the underline is re-placed at the current tab with a
		// zero-length animation.
		ViewGroup parent = (ViewGroup)mLayoutView.getParent();
		if(parent!=null){
			parent.removeView(mLayoutView);
			updatePagerSelected(mCurrIndex);
		}
		// Logs the milliseconds elapsed since AppContext.mTextStart.
		AppContext.writeLog("test", "back duration:" + (System.currentTimeMillis() - AppContext.mTextStart));
		return mLayoutView;
	}
	
	private void InitViews(){
		super.initView(mLayoutView, AppRes.getString(R.string.xiami_music), View.VISIBLE);
		
		mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.xiami_top_bar_layout);
		
		mRecommendButton = (RadioButton) mLayoutView.findViewById(R.id.xiami_top_bar_recommend_menu);
		mCollectionButton = (RadioButton) mLayoutView.findViewById(R.id.xiami_top_bar_collection_menu);
		mRankingButton = (RadioButton) mLayoutView.findViewById(R.id.xiami_top_bar_ranking_menu);
		mRadioButton = (RadioButton) mLayoutView.findViewById(R.id.xiami_top_bar_radio_menu);
		mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.xiami_music_top_line);
		
		// Matches the pager's starting page 0.
		mRecommendButton.setChecked(true);

		
		// Button indexes equal page positions in mFragmentsList: 0 recommend, 1 collection, 2
		// ranking, 3 radio.
		mRecommendButton.setOnClickListener(new MyOnClickListener(0));
		mCollectionButton.setOnClickListener(new MyOnClickListener(1));
		mRankingButton.setOnClickListener(new MyOnClickListener(2));
		mRadioButton.setOnClickListener(new MyOnClickListener(3));
	}
	
	private void InitWidth(){
		// The underline and each of the four tabs get a quarter of the screen width, and integer
		// division drops any remainder.
		int windowWidth = UIHelper.getScreenWidth(mContext);
		
		//设置宽度
		mTopBarLine.getLayoutParams().width = windowWidth/4;
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		
		mTopBarLayout.getLayoutParams().width = windowWidth;
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
		
		mRecommendButton.getLayoutParams().width = windowWidth/4;
		mCollectionButton.getLayoutParams().width = windowWidth/4;
		mRankingButton.getLayoutParams().width = windowWidth/4;
		mRadioButton.getLayoutParams().width = windowWidth/4;
		
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		// Because the line was just set to windowWidth/4, the difference is only the fraction 0,
		// 0.25, 0.5 or 0.75, so after dividing by 3 and truncating the result is always 0.
		mOffset =(int) ((windowWidth/4.0 - mBottomLineWidth)/3.0);//计算偏移量
		
		// Truncated the same way, so a 1081-pixel screen gives 270, 540 and 810.
		mPosition_one = (int)(windowWidth / 4.0);
		mPosition_two = mPosition_one * 2;
		mPosition_three = mPosition_one * 3;
	}
	
	public void registerMessage(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET);
		intentFilter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		intentFilter.addAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Registered once, on first inflate; onDestroy unregisters it.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Views and the pager are rebuilt with new page fragments. Widths are computed again for
		// the new screen width; registerMessage is not called again.
		InitViews();
		InitWidth();
		InitViewPager();
		
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_SCREEN_SWITCH);
		// Other components receive the new orientation as the "orientation" extra.
		intent.putExtra("orientation", newConfig.orientation);
		mContext.sendBroadcast(intent);
	}
	
	private void InitViewPager(){
		mPager = (ViewPager) mLayoutView.findViewById(R.id.xiami_main_pager);
		// Each call makes a new list and new page instances, so calling it again, as
		// onConfigurationChanged does, replaces every page.
		mFragmentsList = new ArrayList<Fragment>();
		
		mRecommendFragment = XiaMiRecommendFragment.newInstance("recommend");
		mRankingFragment = XiaMiRankingFragment.newInstance("ranking");
		mCollectionFragment = XiaMiCollectionFragment.newInstance("collection");
		mRadioFragment = XiaMiRadioCategoryFragment.newInstance("radio");
		
		mFragmentsList.add(mRecommendFragment);
		mFragmentsList.add(mCollectionFragment);
		mFragmentsList.add(mRankingFragment);
		mFragmentsList.add(mRadioFragment);
		
		mPager.setOffscreenPageLimit(4);
		// Uses the child fragment manager so the pages are nested under this fragment.
		mPager.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()){

			@Override
			public Fragment getItem(int position) {
				// Returns prebuilt instances instead of creating them, so each position maps to
				// the same fragment until InitViewPager runs again.
				return mFragmentsList.get(position);
			}

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}
	
			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}

			// the offscreen limit keeps pages alive; they are destroyed when the adapter is replaced
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
	
		});
		
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		// With a freshly set adapter the pager already sits at 0, so this fires no onPageSelected;
		// the explicit call below syncs the button and the line.
		mPager.setCurrentItem(0);
		updatePagerSelected(0);
	}
	
    /** 
     * 头标点击监听 
     */  
    public class MyOnClickListener implements View.OnClickListener{  
        private int index=0;  
        public MyOnClickListener(int i) {
        	index=i;  
        }  
        @Override  
        public void onClick(View v) {
        	// The pager's resulting onPageSelected callback then updates the buttons and
        	// underline.
        	mPager.setCurrentItem(index);
        }  
    };
    
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{ 
		@Override
		public void onPageSelected(int arg0) {
			updatePagerSelected(arg0);
		}
	
		public void onPageScrolled(int position, float arg1, int arg2) {
		}
	
		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("dd", "aa");
		} 
	}
	
	// Builds a TranslateAnimation from the previous tab's position to the new one. For example,
	// going from tab 2 to tab 0 on a 1080-pixel screen animates from 540 to 0 over 300 ms. When
	// the index equals mCurrIndex, as on reattaching the view, the line jumps to its tab with
	// duration 0, except on tab 0, where no animation is built. An index outside 0 to 3 only
	// updates mCurrIndex.
	public void updatePagerSelected(int index){
		Animation animation = null;//平移动画
		switch(index){
		case 0:
			if(mCurrIndex == 1){
				animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
			}else if(mCurrIndex == 2){  
				animation = new TranslateAnimation(mPosition_two, 0, 0, 0); 
			}else if(mCurrIndex == 3){
				animation = new TranslateAnimation(mPosition_three, 0, 0, 0);
			}
			mRecommendButton.setChecked(true);
			break;
		case 1:
			// Moving away from tab 0 starts at mOffset, which InitWidth always makes 0, the same
			// spot as tab 0.
			if(mCurrIndex == 0 || index == mCurrIndex){  
				animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0); 
			}else if(mCurrIndex ==2){
				animation = new TranslateAnimation(mPosition_two, mPosition_one, 0, 0);
			}else if(mCurrIndex == 3){
				animation = new TranslateAnimation(mPosition_three, mPosition_one, 0, 0);
			}
			mCollectionButton.setChecked(true);
			break;
		case 2:
			if(mCurrIndex == 0){ 
				animation = new TranslateAnimation(mOffset, mPosition_two, 0, 0); 
			}else if(mCurrIndex == 1){
				animation = new TranslateAnimation(mPosition_one, mPosition_two, 0, 0);
			}else if(mCurrIndex == 3 || index == mCurrIndex){
				animation = new TranslateAnimation(mPosition_three, mPosition_two, 0, 0);
			}
			mRankingButton.setChecked(true);
			break;
		case 3:
			if(mCurrIndex == 0){
				animation = new TranslateAnimation(mOffset, mPosition_three, 0, 0);
			}else if(mCurrIndex == 1){
				animation = new TranslateAnimation(mPosition_one, mPosition_three, 0, 0);
			}else if(mCurrIndex ==2 || index == mCurrIndex){
				animation = new TranslateAnimation(mPosition_two, mPosition_three, 0, 0); 
			}
			mRadioButton.setChecked(true);
			break;
		}
		
		if(animation != null){
			animation.setFillAfter(true);// True:图片停在动画结束位置
			if(mCurrIndex == index)
				animation.setDuration(0);
			else
				animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}
		
		// Stored after the animation is chosen, so the next call starts from this tab.
		mCurrIndex = index;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
    // Message 4099 hides the shared progress dialog and 4104 closes the input dialog; other codes
    // do nothing here.
    public Handler mMsgHandle = new Handler() {   
        @Override  
        public void handleMessage(Message msg) {   
    		if(msg.what == 4099){ 
    			UIHelper.hideProgDialog();
    		}
    		else if(msg.what == 4104){
    			if(mInputDialog != null){
    				mInputDialog.dismiss();
    				mInputDialog = null;
    			}
    		}
        }   
    };    
	
    // Runs on the main thread for the actions added in registerMessage.
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() { 
		@Override   
		public void onReceive(Context context, android.content.Intent intent) {   
			if(intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)){
				Log.d("rssi", "rssi");
			}else if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)//wifi连接上与否  
	                ){
				
	            NetworkInfo info = intent.getParcelableExtra(  
	                    WifiManager.EXTRA_NETWORK_INFO);  
	            // A Wi-Fi network reported as DISCONNECTED clears the box player, announces
	            // BROADCAST_DISCONNECTED_2_BOX and closes the input dialog.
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
			}else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){     
	            // A missing extra counts as disabled and triggers the same cleanup as a lost
	            // network.
	            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,       
	            		WifiManager.WIFI_STATE_DISABLED);      
	            if(wifistate == WifiManager.WIFI_STATE_DISABLED){  
					PlayerHelper.get().cleanBoxPlayer();
					
					Intent i = new Intent();
					i.setAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
					mContext.sendBroadcast(i);
					
	    			if(mInputDialog != null){
	    				mInputDialog.dismiss();
	    				mInputDialog = null;
	    			}
	            } 
			}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECT_2_INTERNET)){
				mMsgHandle.sendEmptyMessage(4105);
			}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)){
				
			}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO)){
				// Closes the input dialog through mMsgHandle instead of directly.
				mMsgHandle.sendEmptyMessage(4104);
			}
		} 
    };
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Pairs with the single registerMessage call made on first inflate.
	    mContext.unregisterReceiver(mListenerReceiver);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onSearch(){
		// Opens a new search fragment through MainContainerActivity's static changeFragment.
		MainContainerActivity.changeFragment(new XiaMiSearchFragment());
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
		// Logs the time elapsed since AppContext.mTextStart when lazy loading runs.
		AppContext.writeLog("test", "lazy back duration:" + (System.currentTimeMillis() - AppContext.mTextStart));
	}
}
