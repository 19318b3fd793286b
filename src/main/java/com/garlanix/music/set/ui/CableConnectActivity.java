/*
 * Runs a cable-connection setup screen with three tabs (ADSL, static, dynamic). Each tab is a
 * fragment in a ViewPager, and three radio buttons act as the tab headers. Tapping a radio button
 * moves the pager. The page-change listener then checks the matching button and slides an
 * indicator line between offsets computed once in InitWidth. onCreate copies the static fields
 * mSetFrom and mIsStart from the launching intent; goHome reads both, and the ADSL fragment reads
 * mSetFrom. The back button hides the keyboard, then leaves through a delayed mHandler message.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.ActivationLoginActivity;
import com.garlanix.music.ui.BaseFragmentActivity;
import com.garlanix.music.ui.MainContainerActivity;

import java.util.ArrayList;

public class CableConnectActivity extends BaseFragmentActivity{
	/**
	 * Index of the tab the indicator line currently sits under; it is the start point of the next
	 * slide animation and changes only when an animation is started.
	 */
	private int mCurPage = 0;
	/**
	 * Pixel offsets of the indicator for the second and third tab, relative to the first tab's
	 * position; both are set by InitWidth.
	 */
	private int mPosition_one;
	private int mPosition_two;
	private Context mContext;
	private ImageButton mBack;
	private TextView mTopBarTitle;
	private RelativeLayout mTopBarLayout;
	private RelativeLayout mHeaderLayout;
	private RadioButton mTab_adsl;
	private RadioButton mTab_static;
	private RadioButton mTab_dynamic;
	private ImageView mImgView_bottom_line;
	private RelativeLayout mBt_scann_song;
	private ArrayList<Fragment> mFragmentsList;
	private ViewPager mPager;
	/**
	 * Static so the fragments can read it as CableConnectActivity.mSetFrom; 0 makes goHome open
	 * another screen, 1 changes the ADSL connect flow, and -1 holds until onCreate runs.
	 */
	public static int mSetFrom = -1;
	/**
	 * Assigned only when the intent carries the key, so otherwise it keeps the value left by an
	 * earlier launch.
	 */
	public static boolean mIsStart = false;

	/**
	 * Kept between page changes; if the selected page equals mCurPage, no case builds a new one
	 * and the previous animation object is started again.
	 */
	private Animation mAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cable_connect_layout);
		mContext = this;
		// The launching intent must carry extras; a missing "from" key reads as 0 through getInt's
		// default.
		mSetFrom = this.getIntent().getExtras().getInt("from");
		if(this.getIntent().getExtras().containsKey("mIsStart")){
			mIsStart = this.getIntent().getExtras().getBoolean("mIsStart");
		}
		// InitWidth must run before initView so the offsets exist before the pager can report a
		// page change.
		InitWidth();
		initView();
	}
    public void initView(){
    	mTab_adsl = (RadioButton) findViewById(R.id.cable_adsl_menu);
    	mTab_static = (RadioButton)findViewById(R.id.cable_static_menu);
    	mTab_dynamic = (RadioButton)findViewById(R.id.cable_dynamic_menu);
    	mBack = (ImageButton) findViewById(R.id.header_return_home);
    	
    	mTab_adsl.setOnClickListener(new PageOnClickListener(0));
        mTab_static.setOnClickListener(new PageOnClickListener(1));
        mTab_dynamic.setOnClickListener(new PageOnClickListener(2));
        mBack.setOnClickListener(onclick);
        mTopBarLayout = (RelativeLayout)findViewById(R.id.cable_top_bar_layout);
        mTopBarLayout.getLayoutParams().width = UIHelper.getScreenWidth(mContext);
        mTopBarLayout.getLayoutParams().height =UIHelper.computerBigScaleForHeight(mContext, 90);
        mHeaderLayout = (RelativeLayout)findViewById(R.id.cable_connect_header);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
    	mPager = (ViewPager)findViewById(R.id.cable_pager); 
    	mImgView_bottom_line = (ImageView)findViewById(R.id.cable_top_line);
    	mFragmentsList = new ArrayList<Fragment>();
    	Fragment adslFragment;
    	Fragment staticFragment;
    	Fragment dynamicFragment;
        adslFragment = ConnectAdslFragment.newInstance();
        staticFragment = ConnectStaticFragment.newInstance();
        dynamicFragment = ConnectDynamicFragment.newInstance();
    	mFragmentsList.add(adslFragment);
    	mFragmentsList.add(staticFragment);
    	mFragmentsList.add(dynamicFragment);
    	// One third of the screen width, so the line covers exactly one tab; on a 1080 px screen
    	// it is 360 px wide and slides to 360 or 720.
    	mImgView_bottom_line.getLayoutParams().width = (UIHelper.getScreenWidth(mContext))/3;
    	mImgView_bottom_line.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
    	// List order is the tab index used by PageOnClickListener and onPageSelected: 0 ADSL, 1
    	// static, 2 dynamic.
    	mPager.setAdapter(new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList));
    	// Page 0 is selected before the change listener is attached, so no animation fires and the
    	// first radio button is checked by hand.
    	mPager.setCurrentItem(0);  
    	mTab_adsl.setChecked(true);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());  
        // With three pages, a limit of 3 keeps every fragment alive, so text typed in one tab
        // survives switching tabs.
        mPager.setOffscreenPageLimit(3);
        mBt_scann_song = (RelativeLayout)findViewById(R.id.header_more);
        // INVISIBLE rather than GONE, so the hidden header button still takes its space and the
        // title stays in place.
        mBt_scann_song.setVisibility(View.INVISIBLE);
        mTopBarTitle = (TextView)findViewById(R.id.header_title);
        mBack.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);
        mBt_scann_song.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mTopBarTitle.setText(mContext.getResources().getText(R.string.cable_connection));
    }
    public View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() is null when no view has focus, and the keyboard is then
				// left alone.
				if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Leave the screen a little later, once the keyboard is hidden
				mHandler.sendEmptyMessageDelayed(4099, 500);
				break;
			}
		}
	};
	/**
	 * Message 4099 first runs goHome, which finishes on its own only when mSetFrom is 0; the
	 * finish call here closes the screen in every other case.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 4099){
				goHome();
				finish();
			}
		}
	};
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
        @Override
		public void onPageSelected(int position) {  
    		switch (position) 
    		{  
                case 0:  
                	if (mCurPage == 1) {  
                        mAnimation = new TranslateAnimation(mPosition_one,0 , 0, 0);  
                    }else if (mCurPage == 2) {  
                        mAnimation = new TranslateAnimation(mPosition_two,0 , 0, 0);  
                    }
                	mTab_adsl.setChecked(true);
                    break;  
                case 1:  
                    if (mCurPage == 0) {  
                        mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);  
                    }else if (mCurPage == 2) {  
                        mAnimation = new TranslateAnimation(mPosition_two,mPosition_one , 0, 0);  
                    }
                    mTab_static.setChecked(true);
                    break;  
                case 2:  
                    if (mCurPage == 0) {  
                        mAnimation = new TranslateAnimation(0, mPosition_two, 0,0);  
                    }else if (mCurPage == 1) {  
                        mAnimation = new TranslateAnimation(mPosition_one,mPosition_two , 0, 0);  
                    }
                    mTab_dynamic.setChecked(true);
                    break; 
    		}  
    		    // Fill-after keeps the line at the end offset, because the view itself never
    		    // leaves the first tab's position and every offset is measured from there.
    		    if(mAnimation != null){
				mCurPage = position;  
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(300);  
                mImgView_bottom_line.startAnimation(mAnimation); 
    		   }
        }  

        @Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
  
        }  
  
        @Override
		public void onPageScrollStateChanged(int state) {  
  
        }    
    }  
  
    /**
     * Only moves the pager; the radio button's checked state and the line animation follow from
     * onPageSelected.
     */
    public class PageOnClickListener implements View.OnClickListener{  
        private int index = 0;  
          
        public PageOnClickListener(int i) {  
            index = i;  
        }          
        @Override
		public void onClick(View v) {  
        	mPager.setCurrentItem(index);  
        }         
    };
    // Offsets of the tab indicator line for the second and third tab
    private void InitWidth()
    {
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int screenW = dm.widthPixels;
    	// Dividing by 3.0 then truncating gives the one-third offset; for 1081 px this is 360, and
    	// the second offset is 720.
    	mPosition_one =(int) (screenW / 3.0);
    	mPosition_two = mPosition_one * 2;
    }
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Runs goHome before the default handling, which also closes the activity on the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyCode == KeyEvent.KEYCODE_BACK)
		{
			goHome();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Leaves for another screen only when mSetFrom is 0: activation login with its flag when the
	 * app type is 0 and mIsStart is set, otherwise the main container.
	 */
	private void goHome()
	{
		if (mSetFrom == 0)
		{
			if(AppContext.getInstance().getAppType()==0 && mIsStart){
				Intent intent = new Intent(mContext, ActivationLoginActivity.class);
				intent.putExtra("from_activationlogin_activity", true);
				mContext.startActivity(intent);
			}else{
				Intent intent = new Intent(mContext, MainContainerActivity.class);
				mContext.startActivity(intent);
			}
			finish();
		}
	}
}
