/*
 * Shows the albums of one sub-category as three swipeable pages for hot, recent and classic
 * albums. Each page is an XimalayaCategoryAlbumsFragment built for the same category with a
 * different sort key. The category travels in the arguments bundle set by newInstance and read in
 * onCreate, which must run before onCreateView because initViews reads the category's name. Three
 * radio buttons and the ViewPager are kept in step in both directions: a click moves the pager to
 * that button's index, and a page change checks the matching button and asks the recent or classic
 * page to load its data.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garlanix.music.R;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaCategoryMainAlbumsFragment extends MyFragment {

	private View mLayoutView;
	private RelativeLayout mHeaderMenuLayout;

	private ViewPager mCategoryPagerPagerView;
	private Fragment mBestHotFragment;
	private Fragment mLastUpdateFragment;
	private Fragment mClassicalFragment;

	// 功能按钮
	private RadioButton mAlbumBestHotButton;
	private RadioButton mAlbumLastUpdateButton;
	private RadioButton mAlbumClassicsButton;
	private RadioGroup mAlbumRadioGroup;

	private XimalayaSubCategory mCategory;
	private Context mContext;

	private FragmentStatePagerAdapter mFragmentAdapter;
	private ArrayList<Fragment> mFragmentsList;
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * The category is stored under the "category" key, which onCreate reads back, so it must be
	 * Serializable.
	 */
	public static XimalayaCategoryMainAlbumsFragment newInstance(
			XimalayaSubCategory category) {
		XimalayaCategoryMainAlbumsFragment fragment = new XimalayaCategoryMainAlbumsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are inflated and wired only on the first call. Later calls, such as when the
		// fragment comes back from the back stack, reuse the cached view, so the pages and the
		// checked button are kept.
		if (null == mLayoutView) {
			mLayoutView = inflater.inflate(
					R.layout.ximalaya_category_album_layout_ex, container,
					false);
			initViews();
		}
		
		// The cached view may still be attached to the container it was given last time, and a
		// view that has a parent cannot be returned for a new container, so it is detached first.
		ViewGroup viewGroup = (ViewGroup) mLayoutView.getParent();
		if (null != viewGroup) {
			viewGroup.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		// Create this fragment only through newInstance. Otherwise there are no arguments, or
		// mCategory stays null, and initViews dereferences mCategory.name.
		if (bundle.containsKey("category")) {
			mCategory = (XimalayaSubCategory) bundle.getSerializable("category");
		}
		
	}

	public void initViews() {
		super.initView(mLayoutView, mCategory.name, -1);
		mAlbumRadioGroup = (RadioGroup) mLayoutView
				.findViewById(R.id.list_header_opt_group);
		mAlbumBestHotButton = (RadioButton) mLayoutView
				.findViewById(R.id.list_header_opt1);
		mAlbumLastUpdateButton = (RadioButton) mLayoutView
				.findViewById(R.id.list_header_opt2);
		mAlbumClassicsButton = (RadioButton) mLayoutView
				.findViewById(R.id.list_header_opt3);
		mCategoryPagerPagerView = (ViewPager) mLayoutView
				.findViewById(R.id.ximalaya_category_album_pager);
		mHeaderMenuLayout = (RelativeLayout) mLayoutView
				.findViewById(R.id.online_menu_list_layout);

		mFragmentsList = new ArrayList<Fragment>();
		
		mHeaderMenuLayout.setVisibility(View.GONE);
		
		/**
		 * 设置Fragment
		 */
		mBestHotFragment = XimalayaCategoryAlbumsFragment.newInstance(
				mCategory, "hot");
		
		mLastUpdateFragment = XimalayaCategoryAlbumsFragment.newInstance(mCategory, "recent");
		mClassicalFragment = XimalayaCategoryAlbumsFragment.newInstance(mCategory, "classic");

		mFragmentsList.add(mBestHotFragment);
		mFragmentsList.add(mLastUpdateFragment);
		mFragmentsList.add(mClassicalFragment);

		// With only three pages, a limit of 3 keeps every page alive, so no page is destroyed and
		// rebuilt while swiping between them.
		mCategoryPagerPagerView.setOffscreenPageLimit(3);

		// getItem returns the instances held in the list rather than building new ones, so
		// mLastUpdateFragment and mClassicalFragment stay the same objects the pager shows. The
		// casts in onPageSelected rely on this.
		mFragmentAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragmentsList.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}
		};

		mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
		mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		// The pager already starts at item 0, so this does not fire onPageSelected. That is why
		// the hot button is checked by hand further down.
		mCategoryPagerPagerView.setCurrentItem(0);

		mAlbumBestHotButton.setText(R.string.best_hot);
		mAlbumLastUpdateButton.setText(R.string.last_update);
		mAlbumClassicsButton.setText(R.string.classics);
		
		// Each index is the position of the matching fragment in mFragmentsList.
		mAlbumBestHotButton.setOnClickListener(new MyOnClickListener(0));
		mAlbumLastUpdateButton.setOnClickListener(new MyOnClickListener(1));
		mAlbumClassicsButton.setOnClickListener(new MyOnClickListener(2));
		
		// 默认选中最热
		mAlbumBestHotButton.setChecked(true);
		
		
		// Both 20 and 70 pass through UIHelper.computerBigScaleForHeight before use. The group's
		// existing params object is changed in place, and the change applies on the next layout
		// pass.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAlbumRadioGroup.getLayoutParams();
		int marginLeft = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.setMargins(marginLeft, marginLeft, marginLeft, 0);		
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 70);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
	}
	
	/**
	 * Binds a button to a fixed page index, so a click only moves the pager, and the page-change
	 * listener then updates the checked button.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}
		@Override
		public void onClick(View v) {
			mCategoryPagerPagerView.setCurrentItem(index);
		}

	}
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Checking the button here keeps the radio group in step after a swipe. Positions 1
			// and 2 also call loadData each time they are selected, not only the first time, while
			// position 0 calls nothing.
			switch (position) {
			case 0:
				mAlbumBestHotButton.setChecked(true);
				break;
			case 1:
				mAlbumLastUpdateButton.setChecked(true);
				XimalayaCategoryAlbumsFragment fragment = (XimalayaCategoryAlbumsFragment) mLastUpdateFragment;
				fragment.loadData();
				break;
			case 2:
				mAlbumClassicsButton.setChecked(true);
				XimalayaCategoryAlbumsFragment classicsFragment = (XimalayaCategoryAlbumsFragment) mClassicalFragment;
				classicsFragment.loadData();
				break;
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	protected void onLazyLoad() {
		
	}

}
