/*
 * Shows the tracks of the audio category album passed in the launching intent under "album", loads
 * them on a worker thread through OnlineHelper and lets the user play one track or the whole list.
 * The worker threads do not touch views; they post codes to mHandler, which switches between the
 * load view and the list and updates the footer and the playing marker. mMusicList is shared by
 * the adapter, the click handlers, the broadcast receiver and the loader. mSelectedPos holds the
 * row whose playing flag is shown. onCreate builds the views before it loads and registers the
 * receiver, which onDestroy unregisters.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.AlbumMusicAdapter;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.radio.bean.KKAudioInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

public class AudioCategoryAlbumTrackListActivity extends Activity implements ReloadObserver,ListViewSelectedObserver {
	private PullToRefreshListView mAlbumListView;
	private View mListFooter;
	private LoadView mLoadView;
	private MiniBarView mMiniBarView;
	private AlbumMusicAdapter mAudioAdapter;
	private OnlineHelper mOnlineHelper;
	private TextView mTitleView, mAlbumNameView;
	private TextView mSearchView; // 搜索
	private ImageButton mBack2Home;// 返回home按键
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private ArrayList<KKAudioInfo> mAudioList = new ArrayList<KKAudioInfo>();
	private KKAudioCategoryAlbumInfo mAudioAlbum;
	/**
	 * Not read or written anywhere else in this class.
	 */
	private int page = 0;
	/**
	 * Set to true by every network round in getAudioList, whatever the result, so the footer shows
	 * the load-complete text after the first load.
	 */
	private boolean mAllLoaded = false;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

	private Context mContext;
	private String mAlbumTitle="";

	private RelativeLayout mHeaderLayout, mCoverLayout;
	/**
	 * Row whose playing flag is currently shown, or -1 for none; the adapter reports it through
	 * onSelected, and every use checks or resets it against this value.
	 */
	private int mSelectedPos = -1;

	private GridView mMainMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	/**
	 * Parallel to mMenuTitles: index i of both arrays becomes menu item i. Only indices 3 (more)
	 * and 4 (play) are handled in mMenuItemClick, and initMenuItem relies on index 4 existing.
	 */
	private int[] mMenuIcons = { -1, -1, -1, R.drawable.playlist_more,
			R.drawable.playlist_play };
	private int[] mMenuTitles = { -1, -1, -1, R.string.more_menu,
			R.string.cloud_play };
	private PushPopupMenu mOperatingPopMeun;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	AppManager.activityStack.add(this);
		setContentView(R.layout.audio_track_list_layout);
		mContext = this;
		// Must be read before initViews, which builds the title from it, and before getAudioList,
		// which sends its item code and label to the server.
		mAudioAlbum = (KKAudioCategoryAlbumInfo) getIntent()
				.getSerializableExtra("album");
		mOnlineHelper = new OnlineHelper();
		// initViews has to run before getAudioList because the loader and its handler use
		// mLoadView, mAlbumListView and the footer views it creates.
		initViews();
		getAudioList();
		registerMessage();
	}

	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		intentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		// Registered on every creation and unregistered in onDestroy, so each instance holds
		// exactly one registration.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					MusicInfo music = (MusicInfo) intent.getExtras().get(
							"music");
					// The range check keeps a stale position from reaching the adapter after the
					// list changed. The old flag is hidden before the new song is searched for.
					if (mSelectedPos >= 0
							&& mSelectedPos < mMusicList.size()) {
						mAudioAdapter.showOrHidePlayingFlag(mSelectedPos,
								View.INVISIBLE);
					}
					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+e.toString());
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_SELECT_MUSICBOX)) {
				// A music box was selected or taken over, so the play item must go back from the
				// pause icon to the play icon.
				initMenuItem();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				initMenuItem();
			}
		}
	};

	/**
	 * Searches mMusicList off the UI thread by _id and posts 4105 with the matching index, or 4233
	 * if no track matches; a null music posts nothing. Example: if the song's _id equals that of
	 * the third track, arg1 is 2.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean exist = false;
				if (music != null) {
					for (int i = 0; i < mMusicList.size(); i++) {
						MusicInfo musicInfo = mMusicList.get(i);
						if (music.get_id().equals(
								musicInfo.get_id())) {
							exist = true;
							Message msg = new Message();
							msg.what = 4105;
							msg.arg1 = i;
							mHandler.sendMessage(msg);
							break;
						}
					}

					if (!exist) {
						mHandler.sendEmptyMessage(4233);
					}
				}				
			}
		}).start();
	}
	
	private void initMenuItem(){
		// Only item 4 can show the pause icon; any other icon is left as it is before the grid is
		// redrawn.
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		}
		mMenuItemAdapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {

		mHeaderLayout = (RelativeLayout) findViewById(R.id.audio_track_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mAlbumListView = (PullToRefreshListView) findViewById(R.id.audio_track_listview);
		mSearchView = (TextView) findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);
		// 返回home按键
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);

		mMiniBarView = (MiniBarView) findViewById(R.id.audio_track_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);

		mTitleView = (TextView) findViewById(R.id.header_title);

		/* CN、TW地区优先显示中文标题，其他地区优先显示英文标题 ***/
		if (mContext.getResources().getConfiguration().locale.getCountry()
				.equals("CN")||mContext.getResources().getConfiguration().locale.getCountry()
				.equals("TW")) {
			mAlbumTitle = mAudioAlbum.ctitle;
			if (mAlbumTitle.equals("null")) {
				mAlbumTitle = mAudioAlbum.title;
			}
			mTitleView.setText(mAlbumTitle);
		} else {
			mAlbumTitle = mAudioAlbum.title;
			if (mAlbumTitle.equals("null")) {
				mAlbumTitle = mAudioAlbum.ctitle;
			}
			mTitleView.setText(mAlbumTitle);
		}
		// Leaves room for the back button and an equal space on the other side. For example, a
		// 1080-pixel-wide screen with a 100-pixel button gives the title 880 pixels.
		mTitleView.getLayoutParams().width = UIHelper.getScreenWidth(mContext)
				- mBack2Home.getLayoutParams().width * 2;

		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadView = (LoadView) findViewById(R.id.audio_track_load_view);
		mLoadView.setObserver(this);
		mCoverLayout = (RelativeLayout) findViewById(R.id.audio_track_albumcover_part);
		mCoverLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 296);

		mAlbumNameView = (TextView) findViewById(R.id.tv_albumCover_name);

		mAlbumNameView.setText(mAlbumTitle);
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);

		mAlbumListView.addFooterView(mListFooter);
		mAudioAdapter = new AlbumMusicAdapter(mContext, mMusicList);
		mAudioAdapter.notifyDataSetChanged();

		mAlbumListView.setAdapter(mAudioAdapter);
		mAudioAdapter.setObserver(this);
		mAudioAdapter.setmListView(mAlbumListView);
		// 点击条目播放
		mAlbumListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Rows without a tag are ignored. The row position is used directly as the
						// index into mMusicList, and the list id is "*CAA" plus the album's item
						// code, the same id the play menu uses.
						if (arg1.getTag() != null) {
							int index = arg2;
							MusicInfo music = mMusicList.get(index);
							PlayerHelper.get().playOnlineMusicForCloudPlay(music,
									mContext, mMusicList, "*CAA"+mAudioAlbum.item_code, index, mAlbumTitle);
						}
					}
				});
		// 滑动事件
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first so the pull-to-refresh list keeps its own scroll handling, even
				// when the method returns early below.
				mAlbumListView.onScrollStateChanged(view, scrollState);

				// Returns before any footer logic while mAudioList is empty.
				if (mAudioList.isEmpty()) {
					return;
				}
				boolean scrollEnd = false;
				try {
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition())// 表示滑动到底部
						scrollEnd = true;
					else
						scrollEnd = false;
				} catch (Exception e) {
					scrollEnd = false;
				}

				// The list's tag holds the footer state: 1 means more can be loaded, 2 is loading,
				// 3 is complete. A missing tag counts as 0, which never triggers loading.
				String tag = mAlbumListView.getTag() == null ? "0"
						: mAlbumListView.getTag().toString();
				int lvDataState = Integer.parseInt(tag);
				if (scrollEnd && lvDataState == 1) {
					mAlbumListView
							.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);

					// Another page is requested only when the count is an exact multiple of 20.
					// For example, 40 items fetch again, while 37 only mark the list complete if
					// mAllLoaded is set.
					if (mAudioList.size() % 20 == 0) {
						getAudioList();
					} else if (mAllLoaded) {
						mLoadMoreText
								.setText(R.string.load_complete);
						mLoadMoreProgress
								.setVisibility(View.GONE);
						mAlbumListView
								.setTag(3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mAlbumListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}

		});

		// Builds one OnlineMenuItem per slot of the two parallel arrays, so both arrays must keep
		// the same length.
		for (int i = 0; i < mMenuTitles.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			mMenuItems.add(item);
		}
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		// A transparent selector, so touched grid cells show no highlight.
		mMainMenuListView.setSelector(new ColorDrawable(0));
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position,view);
			}
		});
	}

	private void mMenuItemClick(int item, final View v) {
		switch(item){
		case 3:
			MusicListInfo musicListInfo=new MusicListInfo();
			// The list id uses the same "*CAA" prefix and item code as playback, so both refer to
			// one album list.
			musicListInfo.mMusicListFrom=1;
			musicListInfo.mMusicListId="*CAA"+mAudioAlbum.item_code;
			String tmpTitle= mAudioAlbum.ctitle;
			// The Chinese title is used unless it is null, the literal "null" or empty; the
			// English title is then the fallback.
			if (tmpTitle==null||tmpTitle.equals("null")||tmpTitle.equals("")) {
				tmpTitle=mAudioAlbum.title;
			}
			musicListInfo.mMusicListName=tmpTitle;
			if (musicListInfo.mMusicListExplain.equals("")) {
				musicListInfo.mMusicListExplain=mContext.getResources().getString(R.string.app_name);
			}
			musicListInfo.logo=mAudioAlbum.img;
			if (musicListInfo.mMusicListSuName.equals("")) {
				musicListInfo.mMusicListSuName=mContext.getResources().getString(R.string.app_name);
			}
			// When img5 is non-empty it replaces img as the logo.
			if (!mAudioAlbum.img5.equals("")) {
				musicListInfo.logo=mAudioAlbum.img5;
			}
			mOperatingPopMeun=new PushPopupMenu(mContext, 1799, musicListInfo, v);
			mOperatingPopMeun.showAtLocation((View) v.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 4:
			// The load view is hidden only after a load result with at least one track, so
			// mMusicList.get(0) below has an element to read.
			if (mLoadView.getVisibility() == View.GONE) {
				// Without a box player the list is played with playTheList. Otherwise cloud play
				// starts from track 0, the old flag is hidden, the selection is cleared and 1795
				// shows a toast.
				if (AppContext.mPlayerHelper.getCurBoxPlayer() == null) {
					AppContext.mPlayerHelper.playTheList(mMusicList, mContext,
							mAlbumTitle, "*CAA"+mAudioAlbum.item_code);
				} else {
					PlayerHelper.get()
							.playOnlineMusicForCloudPlay(mMusicList.get(0),
									mContext, mMusicList, "*CAA"+mAudioAlbum.item_code,
									0, mAlbumTitle);
					mAudioAdapter.showOrHidePlayingFlag(mSelectedPos,
							View.INVISIBLE);
					mSelectedPos = -1;
					mHandler.sendEmptyMessage(1795);
				}
			}
			break;
		}
	}
	public void getAudioList() {
		// mAudioList is empty here, so each call shows the loading state and hides the list until
		// the handler gets a result.
		if (mAudioList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network type of 0 skips the request and posts 36867, which shows the
				// no-network state.
				if (AppContext.getNetworkType(mContext) != 0) {
					String language= mContext.getResources().getConfiguration().locale.getCountry();
					ResultInfo result = mOnlineHelper.getKKAudioCategoryAlbumTrackList(mAudioAlbum.item_code, mAudioAlbum.labelid, mAlbumTitle, mAudioAlbum.img, language);
					// Tracks are appended, not replaced, so a second call adds them to those
					// already loaded.
					if (result.object != null) {
						ArrayList<MusicInfo> list = (ArrayList<MusicInfo>) result.object;
						if (list.size() > 0) {
							mMusicList.addAll(list);
						}
					}
					mAllLoaded = true;
					Message msg = new Message();
					msg.what = 4097;
					// The result code goes to the handler in arg1; the handler reads 0 as success
					// and 1 as a general failure.
					msg.arg1 = result.code;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(36867);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				// Only a failed request with no tracks loaded shows an error. Code 1 gives the
				// failed status with -1, any other non-zero code the no-network text. If tracks
				// are already shown, a failure just falls through to the refresh.
				if(msg.arg1 != 0 && mMusicList.size()<=0){
					if (msg.arg1 == 1) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
						mAlbumListView.setVisibility(View.GONE);
					} else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView
								.setLoadFailedStatus(R.string.online_not_network);
						mAlbumListView.setVisibility(View.GONE);
					}
					return;
				}
				// Example: code 0 with 12 tracks hides the load view, refreshes the adapter, marks
				// the footer complete with tag 3 and shows the list. Code 0 with no tracks ends in
				// the no-network status instead.
				mLoadView.setVisibility(View.GONE);
				mAudioAdapter.notifyDataSetChanged();
				if (mAllLoaded) {
					mLoadMoreText.setText(R.string.load_complete);
					mAlbumListView
							.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mAlbumListView.setTag(1);
				}
				if (mMusicList.size() > 0) {
					mAlbumListView.setVisibility(View.VISIBLE);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mAlbumListView.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}

			} else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
				mAlbumListView.setVisibility(View.GONE);
			} else if(msg.what == 1795){
				UIHelper.ToastMessage(mContext,
						R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			}else if(msg.what == 4105){
				int pos = msg.arg1;
				
				// Hides the old marker before showing the new one, so at most one row shows the
				// flag after this message.
				mAudioAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
				mAudioAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
			}else if(msg.what == 4233){
				mAudioAdapter.notifyDataSetChanged();
			}
		}
	};

	public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// Any key but Back goes to the mini bar's volume handling, and its return value
			// decides whether the key is consumed.
			return mMiniBarView.setPushVolume(keyCode);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in registerMessage. The activity leaves AppManager's stack
		// before the base class is destroyed.
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		// Called by the load view's retry, and repeats the same request as the first load.
		getAudioList();
	}

	@Override
	public void onSelected(int position) {
		mSelectedPos = position;
	}
}
