/*
 * Shows the songs of one online collection, which arrives as a serialized extra named "collect" in
 * the launching intent. onCreate builds the views and then starts a background thread that
 * requests the first page of songs. The thread posts the result to mHandler, which appends the
 * songs to the shared list or switches to the failure view. A five-slot menu grid offers an
 * options popup and a play action, and registered broadcasts refresh the rows or reset the play
 * icon. When the load view asks for a reload, the same request runs again.
 */
package com.garlanix.music.myself.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Implements ReloadObserver so that the LoadView registered in initViews can call onReload when
 * the user retries.
 */
public class OnlineRecentMusicListActivity extends Activity implements
		ReloadObserver {
	/**
	 * Backing list for mAlbumMusicAdapter, filled only on the main thread by mHandler and handed
	 * as a whole to the player helpers and the alarm screen.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private Intent mGetIntent;
	private Context mContext;
	private Button mCover_aKeyPush, mAlarmClockList;
	private XiaMiCollect mCollect;
	private AlbumMusicAdapter mAlbumMusicAdapter;
	private PullToRefreshListView mAlbumMusicList;
	private ProgressBar mProgressBar;
	private LoadView mLoadView;
	private ImageButton mBack2Home;
	private TextView mTopTitle, mTopSearchView, mConverSingerName;
	private RelativeLayout mHeaderLayout, mCoverLayout;
	private MiniBarView mMiniBarView;
	private PushPopupMenu mOperatingPopMeun;// 在线歌单操作pop
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private GridView mMainMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private ImageView mAlbumcoverBg;
	
	/**
	 * Parallel to mMenuTitles, so one index yields one menu item; slots 3 and 4 match the cases in
	 * mMenuItemClick, and initMenuItem reads the icon in slot 4.
	 */
	private int[] mMenuIcons = new int[] { -1, -1, -1,R.drawable.playlist_more,R.drawable.playlist_play};
	private int[] mMenuTitles = new int[] { -1, -1, -1,R.string.more_menu,R.string.cloud_play};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.album_music_list_layout);
		mContext = this;
		mGetIntent = getIntent();
		// Must be read before initViews, which dereferences collect_name, and before getMusicList,
		// which uses list_id; if the extra is absent both would fail on null.
		mCollect = (XiaMiCollect) mGetIntent.getSerializableExtra("collect");
		initViews();
		getMusicList();
		// Registered last, after the adapters it notifies exist; onDestroy unregisters the same
		// receiver.
		registerMessage();
	}

	@Override
	protected void onResume() {
		mMiniBarView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		// Pairs with registerMessage in onCreate, since a receiver left registered would outlive
		// the activity.
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	/**
	 * Song updates and player initialisation only redraw the rows, while selecting a box or losing
	 * it resets the play slot's icon.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				if (mAlbumMusicAdapter != null) {
					mAlbumMusicAdapter.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_SELECT_MUSICBOX)) {
				initMenuItem();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				initMenuItem();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_INIT_PLAYER)) {
				if (mAlbumMusicAdapter != null) {
					mAlbumMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * Assumes the menu has at least five items, which initViews guarantees by building one item
	 * per array entry.
	 */
	private void initMenuItem() {
		// Reset the play menu icon when the player changes
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause)
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		mMenuItemAdapter.notifyDataSetChanged();
	}
	/**
	 * Created in a field initialiser on the main thread, so handleMessage runs there and may touch
	 * views and mMusicList directly.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 4097: music list loaded, 1795: cloud play started, 36867: no network
			if (msg.what == 4097) {
				mProgressBar.setVisibility(View.GONE);
				// A result code of 0, or songs already shown, takes the append path; otherwise
				// code 1 on an empty list shows the failure view with -1, and any other code on an
				// empty list reposts as the no-network message.
				if (msg.arg1 == 0 || mMusicList.size() > 0) {
					ArrayList<MusicInfo> musicList;
					// Copies the worker's list so that later changes to it cannot alter what the
					// adapter holds; a null result leaves the list unchanged.
					musicList = msg.obj == null ? null : (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) msg.obj)
							.clone();
					if (musicList != null && musicList.size() > 0) {
						mMusicList.addAll(musicList);
						mAlbumMusicAdapter.notifyDataSetChanged();
					}
					mAlbumMusicList.setVisibility(View.VISIBLE);
					
				} else {
					if (msg.arg1 == 1) {
						if (mMusicList.size() <= 0) {
							mProgressBar.setVisibility(View.GONE);
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(- 1);
						}
					} else {
						if (mMusicList.size() <= 0) {
							// Routes through the no-network case so that the list is hidden as
							// well as the progress bar.
							mHandler.sendEmptyMessage(36867);
						}
					}
				}
			} else if (msg.what == 1795) {
				UIHelper.ToastMessage(mContext,
						R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			} else if (msg.what == 36867) {
				mProgressBar.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mAlbumMusicList.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		};
	};

	/**
	 * Builds the views in dependency order: the song adapter over mMusicList, then the menu items
	 * from the two arrays, then the grid that shows them.
	 */
	public void initViews() {
		mLoadView = (LoadView) findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
		// Sizes come from UIHelper scaling of fixed design values, such as 74 for the header
		// height.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(
				mContext, 74);
		mAlbumMusicList = (PullToRefreshListView) findViewById(R.id.album_music_listview);
		mProgressBar = (ProgressBar) findViewById(R.id.album_music_list_load_progressbar);
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mTopTitle.setText(mCollect.collect_name);
		mConverSingerName = (TextView) findViewById(R.id.tv_albumCover_name);
		mConverSingerName.setText(mCollect.collect_name);
		mTopSearchView = (TextView) findViewById(R.id.header_more_text);
		mTopSearchView.setOnClickListener(onClick);
		mTopSearchView.setVisibility(View.INVISIBLE);

		mAlbumMusicAdapter = new AlbumMusicAdapter(mContext, mMusicList);
		mAlbumMusicAdapter.notifyDataSetChanged();
		mAlbumMusicList.setAdapter(mAlbumMusicAdapter);

		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);

		mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);

		mCoverLayout = (RelativeLayout) findViewById(R.id.layout_albumcover_part);
		mCoverLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 296);

		 mCover_aKeyPush.getLayoutParams().height =UIHelper.computerBigScaleForHeight(mContext, 68);
		 mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);

		mAlbumMusicList.setOnItemClickListener(onItemClick);

		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);

		// Appends one item per array entry, so changing the number of menu slots means editing
		// both arrays together.
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			mMenuItems.add(item);
		}

		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position, view);
			}
		});
		
		// Both buttons get sizes and click handlers above but are hidden here, so their cases in
		// onClick apply only once they are made visible.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		mAlbumcoverBg = (ImageView) findViewById(R.id.image_albumcover_bg);
	}

	/**
	 * The spinner replaces the list only when nothing is shown yet; a reload after a failure
	 * therefore shows progress again.
	 */
	public void getMusicList() {
		if(mMusicList.size() == 0){
			mLoadView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			mAlbumMusicList.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<MusicInfo> mList;
				// Runs off the main thread because it is a network call; it always asks for page 1
				// with 20 songs.
				ResultInfo resultInfo = XiaMiHelper
						.GetXiaMiCollectionMusicList(mCollect.list_id, 1, 20);
				mList = (ArrayList<MusicInfo>) resultInfo.object;
				Message mMessage = new Message();
				mMessage.what = 4097;
				mMessage.obj = mList;
				// The result code travels in arg1 and the list in obj, which is how the 4097 case
				// tells success from failure.
				mMessage.arg1 = resultInfo.code;
				mHandler.sendMessage(mMessage);
			}
		}).start();
	}

	/**
	 * Rows without a tag are ignored; the song itself is read from the title view's tag, and the
	 * full list and the position are passed so playback can continue through the collection.
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(view.getTag()!=null){
				MusicInfo musicInfo = (MusicInfo) view.findViewById(R.id.singer_music_item_title).getTag();
			if (musicInfo != null)
				PlayerHelper.get().playOnlineMusicForCloudPlay(musicInfo,mContext,mMusicList,mCollect.list_id + "",position,mTopTitle.getText().toString() + new PlayFrom().getOnlineAlbumStr());
			}
		}
	};
	/**
	 * Each action waits until the progress bar is gone, so it never acts on a list that is still
	 * loading.
	 */
	public View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.header_return_home:
				OnlineRecentMusicListActivity.this.finish();
				break;
			case R.id.igv_albumCover_akey_push:
				if (mProgressBar.getVisibility() == View.GONE) {
					// A count above zero means at least one box player exists; with none, the user
					// is told that no device was found.
					if (AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0) {
						AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(
								mMusicList, mContext,mConverSingerName.getText().toString() + new PlayFrom().getOnlineAlbumStr(),mCover_aKeyPush);
					} else {
						String promit = mContext
								.getString(R.string.not_found_device);
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
		case R.id.igv_alarm_clock_list_push:
			if (mProgressBar.getVisibility() == View.GONE) {
				// The alarm screen opens only when the current player's type is 1; otherwise the
				// user is asked to pick a device.
				if (AppContext.mPlayerHelper.getCurPlayer().getType() == 1) {
					Intent intent = new Intent(OnlineRecentMusicListActivity.this, AlarmClockSetActivity.class);
					intent.putExtra("musicList", mMusicList);
					startActivity(intent);
				}else {
					UIHelper.ToastMessage(mContext, R.string.select_set_device);
				}
			}
			break;
			}
		}
	};

	/**
	 * Positions match the menu arrays: 3 opens the options popup and 4 plays the list.
	 */
	private void mMenuItemClick(int item, View view) {
		switch (item) {
		case 3:
			if (mProgressBar.getVisibility() == View.GONE) {
				MusicListInfo info = new MusicListInfo();
				info.mMusicListFrom = 1;
				info.mMusicListId = mCollect.list_id+"";
				info.mMusicListName = mCollect.collect_name;
				info.logo = mCollect.logo;
				info.mMusicListSuName = mContext.getResources().getString(
						R.string.app_name);
				// Falls back to the application name when the description is empty.
				if (info.mMusicListExplain.equals("")) {
					info.mMusicListExplain = mContext.getResources().getString(
							R.string.app_name);
				}
				// The popup receives this collection's id, name and logo through info, and is
				// anchored at the bottom centre of the tapped item's icon.
				mOperatingPopMeun = new PushPopupMenu(mContext,
						1799, info, view);
				mOperatingPopMeun.showAtLocation(
						(View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM
								| Gravity.CENTER, 0, 0);
			}
			break;
		case 4:
			// Needs at least one loaded song, because play starts from element 0.
			if (mProgressBar.getVisibility() == View.GONE && mMusicList.size() > 0) {
				if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
					// With a box player selected, cloud playback starts from the first song, and
					// message 1795 shows the toast and redraws the menu.
					PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0),mContext,mMusicList,mCollect.list_id + "",0,mTopTitle.getText().toString() + new PlayFrom().getOnlineAlbumStr());
					mHandler.sendEmptyMessage(1795);
				} else {
					// Without a box player, the list is played through playTheList, with the
					// collection id passed in both id arguments.
					AppContext.mPlayerHelper.playTheList(mMusicList, mContext, mCollect.list_id + "", mCollect.list_id + "");
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps its default handling; every other key goes to the mini bar's volume handler,
		// whose return value reports whether the key was consumed.
		return keyCode == KeyEvent.KEYCODE_BACK ? super.onKeyDown(keyCode,
				event) : mMiniBarView.setPushVolume(keyCode);
	}

	@Override
	public void onReload() {
		// Runs the same first-page request as onCreate; results are still appended by mHandler.
		getMusicList();
	}
}
