/*
 * Shows one category's albums as two swipeable pages, "hot" and "new", each a
 * XimalayaHotAnchorAlbumsFragment built for the same category. The category arrives in the
 * arguments bundle, is read in onCreate, and is used when the layout is first inflated and wired
 * in initViews. Radio buttons above the pager stay in step with it in both directions: a click
 * moves the pager, and a page change checks the matching button. The inflated layout is cached in
 * mLayoutView and reused on later onCreateView calls.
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
public class XimalayaHotAnchorMainAlbumsFragment extends MyFragment {
	
    private Context mContext;
    
	private FragmentStatePagerAdapter mFragmentAdapter;
	private Fragment mBestHotFragment;
	private Fragment mLastUpdateFragment;
	private ArrayList<Fragment> mFragmentsList;
	
	private XimalayaSubCategory mCategory;

	private RadioGroup mAlbumRadioGroup;
	private ViewPager mCategoryPagerPagerView;
	private RelativeLayout mHeaderMenuLayout;
	
	private RadioButton mAlbumBestHotButton;
	private RadioButton mAlbumClassicsButton;
	private RadioButton mAlbumLastUpdateButton;
	
	private View mLayoutView;
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Stores the category under the "category" key, which onCreate reads back; arguments set this
	 * way survive the fragment being recreated by the system.
	 */
	public static XimalayaHotAnchorMainAlbumsFragment newInctance(XimalayaSubCategory ximalayaCategory) {
		XimalayaHotAnchorMainAlbumsFragment ximalayaCategoryDetailActivity = new XimalayaHotAnchorMainAlbumsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category",ximalayaCategory);
		ximalayaCategoryDetailActivity.setArguments(bundle);
		return ximalayaCategoryDetailActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and wiring happen only on the first call for this instance, so initViews runs
		// once and later calls return the same cached view.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.ximalaya_category_album_layout_ex, container, false);
			initViews();
		}
		
		// The cached view may still be attached to a previous parent
		ViewGroup vp=(ViewGroup) mLayoutView.getParent();
        if(vp!=null){
        	vp.removeView(mLayoutView);
        }
		return mLayoutView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mContext = getActivity();
	    Bundle bundle = getArguments();
		// onCreate runs before onCreateView, so mCategory is already set when initViews reads its
		// name.
		if (bundle.containsKey("category")) {
			mCategory = (XimalayaSubCategory) bundle.getSerializable("category");
		}
	}
	
	public void initViews() {
		super.initView(mLayoutView, mCategory.name, -1);
		mAlbumRadioGroup = (RadioGroup) mLayoutView.findViewById(R.id.list_header_opt_group);
		mAlbumBestHotButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt1);
		mAlbumClassicsButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt2);
		mAlbumLastUpdateButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt3);
		
		mCategoryPagerPagerView = (ViewPager)mLayoutView.findViewById(R.id.ximalaya_category_album_pager);
		mHeaderMenuLayout = (RelativeLayout) mLayoutView.findViewById(R.id.online_menu_list_layout);
		
		mFragmentsList = new ArrayList<Fragment>();
		
		mHeaderMenuLayout.setVisibility(View.GONE);
		mBestHotFragment = XimalayaHotAnchorAlbumsFragment.newInstance(mCategory,"hot");
		mLastUpdateFragment = XimalayaHotAnchorAlbumsFragment.newInstance(mCategory,"new");

		// List order fixes the page index: 0 is the "hot" page and 1 is the "new" page, and the
		// click listeners and onPageSelected rely on that mapping.
		mFragmentsList.add(mBestHotFragment);
		mFragmentsList.add(mLastUpdateFragment);
		// With only two pages, a limit of 2 keeps both page fragments alive while swiping between
		// them.
		mCategoryPagerPagerView.setOffscreenPageLimit(2);
		
		// The adapter hands back the prebuilt fragments from mFragmentsList instead of creating
		// new ones, and using the child fragment manager ties them to this fragment's lifecycle.
		mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
				// Gives titles such as "Page0" and "Page1" for positions 0 and 1.
				return "Page" + position;
			}
		};

		mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
		mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		mCategoryPagerPagerView.setCurrentItem(0);
		mAlbumBestHotButton.setText(R.string.best_hot);
		mAlbumClassicsButton.setText(R.string.classics);
		mAlbumLastUpdateButton.setText(R.string.last_update);
		// The classics button is hidden, so only two buttons are visible, matching the two pages
		// at indices 0 and 1.
		mAlbumClassicsButton.setVisibility(View.GONE);
		mAlbumBestHotButton.setOnClickListener(new MyOnClickListener(0));
		mAlbumLastUpdateButton.setOnClickListener(new MyOnClickListener(1));
		// Checks the first button to match the pager starting on page 0.
		mAlbumBestHotButton.setChecked(true);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mAlbumRadioGroup.getLayoutParams();
		// Margins and height are scaled from base values of 20 and 70 by UIHelper; the bottom
		// margin stays 0.
		int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.setMargins(margin, margin, margin, 0);
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 70);
	}


	/**
	 * Each listener holds a fixed page index; selecting that page fires onPageSelected, which then
	 * checks the same button again.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mCategoryPagerPagerView.setCurrentItem(index);
		}
	};
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int po) {

			// Page 0 checks best hot and page 1 checks last update; any other index leaves the
			// buttons unchanged.
			switch (po) {
				case 0:
				    mAlbumBestHotButton.setChecked(true);
					break;
				case 1:
				    mAlbumLastUpdateButton.setChecked(true);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    protected void onLazyLoad() {
        
    }
    
    @Override
    public boolean onBackPressed() {
        return false;
    }
    @Override
    public void onSearch() {}

    @Override
    public boolean onBack() {
        return false;
    }
}
