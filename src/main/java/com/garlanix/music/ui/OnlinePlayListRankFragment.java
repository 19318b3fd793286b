/*
 * Hosts two ranking tabs in a ViewPager, the PlayTimeRankFragment list at index 0 and
 * NiceTimeRankFragment at index 1, with a radio button for each and a sliding indicator line under
 * them. onCreateView builds the view once, sizing the top bar and line, computing the line's
 * offsets and creating the pager; later calls reattach the kept view and replay the indicator for
 * mCurrIndex. Button clicks only set the pager's page, and every page change goes through
 * updateOnPageSelected, which checks the matching button, animates the line and records
 * mCurrIndex.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class OnlinePlayListRankFragment extends MyFragment implements
                View.OnClickListener {
        private Context mContext;
        private View mLayoutView;
        private Fragment mPlaylistRankFragment;
        private Fragment mNiceTimeRankFragment;
        private FragmentStatePagerAdapter mFragmentPagerAdapter;
        private ArrayList<Fragment> mFragmentsList;
        private RadioButton mNiceTimeButtom;
        private RadioButton mPlayTimeButton;
        private ViewPager mPager;
        private ImageView mTopBarLine;
        private RelativeLayout mTopBarLayout;

        /**
         * Page the indicator currently marks; updateOnPageSelected compares the new position
         * against it to pick the animation and then overwrites it.
         */
        private int mCurrIndex = 0;
        /**
         * Left start of the line inside a half-screen tab, computed in InitWidth as (half the
         * screen minus the line width) / 2.
         */
        private int mOffset = 0;
        /**
         * X translation that puts the line under the second tab, half the screen width.
         */
        private int mPosition_one;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
                if (mLayoutView == null) {
                        mLayoutView = inflater.inflate(
                                        R.layout.online_rank_playlist_layout, container, false);
                        initView();
                        InitWidth();
                        InitViewPager();
                }
                // When the kept view is still attached elsewhere it is detached and the indicator
                // replayed for the current page, so the line returns under the second tab if that
                // page was selected.
                ViewGroup parent = (ViewGroup) mLayoutView.getParent();
                if (parent != null) {
                        parent.removeView(mLayoutView);
                        updateOnPageSelected(mCurrIndex);
                }
                return mLayoutView;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                mContext = getActivity();
        }

        private void initView() {
                super.initView(mLayoutView, mContext.getString(R.string.charts), -1);
                mPlayTimeButton = (RadioButton) mLayoutView.findViewById(R.id.online_collect_menu);
                mNiceTimeButtom = (RadioButton) mLayoutView.findViewById(R.id.online_playlist_menu);
                mPlayTimeButton.setText(getResources().getString(R.string.play_times));
                mNiceTimeButtom.setText(getResources().getString(R.string.nice_times));
                mTopBarLine = (ImageView) mLayoutView.findViewById(R.id.online_music_top_line);

                // The line spans half the screen, one tab: a 1080-pixel screen gives 540.
                mTopBarLine.getLayoutParams().width = UIHelper
                                .getScreenWidth(mContext) / 2;
                mTopBarLine.getLayoutParams().height = UIHelper
                                .computerBigScaleForHeight(mContext, 4);
        
                mPlayTimeButton.setChecked(true);
                mPlayTimeButton.setOnClickListener(new MyOnClickListener(0));
                mNiceTimeButtom.setOnClickListener(new MyOnClickListener(1));
                mTopBarLayout = (RelativeLayout) mLayoutView.findViewById(R.id.playlist_top_bar_layout);
                mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);

        }

        private void InitWidth() {
                int mBottomLineWidth = mTopBarLine.getLayoutParams().width;
                // Since the line is already half the screen wide this is usually 0; with 1081
                // pixels it is (540.5 - 540) / 2 = 0.25, truncated to 0.
                mOffset = (int) ((UIHelper.getScreenWidth(mContext) / 2.0 - mBottomLineWidth) / 2);

                // For 1080 pixels this is 540, the distance from the first tab to the second.
                mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
        }

        private void InitViewPager() {
                mPager = (ViewPager) mLayoutView.findViewById(R.id.playlist_main_pager);
                mFragmentsList = new ArrayList<Fragment>();
                mNiceTimeRankFragment = NiceTimeRankFragment
                                .newInstance("nicetimes");
                mPlaylistRankFragment = PlayTimeRankFragment
                                .newInstance("playtimes");
                // List order defines page indices: play times is 0 and nice times is 1, matching
                // the MyOnClickListener indices and the cases in updateOnPageSelected.
                mFragmentsList.add(mPlaylistRankFragment);
                mFragmentsList.add(mNiceTimeRankFragment);
                // With only two pages this keeps both children alive, so switching tabs does not
                // tear down either list and the pages it has loaded.
                mPager.setOffscreenPageLimit(2);
                mFragmentPagerAdapter = new FragmentStatePagerAdapter(
                                getChildFragmentManager()) {
                        @Override
                        public int getCount() {
                                return mFragmentsList.size();
                        }

                        @Override
                        public Fragment getItem(int arg0) {
                                // Returns the prebuilt instances rather than creating a new
                                // fragment per call.
                                return mFragmentsList.get(arg0);
                        }
                };

                mPager.setAdapter(mFragmentPagerAdapter);
                mPager.setOnPageChangeListener(new MainOnPageChangeListener());
                mPager.setCurrentItem(0);
        }

        public class MainOnPageChangeListener implements
                        ViewPager.OnPageChangeListener {

                @Override
                public void onPageSelected(int position) {
                        updateOnPageSelected(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
        }

        private void updateOnPageSelected(int position) {
                Animation animation = null;
                switch (position) {
                // Returning to page 0 slides the line from the second tab back to x 0; if the
                // index was already 0 no animation is made and the line stays where it is.
                case 0:
                        if (mCurrIndex == 1) {
                                animation = new TranslateAnimation(mPosition_one, 0f, 0f, 0f);
                        }
                        mPlayTimeButton.setChecked(true);

                        break;
                case 1:
                        // position == mCurrIndex covers the replay from onCreateView, which puts
                        // the line back under the second tab.
                        if (mCurrIndex == 0 || position == mCurrIndex) {
                                animation = new TranslateAnimation(mOffset, mPosition_one, 0f, 0f);
                        }
                        mNiceTimeButtom.setChecked(true);

                        break;
                }
                if (animation != null) {
                        // Fill-after keeps the line at the animation's end point; without it the
                        // line would snap back to its layout position under the first tab.
                        animation.setFillAfter(true);
                        // A replay for the same page uses 10 ms so the line jumps almost at once;
                        // a real page change takes 300 ms.
                        if (position == mCurrIndex) {
                                animation.setDuration(10);
                        } else {
                                animation.setDuration(300);
                        }

                        mTopBarLine.startAnimation(animation);
                }
                

                mCurrIndex = position;
        }

        /**
         * Each tab button carries its page index and only moves the pager; the pager's change
         * listener does the visual update.
         */
        public class MyOnClickListener implements View.OnClickListener {
                private int index = 0;

                public MyOnClickListener(int i) {
                        index = i;
                }

                @Override
                public void onClick(View v) {
                        mPager.setCurrentItem(index);

                }

        }

        @Override
        public void onClick(View v) {

        }

        @Override
        protected void onLazyLoad() {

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
}
