/*
 * Shows the songs of one collection, which arrives in the launching Intent under "collect", and
 * lets the user play them locally or on a box player. The first page of songs is fetched on a
 * background thread and posted as message 4097 to mHandler. The handler fills mMusicList on the
 * main thread and switches between the list and the load view. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reacts to player events. On a song change it starts a
 * background scan of mMusicList, which posts back the row that should show the playing flag.
 * Appends to the list and the scan both synchronize on the list object.
 */
package com.garlanix.music.xiami.ui;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.AlbumMusicAdapter;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiCollectionMusicListActivity extends Activity implements
		ReloadObserver, ListViewSelectedObserver {

	private Context mContext;
	private Intent mGetIntent;
	private LoadView mLoadView;

	/**
	 * Read once from the Intent; its list_id drives loading and play requests and its collect_name
	 * fills the titles, so a missing "collect" extra makes initViews throw a NullPointerException.
	 */
	private XiaMiCollect mCollect;
	/**
	 * One list object is shared by the adapter, the handler that appends to it and the scanner
	 * thread, and it is never replaced, so the adapter always sees the current contents.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

	private AlbumMusicAdapter mAlbumMusicAdapter;
	private PullToRefreshListView mAlbumMusicList;

	private MiniBarView mMiniBarView;
	private TextView mTopTitle;
	private ImageView mAlbumcoverBg;
	private TextView mTopSearchView;
	private Button mCover_aKeyPush;
	private Button mAlarmClockList;

	private ImageButton mBack2Home;

	private TextView mConverSingerName;

	private PushPopupMenu mOperatingPopMeun;

	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private OnlineMenuItemAdapter mMenuItemAdapter;

	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private RelativeLayout mCoverLayout;
	private RelativeLayout mHeaderLayout;

	private GridView mMainMenuListView;

	/**
	 * Row whose playing flag is shown, as reported by the adapter through onSelected; -1 means no
	 * row, and the receiver checks the range before hiding it.
	 */
	private int mSelectedPos = -1;
	/**
	 * Parallel to mMenuTitles: entry i of the grid takes icon and title from index i. Indexes 0 to
	 * 2 hold -1 placeholders, so only entries 3 and 4 carry resources, and only those two are
	 * handled in mMenuItemClick.
	 */
	private int[] mMenuIcons = { -1, -1, -1, R.drawable.playlist_more,
			R.drawable.playlist_play };
	private int[] mMenuTitles = { -1, -1, -1, R.string.more_menu,
			R.string.cloud_play };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy so the shared stack only holds live activities.
		AppManager.activityStack.add(this);

		setContentView(R.layout.album_music_list_layout);

		mContext = this;
		mGetIntent = getIntent();

		mCollect = (XiaMiCollect) mGetIntent.getSerializableExtra("collect");

		// initViews must run first: getMusicList uses mLoadView and mAlbumMusicList, which are
		// only assigned there.
		initViews();
		getMusicList();
		registerMessage();
	}

	protected void onResume() {

		mMiniBarView.onResume();
		super.onResume();
	}

	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		// Matches the registration done in registerMessage from onCreate.
		unregisterReceiver(mListenerReceiver);

		mMiniBarView.onDestory();
		super.onDestroy();
	}

	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		intentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		intentFilter.addAction(AppContext.BROADCAST_INIT_PLAYER);

		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On a song change the previous flag is hidden, but only if mSelectedPos is still a
			// valid row, and then the list is rescanned for the new song. Any exception, such as
			// missing extras, is logged rather than crashing the receiver.
			if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {

				try {
					MusicInfo music = (MusicInfo) intent.getExtras().get(
							"music");

					if (mSelectedPos >= 0
							&& mSelectedPos < mMusicList.size())
						mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos,
								View.INVISIBLE);
					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"
							+ e.toString());
				}

			} else if (intent.getAction().equals(
					AppContext.BROADCAST_SELECT_MUSICBOX)) {
				// Both box events reset the play entry's icon through initMenuItem.
				initMenuItem();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				initMenuItem();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_INIT_PLAYER)) {
				if (null != mAlbumMusicAdapter) {
					mAlbumMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Message 4097 carries the fetched songs in obj and the result code in arg1. For
			// example, code 0 shows the list even when it is empty, and any code shows the list
			// once songs exist. Code 1 with no songs shows the failure status -1. Code 2 with no
			// songs posts 36867, which shows the no-network message.
			if (msg.what == 4097) {
				synchronized (mMusicList) {
					mMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
				}
				mLoadView.setVisibility(View.GONE);
				if (msg.arg1 == 0 || mMusicList.size() > 0) {
					mAlbumMusicAdapter.notifyDataSetChanged();
					mAlbumMusicList.setVisibility(View.VISIBLE);

				} else {
					if (msg.arg1 == 1) {
						if (mMusicList.size() <= 0) {
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-1);
						}
					} else {
						if (mMusicList.size() <= 0) {
							mHandler.sendEmptyMessage(36867);
						}

					}
				}
			} else if (msg.what == 1795) {
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			} else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mAlbumMusicList.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			} else if (msg.what == 4105) {
				// arg1 is the row index found by refreshPlayingFlag.
				int pos = msg.arg1;
				mAlbumMusicAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
			} else if (msg.what == 4233) {
				// Posted when the playing song is not in this list, so rows are simply redrawn.
				mAlbumMusicAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Walks mMusicList on a new thread while holding the list's lock and compares each get_id with
	 * equals. The first match's index is posted as 4105; for ids a, b, c and a playing song with
	 * id c, that is index 2. No match posts 4233, and a null song posts nothing. View changes stay
	 * on the main thread through mHandler.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (music != null) {
					int index = 0;
					boolean exist = false;
					synchronized (mMusicList) {
					for (MusicInfo musicInfo : mMusicList) {
						if (music.get_id().equals(musicInfo.get_id())) {
							Message msg = new Message();
							msg.what = 4105;
							msg.arg1 = index;
							mHandler.sendMessage(msg);
							exist = true;
							break;
						}
						index++;
					}
					}
					if(!exist){
						mHandler.sendEmptyMessage(4233);
					}
				}
			}
		}).start();
	}

	private void initMenuItem() {
		// Relies on the five entries built in initViews; index 4 is the play entry, whose pause
		// icon is put back to play.
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		}
		mMenuItemAdapter.notifyDataSetChanged();
	}

	public void initViews() {
		
		mLoadView = (LoadView) findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);

		mAlbumMusicList = (PullToRefreshListView) findViewById(R.id.album_music_listview);

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		
		mTopTitle = (TextView) findViewById(R.id.header_title);
		// Leaves room for a back-button-wide space on each side. For example, a 1080-pixel screen
		// with a 100-pixel button gives a title 880 pixels wide.
		mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - 2 * mBack2Home.getLayoutParams().width;
		
		mTopTitle.setText(mCollect.collect_name);

		mConverSingerName = (TextView) findViewById(R.id.tv_albumCover_name);
		mConverSingerName.setText(mCollect.collect_name);

		mTopSearchView = (TextView) findViewById(R.id.header_more_text);
		mTopSearchView.setOnClickListener(onClick);
		mTopSearchView.setVisibility(View.INVISIBLE);

		// The adapter wraps mMusicList itself, and registering this activity as observer lets it
		// report the selected row through onSelected.
		mAlbumMusicAdapter = new AlbumMusicAdapter(mContext, mMusicList);
		mAlbumMusicAdapter.notifyDataSetChanged();
		mAlbumMusicList.setAdapter(mAlbumMusicAdapter);
		mAlbumMusicAdapter.setmListView(mAlbumMusicList);
		mAlbumMusicAdapter.setObserver(this);

		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,
				123);

		mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);

		mCoverLayout = (RelativeLayout) findViewById(R.id.layout_albumcover_part);
		mCoverLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,
				296);

		mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,
				68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,
				68);

		mAlbumMusicList.setOnItemClickListener(onItemClick);

		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
				mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);

		// 初始化列表
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			mMenuItems.add(item);
		}
		
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		// A fully transparent ColorDrawable hides the grid's default selection highlight.
		mMainMenuListView.setSelector(new ColorDrawable(0));
		
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mMainMenuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position, view);
			}
		});
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		
		mAlbumcoverBg = (ImageView)findViewById(R.id.image_albumcover_bg);
		mAlbumcoverBg.setBackgroundResource(R.drawable.xiami_header_background);

	}

	public void getMusicList() {
		// The loading view replaces the list only when there are no songs yet, so a reload keeps
		// any rows already shown.
		if (mMusicList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumMusicList.setVisibility(View.GONE);
		}

		// The fetch runs off the main thread, and its result reaches the views only through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultInfo retInfo = XiaMiHelper.GetXiaMiCollectionMusicList(mCollect.list_id, 1,
						20);
				Message msg = new Message();
				msg.what = 4097;
				// The songs travel in obj; the list backing the adapter is filled on the main
				// thread when message 4097 arrives, just before the adapter is told to refresh.
				msg.obj = retInfo.object;
				msg.arg1 = retInfo.code;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Both entries act only once loading has finished, which is when the load view is gone. Entry
	 * 3 describes this collection in a MusicListInfo and opens a popup anchored on the entry's
	 * image. Entry 4 needs at least one song. If a box player is current, it cloud-plays the whole
	 * list from index 0, clears the selected row and posts 1795. Otherwise it plays the list
	 * through playTheList, with list_id given as both ids.
	 */
	private void mMenuItemClick(int item, View view) {
		switch (item) {
		case 3: {
			if (mLoadView.getVisibility() == View.GONE) {
				MusicListInfo info = new MusicListInfo();
				info.mMusicListFrom = 1;
				info.mMusicListId = ""+mCollect.list_id;
				String singerName = mCollect.collect_name;					
				info.mMusicListName = singerName;
				info.mMusicListSuName = mContext.getResources().getString(R.string.app_name);
				if (info.mMusicListExplain.equals("")) {
					info.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
				}
				info.logo = mCollect.logo;
				mOperatingPopMeun = new PushPopupMenu(mContext,1799,info,view);
								
				mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		}
		case 4: {
			if (mLoadView.getVisibility() == View.GONE
					&& mMusicList.size() > 0) {
				if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
					PlayerHelper.get().playOnlineMusicForCloudPlay(
							mMusicList.get(0), mContext, mMusicList,
							"" + mCollect.list_id, 0, mTopTitle.getText()
									.toString()
									+ new PlayFrom().getOnlineAlbumStr());

					mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos,
							View.INVISIBLE);
					mSelectedPos = -1;
					mHandler.sendEmptyMessage(1795);
				} else {
					AppContext.mPlayerHelper.playTheList(mMusicList, mContext,
							mCollect.list_id + "", mCollect.list_id + "");
				}
			}
			break;
		}
		}
	}

	public OnItemClickListener onItemClick = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows with no tag are ignored.
			if (view.getTag() == null)
				return;

			// Start time for the click-to-play duration written to the log at the end.
			long cur = System.currentTimeMillis();
			MusicInfo info = (MusicInfo) view.findViewById(
					R.id.singer_music_item_title).getTag();

			if (info != null) {
				info.setStatus(1);
				// The tapped position is passed along with the whole list, so playback continues
				// from that row.
				PlayerHelper.get().playOnlineMusicForCloudPlay(info, mContext,
						mMusicList, "" + mCollect.list_id, position,
						mTopTitle.getText().toString()
								+ "onlineAlbumMusicList");
			}

			AppContext.writeLog("xiege_optimize", "click play duration_time:" + (System.currentTimeMillis() - cur));
		}

	};

	public OnClickListener onClick = new OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			case R.id.igv_albumCover_akey_push:
				// The push is only attempted after loading finishes and when at least one box
				// player exists; otherwise a toast reports that no device was found.
				if (mLoadView.getVisibility() == View.GONE) {

					if (AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0) {
						AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(
								mMusicList, mContext,mConverSingerName.getText().toString() + new PlayFrom().getOnlineAlbumStr(),
								mCover_aKeyPush);
					} else {
						String promit = mContext.getString(R.string.not_found_device);
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();;
					}
				}
				break;
			case R.id.igv_alarm_clock_list_push:

				if (mLoadView.getVisibility() == View.GONE) {
					// Only a current player of type 1 opens the alarm screen, which receives the
					// whole song list as an extra; any other type gets a toast asking the user to
					// select a device.
					if (AppContext.mPlayerHelper.getCurPlayer().getType() == 1) {
						Intent intent = new Intent(
								XiaMiCollectionMusicListActivity.this,
								AlarmClockSetActivity.class);
						intent.putExtra("musicList", mMusicList);
						startActivity(intent);
					} else {
						UIHelper.ToastMessage(mContext,
								R.string.select_set_device);
					}
				}

				break;
			default:
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default handling; every other key goes to the mini bar, and its return
		// value tells Android whether the key was consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}

	@Override
	public void onReload() {
		// Called by the LoadView observer to retry the fetch.
		getMusicList();
	}

	@Override
	public void onSelected(int position) {
		// Called by the adapter when a row is selected, so the receiver knows which flag to hide
		// on the next song change.
		mSelectedPos = position;
	}
}
