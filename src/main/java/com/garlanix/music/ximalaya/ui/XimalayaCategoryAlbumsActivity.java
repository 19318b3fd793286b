/*
 * Shows the albums of one Ximalaya sub-category, passed in the "category" extra, in three pages
 * ordered hot, recent and classic. initViews creates one XimalayaCategoryAlbumsFragment per order,
 * puts them in a ViewPager, and ties three radio buttons to the pages in both directions. A button
 * click moves the pager through MyOnClickListener, and a page change checks the matching button
 * and, for the recent and classic pages, calls loadData. The activity adds itself to
 * AppManager.activityStack on create and removes itself on destroy, and passes keys other than
 * back to the mini bar.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaCategoryAlbumsActivity extends FragmentActivity {
	/**标题栏*/
    private RelativeLayout mTopBarLayout;
    /**返回*/
    private ImageButton mBackButton;
    /**标题*/
    private TextView mSquareTitle;
	/**子栏目*/
	private XimalayaSubCategory mCategory;
	
	/**最热*/
	private RadioButton mAlbumBestHotButton;
	/**最新*/
	private RadioButton mAlbumLastUpdateButton;
	/**经典*/
	private RadioButton mAlbumClassicsButton;
	/**持有最热、最新、经典按钮的组*/
	private RadioGroup mAlbumRadioGroup;

	/**最热列表*/
	private Fragment mBestHotFragment; 
	/**最新列表*/
	private Fragment mLastUpdateFragment;
	/**经典列表*/
	private Fragment mClassicalFragment;
	
	/**三个列表队列的ViewPager*/
	private ViewPager mCategoryPagerPagerView;
	/**列表队列*/
	private ArrayList<Fragment> mFragmentsList;
	/**列表pager适配器*/
	private HameFragmentPagerAdapter mFragmentAdapter;
	
	/**列表顶部菜单栏*/
	private RelativeLayout mHeaderMenuLayout;

	/**上下文*/
	private Context mContext;
	/**播放控制条界面*/
    private MiniBarView mMiniBar;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activityStack.add(XimalayaCategoryAlbumsActivity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ximalaya_category_album_layout);
        
        mContext = XimalayaCategoryAlbumsActivity.this;
        // initViews reads mCategory.name and hands mCategory to every fragment, so the starting
        // intent has to carry a "category" extra.
        mCategory = (XimalayaSubCategory) getIntent().getSerializableExtra("category");
        initViews();
    }
	
	public void registerBroadcast() {
    }
    
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
	
	public void initViews(){
		mAlbumRadioGroup = (RadioGroup)findViewById(R.id.list_header_opt_group);
		mAlbumBestHotButton = (RadioButton)findViewById(R.id.list_header_opt1);
		mAlbumLastUpdateButton = (RadioButton)findViewById(R.id.list_header_opt2);
		mAlbumClassicsButton = (RadioButton)findViewById(R.id.list_header_opt3);
		
		mCategoryPagerPagerView = (ViewPager)findViewById(R.id.ximalaya_category_album_pager);
		mHeaderMenuLayout = (RelativeLayout)findViewById(R.id.ximalaya_category_album_top_menu);
		
		mFragmentsList = new ArrayList<Fragment>();
		
		mHeaderMenuLayout.setVisibility(View.GONE);
		
		// The same sub-category goes to each fragment; only the second argument, "hot", "recent"
		// or "classic", tells the pages apart.
		mBestHotFragment = XimalayaCategoryAlbumsFragment.newInstance(mCategory,"hot");
		mLastUpdateFragment = XimalayaCategoryAlbumsFragment.newInstance(mCategory,"recent");
		mClassicalFragment = XimalayaCategoryAlbumsFragment.newInstance(mCategory,"classic");
		
		mFragmentsList.add(mBestHotFragment);
		mFragmentsList.add(mLastUpdateFragment);
		mFragmentsList.add(mClassicalFragment);
		
		// With three pages, a limit of 3 covers both neighbours of any page, so once created no
		// page's fragment view is torn down by paging.
		mCategoryPagerPagerView.setOffscreenPageLimit(3);
		mFragmentAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(),mFragmentsList);
		
        mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
        mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
        mCategoryPagerPagerView.setCurrentItem(0);
        
        mAlbumBestHotButton.setText(R.string.best_hot);
        mAlbumLastUpdateButton.setText(R.string.last_update);
        mAlbumClassicsButton.setText(R.string.classics);
        
        // The indexes 0, 1 and 2 must match the order in which the fragments were added to
        // mFragmentsList.
        mAlbumBestHotButton.setOnClickListener(new MyOnClickListener(0));
        mAlbumLastUpdateButton.setOnClickListener(new MyOnClickListener(1));
        mAlbumClassicsButton.setOnClickListener(new MyOnClickListener(2));
        
        mAlbumBestHotButton.setChecked(true);
        
        // These layout params are changed in place during onCreate, before the first layout pass,
        // so the new margins and height apply without a relayout request.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAlbumRadioGroup.getLayoutParams();
        
        int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
        // Left, top and right margins are a scaled 20 and the bottom margin is 0; the group height
        // is a scaled 70.
        lp.setMargins(margin, margin, margin, 0);
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 70);
        
        mMiniBar = (MiniBarView) findViewById(R.id.ximalaya_category_album_mini_bar_layout);
        mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        mTopBarLayout = (RelativeLayout) findViewById(R.id.ximalaya_category_album_header);
        mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mBackButton = (ImageButton) findViewById(R.id.header_return_home);
        mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mSquareTitle = (TextView) findViewById(R.id.header_title);

        mSquareTitle.setText(mCategory.name);
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XimalayaCategoryAlbumsActivity.this.finish();
            }
        });
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the activity here balances the add in onCreate.
		AppManager.activityStack.remove(XimalayaCategoryAlbumsActivity.this);
	}
    
    @Override
    public void onResume() {
        // The mini bar is resumed before the activity's own onResume.
        mMiniBar.onResume();
        super.onResume();
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return super.onKeyDown(keyCode, event);
        }
		return mMiniBar.setPushVolume(keyCode);
    }
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{  
	    @Override  
	    public void onPageScrolled(int arg0, float arg1, int arg2) {  
	  
	    }  
	  
	    @Override  
	    public void onPageScrollStateChanged(int arg0) {  
	  
	    }  
	  
	    @Override  
	    public void onPageSelected(int arg0) {  
	        // Keeps the header in step when the user swipes, and starts the recent and classic
	        // pages' first load. The indexes 0 to 2 follow the order of mFragmentsList.
	        switch (arg0) {
	        // Page 0 only checks its button; no loadData call is made for it here.
	        case 0:
	            mAlbumBestHotButton.setChecked(true);
	            break;
	        case 1:
	            mAlbumLastUpdateButton.setChecked(true);
	            ((XimalayaCategoryAlbumsFragment) mLastUpdateFragment).loadData();
	            break;
	        case 2:
	            mAlbumClassicsButton.setChecked(true);
	            ((XimalayaCategoryAlbumsFragment) mClassicalFragment).loadData();
	            break;
	        default:
	            break;
	        }
	    }    
	}
	
	/**
	 * Each instance holds one fixed page index. A click only moves the ViewPager, and when the
	 * page changes the ViewPager calls onPageSelected, which checks the button and loads that
	 * page.
	 */
	public class MyOnClickListener implements View.OnClickListener{  
	  
	    private int index = 0;  
	  
	    public MyOnClickListener(int i){  
	        index = i;         
	    }  
	  
	    @Override  
	    public void onClick(View v) {  
	    	mCategoryPagerPagerView.setCurrentItem(index);
	    }  
	  
	}

}
