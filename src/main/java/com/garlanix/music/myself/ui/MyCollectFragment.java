/*
 * Shows the user's collections as a swipeable pager with a two-button top bar and a sliding
 * underline. newInstance stores an AdditionalInfo in the arguments, onCreate reads it back, and
 * the first onCreateView builds the views, measures the underline and fills the pager, in that
 * order. Page 0 is the playlist collection; page 1, the radio collection, exists only when
 * AppConfig reports radio support as 0. Button clicks move the pager, and the pager's change
 * listener then updates the checked button and slides the underline, using mCurrIndex as the
 * shared record of the current page.
 */
package com.garlanix.music.myself.ui;

import android.content.Context;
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

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class MyCollectFragment extends MyFragment{

	private View mLayoutView;
	private Context mContext;
	private RelativeLayout mTopBarLayout;
	private RadioButton mRadioCollectButton;
	private RadioButton mPlaylistCollectButton;
	private ImageView mTopBarLine;
	private ViewPager mPager;

	private ArrayList<Fragment> mFragmentsList;
	private AdditionalInfo mAditional;
	
	private int mCurrIndex = 0;// 当前页卡编号
	/**
	 * Copied from the underline's layout width, which InitViews sets to half the screen width
	 * before InitWidth runs.
	 */
	private int mBottomLineWidth;// 底部横线长度
	/**
	 * Start x of the underline. Since the line is exactly half the screen wide, this works out to
	 * 0 (e.g. 1080 px screen: (540 - 540) / 2 = 0).
	 */
	private int mOffset = 0;// 指背滚动条的初始偏移量
	/**
	 * The x the underline slides to for page 1: half the screen width, e.g. 540 on a 1080 px
	 * screen.
	 */
	private int mPosition_one;// 指背滚动条移动的距离

	private Fragment mRadioFragment = null;
	private Fragment mPlaylistFragment = null;
	/**
	 * A value of 0 means the radio button and radio page are shown; any other value hides the top
	 * bar and leaves only the playlist page.
	 */
	private int mIsSupportRadio = 0;

	/**
	 * Puts the AdditionalInfo into the arguments so that it is still there when the system
	 * recreates the fragment.
	 */
	public static MyCollectFragment newInstance(AdditionalInfo aditional) {
		MyCollectFragment itemFragment = new MyCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("aditional", aditional);
		itemFragment.setArguments(bundle);
		return itemFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Expects the argument bundle set by newInstance; the extra is read only if its key is
		// present.
		Bundle bundle = getArguments();
		if(bundle.containsKey("aditional")){
			mAditional = (AdditionalInfo) bundle.getSerializable("aditional");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and pager are built only once; later calls return the cached view.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.my_collect_main_layout, container, false);
			
			mIsSupportRadio = AppConfig.getIsSupportRadio(mContext);
			// Publishes this fragment's AdditionalInfo to the app-wide static field before the
			// child pages are created.
			AppContext.mAdditional = mAditional;
			InitViews();
			InitWidth();
			InitViewPager();
		}
		
		// A cached view may still belong to the old container, and adding a view that already has
		// a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
		
		return mLayoutView;
	}
	
	private void InitViews(){
		super.initView(mLayoutView, AppRes.getString(R.string.my_collect), -1);
		mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.my_collect_main_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
		mRadioCollectButton = (RadioButton) mLayoutView.findViewById(R.id.my_collect_radio_menu);
		mPlaylistCollectButton = (RadioButton) mLayoutView.findViewById(R.id.my_collect_playlist_menu);
		mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.my_collect_main_top_line);
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		
		/**********检测是否支持电台*******************/
		mRadioCollectButton.setChecked(true);
		// Clicking the radio button selects page 1. With no radio support, both the button and the
		// whole top bar are hidden.
		if(mIsSupportRadio == 0){
			mRadioCollectButton.setOnClickListener(new MyOnClickListener(1));
		}else{
			mRadioCollectButton.setVisibility(View.GONE);
			mTopBarLayout.setVisibility(View.GONE);
		}
		
		mPlaylistCollectButton.setOnClickListener(new MyOnClickListener(0));
		// The playlist button is checked after the radio button, so the checked state matches page
		// 0, which is shown first.
		mPlaylistCollectButton.setChecked(true);
		
		// Each button and the underline take half the screen width, so the two tabs split the bar
		// evenly.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mRadioCollectButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mPlaylistCollectButton.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
	}

	private void InitWidth() {
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		mOffset = (int) (((UIHelper.getScreenWidth(mContext)/2.0) - mBottomLineWidth) / 2);
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext)/2.0);
	}
	
	private void InitViewPager() {
		// 绑定viewpager
		mPager = (ViewPager) mLayoutView.findViewById(R.id.my_collect_main_pager);

		mFragmentsList = new ArrayList<Fragment>();
		mPlaylistFragment = OnlineMyCollectPlayListFragment.newInstance("playlist");
		mFragmentsList.add(mPlaylistFragment);
		// The offscreen limit matches the page count: 2 pages with radio, 1 without.
		if(mIsSupportRadio == 0){
			mRadioFragment = RadioCollectFragment.newInstance("radio");
			mFragmentsList.add(mRadioFragment);
			mPager.setOffscreenPageLimit(2);
		}else{
			mPager.setOffscreenPageLimit(1);
		}
		
		/** 初始化pager **/
		mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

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
		
		/** 页面发生切换时响应此listener **/
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/** viewpager滑动监听器page **/
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// mCurrIndex still holds the previous page here. Moving 1→0 slides the line from
			// mPosition_one back to 0, and moving 0→1 slides it from mOffset to mPosition_one.
			switch (position) {
			case 0:
				if (mCurrIndex == 1) {
					animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
				} 
				mPlaylistCollectButton.setChecked(true);
				break;
			case 1:
				if (mCurrIndex == 0) {
					animation = new TranslateAnimation(mOffset, mPosition_one,0, 0);
				} 
				mRadioCollectButton.setChecked(true);
				break;
			}
			// Updated before the animation is played so the next selection compares against this
			// page.
			mCurrIndex = position;
			// setFillAfter keeps the underline at its end position once the 300 ms slide finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("dd", "aa");
		}
	}

	/** 顶部菜单按钮监听器 **/
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The pager position this button selects. Selecting it fires onPageSelected, which updates
		 * the checked button and the underline.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Both back hooks return false; this fragment adds no back handling of its own.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onSearch() {
	}



	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
		
	}

}
