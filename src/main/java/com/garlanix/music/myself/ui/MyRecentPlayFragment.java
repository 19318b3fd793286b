/*
 * Shows a two-tab recent-play screen: a ViewPager with a local list on page 0 and an online list
 * on page 1, two radio buttons, and an underline image kept in step with the current page. The
 * layout is inflated and set up once, then reused by later onCreateView calls. Button clicks move
 * the pager, and page selection runs checkCurrentPager to update the checked button and animate
 * the underline. As a RecentPlayObserver it registers with the player service and passes each
 * removed track to the child list matching the track's source.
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

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.RecentPlayObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class MyRecentPlayFragment extends MyFragment implements
		RecentPlayObserver {

	private ImageView mTopBarLine;
	private int mBottomLineWidth;
	private Context mContext;
	private View mLayoutView;
	private RelativeLayout mTopBarLayout;
	private RadioButton mOnlineRecentPlayButton;
	private RadioButton mLocalRecentPlaytButton;
	private ViewPager mPager;
	/**
	 * Last page passed to checkCurrentPager; compared with the new page to choose the underline
	 * animation.
	 */
	private int mCurrIndex = 0;
	private ArrayList<Fragment> mFragmentsList;
	/**
	 * Gap that centers the underline inside one half of the screen; because InitViews sets the
	 * line to half the screen width, this works out to 0 (screen 1080: (540.0 - 540) / 2 = 0).
	 */
	private int mOffset = 0;
	private int mPosition_one;
	private Fragment mOnlineFragment = null;
	private Fragment mLocallistFragment = null;

	public static MyRecentPlayFragment newInstance() {
		return new MyRecentPlayFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views and pages are built only on the first call, so later calls return the same tree
		// with its pager state.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.my_collect_main_layout,
					container, false);

			// Registers with the player service as its observer, only on first inflation.
			MusicPlayerServiceEx.setObserver(this);

			// Order matters: InitWidth reads the line width set in InitViews, and InitViewPager
			// checks a button found in InitViews.
			InitViews();
			InitWidth();
			InitViewPager();

		}

		// A reused view may still sit in its old container; removing it lets the caller attach it
		// again, and the tab state is then reapplied for mCurrIndex.
		ViewGroup mViewGroup = (ViewGroup) mLayoutView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(mLayoutView);

			if (mPager != null) {
				checkCurrentPager(mCurrIndex);
			}

		}

		return mLayoutView;
	}

	private void InitViews() {
		super.initView(mLayoutView, AppRes.getString(R.string.recent_play), -1);

		mTopBarLayout = (RelativeLayout) mLayoutView
				.findViewById(R.id.my_collect_main_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);
		mOnlineRecentPlayButton = (RadioButton) mLayoutView
				.findViewById(R.id.my_collect_radio_menu);
		mLocalRecentPlaytButton = (RadioButton) mLayoutView
				.findViewById(R.id.my_collect_playlist_menu);

		// 设置顶部分隔栏
		mTopBarLine = (ImageView) mLayoutView
				.findViewById(R.id.my_collect_main_top_line);
		mTopBarLine.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 4);

		mOnlineRecentPlayButton.setChecked(true);
		mOnlineRecentPlayButton
				.setText(mContext.getString(R.string.online_recentpaly));
		mLocalRecentPlaytButton.setText(mContext
				.getString(R.string.local_recentpaly));
		// The online button selects page 1 and the local button page 0, matching the list order
		// built in InitViewPager.
		mOnlineRecentPlayButton.setOnClickListener(new MyOnClickListener(1));
		mLocalRecentPlaytButton.setOnClickListener(new MyOnClickListener(0));

		mTopBarLine.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 2;
		mOnlineRecentPlayButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 2;
		mLocalRecentPlaytButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 2;
	}

	private void InitWidth() {
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;

		mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 2.0 - mBottomLineWidth) / 2.0);

		// X position of the second half, e.g. 540 on a 1080-wide screen; the underline slides
		// between 0 and this value.
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
	}

	private void InitViewPager() {
		mPager = (ViewPager) mLayoutView.findViewById(R.id.my_collect_main_pager);
		mFragmentsList = new ArrayList<Fragment>();
		mLocallistFragment = LocalRecentPlayFragment
				.newInstance("localRecentPlay");
		// List order sets the page indices: local is 0, online is 1.
		mFragmentsList.add(mLocallistFragment);
		
		mOnlineFragment = OnlineRecentPlayFragment
				.newInstance("onlineRecentPlay");
		mFragmentsList.add(mOnlineFragment);
		// A limit of 2 covers both pages, so neither child is destroyed when off screen.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return mFragmentsList.get(arg0);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}

		});
		mPager.setCurrentItem(0);
		// Checks the local button to match starting page 0.
		mLocalRecentPlaytButton.setChecked(true);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
	}

	/**
	 * 正在显示的页面
	 */
	public void checkCurrentPager(int currPage) {
		// Page 0 slides the line from mPosition_one to 0 only when leaving page 1; page 1 always
		// slides from mOffset to mPosition_one. Any other page checks no button but is still
		// stored.
		Animation animation = null;
		switch (currPage) {
		case 0:
			if (mCurrIndex == 1)
				animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
			mLocalRecentPlaytButton.setChecked(true);
			break;
		case 1:
			if (mCurrIndex == 0 || mCurrIndex == 1)
				animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);
			mOnlineRecentPlayButton.setChecked(true);
			break;
		}

		mCurrIndex = currPage;
		if (animation != null) {
			// Fill-after keeps the line at the animation's end position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("dd", "aa");
		}

		/**
		 * Scroll offsets are ignored; the underline moves only when a page is selected.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			checkCurrentPager(index);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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

	@Override
	public void removeMusic(MusicInfo music) {
		// A source of 0 goes to the local list; any other value goes to the online list.
		if(music.getFrom() == 0){
			((LocalRecentPlayFragment)this.mLocallistFragment).removeMusic(music);
		}else{
			((OnlineRecentPlayFragment)this.mOnlineFragment).removeMusic(music);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
