/*
 * Shows the radio channels of one category, received as the serializable "category" extra, and
 * starts playback when a row is tapped. Worker threads fetch the channel list and search for the
 * playing track, but they only post coded messages to mHandler, which changes the views and
 * adapter on the main thread. The channel list is mirrored into mMusicList in the same order, so a
 * row position doubles as a playback index. A song-update broadcast moves the playing flag, and
 * scroll state decides when program details may be loaded and shown.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioChannelListAdapter;

import java.util.ArrayList;

public class XimalayaRadioChannelListActivity extends Activity implements ReloadObserver, ListViewSelectedObserver{

	/**
	 * Channels bound to the adapter; the handler replaces this with a clone of the fetched list on
	 * message 4097.
	 */
	private ArrayList<RadioChannelInfo> mRadioChannelList = new ArrayList<RadioChannelInfo>();
	/**
	 * URLs collected from 4098 messages, each stored once; duplicates are found by a linear scan.
	 */
	private ArrayList<String> mChannelUrls = new ArrayList<String>();
	/**
	 * Parallel to the channel rows: entry i is built from channel i on the fetch thread and is
	 * played when row i is tapped.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

	private ListView mCategoryListView;
	private ImageButton  mBack2Home;
	private TextView mTitleView;
	private RelativeLayout mHeaderLayout;
	
	private MiniBarView mMiniBarView;
	private LoadView mLoadView;

	private OnlineHelper mOnlineHelper;
	/**
	 * True while the list is touch-scrolling or flinging; the handler reads it to drop program
	 * updates during motion.
	 */
	private boolean SCROLL_STATE = false;
	private Context mContext;
	private RadioCategoryInfo mRadioCategory;
	private XimalayaRadioChannelListAdapter mRadioChannelListAdapter;
	/**
	 * Row reported through onSelected; -1 means none, and the receiver bounds-checks it before
	 * use.
	 */
	private int mSelectedPos = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Balanced by the removal in onDestroy.
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radio_channel_list_layout);
		mContext = this;
		// Must be non-null: initViews reads its name and the fetch thread reads its id.
		mRadioCategory = (RadioCategoryInfo) getIntent().getSerializableExtra("category");
		mOnlineHelper = new OnlineHelper();
		
		// initViews must come first, because getRadioChannelList changes mLoadView and
		// mCategoryListView.
		initViews();
		getRadioChannelList();
		registerMessage();
	}

	public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        mContext.registerReceiver(receiver, filter);
    }

	/**
	 * Hides the flag on the previously selected row, then lets refreshPlayingFlag find the new row
	 * by id.
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    // Checked against mMusicList because its indexes match the adapter rows.
                    if(mSelectedPos >= 0 && mSelectedPos < mMusicList.size()){
                        mRadioChannelListAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
                    }
					refreshPlayingFlag(music);
				} catch (Exception e) {
				}
			}
		}
	};

	protected void onStart() {
		// Redraws rows when the activity returns, since playback may have changed while it was
		// hidden.
		if (mRadioChannelListAdapter != null)
			mRadioChannelListAdapter.notifyDataSetChanged();
		super.onStart();
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {
		mHeaderLayout = (RelativeLayout) findViewById(R.id.radio_channel_header);
		// Header height is scaled by UIHelper from the design value 112.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 112);
		mCategoryListView = (ListView) findViewById(R.id.radio_channel_list_view);

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(mRadioCategory.name);

		mMiniBarView = (MiniBarView) findViewById(R.id.radio_channel_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,123);
		
		mLoadView = (LoadView)findViewById(R.id.radio_channel_load_view);
        mLoadView.setObserver(this);

		mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The channel comes from the tag on the row's subtitle view; a null tag makes the
				// tap do nothing.
				AppContext.mRadioChannel = (RadioChannelInfo) view.findViewById(R.id.radio_channel_subtitle).getTag();
				if (AppContext.mRadioChannel != null) {
					if(AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic() != null){
						String url = AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic().getUrl();
						for(int i = 0; i < mMusicList.size(); i++){
							if(mMusicList.get(i).getUrl().equals(url)){
								break;
							}
						}
					}
					// Position maps straight into the parallel list: tapping the third row plays
					// mMusicList.get(2), with the whole list as the queue and the category name
					// passed along.
					int index = position;
					if (index <= mMusicList.size()-1)
						PlayerHelper.get().clickPlay(mMusicList.get(index), mContext,
								mMusicList, index, mRadioCategory.name);
				}
			}
		});

		mCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					SCROLL_STATE = false;
					mRadioChannelListAdapter.setScrollState(SCROLL_STATE);
					break;
					
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

					SCROLL_STATE = true;
					mRadioChannelListAdapter.setScrollState(SCROLL_STATE);
					break;
				}
				
				// Load programs only once scrolling has stopped
				if (!SCROLL_STATE) {

					// Restarted on every idle state, so programs load for the rows that are
					// visible once the list stops.
					mOnlineHelper.startGetPrograms(mContext, mRadioChannelList, mHandler, SCROLL_STATE);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Scans mMusicList off the main thread for the first entry whose _id matches and posts 4105
	 * with that index; if nothing matches it posts 4233 to redraw all rows, and a null music posts
	 * nothing. For example, a match at index 5 sends arg1 = 5.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {

		new Thread(new Runnable() {

			public void run() {
				boolean exist = false;
				if (music != null) {
					for (int i = 0; i < mMusicList.size(); i++) {

						MusicInfo mi = mMusicList.get(i);
						if (music.get_id().equals(mi.get_id())) {

							Message msg = new Message();
							msg.what = 4105;
							msg.arg1 = i;
							mHandler.sendMessage(msg);
							exist = true;
							break;
						}
					}
					if(!exist){
						mHandler.sendEmptyMessage(4233);
					}
				}
			}

		}).start();
	}

	public void getRadioChannelList() {

		// The spinner replaces the list only when no channels are held yet, so a reload after
		// success keeps the list visible.
		if(mRadioChannelList.size() == 0){
			
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(0);
			mCategoryListView.setVisibility(View.GONE);
		}
		
		new Thread(new Runnable() {

			public void run() {

				// Network type 0 is treated as offline and posts 36867, which shows the failed
				// state with status 0.
				if(AppContext.getNetworkType(mContext) != 0){
					ResultInfo result = mOnlineHelper.getNetRadioChannelList(mContext,
							mRadioCategory.id);

					ArrayList<RadioChannelInfo> channelInfos = (ArrayList<RadioChannelInfo>) result.object;
					for (int i = 0; i < channelInfos.size(); i++) {
						MusicInfo music = new MusicInfo();
						// The channel's hId becomes the music id that refreshPlayingFlag compares.
						music.set_id(channelInfos.get(i).hId);
						music.setName(channelInfos.get(i).name);
						music.setTitle(channelInfos.get(i).name);
						music.setAlbum(mRadioCategory.name);
						music.setFrom(3);
						music.setSize("1231");
						music.setSinger(channelInfos.get(i).name);
						music.shareImgUrl = channelInfos.get(i).pic;
						music.setUrl(channelInfos.get(i).url);
						mMusicList.add(music);
					}

					// The whole ResultInfo is passed so that the handler can branch on its code.
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}else{
					mHandler.sendEmptyMessage(36867);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 4097) {

				ResultInfo result = (ResultInfo) msg.obj;
				// Code 0 is success; -1 is routed to the same failure message as no network; any
				// other code shows failed status -1.
				if (result.code == 0) {

					// ArrayList.clone gives the activity its own list object, a shallow copy
					// holding the same channel objects.
					mRadioChannelList = (ArrayList<RadioChannelInfo>) ((ArrayList<RadioChannelInfo>) result.object).clone();
					// An empty result leaves the loading view as it is and creates no adapter.
					if (mRadioChannelList != null && mRadioChannelList.size() > 0) {

						mLoadView.setVisibility(View.GONE);
						mRadioChannelListAdapter = new XimalayaRadioChannelListAdapter(mContext, mRadioChannelList);
						mRadioChannelListAdapter.notifyDataSetChanged();
						mRadioChannelListAdapter.setListView(mCategoryListView);
						mRadioChannelListAdapter.setObserver(XimalayaRadioChannelListActivity.this);
						mCategoryListView.setAdapter(mRadioChannelListAdapter);
						mCategoryListView.setVisibility(View.VISIBLE);
						
						// Program loading starts as soon as the adapter is attached, using the
						// current scroll state.
						mOnlineHelper.startGetPrograms(mContext, mRadioChannelList,mHandler, SCROLL_STATE);
					}
				}else if (result.code == -1) {
					mHandler.sendEmptyMessage(36867);
				}else {
					mLoadView.setLoadFailedStatus(-1);
				}
			} else if (msg.what == 4098) {

				if (msg.obj != null) {

					// Each incoming URL is added only if no equal string is already stored.
					ArrayList<String> tempUrls = (ArrayList<String>) msg.obj;
					for (int i = 0; i < tempUrls.size(); i++) {

						boolean isExist = false;
						for (int j = 0; j < mChannelUrls.size(); j++) {

							if (tempUrls.get(i).equals(mChannelUrls.get(j))) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {

							mChannelUrls.add(tempUrls.get(i));
						}
					}
				}
			}else if(msg.what == 36867){
				mLoadView.setLoadFailedStatus(0);
			}else if(msg.what == 4099){
				
				Log.w("wxy", "SCROLL_STATE:"+SCROLL_STATE);
				// Programs that arrive mid-scroll are dropped; the next idle state calls
				// startGetPrograms again.
				if(!SCROLL_STATE){
					
					mRadioChannelListAdapter.showPrograms((RadioChannelInfo) msg.obj,SCROLL_STATE);
				}
			}else if(msg.what == 4105){
				
				int pos = msg.arg1;
				// arg1 is the index found by refreshPlayingFlag.
				mRadioChannelListAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
			}else if(msg.what == 4233){
				
				// Guarded because refreshPlayingFlag can post this before the channel list and
				// adapter exist.
				if (mRadioChannelListAdapter != null)
					mRadioChannelListAdapter.notifyDataSetChanged();
			}
		}
	};

	public View.OnClickListener onClick = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			
			case R.id.header_return_home:
				finish();
				break;
			}
		}
	};

	protected void onResume() {
		mMiniBarView.onResume();
		super.onResume();
	}

	protected void onDestroy() {
		mMiniBarView.onDestory();
		// Pairs with registerMessage called from onCreate.
		mContext.unregisterReceiver(receiver);
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back keeps the default behavior; any other key goes to the mini bar, whose result is
			// returned as the handled flag.
			return super.onKeyDown(keyCode, event);
		} else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	
	public void onReload() {
		// Called by LoadView as its observer, and runs the full fetch again.
		getRadioChannelList();
	}

	public void onSelected(int position) {
		
		// Read by the broadcast receiver to clear the old playing flag.
		mSelectedPos = position;
	}
	
}
