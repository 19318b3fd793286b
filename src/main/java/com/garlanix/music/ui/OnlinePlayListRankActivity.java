/*
 * Shows two ranked playlist lists, by play count and by "nice" count, as two swipeable fragment
 * pages in a ViewPager under a header titled from the launching intent. initView binds and sizes
 * the views, InitWidth derives the indicator offsets from the line width initView set, and
 * InitViewPager builds the pages, so the three must run in that order. Tapping a radio button
 * moves the pager, and the pager's page listener checks the matching button and slides the
 * indicator line under it, so both inputs end in the same state. Non-back keys are passed to the
 * mini player bar.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

public class OnlinePlayListRankActivity extends FragmentActivity implements OnClickListener {
	private RadioButton mPlayTimeButton;
	private RadioButton mNiceTimeButtom;
	private TextView mTopTitle;
	private ImageButton mTopBackButton;
	private TextView mMoreTextView;

	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> mFragmentsList;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	private MiniBarView mMiniBarView;
	private ImageView mTopBarLine;

	/**
	 * Left start of the indicator line within the first half-screen tab; used as the start of the
	 * slide to tab 1.
	 */
	private int mOffset = 0;
	private int mCurrIndex = 0;
	/**
	 * X position of the second tab's left edge, half the screen width; used as the indicator's
	 * start or end when it slides between tabs.
	 */
	private int mPosition_one;
	private Context mContext;
	private RelativeLayout mHeaderLayout;

	private String mTitleString;
	private Fragment mPlaylistRankFragment;
	private Fragment mNiceTimeRankFragment;
	private RelativeLayout mTopBarLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in the shared activity stack here and removed again in onDestroy, so every
		// instance that is created is also taken off the stack.
		AppManager.activityStack.add(this);
		// The no-title window feature has to be requested before setContentView, or the platform
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_rank_playlist_layout);
		this.mContext = this;
		// initView must run first because InitWidth reads the indicator width that initView
		// assigns.
		initView();
		InitWidth();
		InitViewPager();
	}

	private void initView() {
		// The "parent" extra becomes the header title; getExtras() is dereferenced directly, so
		// the launching intent has to carry extras.
		mTitleString = getIntent().getExtras().getString("parent");
		mHeaderLayout = (RelativeLayout) findViewById(R.id.online_playlist_header);
		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mTopBackButton = (ImageButton) findViewById(R.id.image_head_return_home);
		mPlayTimeButton = (RadioButton) findViewById(R.id.online_collect_menu);
		mNiceTimeButtom = (RadioButton) findViewById(R.id.online_playlist_menu);
		mPlayTimeButton.setText(getResources().getString(R.string.play_times));
		mNiceTimeButtom.setText(getResources().getString(R.string.nice_times));
		mTopBarLine = (ImageView) findViewById(R.id.online_music_top_line);
		// The indicator line covers exactly one of the two tabs, so it is half the screen wide.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
		mTopBarLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);
		mPlayTimeButton.setChecked(true);
		// The index given to each listener is the pager page it opens: 0 for play times, 1 for
		// nice times.
		mPlayTimeButton.setOnClickListener(new MyOnClickListener(0));
		mNiceTimeButtom.setOnClickListener(new MyOnClickListener(1));
		mTopBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 114);
		mMoreTextView = (TextView) findViewById(R.id.tv_scann_song);
		mMoreTextView.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mMoreTextView.setVisibility(View.INVISIBLE);
		mTopTitle = (TextView) findViewById(R.id.text_head_title);
		mTopTitle.setText(mTitleString);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mTopBackButton.setOnClickListener(this);
		mTopBarLayout = (RelativeLayout) findViewById(R.id.playlist_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
	}

	private void InitWidth() {
		int mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		// Centers the line inside one tab; with a 1080 px screen the line is 540 px, so mOffset =
		// (540 - 540) / 2 = 0 and mPosition_one = 540.
		mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 2.0 - mBottomLineWidth) / 2.0);
		mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.playlist_main_pager);

		mFragmentsList = new ArrayList<Fragment>();

		mNiceTimeRankFragment = NiceTimeRankFragment.newInstance("nicetimes");
		mPlaylistRankFragment = PlayTimeRankFragment.newInstance("playtimes");

		// Insertion order fixes the page indices, so page 0 is the play-time list and page 1 the
		// nice-time list, matching the radio button indices.
		mFragmentsList.add(mPlaylistRankFragment);
		mFragmentsList.add(mNiceTimeRankFragment);

		// A limit of 2 covers both pages, so neither fragment's view is destroyed when the user
		// swipes away from it.
		mPager.setOffscreenPageLimit(2);
		mFragmentPagerAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
	}

	/**
	 * Keeps the radio buttons and the indicator line in step with the page shown, whether it
	 * changed by swipe or by button tap.
	 */
	public class MainOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
				case 0:
					if (mCurrIndex == 1) {
						// Going back to page 0 slides the line from the second tab's edge to x =
						// 0.
						animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
					}
					mPlayTimeButton.setChecked(true);
					break;
				case 1:
					if (mCurrIndex == 0) {
						// Going to page 1 slides the line from mOffset to the second tab, e.g.
						// from 0 to 540 on a 1080 px screen.
						animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);
					}
					mNiceTimeButtom.setChecked(true);
					break;
				default:
					break;
			}
			// Recorded before animating so the next selection knows which tab the line is leaving.
			mCurrIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			mTopBarLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Switches the pager to a fixed page index; the pager listener then updates the buttons and
	 * the indicator.
	 */
	public class MyOnClickListener implements OnClickListener {
		private int mIndex = 0;

		public MyOnClickListener(int i) {
			mIndex = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(mIndex);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps its default handling; every other key goes to the mini bar, whose result
		// decides whether the key counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the mini bar before the activity is removed from the shared stack and
		// destroyed.
		mMiniBarView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_head_return_home:
				finish();
				break;
		}
	}
}
