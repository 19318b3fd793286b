/*
 * Shows three category pages in a ViewPager (palace music, spoken content, children), each with a
 * ListView and a LoadView, and keeps the pager and three radio buttons pointing at the same page
 * index. The palace and spoken lists are fetched through OnlineHelper on background threads. Each
 * result is posted as a Message to mMsgHandle, which swaps in a cloned list and a new adapter or
 * shows a failure status. The children list is built locally from string resources. Tapping a row
 * reads the KKAudioCategoryInfo tagged on its title view and starts a detail activity chosen by
 * list and category id.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.kuke.adapter.AudioSpoKenListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

/**
 * 音乐分类Tab对应分类
 * @ClassName: AudioCategoryFragment
 */
@SuppressLint("HandlerLeak")
public class AudioCategoryFragment extends Fragment implements ReloadObserver {

	/**
	 * 容器
	 */
	private Context mContext;
	
	/**
	 * Called from the worker threads started by getAudioPalaceList and getAudioSpokenList to fetch
	 * the two remote lists.
	 */
	private OnlineHelper mOnlineHelper;
	/**
	 * 根节点列表加载状态
	 */
	private LoadView mPalaceLoadView,mSpokenLoadView,mChildrenLoadView;
	
	/**
	 * 根节点列表控件
	 */
	private ListView mAudioMusicPalaceListView,mAudioSpokenListView,mAudioChildrenListView;
	
	/**
	 * 根节点列表适配器
	 */
	private AudioSpoKenListAdapter mMusicPalaceAdapter,mSpokenAdapter,mChildrenAdapter;

	/**
	 * 根节点数据列表
	 */
	private ArrayList<KKAudioCategoryInfo> mMusicPalaceList = new ArrayList<KKAudioCategoryInfo>();
	
	/**
	 * The handler replaces this on a successful spoken result with a clone of the fetched list.
	 */
	private ArrayList<KKAudioCategoryInfo> mSpokenList = new ArrayList<KKAudioCategoryInfo>();
	
	/**
	 * Filled only by initDate with two fixed entries; no network request feeds this list.
	 */
	private ArrayList<KKAudioCategoryInfo> mChildrenList = new ArrayList<KKAudioCategoryInfo>();
	
	/**
	 * Index 0, 1 and 2 match pager positions; clicks move the pager and onPageSelected checks the
	 * matching button.
	 */
	private RadioButton mMusicPalaceButton,mSpokenButton,mChildrenButton;
	
	private ViewPager mViewPager;
	
	private ViewPagerAdapter mViewPagerAdapter ;
	
	/**
	 * Holds the three inflated pages; the position in this list is the pager position and the
	 * radio button index.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	
	/**
	 * 当前选中Title
	 */
	private int mCheckTitle = 0;
	
	/**
	 * 初始化默认参数
	 */
	public static AudioCategoryFragment newInstance(String type) {
		AudioCategoryFragment newFragment = new AudioCategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext must be set before initViewPager, because the adapters are built with it.
		View view = inflater.inflate(R.layout.audio_category_list_layout, container, false);
		mContext = getActivity();
		mOnlineHelper = new OnlineHelper();
		
		// Order matters: initDate uses mAudioChildrenListView from initViewPager, and both fetches
		// use load views found there.
		initViews(view);
		initViewPager(view , inflater);
		initDate();
		
		// Only two fetches start here, because the children page has no remote source.
		getAudioPalaceList();
		getAudioSpokenList();
		return view;
	}

	private void initViewPager(View view ,LayoutInflater inflater) {
		mViewPager = (ViewPager) view.findViewById(R.id.audio_category_main_pager);
        //绑定布局文件各个俩俩平界面
		mViewList.add(inflater.inflate(R.layout.audio_category_main_item2, null));
		mViewList.add(inflater.inflate(R.layout.audio_category_main_item2, null));
		mViewList.add(inflater.inflate(R.layout.audio_category_main_item2, null));
		
		//监听界面改变
		mViewPager.setOffscreenPageLimit(3);
        // With an offscreen limit of 3 and only three pages, every page stays attached once
        // created.
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new SetOnPageChangeListener());
        mViewPager.setCurrentItem(0);
        
        //花朝音乐
        mAudioMusicPalaceListView = (ListView) mViewList.get(0).findViewById(R.id.audio_music_palace_listview);
        mPalaceLoadView = (LoadView) mViewList.get(0).findViewById(R.id.audio_category_load_view);
        // Bound to the initial empty list; a successful fetch later replaces both list and
        // adapter.
        mMusicPalaceAdapter = new AudioSpoKenListAdapter(mContext, mMusicPalaceList);
        mAudioMusicPalaceListView.setAdapter(mMusicPalaceAdapter);
        
        
        //口述
        mAudioSpokenListView = (ListView) mViewList.get(1).findViewById(R.id.audio_music_palace_listview);
        mSpokenLoadView = (LoadView) mViewList.get(1).findViewById(R.id.audio_category_load_view);
        mSpokenAdapter = new AudioSpoKenListAdapter(mContext, mSpokenList);
        mAudioSpokenListView.setAdapter(mSpokenAdapter);
        
        //儿童
        mAudioChildrenListView = (ListView) mViewList.get(2).findViewById(R.id.audio_music_palace_listview);
        mChildrenLoadView = (LoadView) mViewList.get(2).findViewById(R.id.audio_category_load_view);
        mChildrenAdapter = new AudioSpoKenListAdapter(mContext, mChildrenList);
        mAudioChildrenListView.setAdapter(mChildrenAdapter);
        //儿童没有在线通信
        mChildrenLoadView.setVisibility(View.GONE);
        	
        // Reload on a load view retries only its own page's fetch; the children load view is
        // hidden and gets no observer.
        mPalaceLoadView.setObserver(new ReloadObserver() {
			@Override
			public void onReload() {
				getAudioPalaceList();
			}
		});
        mSpokenLoadView.setObserver(new ReloadObserver() {
			@Override
			public void onReload() {
				getAudioSpokenList();
			}
		});
        /**
		 * @description: CateGory list Item点击事件
		 */
		mAudioMusicPalaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The category comes from the tag on the row's title view; a missing tag makes the
				// click do nothing.
				KKAudioCategoryInfo category =  (KKAudioCategoryInfo) view.findViewById(R.id.audio_root_title).getTag();
				
				//花朝音乐
				if(category !=null && category.id.equals("-1"))
				{
					// Id "-1" is the synthetic entry appended in getAudioPalaceList, so that last
					// row opens a different screen from the real categories.
					Intent i = new Intent(mContext,AudioInstrumentListActivity.class);
					i.putExtra("category", category);
					mContext.startActivity(i);
				}
				else if(category != null)
				{
					//二级Category 先跳到三级Category在再跳到AlbumList 界面
					Intent i = new Intent(mContext,AudioSubCategoryListActivity.class);
					// Every other palace category opens a sub-category list first rather than an
					// album list.
					i.putExtra("category", category);
					mContext.startActivity(i);
				}
			}
		});
        /**
		 * @description: 口述 list Item点击事件
		 */
		mAudioSpokenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				KKAudioCategoryInfo category =  (KKAudioCategoryInfo) view.findViewById(R.id.audio_root_title).getTag();
				if(category != null)
				{
					// Spoken screens receive the category under the extra key "mSpoKenInfo", while
					// the other screens use "category".
					Intent i = new Intent(mContext,AudioSpokenAlbumListActivity.class);
					i.putExtra("mSpoKenInfo", category);
					mContext.startActivity(i);
				}
				
			}
		});
		
		/**
		 * @description: 找乐子 儿童内容 list Item点击事件
		 */
		mAudioChildrenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				KKAudioCategoryInfo category =  (KKAudioCategoryInfo) view.findViewById(R.id.audio_root_title).getTag();
				if(category != null)
				{
					// Matches the two ids assigned in initDate; a category with any other id is
					// ignored.
					if(category.id.equals("856BCE80759711DEB596C60128F92BB1"))
					{
						Intent i = new Intent(mContext,AudioCategoryAlbumListActivity.class);
						i.putExtra("category", category);
						mContext.startActivity(i);
					}
					else  if(category.id.equals("BA599AC0F83011E39AC0E057C12E3549"))
					{
						Intent i = new Intent(mContext,AudioSpokenAlbumListActivity.class);
						i.putExtra("mSpoKenInfo", category);
						mContext.startActivity(i);
					}
				}
				
			}
		});
	}

	private void initDate() {
		// Clearing first stops a repeated call from adding the two entries twice.
		mChildrenList.clear();
		KKAudioCategoryInfo childrenMusic = new KKAudioCategoryInfo();
		//找乐子
		childrenMusic.class_name = mContext.getString(R.string.children_music);
		childrenMusic.comment = mContext.getString(R.string.children_music_comment);
		childrenMusic.eclass_name = mContext.getString(R.string.children_music);
		childrenMusic.id = "856BCE80759711DEB596C60128F92BB1";
		childrenMusic.image = "http://img.kuke.com/images/audio/class/856BCE80759711DEB596C60128F92BB1.jpg";
		mChildrenList.add(childrenMusic);
		
		KKAudioCategoryInfo childrenMusic2 = new KKAudioCategoryInfo();
		//经典故事会
		childrenMusic2.class_name = mContext.getString(R.string.children_classics);
		childrenMusic2.comment = mContext.getString(R.string.children_classics_comment);
		childrenMusic2.eclass_name = mContext.getString(R.string.children_classics);
		childrenMusic2.id = "BA599AC0F83011E39AC0E057C12E3549";
		childrenMusic2.image = "http://img.kuke.com/images/spoken/104.jpg";
		mChildrenList.add(childrenMusic2);
		
		// Replaces the adapter made in initViewPager with one bound to the freshly filled list.
		mChildrenAdapter = new AudioSpoKenListAdapter(mContext, mChildrenList);
        mAudioChildrenListView.setAdapter(mChildrenAdapter);
        mAudioChildrenListView.setVisibility(View.VISIBLE);
		
		mChildrenAdapter.notifyDataSetChanged();
	}

	public void initViews(View view)
	{
		mMusicPalaceButton = (RadioButton) view.findViewById(R.id.audio_music_palace);
		mMusicPalaceButton.setVisibility(View.VISIBLE);
		mSpokenButton = (RadioButton) view.findViewById(R.id.audio_spoken_rb);
		mChildrenButton = (RadioButton) view.findViewById(R.id.audio_children_rb);
		// Checked at start to match pager item 0, which initViewPager selects.
		mMusicPalaceButton.setChecked(true);
		
		// Each listener holds the page index it selects.
		mChildrenButton.setOnClickListener(new RBOnClickListener(2));
		mSpokenButton.setOnClickListener(new RBOnClickListener(1));
		mMusicPalaceButton.setOnClickListener(new RBOnClickListener(0));
		
	}
	/**
	 * 注册回调
	 */
	public void registerMessage() {
		// Subscribes mListenerReceiver to the connect and disconnect box broadcasts using the
		// fragment's activity context.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	/**
	 * 标签按钮点击，切换到对应页面
	 */
	private class RBOnClickListener implements View.OnClickListener {
		private int index = 0;

		public RBOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Moving the pager also fires onPageSelected, which sets mCheckTitle and checks this
			// same button.
			mViewPager.setCurrentItem(index);
			mCheckTitle = index;
		}
	};
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Always three pages, fixed by initViewPager.
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(View container, int position) {
			try{
				// A page is added only when it has no parent, so a page that is still attached is
				// not added twice; any exception is swallowed and the page is still returned as
				// the key object.
				if (mViewList.get(position).getParent() == null) {
	                ((ViewPager)container).addView(mViewList.get(position), 0);
	            }
			}catch(Exception e){
				
			}
			
				// Returning the view itself as the key is what lets isViewFromObject compare by
				// identity.
				return mViewList.get(position);
		}
		 @Override
		    public void destroyItem(View container, int position, Object object) {
		    	((ViewPager) container).removeView((View) object);
		    }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	/**
	 * 接收广播
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppContext.BROADCAST_CONNECTED_2_BOX)) {
			} else if (intent.getAction().equals(AppContext.BROADCAST_DISCONNECTED_2_BOX)) {
			}
		}
	};
	
	private class SetOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int position) {
        	// Keeps the radio buttons in step when the user swipes instead of tapping.
        	mCheckTitle = position;
        	switch (position) {
			case 0:
				mMusicPalaceButton.setChecked(true);
				break;
			case 1:
				mSpokenButton.setChecked(true);
				break;
			case 2:
				mChildrenButton.setChecked(true);
				break;
			}
        }
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onReload() {
		
	}
	
	public void getAudioPalaceList() {
		// Loading status is shown on the UI thread before the worker starts, and the handler later
		// replaces it.
		mPalaceLoadView.setVisibility(View.VISIBLE);
		mPalaceLoadView.setLoadingStatus(R.string.online_loading);
			
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				
				// A network type of 0 is treated as offline and reported with message code 36867.
				if (AppContext.getNetworkType(mContext) != 0) {
					ResultInfo resultInfo = mOnlineHelper
							.getKKAudioRootCategoryList();
					// Assumes the helper returns an ArrayList of categories in object.
					ArrayList<KKAudioCategoryInfo> audioList = (ArrayList<KKAudioCategoryInfo>) resultInfo.object;
					
					// 模拟一个听乐园分类放到list后面
					KKAudioCategoryInfo categoryInfo = new KKAudioCategoryInfo();
					// Appends a local entry with id "-1" that the click listener routes to the
					// instrument list screen.
					categoryInfo.id = "-1";
					categoryInfo.class_name = mContext.getString(R.string.musical_appreciation);
					categoryInfo.eclass_name = mContext.getString(R.string.musical_appreciation);
					categoryInfo.parent_id = "-1";
					categoryInfo.isLeafNode = "-1";
					
					audioList.add(categoryInfo);
					
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = audioList;
					// The helper's result code goes in arg1: 0 means success, -1 shows the
					// not-connected text, any other value a generic failure.
					msg.arg1 = resultInfo.code;

					mMsgHandle.sendMessage(msg);
				}else{
					Message message = new Message();
					message.what = 36867;
					message.arg1 = 0;
					// sendEmptyMessage posts a new message whose arg1 is 0, so the handler treats
					// it as the palace page going offline.
					mMsgHandle.sendEmptyMessage(36867);
				}
			}
		}).start();
	}
	public void getAudioSpokenList()
	{
		mSpokenLoadView.setVisibility(View.VISIBLE);
		mSpokenLoadView.setLoadingStatus(R.string.online_loading);
		// Hides the spoken list while loading, so a retry does not show stale rows under the
		// spinner.
		mAudioSpokenListView.setVisibility(View.GONE);
		new Thread(new Runnable() {
			
			@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void run() {
				
				if (AppContext.getNetworkType(mContext) != 0) {
					ResultInfo spokenInfo = mOnlineHelper.getKKAudioSpokenList();
					ArrayList<KKAudioCategoryInfo> audioList = (ArrayList<KKAudioCategoryInfo>) spokenInfo.object;
					
					mMusicPalaceList = audioList;
					
					Message msg = new Message();
					msg.what = 8193;
					msg.obj = audioList;
					msg.arg1 = spokenInfo.code;
					
					mMsgHandle.sendMessage(msg);
				}else{
					Message message = new Message();
					message.what = 36867;
					// arg1 1 tells the handler to mark the spoken page offline.
					message.arg1 = 1;
					mMsgHandle.sendMessage(message);
				}
				
			}
		}).start();
		
	}
	/**
	 * Created while the fragment is constructed, so it runs messages on that thread's Looper; all
	 * view changes from the workers go through it.
	 */
	public Handler mMsgHandle = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			//根节点列表消息
			if (msg.what == 4097) 
			{
				//有结果
				if (msg.arg1 == 0) 
				{
					// Cloning gives the adapter its own list; a null obj leaves the field null and
					// the view unchanged.
					mMusicPalaceList = (msg.obj == null) ? null : (ArrayList<KKAudioCategoryInfo>) ((ArrayList<KKAudioCategoryInfo>) msg.obj).clone();
					
					//结果不为空，更新列表
					if (mMusicPalaceList != null && mMusicPalaceList.size() > 0) 
					{
						mPalaceLoadView.setVisibility(View.GONE);
						// A new adapter is needed because the field now holds a new list and the
						// old adapter still points at the previous one.
						mMusicPalaceAdapter = new AudioSpoKenListAdapter(mContext, mMusicPalaceList);
						mMusicPalaceAdapter.notifyDataSetChanged();
						mAudioMusicPalaceListView.setAdapter(mMusicPalaceAdapter);
						mAudioMusicPalaceListView.setVisibility(View.VISIBLE);
					}
				}
				else if(msg.arg1 == -1)
				{
					mPalaceLoadView.setVisibility(View.VISIBLE);
					mPalaceLoadView.setLoadFailedStatus(R.string.not_connect_network);
				}
				else
				{
					// Passing -1 instead of a string resource id selects the load view's default
					// failure display.
					mPalaceLoadView.setLoadFailedStatus(-1);
				}
			}
			//无网络，arg1 指明对应页面
			else if(msg.what == 36867)
			{
				// arg1 is the page index from the worker: 0 for palace and 1 for spoken.
				if(msg.arg1 == 0)
				{
					mAudioMusicPalaceListView.setVisibility(View.GONE);
					mPalaceLoadView.setVisibility(View.VISIBLE);
					mPalaceLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
				else if(msg.arg1 == 1)
				{
					mAudioSpokenListView.setVisibility(View.GONE);
					mSpokenLoadView.setVisibility(View.VISIBLE);
					mSpokenLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
			//口述内容列表消息
			else if (msg.what == 8193) 
			{
				//有结果
				if (msg.arg1 == 0) 
				{
					// Same flow as the palace result: clone, then rebuild the adapter only when
					// the list is not empty.
					mSpokenList = (msg.obj == null) ? null : (ArrayList<KKAudioCategoryInfo>) ((ArrayList<KKAudioCategoryInfo>) msg.obj).clone();
					
					//结果不为空，更新列表
					if (mSpokenList != null && mSpokenList.size() > 0) 
					{
						mSpokenLoadView.setVisibility(View.GONE);
						mSpokenAdapter = new AudioSpoKenListAdapter(mContext, mSpokenList);
						mSpokenAdapter.notifyDataSetChanged();
						mAudioSpokenListView.setAdapter(mSpokenAdapter);
						mAudioSpokenListView.setVisibility(View.VISIBLE);
					}
				}
				else if(msg.arg1 == -1)
				{
					mSpokenLoadView.setVisibility(View.VISIBLE);
					mSpokenLoadView.setLoadFailedStatus(R.string.not_connect_network);
				}
				else
				{
					// A successful but empty result changes nothing, so the load view stays in its
					// loading status.
					mSpokenLoadView.setLoadFailedStatus(-1);
				}
			}
		};
	};
}
