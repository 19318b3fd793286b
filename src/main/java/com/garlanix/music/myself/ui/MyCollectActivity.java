/*
 * Shows the user's collected items as swipeable pages: a playlist page at index 0 and, when
 * AppConfig reports radio support as 0, a radio page at index 1. onCreate reads the settings and
 * the intent's AdditionalInfo, then runs InitViews, InitWidth and InitViewPager in that order.
 * InitWidth reads the underline width that InitViews sets, and the pager listener uses the offsets
 * InitWidth computes. Tab clicks move the ViewPager, and the page-change listener recolours the
 * tabs, slides the underline and keeps mCurrIndex in step with the shown page. Keys other than
 * back go to the mini player bar.
 */
package com.garlanix.music.myself.ui;

import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;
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

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

public class MyCollectActivity
  extends FragmentActivity implements MyFragmentInterface
{
  private HameFragmentPagerAdapter mFragmentPagerAdapter;
  private ArrayList<Fragment> mFragmentsList;
  private ImageView mTopBarLine;
  private RelativeLayout mTopBarLayout;
  private RadioButton mRadioCollectButton;
  private RadioButton mPlaylistCollectButton;
  private ImageButton mBackButton;
  private TextView mTitleView;
  private TextView mSearchView;
  private ViewPager mPager;
  private MiniBarView mMiniBarView;
  /**
   * Index of the page selected last; onPageSelected compares it with the new index to choose the
   * underline's slide.
   */
  private int mCurrIndex = 0;
  /**
   * Start x of the underline when it slides to the second tab; set in InitWidth.
   */
  private int mOffset = 0;
  private Fragment mRadioFragment = null;
  private Fragment mPlaylistFragment = null;
  private int mBottomLineWidth;
  /**
   * X position of the second tab, half the screen width; the underline slides between this and 0
   * or mOffset.
   */
  private int mPosition_one;
  private Context mContext;
  private RelativeLayout mHeaderLayout;
  private GestureDetector mGestureDetector;
  /**
   * Zero means radio is supported and its tab and page are shown; any other value hides the radio
   * tab and the whole tab bar.
   */
  private int mIsSupportRadio = 0;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Joins the app-wide activity stack here and leaves it in onDestroy.
    AppManager.activityStack.add(this);
    // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.my_collect_main_layout);
    this.mContext = this;
    this.mIsSupportRadio = AppConfig.getIsSupportRadio(this.mContext);
    // Stored in the static AppContext.mAdditional for other code to read; it is null when the
    // launching intent has no "additional" extra.
    AppContext.mAdditional = ((AdditionalInfo)getIntent().getSerializableExtra("additional"));
    this.mGestureDetector = new GestureDetector(new Touch2Home());
    InitViews();
    InitWidth();
    InitViewPager();
  }
  
  private void InitViews()
  {
    this.mTopBarLayout = ((RelativeLayout)findViewById(R.id.my_collect_main_top_bar_layout));
    // Sizes here are design pixel values scaled to the screen by UIHelper, for example 90 for the
    // tab bar height.
    this.mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 90);
    this.mRadioCollectButton = ((RadioButton)findViewById(R.id.my_collect_radio_menu));
    this.mPlaylistCollectButton = ((RadioButton)findViewById(R.id.my_collect_playlist_menu));
    
    this.mTopBarLine = ((ImageView)findViewById(R.id.my_collect_main_top_line));
    this.mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 4);
    this.mHeaderLayout = ((RelativeLayout)findViewById(R.id.my_collect_main_header));
    this.mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 112);
    this.mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
    
    this.mBackButton = ((ImageButton)findViewById(R.id.header_return_home));
    this.mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(this.mContext, 74);
    this.mBackButton.setBackgroundResource(R.drawable.back_selector);
    
    this.mTitleView = ((TextView)findViewById(R.id.header_title));
    this.mTitleView.setText(this.mContext.getString(R.string.my_collect));
    this.mTitleView.setTextColor(getResources().getColor(R.color.white));
    
    this.mRadioCollectButton.setChecked(true);
    // The radio tab switches to page 1; when radio is unsupported it gets no listener and is
    // removed along with its bar (8 is View.GONE).
    if (this.mIsSupportRadio == 0)
    {
      this.mRadioCollectButton.setOnClickListener(new MyOnClickListener(1));
    }
    else
    {
      this.mRadioCollectButton.setVisibility(8);
      this.mTopBarLayout.setVisibility(8);
    }
    // The playlist tab maps to page 0 and starts in color4, the colour onPageSelected gives the
    // selected tab.
    this.mPlaylistCollectButton.setOnClickListener(new MyOnClickListener(0));
    this.mPlaylistCollectButton.setTextColor(getResources().getColor(R.color.color4));
    
    this.mSearchView = ((TextView)findViewById(R.id.header_more_text));
    this.mSearchView.getLayoutParams().width = UIHelper.computerScaleForHeight(this.mContext, 74);
    // 4 is View.INVISIBLE, so the unused header text keeps its space and the title stays where it
    // is.
    this.mSearchView.setVisibility(4);
    
    // The underline and each tab take half the screen width, so the two tabs fill the bar.
    this.mTopBarLine.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    this.mRadioCollectButton.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    this.mPlaylistCollectButton.getLayoutParams().width = (UIHelper.getScreenWidth(this.mContext) / 2);
    
    this.mBackButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        MyCollectActivity.this.finish();
      }
    });
  }
  
  private void InitWidth()
  {
    // Example at 1080 px wide: the underline is 540, mOffset is (540.0 - 540) / 2 = 0 and
    // mPosition_one is 540; at 1081 px integer division gives a 540 underline and mOffset
    // truncates 0.25 to 0.
    this.mBottomLineWidth = this.mTopBarLine.getLayoutParams().width;
    this.mOffset = ((int)((UIHelper.getScreenWidth(this.mContext) / 2.0D - this.mBottomLineWidth) / 2.0D));
    this.mPosition_one = ((int)(UIHelper.getScreenWidth(this.mContext) / 2.0D));
  }
  
  private void InitViewPager()
  {
    this.mPager = ((ViewPager)findViewById(R.id.my_collect_main_pager));
    this.mFragmentsList = new ArrayList<>();
    // The playlist fragment goes in first, so it is page 0; the radio fragment, when added, is
    // page 1, matching the indices that MyOnClickListener passes.
    this.mPlaylistFragment = OnlineMyCollectPlayListFragment.newInstance("playlist");
    this.mFragmentsList.add(this.mPlaylistFragment);
    if (this.mIsSupportRadio == 0)
    {
      this.mRadioFragment = RadioCollectFragment.newInstance("radio");
      this.mFragmentsList.add(this.mRadioFragment);
      // A limit at least as large as the page count keeps every fragment's view alive while the
      // user switches tabs.
      this.mPager.setOffscreenPageLimit(2);
    }
    else
    {
      this.mPager.setOffscreenPageLimit(1);
    }
    this.mFragmentPagerAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), this.mFragmentsList);
    this.mPager.setAdapter(this.mFragmentPagerAdapter);
    this.mPager.setOnPageChangeListener(new MainOnPageChangeListener());
    this.mPager.setCurrentItem(0);
    this.mMiniBarView = ((MiniBarView)findViewById(R.id.my_collect_mini_bar_layout));
    // The mini player bar is found here, after the pager, and onKeyDown and onDestroy both depend
    // on it.
    this.mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(this.mContext, 123);
  }
  
  public class MainOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    public MainOnPageChangeListener() {}
    
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    
    /**
     * Going from page 1 to 0 slides the underline from mPosition_one back to 0; going from 0 to 1
     * slides it from mOffset to mPosition_one over 300 ms. Fill-after keeps the line at the end
     * point, because the view's layout position itself never changes. The tab being left turns
     * color12 and the chosen tab turns color4 and becomes checked.
     */
    public void onPageSelected(int arg0)
    {
      Animation animation = null;
      switch (arg0)
      {
      case 0: 
        if (MyCollectActivity.this.mCurrIndex == 1)
        {
          animation = new TranslateAnimation(MyCollectActivity.this.mPosition_one, 0.0F, 0.0F, 0.0F);
          MyCollectActivity.this.mRadioCollectButton.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.color12));
        }
        MyCollectActivity.this.mPlaylistCollectButton.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.color4));
        MyCollectActivity.this.mPlaylistCollectButton.setChecked(true);
        break;
      case 1: 
        if (MyCollectActivity.this.mCurrIndex == 0)
        {
          animation = new TranslateAnimation(MyCollectActivity.this.mOffset, MyCollectActivity.this.mPosition_one, 0.0F, 0.0F);
          MyCollectActivity.this.mPlaylistCollectButton.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.color12));
        }
        MyCollectActivity.this.mRadioCollectButton.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.color4));
        MyCollectActivity.this.mRadioCollectButton.setChecked(true);
      }
      // Recorded before the animation runs, so the next selection compares against this page.
      MyCollectActivity.this.mCurrIndex = arg0;
      animation.setFillAfter(true);
      animation.setDuration(300L);
      MyCollectActivity.this.mTopBarLine.startAnimation(animation);
    }
    
    public void onPageScrollStateChanged(int arg0)
    {
      Log.d("dd", "aa");
    }
  }
  
  /**
   * Sends a tab click to the pager index it was built with; the page-change listener then does the
   * visual update.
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
      MyCollectActivity.this.mPager.setCurrentItem(this.index);
    }
  }
  
  /**
   * If the gesture detector reports the event as consumed, its action becomes ACTION_CANCEL (3) so
   * child views drop the gesture, but the event is still dispatched so they can reset.
   */
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    if (this.mGestureDetector.onTouchEvent(event)) {
      event.setAction(3);
    }
    return super.dispatchTouchEvent(event);
  }
  
  /**
   * Back (key code 4) keeps the default handling; every other key goes to the mini bar, and
   * setPushVolume's result decides whether the key counts as handled.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == 4) {
      return super.onKeyDown(keyCode, event);
    }
    return this.mMiniBarView.setPushVolume(keyCode);
  }
  
  /**
   * Each callback shown returns false, which leaves touches to the views; onDown clears the shared
   * AppContext.mIsDragItem flag at the start of each touch.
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
   * Releases the mini bar and removes this activity from the stack it joined in onCreate.
   */
  public void onDestroy()
  {
    super.onDestroy();
    this.mMiniBarView.onDestory();
    AppManager.activityStack.remove(this);
  }

  // generation B's fragments ask their host for this; this older host keeps its own back handling
  @Override
  public void setSelectedFragment(MyFragment selectedFragment) {
  }
}
