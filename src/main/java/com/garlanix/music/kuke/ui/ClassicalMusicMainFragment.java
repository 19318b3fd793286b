/*
 * Hosts three list pages (classical, spoken and children) in a ViewPager, under three radio
 * buttons and a sliding indicator line. onCreateView builds everything once, in this order:
 * InitViews finds the buttons and line, InitWidth sizes them from the screen width, and
 * InitViewPager creates the pages. A button tap only moves the pager. The page-change listener
 * then calls updatePagerSelected, which checks the matching button, animates the line from the old
 * third of the screen to the new one and records the index.
 */
package com.garlanix.music.kuke.ui;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.RelativeLayout;

import com.garlanix.music.api.AppRes;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class ClassicalMusicMainFragment extends MyFragment {
	// 对应PagerAdapter中的内容
	private ArrayList<Fragment> mFragmentsList;
	// 指示fragment显示哪个的ViewPager
	private ViewPager mPager;
	// 展示fragment的Adapter
	private FragmentStatePagerAdapter mFragmentPagerAdapter;
	// 有声、古典、儿童的按钮
	private RadioButton mSpokenButton, mClassicalButton, mChildrenButton;
	// 顶部按钮和点的中间布局
	private RelativeLayout mTopBarLayout;
	// 顶部导航当前位置显示时的点
	private ImageView mTopBarLine;
	private Context mContext;
	// 当前按钮选择的状态
	private int mCurrIndex = 0;
	// 顶部按钮选中时的右边界和左边界，用于点的移动动画
	private int mOffset = 0, mPosition_one, mPosition_two;
	// 导航位置的宽度
	private int mBottomLineWidth;
	
	private Fragment mSpokenFragment = null;
	private Fragment mClassicalFragment = null;
	private Fragment mChildrenFragment = null;

	private View mLayoutView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Building happens once. Later calls reuse the cached view, pages and widths.
		if (null == mLayoutView) {
			mLayoutView = inflater.inflate(
					AppRes.getLayoutId("classical_main_layout"), container, false);
			InitViews();
			InitWidth();
			InitViewPager();
		}
		ViewGroup vp = (ViewGroup) mLayoutView.getParent();
		// Returning after a detach redraws the indicator at the current page. Because the index
		// equals mCurrIndex, the animation uses the 10 ms duration.
		if (vp != null) {
			vp.removeView(mLayoutView);
			updatePagerSelected(mCurrIndex);
		}
		return mLayoutView;
	}

	// 加载显示的列表
	private void InitViews() {
		super.initView(mLayoutView,
				mContext.getString(AppRes.getStringId("the_sound_of_yntr")), -1);
		mClassicalButton = (RadioButton) mLayoutView
				.findViewById(AppRes.getIdId("classical_list_button"));
		mSpokenButton = (RadioButton) mLayoutView
				.findViewById(AppRes.getIdId("opoken_list_button"));
		mChildrenButton = (RadioButton) mLayoutView
				.findViewById(AppRes.getIdId("children_list_button"));

		// These indices must match the page order in mFragmentsList: 0 classical, 1 spoken, 2
		// children.
		mClassicalButton.setOnClickListener(new MyOnClickListener(0));
		mSpokenButton.setOnClickListener(new MyOnClickListener(1));
		mChildrenButton.setOnClickListener(new MyOnClickListener(2));

		mClassicalButton.setChecked(true);

		mTopBarLayout = (RelativeLayout) mLayoutView
				.findViewById(AppRes.getIdId("classical_main_top_bar_layout"));
		mTopBarLine = (ImageView) mLayoutView
				.findViewById(AppRes.getIdId("classical_main_top_line"));
		mTopBarLine.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 4);
	}

	// 按钮横向动画的初始化
	private void InitWidth() {
		// The line's original width is read before it is overwritten with one third of the screen
		// below.
		mBottomLineWidth = mTopBarLine.getLayoutParams().width;
		int windowWidth = UIHelper.getScreenWidth(mContext);
		// For example, a 1080-pixel screen with a 120-pixel line gives mPosition_one 360,
		// mPosition_two 720 and mOffset (360 - 120) / 3 = 80.
		mOffset = (int) ((windowWidth / 3.0 - mBottomLineWidth) / 3);
		mPosition_one = (int) (windowWidth / 3.0);
		mPosition_two = mPosition_one * 2;
		mTopBarLine.getLayoutParams().width = mPosition_one;
		mTopBarLayout.getLayoutParams().width = windowWidth;
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);
		mClassicalButton.getLayoutParams().width = mPosition_one;
		mSpokenButton.getLayoutParams().width = mPosition_one;
		mChildrenButton.getLayoutParams().width = mPosition_one;
	}

	// 加载底部的滑动列表
	private void InitViewPager() {
		mPager = (ViewPager) mLayoutView
				.findViewById(AppRes.getIdId("classical_main_pager"));
		mFragmentsList = new ArrayList<Fragment>();

		mClassicalFragment = ClassicalMusicFragment.newInstance("classicalList");
		mSpokenFragment = ClassicalMusicFragment.newInstance("spokenList");
		mChildrenFragment = ClassicalMusicFragment.newInstance("childrenList");
		mFragmentsList.add(mClassicalFragment);
		mFragmentsList.add(mSpokenFragment);
		mFragmentsList.add(mChildrenFragment);
		// A limit of 3 is at least the two neighbours any page can have, so all three list
		// fragments stay alive and keep their loaded data when pages change.
		mPager.setOffscreenPageLimit(3);
		// getItem returns the prebuilt instances, so each page keeps the type given to it in
		// InitViewPager.
		mFragmentPagerAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {
			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragmentsList.get(position);
			}
		};
		mPager.setAdapter(mFragmentPagerAdapter);
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	// 更新选中按钮以及指示线动画
	private void updatePagerSelected(int currentItemNum) {

		ImageView imageView = mTopBarLine;
		Animation animation = null;
		// Each case animates from the old position to the new one. When moving to pages 1 and 2
		// from page 0, or when reselecting the same page, the animation starts at mOffset instead.
		// Moving to page 0 from page 0 creates no animation.
		switch (currentItemNum) {
		case 0:
			if (mCurrIndex == 1) {
				animation = new TranslateAnimation(mPosition_one, 0, 0, 0);
			} else if (mCurrIndex == 2) {
				animation = new TranslateAnimation(mPosition_two, 0, 0, 0);
			}
			mClassicalButton.setChecked(true);
			break;
		case 1:
			if (mCurrIndex == 0 || currentItemNum == mCurrIndex) {
				animation = new TranslateAnimation(mOffset, mPosition_one, 0, 0);
			} else if (mCurrIndex == 2) {
				animation = new TranslateAnimation(mPosition_two, mPosition_one,
						0, 0);
			}
			mSpokenButton.setChecked(true);
			break;
		case 2:
			if (mCurrIndex == 0 || currentItemNum == mCurrIndex) {
				animation = new TranslateAnimation(mOffset, mPosition_two, 0, 0);
			} else if (mCurrIndex == 1) {
				animation = new TranslateAnimation(mPosition_one, mPosition_two,
						0, 0);
			}
			mChildrenButton.setChecked(true);
			break;
		default:
			break;
		}
		// setFillAfter keeps the line at its end position after the animation finishes.
		if (animation != null) {
			animation.setFillAfter(true);
			if (currentItemNum == mCurrIndex) {
				animation.setDuration(10);
			} else {
				animation.setDuration(300);
			}
			imageView.startAnimation(animation);
		}
		// Updated only after the switch, because every case reads the old value to pick its start
		// position.
		mCurrIndex = currentItemNum;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public boolean onBack() {
		return false;
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * Index is the pager page to show. Selection and animation follow from onPageSelected, not
		 * from this click.
		 */
		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	// 页面切换监听
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("dd", "aa");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Both swipes and button taps arrive here, so this is the single place where the buttons
		 * and indicator are kept in step with the pager.
		 */
		@Override
		public void onPageSelected(int arg0) {
			updatePagerSelected(arg0);
		}
	}

}
