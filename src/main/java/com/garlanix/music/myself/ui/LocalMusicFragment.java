/*
 * Shows the local music screen: a four-tab pager of singles, singer, album and download lists,
 * with a sliding line under the tabs that marks the selected page. Tab clicks and swipes both
 * reach checkCurrentPager, which moves the line from the last page's offset to the new one, checks
 * the matching tab and, for pages 1 and 2, sends an update broadcast. onSearch starts a scan
 * behind a progress dialog, and the registered receiver hands the scan-finish count back to that
 * dialog. The view is inflated once and reused, so setup runs only on the first onCreateView.
 */
package com.garlanix.music.myself.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;

/**
 * 本地音乐Fragment
 *
 */
public class LocalMusicFragment extends MyFragment implements View.OnClickListener {
	/**
	 * The hosting activity, set in onCreate and used for receiver registration, sizing and
	 * broadcasts, so the fragment must be attached before onCreateView runs.
	 */
	private Context mContext;
	private RelativeLayout mTopBarLayout;
	private RadioButton mTabSingle, mTobSinger, mTabAlbum, mTabBoxUDriver;

	public LocalMusicFragment() {

	}

	public static LocalMusicFragment newInstance(String url) {
		LocalMusicFragment newFragment = new LocalMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", url);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	private ImageView mTopBarLine;
	private Animation mAnimation;
	/**
	 * Index of the page the indicator line was last moved to; checkCurrentPager reads it as the
	 * start of the slide and then overwrites it.
	 */
	private int mCurPager = 0;
	/**
	 * Left offsets in pixels of tabs 1 to 3 (tab 0 sits at 0), filled by InitWidth.
	 */
	private int mPosition1;
	private int mPosition2;
	private int mPosition3;
	private ViewPager mPager;
	private ArrayList<Fragment> mFragmentsList;
	private SendBroadCast mSendBroadCast;
	private Dialog mScanningDialog;
    private View mMainLayoutView;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so views, pages and the receiver are
        // set up and registered only once.
        if(mMainLayoutView == null){
            mMainLayoutView = inflater.inflate(R.layout.local_music_layout, container, false);

            initViews();
            InitWidth();
            registerMessage();
        }
        // A reused view may still be attached to its old container, and a view with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup)mMainLayoutView.getParent();
        if(parent != null){
            parent.removeView(mMainLayoutView);
        }
        return mMainLayoutView;
    }

	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_SCANNING_FINISH);
		// Registered on the first onCreateView and unregistered only in onDestroy, so one
		// registration lives for the whole fragment.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_SCANNING_FINISH)) {

				int scannNumber = intent.getExtras().getInt("scannNumber");
				// Only a dialog opened by onSearch that is still showing is handed the count;
				// otherwise the broadcast is ignored.
				if (mScanningDialog != null && mScanningDialog.isShowing()) {
					UIHelper.scannFinish(scannNumber, mContext, mScanningDialog);
				}

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// Called with the current page, so no new animation is built; the last animation, if any,
		// is replayed in 5 ms to put the line back in place.
		if (mPager != null) {
			checkCurrentPager(mCurPager);
		}
	}

	private void InitWidth() { 
		// Each tab takes a quarter of the screen, e.g. 1080 px wide gives offsets 270, 540 and
		// 810.
		int _width = UIHelper.getScreenWidth(mContext) / 4; 
		mPosition1 = _width;
		mPosition2 = _width * 2;
		mPosition3 = _width * 3; 
	}

	private void initViews() {
		super.initView(mMainLayoutView, AppRes.getString(R.string.local_music), 1); 

		mTopBarLine = (ImageView) mMainLayoutView.findViewById(R.id.local_music_top_line); 
		mTopBarLine.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 4); 
		mTopBarLayout = (RelativeLayout) mMainLayoutView
				.findViewById(R.id.local_top_bar_layout); 
		mTopBarLayout.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext);
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90); 

		mTabSingle = (RadioButton) mMainLayoutView
				.findViewById(R.id.rb_local_singles);
		mTobSinger = (RadioButton) mMainLayoutView
				.findViewById(R.id.rb_local_singer);
		mTabAlbum = (RadioButton) mMainLayoutView
				.findViewById(R.id.rb_local_album);
		mTabBoxUDriver = (RadioButton) mMainLayoutView
				.findViewById(R.id.rb_download_music);
		mTabBoxUDriver.setVisibility(View.VISIBLE);
		mTabSingle.setText(AppRes.getString(R.string.singles));
		mTobSinger.setText(AppRes.getString(R.string.singer));
		mTabAlbum.setText(AppRes.getString(R.string.album));

		mTabBoxUDriver.setText(AppRes.getString(R.string.u_driver_music_list));
		mTabSingle.setOnClickListener(new PageOnClickListener(0));
		mTobSinger.setOnClickListener(new PageOnClickListener(1));
		mTabAlbum.setOnClickListener(new PageOnClickListener(2));
		mTabBoxUDriver.setOnClickListener(new PageOnClickListener(3));

		mPager = (ViewPager) mMainLayoutView.findViewById(R.id.local_music_pager); 
		mFragmentsList = new ArrayList<Fragment>();
		mFragmentsList.add(LocalSinglesFragment.newInstance());
		mFragmentsList.add(LocalSingerFragment.newInstance());
		mFragmentsList.add(LocalAlbumFragment.newInstance());
		PlayerHelper.get().getCurBoxPlayer();
        mFragmentsList.add(BoxUdriverMusicListFragment.newInstance());
		// The line is one tab wide, so sliding it by a multiple of that width lines it up under a
		// tab.
		mTopBarLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 4;

		// Returns the prebuilt fragments from mFragmentsList by index; the child fragment manager
		// is used because these pages are nested in this fragment.
		mPager.setAdapter(new FragmentStatePagerAdapter(
				getChildFragmentManager()) { 
			public Fragment getItem(int pos) {
				return mFragmentsList.get(pos);
			}

			public int getCount() {
				return mFragmentsList.size();
			}

			public CharSequence getPageTitle(int pos) {
				return "Page " + pos;
			}
		});
		mPager.setCurrentItem(0);
		mTabSingle.setChecked(true); 
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With four pages, a limit of 4 keeps every page alive while switching.
		mPager.setOffscreenPageLimit(4);

		mSendBroadCast = new SendBroadCast();
	}

	/**
	 * Builds a slide from the previous page's offset to pos's offset, e.g. page 1 to 3 on a 1080
	 * px screen moves the line from 270 to 810. If pos equals mCurPager no branch matches and the
	 * previous animation object is reused.
	 */
	public void checkCurrentPager(int pos) {
		switch (pos) {
		case 0: 
			if (mCurPager == 1) {
				mAnimation = new TranslateAnimation(mPosition1, 0, 0, 0);
			} else if (mCurPager == 2) { 
				mAnimation = new TranslateAnimation(mPosition2, 0, 0, 0);
			} else if (mCurPager == 3) { 
				mAnimation = new TranslateAnimation(mPosition3, 0, 0, 0);
			}
			mTabSingle.setChecked(true); 
			break;
		case 1: 
			if (mCurPager == 0) {
				mAnimation = new TranslateAnimation(0, mPosition1, 0, 0);
			} else if (mCurPager == 2) {
				mAnimation = new TranslateAnimation(mPosition2, mPosition1, 0,
						0);
			} else if (mCurPager == 3) {
				mAnimation = new TranslateAnimation(mPosition3, mPosition1, 0,
						0);
			}
			mTobSinger.setChecked(true); 
			// Pages 1 and 2 send codes 770 and 771 each time they are shown; pages 0 and 3 send
			// nothing.
			mSendBroadCast.sendBroad2UpdataData(mContext, 770);
			break;
		case 2: 
			if (mCurPager == 0) {
				mAnimation = new TranslateAnimation(0, mPosition2, 0, 0);
			} else if (mCurPager == 1) {
				mAnimation = new TranslateAnimation(mPosition1, mPosition2, 0,
						0);
			} else if (mCurPager == 3) {
				mAnimation = new TranslateAnimation(mPosition3, mPosition2, 0,
						0);
			}
			mTabAlbum.setChecked(true); 
			mSendBroadCast.sendBroad2UpdataData(mContext, 771);
			break;
		case 3:
			if (mCurPager == 0) {
				mAnimation = new TranslateAnimation(0, mPosition3, 0, 0);
			} else if (mCurPager == 1) {
				mAnimation = new TranslateAnimation(mPosition1, mPosition3, 0,
						0);
			} else if (mCurPager == 2) {
				mAnimation = new TranslateAnimation(mPosition2, mPosition3, 0,
						0);
			}
			mTabBoxUDriver.setChecked(true);
			break;
		default:
			break;
		}

		if (mAnimation != null) { 
			// Keeps the line at the end offset after the animation instead of snapping back to its
			// layout position.
			mAnimation.setFillAfter(true); 
			// A real page change slides over 300 ms; a replay for the same page runs in 5 ms so it
			// just restores the position.
			if (mCurPager != pos) {
				mAnimation.setDuration(300);
			} else {
				mAnimation.setDuration(5);
			}
			mTopBarLine.startAnimation(mAnimation);
		}

		// Must be updated last, since every branch above reads the old value.
		mCurPager = pos; 
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

    @Override
	public void onDestroy() {
		// Pairs with the registration done in the first onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	/**
	 * Moves the pager to a fixed page index; the pager's page-selected callback then runs
	 * checkCurrentPager, which moves the line and checks the tab.
	 */
	public class PageOnClickListener implements View.OnClickListener {
		private int index = 0;

		public PageOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		/**
		 * Every page selection, by swipe or by tab click, goes through checkCurrentPager.
		 */
		public void onPageSelected(int arg0) {
			checkCurrentPager(arg0);
		}
	}

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSearch() {
        // The scan flag stops a second scan and dialog from starting while one is marked as
        // running; the dialog is kept so the scan-finish receiver can update it, and code 769 is
        // broadcast to begin the scan.
        if (!AppConfig.getIsScanSong(mContext)) {
            AppConfig.setIsScanSong(mContext, true);
            mScanningDialog = UIHelper.createScanningDialog(mContext, R.string.scanning_songs);
            mScanningDialog.show();
            mSendBroadCast.sendBroad2UpdataData(mContext, 769);
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }
}
