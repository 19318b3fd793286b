/*
 * Shows recently played songs in two swipeable pages, local at index 0 and online at index 1,
 * reusing the collect screen's layout and view ids. onCreate registers this activity with
 * RecentPlayService as its RecentPlayObserver, then runs InitViews, InitWidth and InitViewPager in
 * that order because each reads what the previous one set up. Tab clicks move the ViewPager, and
 * the page-change listener recolours the tabs, slides the underline and tracks mCurrIndex.
 * removeMusic passes a removal from the service on to the fragment that holds that song's list.
 */
package com.garlanix.music.myself.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.RecentPlayObserver;
import com.garlanix.music.service.RecentPlayService;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

public class MyRecentPlayActivity
  extends FragmentActivity
  implements RecentPlayObserver
{
  private HameFragmentPagerAdapter mFragmentPagerAdapter;
  private ArrayList<Fragment> mFragmentsList;
  private ImageView mTopBarLine;
  private RelativeLayout mTopBarLayout;
  /**
   * The layout's playlist-menu button serves as the local tab, page 0.
   */
  private RadioButton mLocalRecentPlaytButton;
  /**
   * The layout's radio-menu button serves as the online tab, page 1.
   */
  private RadioButton mOnlineRecentPlayButton;
  private ImageButton mBackButton;
  private TextView mTitleView;
  private TextView mSearchView;
  private ViewPager mPager;
  private MiniBarView mMiniBarView;
  /**
   * Index of the page selected last; onPageSelected uses it to choose the underline's slide.
   */
  private int mCurrIndex = 0;
  /**
   * Start x of the underline when it moves to the online tab; set in InitWidth.
   */
  private int mOffset = 0;
  private Fragment mOnlineFragment = null;
  private Fragment mLocallistFragment = null;
  private int mBottomLineWidth;
  /**
   * X position of the online tab, half the screen width.
   */
  private int mPosition_one;
  private Context mContext;
  private RelativeLayout mHeaderLayout;
  private GestureDetector mGestureDetector;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Joins the app-wide activity stack here and leaves it in onDestroy.
    AppManager.activityStack.add(this);
    // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the platform
    // requires.
    requestWindowFeature(1);
    setContentView(R.layout.my_collect_main_layout);
    this.mContext = this;
    // Lets RecentPlayService call back into removeMusic on this activity.
    RecentPlayService.setObserver(this);
    
    this.mGestureDetector = new GestureDetector(new Touch2Home());
    InitViews();
    InitWidth();
    InitViewPager();
  }
  
  private void InitViews()
  {
    this.mTopBarLayout = ((RelativeLayout)findViewById(R.id.my_collect_main_top_bar_layout));
    // Sizes are design pixel values scaled to the screen by UIHelper.
    this.mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 90);
    this.mOnlineRecentPlayButton = ((RadioButton)findViewById(R.id.my_collect_radio_menu));
    this.mLocalRecentPlaytButton = ((RadioButton)findViewById(R.id.my_collect_playlist_menu));
    
    this.mTopBarLine = ((ImageView)findViewById(R.id.my_collect_main_top_line));
    this.mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 4);
    this.mHeaderLayout = ((RelativeLayout)findViewById(R.id.my_collect_main_header));
    this.mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 112);
    this.mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
    
    this.mBackButton = ((ImageButton)findViewById(R.id.header_return_home));
    this.mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(this.mContext, 74);
    this.mBackButton.setBackgroundResource(R.drawable.back_selector);
    
    this.mTitleView = ((TextView)findViewById(R.id.header_title));
    this.mTitleView.setText(this.mContext.getString(R.string.recent_play));
    this.mTitleView.setTextColor(getResources().getColor(R.color.white));
    
    this.mOnlineRecentPlayButton.setChecked(true);
    
    // Relabels the reused collect layout's tabs as online and local recent play.
    this.mOnlineRecentPlayButton.setText(this.mContext.getString(R.string.online_recentpaly));
    this.mLocalRecentPlaytButton.setText(this.mContext.getString(R.string.local_recentpaly));
    
    // Online opens page 1 and local opens page 0, matching the fragment order in InitViewPager.
    this.mOnlineRecentPlayButton.setOnClickListener(new MyOnClickListener(1));
    this.mLocalRecentPlaytButton.setOnClickListener(new MyOnClickListener(0));
    this.mLocalRecentPlaytButton.setTextColor(getResources().getColor(R.color.color4));
    
    this.mSearchView = ((TextView)findViewById(R.id.header_more_text));
    this.mSearchView.getLayoutParams().width = UIHelper.computerScaleForHeight(this.mContext, 74);
    // 4 is View.INVISIBLE, so the header keeps its spacing with the text hidden.
    this.mSearchView.setVisibility(4);
    
    // The underline and both tabs are half the screen wide.
    this.mTopBarLine.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    this.mOnlineRecentPlayButton.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    this.mLocalRecentPlaytButton.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    
    this.mBackButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MyRecentPlayActivity.this.finish();
      }
    });
  }
  
  private void InitWidth()
  {
    // Example at 720 px wide: the underline is 360, mOffset is (360.0 - 360) / 2 = 0 and
    // mPosition_one is 360.
    this.mBottomLineWidth = this.mTopBarLine.getLayoutParams().width;
    this.mOffset = ((int)((UIHelper.getScreenWidth(this.mContext) / 2.0D - this.mBottomLineWidth) / 2.0D));
    this.mPosition_one = ((int)(UIHelper.getScreenWidth(this.mContext) / 2.0D));
  }
  
  private void InitViewPager()
  {
    this.mPager = ((ViewPager)findViewById(R.id.my_collect_main_pager));
    this.mFragmentsList = new ArrayList<>();
    // Local goes first and online second, so page 0 is local and page 1 is online; both pages are
    // always present, hence the limit of 2.
    this.mLocallistFragment = LocalRecentPlayFragment.newInstance("localRecentPlay");
    this.mFragmentsList.add(this.mLocallistFragment);
    this.mOnlineFragment = OnlineRecentPlayFragment.newInstance("onlineRecentPlay");
    this.mFragmentsList.add(this.mOnlineFragment);
    this.mPager.setOffscreenPageLimit(2);
    this.mFragmentPagerAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), this.mFragmentsList);
    this.mPager.setAdapter(this.mFragmentPagerAdapter);
    this.mPager.setOnPageChangeListener(new MainOnPageChangeListener());
    this.mPager.setCurrentItem(0);
    this.mMiniBarView = ((MiniBarView)findViewById(R.id.my_collect_mini_bar_layout));
    this.mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 123);
  }
  
  public class MainOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    public MainOnPageChangeListener() {}
    
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    
    /**
     * From page 1 to 0 the underline slides from mPosition_one to 0; from 0 to 1 it slides from
     * mOffset to mPosition_one over 300 ms, and fill-after holds it at the end point. The tab
     * being left turns color12 and the chosen tab turns color4 and becomes checked.
     */
    public void onPageSelected(int arg0)
    {
      Animation animation = null;
      switch (arg0)
      {
      case 0: 
        if (MyRecentPlayActivity.this.mCurrIndex == 1)
        {
          animation = new TranslateAnimation(MyRecentPlayActivity.this.mPosition_one, 0.0F, 0.0F, 0.0F);
          MyRecentPlayActivity.this.mOnlineRecentPlayButton.setTextColor(MyRecentPlayActivity.this.getResources().getColor(R.color.color12));
        }
        MyRecentPlayActivity.this.mLocalRecentPlaytButton.setTextColor(MyRecentPlayActivity.this.getResources().getColor(R.color.color4));
        MyRecentPlayActivity.this.mLocalRecentPlaytButton.setChecked(true);
        break;
      case 1: 
        if (MyRecentPlayActivity.this.mCurrIndex == 0)
        {
          animation = new TranslateAnimation(MyRecentPlayActivity.this.mOffset, MyRecentPlayActivity.this.mPosition_one, 0.0F, 0.0F);
          MyRecentPlayActivity.this.mLocalRecentPlaytButton.setTextColor(MyRecentPlayActivity.this.getResources().getColor(R.color.color12));
        }
        MyRecentPlayActivity.this.mOnlineRecentPlayButton.setTextColor(MyRecentPlayActivity.this.getResources().getColor(R.color.color4));
        MyRecentPlayActivity.this.mOnlineRecentPlayButton.setChecked(true);
      }
      // Saved before animating so the next change compares against this page.
      MyRecentPlayActivity.this.mCurrIndex = arg0;
      animation.setFillAfter(true);
      animation.setDuration(300L);
      MyRecentPlayActivity.this.mTopBarLine.startAnimation(animation);
    }
    
    public void onPageScrollStateChanged(int arg0)
    {
      Log.d("dd", "aa");
    }
  }
  
  /**
   * Moves the pager to the index given at construction; the page listener then updates the tabs.
   */
  public class MyOnClickListener
    implements View.OnClickListener
  {
    private int index = 0;
    
    public MyOnClickListener(int i)
    {
      this.index = i;
    }
    
    public void onClick(View v)
    {
      MyRecentPlayActivity.this.mPager.setCurrentItem(this.index);
    }
  }
  
  /**
   * A consumed gesture has its action changed to ACTION_CANCEL (3) before it is still dispatched,
   * so child views drop the gesture.
   */
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    if (this.mGestureDetector.onTouchEvent(event)) {
      event.setAction(3);
    }
    return super.dispatchTouchEvent(event);
  }
  
  /**
   * Back (key code 4) uses the default handling; other keys go to the mini bar's setPushVolume,
   * whose result is returned.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == 4) {
      return super.onKeyDown(keyCode, event);
    }
    return this.mMiniBarView.setPushVolume(keyCode);
  }
  
  /**
   * Each callback shown returns false; onDown resets AppContext.mIsDragItem at the start of each
   * touch.
   */
  private class Touch2Home
    extends GestureDetector.SimpleOnGestureListener
  {
    private Touch2Home() {}
    
    public boolean onDown(MotionEvent e)
    {
      AppContext.mIsDragItem = false;
      return false;
    }
    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      return false;
    }
    
    public void onLongPress(MotionEvent e) {}
    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      return false;
    }
  }
  
  /**
   * Releases the mini bar and leaves the activity stack joined in onCreate.
   */
  public void onDestroy()
  {
    super.onDestroy();
    this.mMiniBarView.onDestory();
    AppManager.activityStack.remove(this);
  }
  
  /**
   * A getFrom() value of 0 sends the song to the local fragment and any other value to the online
   * one. The casts match the types InitViewPager creates, so InitViewPager has to have run before
   * this is called.
   */
  public void removeMusic(MusicInfo music)
  {
    if (music.getFrom() == 0) {
      ((LocalRecentPlayFragment)this.mLocallistFragment).removeMusic(music);
    } else {
      ((OnlineRecentPlayFragment)this.mOnlineFragment).removeMusic(music);
    }
  }
}
