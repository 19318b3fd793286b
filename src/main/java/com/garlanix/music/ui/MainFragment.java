/*
 * Builds a four-tab main screen: a ViewPager of four child fragments kept in step with a row of
 * four radio buttons. The layout is inflated once and cached, and initViews runs only on that
 * first inflation to size the buttons and their icons, build the fragment list and attach the
 * adapter. Index i in mMenuRadioList, mFragmentList and the MyOnClickListener indices all refer to
 * the same tab. A button click moves the pager, and each page selection checks the matching button
 * and records mPagerIndex, which updateMyMusicInfo reads to decide whether to forward to the page
 * at index 1.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.myself.ui.MyselfFragment;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.set.ui.MoreFragment;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class MainFragment extends MyFragment implements LoginObserver {
	private static final String TAG = "main_fragment";
	/**
	 * Pages in tab order, filled once by initViews; the adapter returns these same instances, so a
	 * position always maps to one object.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private ArrayList<RadioButton> mMenuRadioList = new ArrayList<RadioButton>();
	private RadioGroup mMenuRadioGroup;
	private Context mContext;
	private ViewPager mViewPager;
	private View mMainLayoutView;
	private ProgressBar discover_main_progressbar;
	/**
	 * Last page reported by onPageSelected; stays 0 until the first page change.
	 */
	private int mPagerIndex = 0;

	public static MainFragment newInstance(String param1) {
		MainFragment fragment = new MainFragment();
		Bundle args = new Bundle();
		// The argument is stored in the arguments bundle under the key "type".
		args.putString("type", param1);
		fragment.setArguments(args);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews sizes views from mContext, so it depends on onCreate having run first, which
		// holds because onCreateView follows onCreate.
		mContext = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reusing the cached view keeps initViews from running again, which would append a second
		// set of buttons and fragments to the lists.
		if (mMainLayoutView == null) {
			mMainLayoutView = inflater
					.inflate(R.layout.main_layout, container, false);
			initViews();
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container; the framework throws IllegalStateException when it adds a view that still has
		// a parent.
		ViewGroup parent = (ViewGroup) mMainLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mMainLayoutView);
		}
		return mMainLayoutView;
	}

	public void initViews() {
		mViewPager = (ViewPager) mMainLayoutView.findViewById(R.id.main_pager);
		mMenuRadioGroup = (RadioGroup) mMainLayoutView
				.findViewById(R.id.top_bar_menu_group);
		// The order of these four adds fixes the tab indices used by the click listeners and by
		// the fragments added further down.
		mMenuRadioList.add((RadioButton) mMainLayoutView
				.findViewById(R.id.top_bar_discover_music_menu));
		mMenuRadioList.add((RadioButton) mMainLayoutView
				.findViewById(R.id.top_bar_myself_music_menu));
		mMenuRadioList.add((RadioButton) mMainLayoutView
				.findViewById(R.id.top_bar_controller_menu));
		mMenuRadioList.add((RadioButton) mMainLayoutView
				.findViewById(R.id.top_bar_more_menu));
		mMenuRadioList.get(0).setPadding(0, 10, 0, 0);
		mMenuRadioList.get(1).setPadding(0, 10, 0, 0);
		mMenuRadioList.get(2).setPadding(0, 10, 0, 0);
		mMenuRadioList.get(3).setPadding(0, 10, 0, 0);
		mMenuRadioList.get(0).setOnClickListener(new MyOnClickListener(0));
		mMenuRadioList.get(1).setOnClickListener(new MyOnClickListener(1));
		mMenuRadioList.get(2).setOnClickListener(new MyOnClickListener(2));
		mMenuRadioList.get(3).setOnClickListener(new MyOnClickListener(3));

		int btSize = UIHelper.computerBigScaleForHeight(mContext,
				114);
		int screenSize = UIHelper.getScreenWidth(mContext);
		// Each of the four buttons gets a quarter of the screen width by integer division; for
		// example, a 1080 px screen gives 270 px per button, and a 1081 px screen also gives 270
		// px with 1 px left over.
		int btWidth = screenSize / 4;
		mMenuRadioGroup.getLayoutParams().height = btSize;
		mMenuRadioList.get(0).getLayoutParams().height = btSize;
		mMenuRadioList.get(0).getLayoutParams().width = btWidth;
		mMenuRadioList.get(1).getLayoutParams().height = btSize;
		mMenuRadioList.get(1).getLayoutParams().width = btWidth;
		mMenuRadioList.get(2).getLayoutParams().height = btSize;
		mMenuRadioList.get(2).getLayoutParams().width = btWidth;
		mMenuRadioList.get(3).getLayoutParams().height = btSize;
		mMenuRadioList.get(3).getLayoutParams().width = btWidth;

		// Index 1 of getCompoundDrawables is the top drawable, so every button needs a top icon in
		// the layout. setCompoundDrawables uses the drawable's own bounds, so setBounds must run
		// first or the icon is not sized.
		Drawable musicBt = mMenuRadioList.get(0).getCompoundDrawables()[1];
		int bTimageWidth = UIHelper.computerBigScaleForHeight(mContext,
				54);
		int bTimageHeight = UIHelper.computerBigScaleForHeight(mContext,
				54);
		musicBt.setBounds(0, 0, bTimageWidth, bTimageHeight);
		mMenuRadioList.get(0).setCompoundDrawables(null, musicBt, null, null);
		Drawable myselfBt = mMenuRadioList.get(1).getCompoundDrawables()[1];
		myselfBt.setBounds(0, 0, bTimageWidth, bTimageHeight);
		mMenuRadioList.get(1).setCompoundDrawables(null, myselfBt, null, null);
		Drawable controllBt = mMenuRadioList.get(2).getCompoundDrawables()[1];
		controllBt.setBounds(0, 0, bTimageWidth, bTimageHeight);
		mMenuRadioList.get(2).setCompoundDrawables(null, controllBt, null, null);
		Drawable moreBt = mMenuRadioList.get(3).getCompoundDrawables()[1];
		moreBt.setBounds(0, 0, bTimageWidth, bTimageHeight);
		mMenuRadioList.get(3).setCompoundDrawables(null, moreBt, null, null);

		mFragmentList.add(DiscoverFragment.newInstance("music"));
		mFragmentList.add(MyselfFragment.newInstance("myself"));
		mFragmentList.add(ControllerFragment.newInstance("controller"));
		mFragmentList.add(MoreFragment.newInstance("set"));
		// One page on each side of the current one is kept alive; the adapter's empty destroyItem
		// also leaves pages that go out of range in place.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mViewPager.setCurrentItem(0, false);
		// The first button is checked directly so the bar matches page 0 as soon as the adapter is
		// attached.
		mMenuRadioList.get(0).setChecked(true);
		// FragmentStatePagerAdapter is given the child fragment manager, so the pages are nested
		// under this fragment rather than the activity.
		mViewPager.setAdapter(new FragmentStatePagerAdapter(
				getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragmentList.get(position);
			}

			@Override
			public int getCount() {
				return mFragmentList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}

			// Pages are kept alive; nothing is destroyed here
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
			}
		});

		discover_main_progressbar = (ProgressBar) mMainLayoutView
				.findViewById(R.id.discover_main_progressbar);
		discover_main_progressbar.setVisibility(View.GONE);
	}

	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		    Log.d("main_fragment", "aa");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the bar in step when the user swipes, and records the index that
			// updateMyMusicInfo checks.
			mMenuRadioList.get(arg0).setChecked(true);
			mPagerIndex = arg0;
		}
	}

	public void updateMyMusicInfo(){
		// This forwards only while page 1 is showing. The cast relies on index 1 holding the
		// MyselfFragment added in initViews, and the size check covers calls made before initViews
		// has filled the list.
		if(mFragmentList.size() >= 3 && mPagerIndex == 1){
			((MyselfFragment) mFragmentList.get(mPagerIndex)).updateMyMusicInfo();
		}
	}
	/**
	 * Each instance is bound to one tab index at construction. A click jumps to that page without
	 * animation, and the page change listener then updates the checked button and mPagerIndex.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mViewPager.setCurrentItem(index, false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public void login() {
	    
	}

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

}
