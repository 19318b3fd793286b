/*
 * Shows the songs of one XiaMi ranking passed in as the serializable "rank" extra, and lets the
 * user play them or open a menu for the whole list. getMusicList loads songs on a worker thread,
 * either from the ranking's own list or from XiaMiHelper, appends them to mMusicList and posts to
 * mHandler, which switches between the loading view and the list on the main thread. A broadcast
 * receiver follows song changes to move the adapter's playing flag, and also resets the play menu
 * icon. mMusicList and mSelectedPos are shared by the adapter, the receiver, the worker threads
 * and the click handlers. initViews must run before getMusicList, and the receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.garlanix.music.xiami.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.garlanix.music.bean.XiaMiRankingInfo;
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

public class XiaMiRankingMusicListActivity extends Activity implements ReloadObserver, ListViewSelectedObserver{
	
	private Context mContext;
	private MiniBarView mMiniBarView;
	private TextView mTopTitle;
	private TextView mTopSearchView;
	private ImageLoader mImageLoader;
	private XiaMiRankingInfo mRanking;
	private ImageButton mBack2Home;
	private RelativeLayout mHeaderLayout;
	private RelativeLayout mCoverLayout;
	private TextView mConverSingerName;
	private Intent mGetIntent;
	/**
	 * Same list object the adapter was built with, so songs appended by the loading thread appear
	 * after notifyDataSetChanged; it is also handed to the player and the alarm-clock screen.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private AlbumMusicAdapter mAlbumMusicAdapter;
	private PullToRefreshListView mAlbumMusicList;
	private LoadView mLoadView;
	/**
	 * Row last reported through onSelected, or -1 when none; the receiver hides the playing flag
	 * here before looking up the new song.
	 */
	private int mSelectedPos = -1;

	private OnlineMenuItemAdapter mMenuItemAdapter;
	private PushPopupMenu mOperatingPopMeun;	
	private GridView mMainMenuListView;
	private Button mCover_aKeyPush;
	private Button mAlarmClockList;
	private ImageView mAlbumcoverBg;
	/**
	 * Parallel arrays: index i of the icons pairs with index i of the titles to build one menu
	 * item. Only positions 3 (more) and 4 (play) have handling in mMenuItemClick, and initMenuItem
	 * relies on the play item being at index 4.
	 */
	private int[] mMenuIcons = {-1,-1,-1,R.drawable.playlist_more,R.drawable.playlist_play};	
	private int[] mMenuTitles = {-1,-1,-1,R.string.more_menu,R.string.cloud_play};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.album_music_list_layout);
		mContext = this;
		mGetIntent = getIntent();
		// Read before initViews, which sets both titles from mRanking.title.
		mRanking = (XiaMiRankingInfo) mGetIntent.getSerializableExtra("rank");
		mImageLoader = ImageLoader.getInstance();
		initViews();
		getMusicList();
		registerMessage();

	}

	@Override
	protected void onResume(){
		mMiniBarView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy(){
		AppManager.activityStack.remove(this);
		// Matches the registration done by registerMessage in onCreate.
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The range check keeps an empty or reloaded list from being indexed with a stale or
			// -1 position before the new song's row is searched.
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					MusicInfo m = (MusicInfo) intent.getExtras().get("music");
					int pos = mSelectedPos;
					if(mSelectedPos >= 0 && mSelectedPos < mMusicList.size()){
						mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
					}					
					refreshPlayingFlag(m);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug","BroadcastReceiverException:"+e.toString());
				}
			}else if(intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)){
				initMenuItem();
			}else if(intent.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)){
				initMenuItem();
			}else if(intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)){
				if(mAlbumMusicAdapter != null){
					mAlbumMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * Searches off the main thread and reports only through mHandler. The first song whose get_id
	 * equals the given one sends 4105 with its index. For example, ids [a, b, c] and song b give
	 * arg1 = 1. No match sends 4233 for a full redraw. A null song sends nothing.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean exist = false;
				if (music != null) {
					for (int i = 0; i < mMusicList.size(); i++) {
						MusicInfo m = mMusicList.get(i);
						if (music.get_id().equals(m.get_id())) {
							Message msg = new Message();
							msg.what = 4105;
							msg.arg1 = i;
							mHandler.sendMessage(msg);
							exist = true;
							break;
						}
					}
					if (!exist) {
						mHandler.sendEmptyMessage(4233);
					}
				} else {
					return;
				}
			}
		}).start();
	}
	
	private void initMenuItem(){
		// Resets a pause icon on the play item back to play when the music box is switched or
		// taken over, then redraws the grid.
		if(mMenuItems.get(4).iconId == R.drawable.playlist_pause){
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
		int bianWidth = UIHelper.computerScaleForHeight(mContext, 74);
		mBack2Home.getLayoutParams().width = bianWidth;
		
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mTopTitle.setText(mRanking.title);
		// Title width is the screen width less one back-button width on each side. For example, a
		// 1080 px screen with a 100 px button leaves 880 px.
		mTopTitle.getLayoutParams().width = (UIHelper.getScreenWidth(mContext) - (2*bianWidth));
		mConverSingerName = (TextView)findViewById(R.id.tv_albumCover_name);
		mConverSingerName.setText(mRanking.title);
		
		mTopSearchView = (TextView)findViewById(R.id.header_more_text);
		mTopSearchView.setOnClickListener(onClick);
		mTopSearchView.setVisibility(View.INVISIBLE);

		mAlbumMusicAdapter = new AlbumMusicAdapter(mContext, mMusicList);
		mAlbumMusicAdapter.notifyDataSetChanged();
		mAlbumMusicList.setAdapter(mAlbumMusicAdapter);
		mAlbumMusicAdapter.setObserver(this);
		mAlbumMusicAdapter.setmListView(mAlbumMusicList);

		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		
		mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);
		
		mCoverLayout = (RelativeLayout)findViewById(R.id.layout_albumcover_part);
		mCoverLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		
		mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
		
		
		mAlbumMusicList.setOnItemClickListener(onItemClick);
		
		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);

		// Builds the menu items from the parallel icon and title arrays, so the grid always has as
		// many items as mMenuIcons.
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem menuItem = new OnlineMenuItem();
			menuItem.iconId = mMenuIcons[i];
			menuItem.titleId = mMenuTitles[i];
			mMenuItems.add(menuItem);
		}
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		mMainMenuListView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除点击阴影
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext,mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mMenuItemClick(position,view);
			}
		});
		
		// Both cover buttons end up hidden here, although their click cases remain in onClick.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		
		mAlbumcoverBg = (ImageView) findViewById(R.id.image_albumcover_bg);
		mAlbumcoverBg.setBackgroundResource(R.drawable.xiami_header_background);
	}
	
	public void getMusicList() {
		// The loading view replaces the list only when nothing is loaded yet, so a reload with
		// existing songs keeps the list visible.
		if (mMusicList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumMusicList.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A ranking that already carries songs is used as is, and code stays 0. Otherwise
				// the helper's result object becomes the list and its code is passed on to the
				// handler.
				ArrayList<MusicInfo> musicList = mRanking.musicList;
				int code = 0;
				if(mRanking.musicList == null || mRanking.musicList.size() == 0){
					ResultInfo resultInfo = XiaMiHelper.GetXiaMiRankingMusicList(mRanking.id, false, 0, 1, 20);
					musicList = (ArrayList<MusicInfo>) resultInfo.object;
					code = resultInfo.code;
				}
				
				mMusicList.addAll(musicList);
				Message msg = new Message();
				msg.what = 4097;
				msg.arg1 = code;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs on the main thread and is the only place the loading thread's results reach the views.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				mLoadView.setVisibility(View.GONE);
				// A nonzero code matters only while the list is still empty; with songs already
				// present the list is shown anyway.
				if (msg.arg1 != 0 && mMusicList.size() <= 0) {
					// code 1 shows a generic failure, any other error the no-network hint
					if (msg.arg1 == 1) {
						if(mMusicList.size() <= 0){
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-1);
						}
					} else if(mMusicList.size() <= 0){
						// Sent as a separate message so the no-network state is drawn by the 36867
						// branch, which also hides the list.
						mHandler.sendEmptyMessage(36867);
					}
				} else {
					mAlbumMusicAdapter.notifyDataSetChanged();
					mAlbumMusicList.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 1795) {
				// Confirms that playback of the whole ranking was sent to the player, and redraws
				// the menu.
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			}else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mAlbumMusicList.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}else if (msg.what == 4105) {
				int pos = msg.arg1;
				mAlbumMusicAdapter.showOrHidePlayingFlag(pos,View.VISIBLE );
			}else if (msg.what == 4233) {
				mAlbumMusicAdapter.notifyDataSetChanged();
			}
		}
	};

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows without a tag are ignored. The song comes from the title child's tag rather
			// than from mMusicList, while position is passed on as the start index.
			if(view.getTag() == null){
				return;
			}
			View handleItem = view.findViewById(R.id.singer_music_item_title);
			MusicInfo music = (MusicInfo) handleItem.getTag();
			if (music != null) {
				PlayerHelper.get().playOnlineMusicForCloudPlay(music,mContext, mMusicList,mRanking.id,position,
						mTopTitle.getText().toString()+(new PlayFrom().getOnlineAlbumStr()));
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
			case R.id.igv_alarm_clock_list_push:
				// Like the other list actions, this runs only once the loading view is gone, that
				// is after a successful load.
				if (mLoadView.getVisibility() == View.GONE) {
					// Only player type 1 opens the alarm-clock screen with the full list; any
					// other player shows a hint to choose a device.
					if(AppContext.mPlayerHelper.getCurPlayer().getType() == 1){
						Intent playIntent = new Intent(XiaMiRankingMusicListActivity.this,AlarmClockSetActivity.class);
						playIntent.putExtra("musicList",mMusicList);
						startActivity(playIntent);
					}else{
						UIHelper.ToastMessage(mContext, R.string.select_set_device);
					}
				}
				break;
			case R.id.igv_albumCover_akey_push:
				if (mLoadView.getVisibility() == View.GONE) {
					// Requires at least one box player; otherwise a not-found toast is shown.
					if(AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0){
						AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(
								mMusicList,mContext,
								mConverSingerName.getText().toString()+(new PlayFrom().getOnlineAlbumStr()),mCover_aKeyPush);
					}else{
						String promit = mContext.getString(R.string.not_found_device);
						Toast.makeText(mContext, promit,Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void mMenuItemClick(int item,View view){
		switch(item){
		// Builds a MusicListInfo for the ranking. The logo falls back to logo_middle when it is
		// null or empty, and an empty explanation is replaced with the app name before the popup
		// menu opens at the tapped icon.
		case 3:
			if (mLoadView.getVisibility() == View.GONE) {
				MusicListInfo musicList = new MusicListInfo();
				musicList.mMusicListFrom = 1;
				musicList.mMusicListId = (mRanking.id)+"";
				
				String singerName = mRanking.title;
				String logo = mRanking.logo;
				if(logo == null || logo.equals("")){
					logo = mRanking.logo_middle;
				}
				musicList.logo = logo;
				
				musicList.mMusicListName = singerName;
				if(musicList.mMusicListExplain.equals("")){
					musicList.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
				}
				musicList.mMusicListSuName = mContext.getResources().getString(R.string.app_name); 
				mOperatingPopMeun = new PushPopupMenu(mContext,1799,musicList,view);
				mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		// With a box player selected, plays from the first song, clears the row flag, resets
		// mSelectedPos and posts 1795 for the toast. Without one, it falls back to playTheList.
		case 4://播放榜单下所有歌曲
			if (mLoadView.getVisibility() == View.GONE) {
				if(mMusicList.size() > 0){
					if(AppContext.mPlayerHelper.getCurBoxPlayer() != null){
						PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0),mContext,mMusicList,mRanking.id,0,
								mTopTitle.getText().toString()+(new PlayFrom().getOnlineAlbumStr()));
						mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos,View.INVISIBLE );
						mSelectedPos = -1;
						mHandler.sendEmptyMessage(1795);
					}else{
						AppContext.mPlayerHelper.playTheList(mMusicList, mContext,mRanking.id,mRanking.id);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps its default handling; every other key goes to the mini bar's volume control,
		// and its result decides whether the key is consumed.
		return keyCode != KeyEvent.KEYCODE_BACK ? mMiniBarView.setPushVolume(keyCode) : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReload() {
		// Called by the load view after a failure; it runs the same load again, which shows the
		// loading state because the list is still empty.
		getMusicList();
	}

	@Override
	public void onSelected(int position) {
		// Set by the adapter through the observer registered in initViews.
		mSelectedPos = position;		
	}
}
