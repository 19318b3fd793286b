/*
 * Shows the albums of the category passed in the intent on two swipeable pages, hot and new. Each
 * page is a fragment built from that category and a sort word. The radio buttons and the ViewPager
 * are kept in step both ways: a click on a button moves the pager to its page, and selecting a
 * page checks its button. The activity joins the shared activity stack in onCreate and leaves it
 * in onDestroy.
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

/**
 * 热门主播专辑页面（最热 / 最新）
 *
 */
@SuppressLint("HandlerLeak")
public class XimalayaHotAnchorAlbumsActivity extends FragmentActivity {
		
	private Context            mContext;
	private RelativeLayout     mTopBarLayout;
	private ImageButton        mBackButton;
	private TextView           mSquareTitle;
        private MiniBarView        mMiniBar;
	
	private RelativeLayout			mHeaderMenuLayout;
	private RadioButton				mAlbumBestHotButton;
	private RadioButton				mAlbumLastUpdateButton;
	private RadioButton				mAlbumClassicsButton;
	private RadioGroup				mAlbumRadioGroup;
	private ViewPager				mCategoryPagerPagerView;
	private HameFragmentPagerAdapter mFragmentAdapter;
	private Fragment				mBestHotFragment;
	private Fragment                         mLastUpdateFragment;
	private ArrayList<Fragment>		mFragmentsList;
	
	private XimalayaSubCategory		mCategory;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.ximalaya_category_album_layout);
		mContext = this;
		// initViews reads this category's name for the title and hands the category to both
		// fragments, so the intent must carry the "category" extra.
		mCategory = (XimalayaSubCategory) getIntent().getSerializableExtra("category");
		initViews();
	}
	
	public void registerBroadcast() {
		
	}

	public void initViews() {
		mAlbumRadioGroup = (RadioGroup)findViewById(R.id.list_header_opt_group);
		mAlbumBestHotButton = (RadioButton)findViewById(R.id.list_header_opt1);
		mAlbumClassicsButton = (RadioButton)findViewById(R.id.list_header_opt2);
		mAlbumLastUpdateButton = (RadioButton)findViewById(R.id.list_header_opt3);
		mCategoryPagerPagerView = (ViewPager)findViewById(R.id.ximalaya_category_album_pager);
		mHeaderMenuLayout = (RelativeLayout)findViewById(R.id.ximalaya_category_album_top_menu);
		
		mFragmentsList = new ArrayList<>();
		
		// The top menu layout is hidden, so the radio buttons and the pager are what the user
		// works with.
		mHeaderMenuLayout.setVisibility(View.GONE);
		// The list order fixes the page indices: hot is page 0 and new is page 1, and these must
		// match the MyOnClickListener indices and the cases in onPageSelected.
		mBestHotFragment = XimalayaHotAnchorAlbumsFragment.newInstance(mCategory, "hot");
		mLastUpdateFragment = XimalayaHotAnchorAlbumsFragment.newInstance(mCategory, "new");
		mFragmentsList.add(mBestHotFragment);
		mFragmentsList.add(mLastUpdateFragment);
		
		// Keeps pages up to two away from the current one alive, which covers both fragments, so
		// switching pages does not rebuild them.
		mCategoryPagerPagerView.setOffscreenPageLimit(2);
		mFragmentAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
		mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
		mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		mCategoryPagerPagerView.setCurrentItem(0);
		
		mAlbumBestHotButton.setText(R.string.best_hot);
		mAlbumClassicsButton.setText(R.string.classics);
		mAlbumLastUpdateButton.setText(R.string.last_update);
		// The classics button is hidden and has no listener or page of its own.
		mAlbumClassicsButton.setVisibility(View.GONE);
		
		mAlbumBestHotButton.setOnClickListener(new MyOnClickListener(0));
		// The buttons map to pages by index: opt1 goes to page 0 and opt3 goes to page 1.
		mAlbumLastUpdateButton.setOnClickListener(new MyOnClickListener(1));
		
		mAlbumBestHotButton.setChecked(true);
		// The radio group's layout params are changed in place; the cast requires its parent to be
		// a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mAlbumRadioGroup.getLayoutParams();
		int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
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
				finish();				
			}
		});
	}
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
			
		}
		
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
				
		/**
		 * Checking a button inside the RadioGroup unchecks the others, so the header shows the
		 * page that was swiped to.
		 */
		public void onPageSelected(int position) {
			switch(position) {
			case 0:
				mAlbumBestHotButton.setChecked(true);
				break;
			case 1:
				mAlbumLastUpdateButton.setChecked(true);
				break;
			}
		}
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

        }
    };
        
    /**
     * Each instance holds the page index given at construction and moves the pager to that page
     * when clicked.
     */
    public class MyOnClickListener implements View.OnClickListener{
        private int index=0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
        	mCategoryPagerPagerView.setCurrentItem(index);
        }
    }
    
        @Override
    public void onDestroy() {
	super.onDestroy();
	AppManager.activityStack.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back keeps its default handling; any other key goes to the mini bar, which decides whether
	// the key is consumed.
	if (keyCode == KeyEvent.KEYCODE_BACK)
	    return super.onKeyDown(keyCode, event);
	else
	    return mMiniBar.setPushVolume(keyCode);
    }
}
