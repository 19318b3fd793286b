/*
 * Shows three XimalayaHotVoiceFragment pages in a ViewPager, switched by swiping or by a row of
 * three radio buttons, and keeps one OnlineMenuHelper header menu pointed at the music list of the
 * page on screen. The layout is inflated once and cached, so initViews runs only on the first
 * onCreateView for this instance. The menu is refreshed from two places: onPageSelected when the
 * page changes, and loadEnd when the page registered as LoadObserver reports that its "daily" data
 * has arrived. Both read the current page's music list and build a MusicListInfo from its first
 * entry, and leave the menu as it was when that list is null, empty or has no list id.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoadObserver;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaHotVoiceMainFragment extends MyFragment implements LoadObserver{
    /**
     * Page positions. They index mFragmentsList, mRadioButton and mSubTitle alike, so all three
     * must keep the same order.
     */
    private static final int BEST_HOT = 0;
    private static final int LAST_UPDATE = 1;
    private static final int CLASSICAL = 2;
	private ViewPager mCategoryPagerPagerView;
	private FragmentStatePagerAdapter mFragmentAdapter;
	private ArrayList<Fragment> mFragmentsList;
	private RadioGroup mAlbumRadioGroup;
	private Fragment mBestHotFragment;
	private Fragment mLastUpdateFragment;
	private Fragment mClassicalFragment;
	
	/**
	 * Position of the page on screen. onPageSelected writes it, and loadEnd reads it to pick the
	 * fragment and the subtitle.
	 */
	private int mRadioIndex = BEST_HOT;
	
	private RadioButton mRadioButton[] = {
			null, null, null
	};
	private Context mContext;
    private OnlineMenuHelper mMenuHelper;
    private GridView mMainMenuListView;
    private ImageView mMusicListAlbumImage;
    private RelativeLayout mHeaderMenuLayout;
    private View mLayoutView;
    /**
     * Subtitle string ids indexed by page position. They are used for the menu list name, sub name
     * and explanation.
     */
    private int[] mSubTitle = {
    		R.string.best_hot, R.string.last_update, R.string.classics
    };
    
	public XimalayaHotVoiceMainFragment() {
		
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept for the whole life of the fragment, so views, child fragments and the
        // menu helper are built only once, even when the view is requested again.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.ximalaya_category_album_layout, container, false);
            
            initViews();
        }
        // A cached view can still be attached to its old container. Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }

        return mLayoutView;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }
    
	public void initViews(){
		super.initView(mLayoutView, AppRes.getString(R.string.hot_songs),-1);
		
		mAlbumRadioGroup = (RadioGroup) mLayoutView.findViewById(R.id.list_header_opt_group);
		mRadioButton[0] = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt1);
		mRadioButton[1] = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt2);
		mRadioButton[2] = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt3);
		mCategoryPagerPagerView = (ViewPager) mLayoutView.findViewById(R.id.ximalaya_category_album_pager);
		
    	mFragmentsList = new ArrayList<Fragment>();
    	
    	// The first page is created with key "daily", which is the only key loadEnd reacts to.
    	// Renaming this key would stop loadEnd from updating the menu.
    	mBestHotFragment = XimalayaHotVoiceFragment.newInstance("daily");
    	mLastUpdateFragment = XimalayaHotVoiceFragment.newInstance("hot");
    	mClassicalFragment = XimalayaHotVoiceFragment.newInstance("favorite");
    	mFragmentsList.add(mBestHotFragment);
    	mFragmentsList.add(mLastUpdateFragment);
    	mFragmentsList.add(mClassicalFragment);

    	// A limit of 3 keeps pages up to three positions away alive. With three pages, every
    	// fragment stays attached and keeps its loaded list while off screen.
    	mCategoryPagerPagerView.setOffscreenPageLimit(3);
    	// getItem hands back the instances built above instead of creating new ones, so each
    	// position always maps to the same fragment object.
    	mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return mFragmentsList.get(index);
            }

            @Override
            public int getCount() {
                return mFragmentsList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
            	return "Page " + position;
            }
    	};
        mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
        mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
        mCategoryPagerPagerView.setCurrentItem(BEST_HOT);
        
        mRadioButton[BEST_HOT].setText(R.string.best_hot);
        mRadioButton[LAST_UPDATE].setText(R.string.last_update);
        mRadioButton[CLASSICAL].setText(R.string.classics);

        mRadioButton[BEST_HOT].setOnClickListener(new MyOnClickListener(BEST_HOT));
        mRadioButton[LAST_UPDATE].setOnClickListener(new MyOnClickListener(LAST_UPDATE));
        mRadioButton[CLASSICAL].setOnClickListener(new MyOnClickListener(CLASSICAL));
        
        // The radio button is checked directly here because the initial selection is set in code
        // and does not come from a swipe or a tap.
        mRadioButton[BEST_HOT].setChecked(true);
        
        // Margins and height are scaled by UIHelper from base values of 20 and 70, so the button
        // row matches the screen height.
        RelativeLayout.LayoutParams radioGroup_layoutParams = (RelativeLayout.LayoutParams) mAlbumRadioGroup.getLayoutParams();
        int magin = UIHelper.computerBigScaleForHeight(mContext, 20);
        radioGroup_layoutParams.setMargins(magin, magin, magin, magin);
        radioGroup_layoutParams.height = UIHelper.computerBigScaleForHeight(mContext, 70);
        
        mMusicListAlbumImage = (ImageView) mLayoutView.findViewById(R.id.image_albumcover_bg);
        mMusicListAlbumImage.setBackgroundResource(R.drawable.ximalaya_header_background);
        
        mHeaderMenuLayout = (RelativeLayout) mLayoutView.findViewById(R.id.online_menu_list_layout);
        mHeaderMenuLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
        
        mMainMenuListView = (GridView) mLayoutView.findViewById(R.id.online_menu_list);
        mMusicListAlbumImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 290);
	    
        mMenuHelper = new OnlineMenuHelper();
        // The menu gets its list id here but no MusicListInfo. That arrives only later, from
        // onPageSelected or loadEnd, once a page has data.
        mMenuHelper.initOnlineMenu(73, mLayoutView, mContext, R.id.online_menu_list, null);
        
        RelativeLayout mHeaderLayout = (RelativeLayout) mLayoutView.findViewById(R.id.header_layout_root);
        mHeaderLayout.setBackgroundResource(R.drawable.online_menu_backgroud);
        // The selector drawable for the menu grid depends on the app type that AppContext returns.
        if(AppContext.getAppType() == 1)
            mMainMenuListView.setBackgroundResource(R.drawable.listview_item_selector);
        else
            mMainMenuListView.setBackgroundResource(R.drawable.item_selected_bg);
        
        ((XimalayaHotVoiceFragment)mFragmentsList.get(mRadioIndex)).setmLoadObserver(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	/**
	 * Each button's tap only moves the pager to its fixed position. The radio check and the menu
	 * update then follow through onPageSelected.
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
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
        	mRadioIndex = position;
        	mRadioButton[position].setChecked(true);

        	ArrayList<MusicInfo> musicinfos = ((XimalayaHotVoiceFragment)mFragmentsList.get(mRadioIndex)).getMusicList();
			// If the newly shown page has not loaded yet, the menu keeps describing the previous
			// page until this page's data is available.
			if ((musicinfos != null) && (musicinfos.size() > 0) && (musicinfos.get(0).list_id != null)) {
				MusicListInfo mMusicListInfo = new MusicListInfo();
				mMusicListInfo.mMusicListFrom = 1;
				mMusicListInfo.mMusicListId = musicinfos.get(0).list_id;
				mMusicListInfo.mMusicListName = mContext.getString(R.string.hot_songs) + "-" + mContext.getString(mSubTitle[mRadioIndex]);
				mMusicListInfo.mMusicListSuName = mContext.getString(mSubTitle[mRadioIndex]);
				mMusicListInfo.mMusicListExplain = mContext.getString(mSubTitle[mRadioIndex]);
				// If the subtitle string resolves to an empty text, the app name is used as the
				// explanation instead.
				if(mMusicListInfo.mMusicListExplain.equals("")){
					mMusicListInfo.mMusicListExplain = mContext.getResources().getString(AppResMgr.string_app_name);
				}
        		mMusicListInfo.music_counts = musicinfos.get(0).count;
				mMusicListInfo.mFrom = "3";
				// The count and the list info both come from the first entry of the list, so the
				// entries are expected to share one list id and count.
				mMenuHelper.setMusicCounts(musicinfos.get(0).count, true);
				mMenuHelper.setmMusicListInfo(mContext, mMusicListInfo, 73);
				// Actions from the menu popup go to the observer of the page on screen, so they
				// act on that page's list.
				mMenuHelper.setPushPopuMenuObserver(((XimalayaHotVoiceFragment)mFragmentsList.get(mRadioIndex)).getFragmentObserver());
			}
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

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

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public void loadEnd(String mAlbumKey) {
		if(mAlbumKey.equals("daily")){
			ArrayList<MusicInfo> musicinfos = ((XimalayaHotVoiceFragment)mFragmentsList.get(mRadioIndex)).getMusicList();
			if ((musicinfos != null) && (musicinfos.size() > 0) && (musicinfos.get(0).list_id != null)) {
				MusicListInfo mMusicListInfo = new MusicListInfo();
				mMusicListInfo.mMusicListFrom = 1;
				mMusicListInfo.mMusicListId = musicinfos.get(0).list_id;
				mMusicListInfo.mMusicListName = mContext.getString(R.string.hot_songs) + "-" + mContext.getString(mSubTitle[mRadioIndex]);
				mMusicListInfo.mMusicListSuName = mContext.getString(mSubTitle[mRadioIndex]);
				mMusicListInfo.mMusicListExplain = mContext.getString(mSubTitle[mRadioIndex]);
				if(mMusicListInfo.mMusicListExplain.equals("")){
					mMusicListInfo.mMusicListExplain = mContext.getResources().getString(AppResMgr.string_app_name);
				}
        		mMusicListInfo.music_counts = musicinfos.get(0).count;
				mMusicListInfo.mFrom = "3";
				mMenuHelper.setMusicCounts(musicinfos.get(0).count, true);
				mMenuHelper.setmMusicListInfo(mContext, mMusicListInfo, 73);
				mMenuHelper.setPushPopuMenuObserver(((XimalayaHotVoiceFragment)mFragmentsList.get(mRadioIndex)).getFragmentObserver());
			}
		}
	}
}
