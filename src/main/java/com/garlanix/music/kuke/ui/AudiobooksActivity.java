/*
 * Shows two tabs in a ViewPager: a spoken category list fetched over the network, and a children's
 * list built from two fixed entries. Radio buttons and a sliding underline follow the selected
 * page. onCreate runs setup in order: header widgets, the half-screen offset, both pages with
 * their adapters, the children's entries, then the spoken fetch. The fetch runs on a worker thread
 * that appends to mSpokenList and posts a message with what 8193 to mMsgHandle, which updates the
 * load view and list on the main thread. Tapping a row opens an album screen for the category
 * stored as that row's tag.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioSpoKenListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AudiobooksActivity extends Activity implements ReloadObserver {
	/**
	 * Built again by onPageSelected on each page change; it is null until the first change.
	 */
	private Animation mAnimation;
 	private RadioButton mSpokenButton;
	private RadioButton mChildrenButton;
	private ViewPager mViewPager;
	private ImageView mImgView_bottom_line; //ViewPager的滚动线
	/**
	 * Half the screen width in pixels, set by InitWidth; for example, a 720-pixel-wide screen
	 * gives 360, the distance the underline slides between tabs.
	 */
	private int mPosition_one; //两个分类的偏移量
	private Context mContext;
	private RelativeLayout mTopBarLayout;
	private ImageButton mBackButton;
	private TextView mAudiobookTitle;
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * Appended to by the worker thread in getAudioSpokenList and shared with mSpokenAdapter, which
	 * sees new items after notifyDataSetChanged in mMsgHandle.
	 */
	private ArrayList<KKAudioCategoryInfo> mSpokenList = new ArrayList<KKAudioCategoryInfo>();
	/**
	 * Holds the two fixed entries from initDate and is shared with mChildrenAdapter.
	 */
	private ArrayList<KKAudioCategoryInfo> mChildrenList = new ArrayList<KKAudioCategoryInfo>();
	private OnlineHelper mOnlineHelper;
	private AudioSpoKenListAdapter mSpokenAdapter;
	private AudioSpoKenListAdapter mChildrenAdapter;
	private ListView mAudioSpokenListView;
	private ListView mAudioChildrenListView;
	private ArrayList<View> mViewList = new ArrayList<View>(); //Tab页面列表
	private LoadView mSpokenLoadView;
	private LoadView mChildrenLoadView;
	private MiniBarView mMiniBar;
	private RelativeLayout mHearderLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.audio_category_list_layout); 
		mOnlineHelper = new OnlineHelper();
		initViews();
		InitWidth();
		// initViewPager must come before initDate and getAudioSpokenList, because both use the
		// list views, load views and adapters it creates.
		initViewPager();
		initDate();
		getAudioSpokenList();
	}
	
	private void InitWidth()
	{
		// Reads the default display's width in pixels, which only InitWidth uses to derive
		// mPosition_one.
		DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mPosition_one = (int) (screenW / 2.0); // 设置偏移量  将分辨率宽度除以2
	}
	
	private void initViewPager()
	{
		mViewPager = (ViewPager)findViewById(R.id.audio_category_main_pager);
		// Both pages inflate the same layout, so each page holds its own list view and load view,
		// found below by the same ids.
		mViewList.add(View.inflate(mContext, R.layout.audio_category_main_item2, null));
		mViewList.add(View.inflate(mContext, R.layout.audio_category_main_item2, null));
				
		// With two pages, a limit of 2 keeps both page views alive while switching tabs.
		mViewPager.setOffscreenPageLimit(2);	
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter); //填充ViewPager
		mViewPager.setOnPageChangeListener(new SetOnPageChangeListener()); //设置页卡变化监听器
		mViewPager.setCurrentItem(0);
		
		//有声列表
		mAudioSpokenListView =(ListView)mViewList.get(0).findViewById(R.id.audio_music_palace_listview);
		mSpokenLoadView = (LoadView)mViewList.get(0).findViewById(R.id.audio_category_load_view);
		mSpokenAdapter = new AudioSpoKenListAdapter(mContext, mSpokenList);
		mAudioSpokenListView.setAdapter(mSpokenAdapter);
			
		//儿童列表
		mAudioChildrenListView = (ListView)mViewList.get(1).findViewById(R.id.audio_music_palace_listview);
		mChildrenLoadView = (LoadView)mViewList.get(1).findViewById(R.id.audio_category_load_view);
		mChildrenAdapter = new AudioSpoKenListAdapter(mContext, mChildrenList);
		mAudioChildrenListView.setAdapter(mChildrenAdapter);
		// The children's page loads nothing over the network, so its load view is hidden from the
		// start.
		mChildrenLoadView.setVisibility(View.GONE);
		
		// Retry on the spoken page's load view starts the fetch again.
		mSpokenLoadView.setObserver(new ReloadObserver() {
			
			@Override
			public void onReload() {
				getAudioSpokenList();				
			}
		});
		
		mAudioSpokenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The category is read from the tag on the row's title view, not looked up by
				// position; a row whose title view has no tag does nothing.
				KKAudioCategoryInfo category = (KKAudioCategoryInfo)view.findViewById(R.id.audio_root_title).getTag();
				if(null != category)
				{
					Intent i = new Intent(mContext, AudioSpokenAlbumListActivity.class);
					i.putExtra("mSpoKenInfo", category);
					mContext.startActivity(i);
				}
			}
		});
		
		mAudioChildrenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KKAudioCategoryInfo category = (KKAudioCategoryInfo)view.findViewById(R.id.audio_root_title).getTag();
				if(null != category)
				{
					// The two children's entries open different screens, matched by the fixed ids
					// set in initDate, and use different extra keys; any other id opens nothing.
					if(category.id.equals("856BCE80759711DEB596C60128F92BB1")){
						Intent i = new Intent(mContext, AudioCategoryAlbumListActivity.class);
						i.putExtra("category", category);
						mContext.startActivity(i);
					}
					else if (category.id.equals("BA599AC0F83011E39AC0E057C12E3549")) {
						Intent i = new Intent(mContext, AudioSpokenAlbumListActivity.class);
						i.putExtra("mSpoKenInfo", category);
						mContext.startActivity(i);
					}
					
				}
						   
			}
		});
	}
	
	private void initDate()
	{
		// Clearing first keeps the list at exactly these two entries.
		mChildrenList.clear();
		KKAudioCategoryInfo childrenMusic = new KKAudioCategoryInfo();
		childrenMusic.class_name = mContext.getString(R.string.children_music);
		childrenMusic.comment = mContext.getString(R.string.children_music_comment);
		childrenMusic.eclass_name = mContext.getString(R.string.children_music);
		childrenMusic.id = "856BCE80759711DEB596C60128F92BB1";
		childrenMusic.image = "http://img.kuke.com/images/audio/class/856BCE80759711DEB596C60128F92BB1.jpg";
		mChildrenList.add(childrenMusic);
		
		KKAudioCategoryInfo childrenMusic2 = new KKAudioCategoryInfo();
		childrenMusic2.class_name = mContext.getString(R.string.children_classics);
		childrenMusic2.comment = mContext.getString(R.string.children_classics_comment);
		childrenMusic2.eclass_name = mContext.getString(R.string.children_classics);
		childrenMusic2.id = "BA599AC0F83011E39AC0E057C12E3549";
		childrenMusic2.image = "http://img.kuke.com/images/spoken/104.jpg";
		mChildrenList.add(childrenMusic2);
		
		mAudioChildrenListView.setVisibility(View.VISIBLE);
		// The list view was bound to an empty list in initViewPager, so it shows the two entries
		// only after this notify.
		mChildrenAdapter.notifyDataSetChanged();
	}
	
	public void initViews()
	{	
		mImgView_bottom_line = (ImageView)findViewById(R.id.audio_music_top_line);
		// The underline is half the screen wide, covering one of the two tabs; UIHelper scales its
		// height and the header sizes from design values.
		mImgView_bottom_line.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2; 
		mImgView_bottom_line.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4); 
		mTopBarLayout = (RelativeLayout)findViewById(R.id.audio_kuke_header);
		mTopBarLayout.getLayoutParams().width = UIHelper.getScreenWidth(mContext);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
		mSpokenButton = (RadioButton)findViewById(R.id.audio_spoken_rb);
		mChildrenButton = (RadioButton)findViewById(R.id.audio_children_rb);
		// The spoken tab starts checked to match page 0; each button's listener carries its page
		// index, 0 or 1.
		mSpokenButton.setChecked(true);
		mChildrenButton.setOnClickListener(new RBOnClickListener(1));
		mSpokenButton.setOnClickListener(new RBOnClickListener(0));
		
		mMiniBar = (MiniBarView)findViewById(R.id.audio_music_mini_bar_layout);
		mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mHearderLayout = (RelativeLayout)findViewById(R.id.audio_category_header);
		mHearderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		
		mBackButton = (ImageButton)findViewById(R.id.header_return_home);
		// The back button's width is scaled by computerScaleForHeight, unlike the other sizes
		// here, which use computerBigScaleForHeight.
		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAudiobookTitle = (TextView)this.findViewById(R.id.header_title);
		mAudiobookTitle.setText(R.string.spoken);
	}
	
	public void registerMessage()
    {
		// Registers mListenerReceiver on this activity's context for the box connected and
		// disconnected actions.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
		mContext.registerReceiver(mListenerReceiver, filter);
		
    }
	
	/**头标点击监听器*/
	private class RBOnClickListener implements View.OnClickListener {
        /**
         * Page index this button selects; the page change that follows runs onPageSelected, which
         * moves the underline and checks the button.
         */
        private int index=0;
        public RBOnClickListener(int i){
            index=i;
        }
        
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}  	
    }
	
	 /*  
     * 页卡切换监听  
     */    
	private class SetOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Page 0 slides the underline from mPosition_one back to 0, and page 1 slides it from
			// 0 to mPosition_one; with a 720-pixel screen, selecting page 1 moves it 360 pixels
			// right.
			switch (position) {
			case 0:
				mAnimation = new TranslateAnimation(mPosition_one, 0, 0, 0);  
				mSpokenButton.setChecked(true);
				break;
			case 1:
				mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
				mChildrenButton.setChecked(true);
				break;
			}
			if(mAnimation != null)
			{
				// Records the selected page in AppContext's shared mLocalMusicCurPage field.
				AppContext.mLocalMusicCurPage = position;
				mAnimation.setFillAfter(true);// True:图片停在动画结束位置  
				// The slide lasts 300 ms.
				mAnimation.setDuration(300);
				mImgView_bottom_line.startAnimation(mAnimation);
			}
		}
	};
	
	
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Page count comes from mViewList, which always holds the two views inflated in
			// initViewPager.
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its view, so the object returned by instantiateItem is matched
			// by identity.
			return arg0 == arg1;//判断是否由对象生成界面
		}
		
		
		@Override
        public Object instantiateItem(View container, int position) {
            try
            {
            	// Adding a view that already has a parent would throw, so a page that is still
            	// attached is returned without being added again; any exception here is swallowed.
            	if(mViewList.get(position).getParent() == null)
            	{
            		((ViewPager)container).addView(mViewList.get(position), 0);
            	}
            } catch(Exception e){}
            
            return mViewList.get(position);
        }
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View)object);
		}
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    AppContext.BROADCAST_CONNECTED_2_BOX)) {
                
            } else if (intent.getAction().equals(
                    AppContext.BROADCAST_DISCONNECTED_2_BOX)) {
                
            }
        }
    };
    
    /**
     * 消息处理
     */
   public Handler mMsgHandle = new Handler()
   {
       @Override
       public void handleMessage(Message msg) {
    	   // Only what == 8193 is handled here. Other message codes are ignored.
    	   if(msg.what == 8193)
    	   {
    		   // arg1 carries the ResultInfo code: 0 shows the list if it has entries, -1 is the
    		   // no-network case, and any other value shows a generic failure.
    		   if (msg.arg1 == 0) {
    			   // With code 0 but an empty list, the load view is left in its loading state.
    			   if(null != mSpokenList && mSpokenList.size() > 0)
    			   {
    				   mSpokenLoadView.setVisibility(View.GONE);
    				   mSpokenAdapter.notifyDataSetChanged();
    				   mAudioSpokenListView.setAdapter(mSpokenAdapter);
    				   mAudioSpokenListView.setVisibility(View.VISIBLE);
    					
    			   }
            	} else if (msg.arg1 == -1) {
            		mSpokenLoadView.setVisibility(View.VISIBLE);
            		mSpokenLoadView.setLoadFailedStatus(R.string.not_connect_network);
            	} else {
            		// Here -1 is passed instead of a string resource; the load view is already
            		// visible from getAudioSpokenList.
            		mSpokenLoadView.setLoadFailedStatus(-1);
            	}
    	   }
       }
    };
	    
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.activityStack.remove(this);
	}
	
	public void getAudioSpokenList() {
		// Shows the loading state and hides the list before the worker starts; mMsgHandle makes
		// the list visible again on success.
		mSpokenLoadView.setVisibility(View.VISIBLE);
		mSpokenLoadView.setLoadingStatus(R.string.online_loading);
		mAudioSpokenListView.setVisibility(View.GONE);
		new Thread(new Runnable() {
            @Override
            public void run() {
                // A network type of 0 is treated as no connection.
                if (AppContext.getNetworkType(mContext) == 0) {
                	Message message = new Message();
        			message.what = 8193;
        			message.arg1 = -1;
                	// Reported as a no-network result so the loading view shows the failure.
                	mMsgHandle.sendMessage(message);
                } else {
                	// The blocking fetch runs off the main thread; its object is cast to a
                	// category list and appended to mSpokenList before the message is posted.
                	ResultInfo spokenInfo = mOnlineHelper.getKKAudioSpokenList();
                	mSpokenList.addAll((ArrayList<KKAudioCategoryInfo>)spokenInfo.object);
                	Message msg = new Message();
                	msg.what = 8193;
                	msg.arg1 = spokenInfo.code;
                	mMsgHandle.sendMessage(msg);
                }
            }
        }).start();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling; every other key goes to the mini bar, whose return
        // value decides whether the key counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBar.setPushVolume(keyCode);
        }
    }
	@Override
	public void onReload() {
		
	}
}
