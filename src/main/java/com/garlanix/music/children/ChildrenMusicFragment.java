/*
 * Hosts the children's music home screen: a two-page ViewPager with a collection page and a class
 * page, a RadioGroup tab bar above it, and a sliding indicator line under the tabs. Tab clicks set
 * the pager page, and each page change calls updatePagerSelected, which checks the matching tab
 * and animates the indicator between the two halves of the screen. The banner and tab bar start
 * hidden and appear only when the collection page reports a successful load through
 * onTopAdvLoaded. Sizes come from the screen width and UIHelper scaling when the view is first
 * built.
 */
package com.garlanix.music.children;

import android.content.Context;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.TopAdvLoadObserver;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.TopAdvView;

import java.util.ArrayList;

/**
 * 儿歌首页
 */
public class ChildrenMusicFragment extends MyFragment implements TopAdvLoadObserver {

	private Context mContext;
	private View mLayoutView;
	private ViewPager mPager;// 分离式viewpager 控件
	/**
	 * Order is fixed: index 0 is the collection page and index 1 the class page, matching the
	 * indices given to the tab click listeners.
	 */
	private ArrayList<Fragment> mFragmentsList;// fragment容器

	private Fragment mCollectionFragment = null;
	private Fragment mClassFragment = null;
	
	private TopAdvView mTopAdvView;                   //顶部广告栏
    private RadioGroup mMenuGroup;                    //菜单容器
    private RadioButton mCollectionButton;
    private RadioButton mClassButton;
    private ImageView mTopBarLine;                    //顶部底部游标
    private RelativeLayout mTopBarLayout;
    private int mPosition_one;//一倍滑动量
    private int mOffset = 0;//移动偏移量
	private int mCurrIndex = 0;//当前页面
    
	private int mAdvCurrentItem;

	public static ChildrenMusicFragment newInstance(String s) {
		ChildrenMusicFragment newFragment = new ChildrenMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", s);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views and the pager are set up only on the first inflate; later calls return the cached
		// view after detaching it from its old parent.
		if ( mLayoutView == null ) {
		   mLayoutView = inflater.inflate(R.layout.children_music_layout, container, false);
		   initViews();
		   initViewPagers();
		}
		
		ViewGroup group = (ViewGroup) mLayoutView.getParent();
        if (group != null) {
            group.removeView(mLayoutView);
        }
        AppContext.writeLog("test","back duration:" + (System.currentTimeMillis()-AppContext.mTextStart));
		return mLayoutView;
	}

	
	public void  initViews(){
		super.initView(mLayoutView, AppRes.getString(R.string.children_music),-1);
		
		mTopAdvView = (TopAdvView) mLayoutView.findViewById(R.id.children_music_top_banner);
        mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.children_music_top_bar_layout);
        mMenuGroup = (RadioGroup) mLayoutView.findViewById(R.id.children_music_top_bar_menu_group);
        // Tab group margins are scaled from base values of 80 horizontally and 15 vertically.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mMenuGroup.getLayoutParams();
        ll.leftMargin = ll.rightMargin = UIHelper.computerBigScaleForHeight(mContext,80);
        ll.topMargin = ll.bottomMargin = UIHelper.computerBigScaleForHeight(mContext,15);
        // The banner and tab bar stay hidden until onTopAdvLoaded receives code 0.
        mTopAdvView.setVisibility(View.GONE);
        mTopBarLayout.setVisibility(View.GONE);
        mCollectionButton = (RadioButton) mLayoutView.findViewById(R.id.children_music_top_bar_collection_menu);
        mClassButton = (RadioButton) mLayoutView.findViewById(R.id.children_music_top_bar_class_menu);
        mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.children_music_top_line);
        mCollectionButton.setChecked(true);
        mCollectionButton.setOnClickListener(new MyOnClickListener(0));
        mClassButton.setOnClickListener(new MyOnClickListener(1));
        // Each tab and the indicator take half the screen width, so the indicator covers exactly
        // one tab.
        int windowWidth = UIHelper.getScreenWidth(mContext);
        mTopBarLine.getLayoutParams().width = windowWidth/2;
        mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,4);
        mTopBarLayout.getLayoutParams().width = windowWidth;
        mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,100);
        mTopAdvView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,340);
        mClassButton.getLayoutParams().width = windowWidth/2;
        mCollectionButton.getLayoutParams().width = windowWidth/2;
        
        int bottomLineWidth = mTopBarLine.getLayoutParams().width;
		// Worked example: for a width of 1080 the line is 540, so mOffset = 540.0 - 540 = 0 and
		// mPosition_one = 540. For 1081, integer division gives a 540 line, so mOffset = (int) 0.5
		// = 0 and mPosition_one = 540.
		mOffset  = (int) (UIHelper.getScreenWidth(mContext) / 2.0 - bottomLineWidth);
		mPosition_one = (int)(UIHelper.getScreenWidth(mContext) / 2.0); 
	}
	
	public void initViewPagers(){
    	mPager = (ViewPager)mLayoutView.findViewById(R.id.children_music_main_pager);
    	mFragmentsList = new ArrayList<Fragment>();

    	mCollectionFragment = ChildrenCollectionFragment.newInstance("");
		((ChildrenCollectionFragment)mCollectionFragment).setObservr(this);
		mClassFragment = ChildrenClassFragment.newInstance("");
		mFragmentsList.add(mCollectionFragment);
		mFragmentsList.add(mClassFragment);
		//将fragment容器赋给数据适配器
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			
			// Left empty so the adapter never removes a page's fragment when that page leaves the
			// screen.
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
			}

			@Override
			public Fragment getItem(int position) {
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
		});
		//设置页面切换监听
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
    }
	
    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			updatePagerSelected(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("dd", "aa");
		}
    }
    
    /**
     * Moves the indicator based on the previous index in mCurrIndex, which is updated only at the
     * end. Going from 1 to 0 slides the line from mPosition_one to 0, and going from 0 to 1 slides
     * it from mOffset to mPosition_one. Reselecting page 1 replays that move with zero duration so
     * the line snaps into place, while reselecting page 0 creates no animation.
     */
    public void updatePagerSelected( int position) {
		Animation animation = null;
		switch (position) {
		case 0:
			if (mCurrIndex == 1) {
				animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
			}
            mCollectionButton.setChecked(true);
			break;
		case 1:
			if (mCurrIndex == 0 || position == mCurrIndex) {
				animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);
			}
			mClassButton.setChecked(true);
			break;
		}
		 
		if (animation!=null) {
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// Reselecting the current page snaps the line at once; a real switch animates over 300
			// ms.
			if(mCurrIndex == position){
				animation.setDuration(0);
			}else{
				animation.setDuration(300);
			}
			mTopBarLine.startAnimation(animation);
		}
		mCurrIndex = position;
	}
    
    
    public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}
		
		public void onClick(View v) {
			// Only the pager is moved here; the checked tab and the indicator follow through
			// onPageSelected.
			mPager.setCurrentItem(index);
		}
	}
    
    
    @Override
	public void onStop() {
		super.onStop();
		// Stops the banner's playback when the fragment stops; the null check covers a fragment
		// whose view was never built.
		if ( mTopAdvView != null )
		   mTopAdvView.stopPlay();
		
	}
    
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
        }
    };
    
	@Override
	public void onTopAdvLoaded(int code) {
		// Any nonzero code leaves the banner and tab bar hidden, and nothing in this class hides
		// them again once shown.
		if ( code == 0 ) {
			mTopAdvView.setVisibility(View.VISIBLE);
			mTopBarLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch(){
		
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
		
	}

}
