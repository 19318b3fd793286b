/*
 * Shows one singer's songs and albums, switching between two lists from a five-slot menu grid.
 * Each fetch runs on a worker thread and posts a numbered message to mHandler, which updates the
 * views on the main thread. Song data is loaded once as a single 20-song page. Albums are paged 20
 * at a time when the list is scrolled to its footer, and the paging state is kept in the album
 * list's tag. The receiver keeps the song list's playing flag and play icon in sync; it is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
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
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.adapter.SingerMusicAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.OnlineHelper;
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
import com.garlanix.music.xiami.adapter.XiaMiSingerAlbumListAdapter;

import java.util.ArrayList;

public class XiaMiSingerMusicListActivity extends Activity implements ReloadObserver,ListViewSelectedObserver{

	private Context mContext;
	private GridView mMainMenuListView ;
	private SingerMusicAdapter mSingerMusicAdapter;
	private XiaMiSingerAlbumListAdapter mSingerAlbumAdapter;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();
	private PullToRefreshListView mSingerMusicList,mSingerAlbumList;
	private ImageButton mBack2Home;
	private TextView mTopTitle,mConverSingerName,mLoadMoreText;
	private ImageView mAlbumImageView;
	private RelativeLayout mHeaderLayout,mCoverLayout;
	private LoadView mLoadView;
	private ProgressBar mLoadMoreProgress;
	/**
	 * Next album page to request, starting at 1; it advances after each non-empty album page, and
	 * getMusicList sets it back to 1 when no songs are held.
	 */
	private int mPager = 1;
	/**
	 * Set from the allPage field of the first song in the fetched song page.
	 */
	private int mAllPager =-1;
	private int mJsonArraySize = 20;
	/**
	 * Set once an album page comes back with fewer than 20 entries; reset to false when either
	 * list is fetched from empty.
	 */
	private boolean mAllLoaded = false;
	/**
	 * Both loading flags stop a second fetch from starting while one is running, and mHandler
	 * clears them when the result arrives.
	 */
	private boolean mMusicLoading = false;
	private boolean mAlbumLoading = false;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private OnlineMenuItemAdapter mMenuItemAdapter;
	/**
	 * True while the song view is shown; menu slots 3 and 4 act only when it is true.
	 */
	private boolean mVisibleOpt = true;
	private MiniBarView mMiniBarView;
	private OnlineHelper mOnlineHelper;
	private PushPopupMenu mOperatingPopMeun;
	private SingerInfo mXiamiSing;
	private View mListFooter;
	/**
	 * Row that has the playing flag, as reported through onSelected; -1 means no row.
	 */
	private int mSelectedPos = -1;
	private Intent mGetIntent;
	private Button mCover_aKeyPush,mAlarmClockList;
	/**
	 * Slot order is fixed: 0 hot songs, 1 albums, 2 an empty -1 slot, 3 more, 4 play. The menu
	 * methods address slots by these indexes, and initViews reads this array and mMenuTitles with
	 * the same index, so both must keep the same length and order.
	 */
	private int[] mMenuIcons = new int[]{
			R.drawable.xiami_singer_hot_music,
			R.drawable.xiami_singer_album,
			-1,
			R.drawable.playlist_more,
			R.drawable.playlist_play
	};
	private int[] mMenuTitles = new int[]{
			R.string.xiami_hot_songs,
			R.string.album,
			-1,
			R.string.more_menu,
			R.string.cloud_play
	};

	/**
	 * What codes: 4097 song result, 4098 album result, 36867 offline view, 1795 cloud play
	 * started, 4105 set the playing flag on row arg1, 4233 redraw the song list. For result
	 * messages, arg1 carries the result code: 0 is success, 1 shows the generic failure view, and
	 * any other code leads to the offline view.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				/** singer_music_list **/
				mMusicLoading = false;
				mLoadView.setVisibility(View.GONE);
				// Any data already loaded counts as a success, so a later failed fetch never hides
				// songs that are already shown; an empty success shows the failure status -1.
				if (msg.arg1 == 0 || mMusicList.size() > 0) {
					mSingerMusicAdapter.notifyDataSetChanged();
					if (mMusicList.size() == 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
					else {
						mSingerMusicList.setVisibility(View.VISIBLE);
					}
				}
				else {
					// Failures change the screen only when no songs are held: code 1 shows the
					// generic failure view, and any other code goes through 36867.
					if (msg.arg1 == 1) {
						if (mMusicList.size() <= 0) {
							mLoadView.setVisibility(View.VISIBLE);
							mSingerMusicList.setVisibility(View.GONE);
							mLoadView.setLoadFailedStatus(-1);
						}
					}
					else {
						if (mMusicList.size() <= 0) {
							mHandler.sendEmptyMessage(36867);
						}
					}
				}
			} 
			else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mSingerMusicList.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
			else if (msg.what == 1795){
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			}
			else if (msg.what == 4098){
				mAlbumLoading = false;
				mLoadView.setVisibility(View.GONE);
				// Processes one album page. A non-empty page advances mPager and is appended. For
				// example, 45 albums arrive as pages of 20, 20 and 5; the page of 5 sets
				// mAllLoaded, and the footer then shows the complete text.
				if (msg.arg1 == 0 || mAlbumList.size() > 0) {
					ResultInfo result = (ResultInfo) msg.obj;
					@SuppressWarnings("unchecked")
					ArrayList<MusicAlbumInfo> list = (ArrayList<MusicAlbumInfo>) result.object;
					int len = list.size();
					if(len > 0){
						mPager++;
						if(len < 20) mAllLoaded = true;
						mAlbumList.addAll(list);
						mSingerAlbumAdapter.notifyDataSetChanged();
					}
					mSingerAlbumList.setVisibility(View.VISIBLE);
					// Tag 3 means paging is complete and tag 1 means the next page may be
					// requested; the album scroll listener reads these values.
					if(mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mSingerAlbumList.setTag(3);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mSingerAlbumList.setTag(1);
					}
				}
				else {
					if (msg.arg1 == 1) {
						// The failure branch checks mAlbumList, so a failed first album fetch
						// shows the error state even once songs were loaded.
						if (mAlbumList.size() <= 0) {
							mLoadView.setVisibility(View.VISIBLE);
							mSingerAlbumList.setVisibility(View.GONE);
							mLoadView.setLoadFailedStatus(-1);
						}
					}
					else {
						// Same check as above: a network failure on the first album page sends
						// 36867.
						if (mAlbumList.size() <= 0) {
							mHandler.sendEmptyMessage(36867);
						}
					}
				}
			}
			else if (msg.what == 4105){
				// Marks the matching row with state 0, after the receiver has cleared the old row
				// with state 4.
				int pos = msg.arg1;
				mSingerMusicAdapter.showOrHidePlayingFlag(pos, 0);
			}
			else if (msg.what == 4233){
				// Sent when the playing song is not in this list, so the adapter redraws every
				// row.
				mSingerMusicAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * On a song change, the receiver clears the flag on the previously selected row (only if that
	 * index is still inside the list), then searches for the new song. Any exception is logged
	 * instead of being thrown. A box change or a robbed box resets the play icon.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try{
					MusicInfo music =(MusicInfo)intent.getExtras().get("music");
					int i = mSelectedPos;
					if(mSelectedPos >=0 && mSelectedPos <mMusicList.size() )
						mSingerMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
					refreshPlayingFlag(music);
				}catch(Exception e){
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+e.toString());					
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX )) {
				initMenuItem();
			} else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED )) {
				initMenuItem();
			} else if (intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER )) {
				if(mSingerMusicAdapter != null)
					mSingerMusicAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Does a linear search by id on a worker thread. It posts 4105 with the index of the first
	 * match, or 4233 when there is no match. A null song posts nothing.
	 */
	public void refreshPlayingFlag(final MusicInfo music){
		new Thread(new Runnable(){
			public void run(){
				boolean exist  = false;
				if(music != null){
					for(int i=0;i<mMusicList.size();i++){
						MusicInfo musicInfo =  mMusicList.get(i);
						if(music.get_id().equals(musicInfo.get_id())){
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
	
	/**
	 * The order matters. The singer extra must be read before initViews, which puts the singer
	 * name in the title. The views must exist before getMusicList and before any broadcast reaches
	 * the receiver.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
        // Android requires a window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album_music_list_layout);
		mContext = this;
		mGetIntent = getIntent();
		// The caller must put a SingerInfo under the key "xiami_singer_info"; onCreate reads it
		// without a null check.
		mXiamiSing = (SingerInfo) mGetIntent.getExtras().get("xiami_singer_info");
		mOnlineHelper = new OnlineHelper();
		initViews();
		getMusicList();
		registerMessage();
	}
	
	/**注册消息通知*/
	public void registerMessage(){
		IntentFilter counterActionFilter = new IntentFilter();
		counterActionFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		counterActionFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		counterActionFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		counterActionFilter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, counterActionFilter);
	}
	
	/**
	 * Puts slot 4 back to the play icon if it shows pause, then redraws the grid; mMenuItems must
	 * already hold all five items.
	 */
	private void initMenuItem() {
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause)
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		mMenuItemAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		mMiniBarView.onResume();
		super.onResume();
	}
	public void initViews(){
		mLoadView = (LoadView)findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		
		mHeaderLayout = (RelativeLayout)findViewById(R.id.layout_musiclist_header);
		// Header, mini bar and button sizes are scaled from fixed design values by the UIHelper
		// methods.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
		mSingerMusicList = (PullToRefreshListView)findViewById(R.id.album_music_listview);
		mSingerAlbumList = (PullToRefreshListView)findViewById(R.id.singer_album_listview);
		mSingerMusicList.setOnItemClickListener(onItemClick);
        // The footer is added only to the album list; its text and progress bar show the paging
        // state.
        mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView)mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar)mListFooter.findViewById(R.id.listview_foot_progress);
		mSingerMusicAdapter = new SingerMusicAdapter(mContext, mMusicList); 
		mSingerMusicAdapter.notifyDataSetChanged();
		mSingerMusicList.setAdapter(mSingerMusicAdapter);
		mSingerMusicAdapter.setmListView(mSingerMusicList);
		mSingerMusicAdapter.setObserver(this);
		
		mSingerAlbumAdapter = new XiaMiSingerAlbumListAdapter(mContext, mAlbumList);
		mSingerAlbumAdapter.notifyDataSetChanged();
		mSingerAlbumList.setAdapter(mSingerAlbumAdapter);
		mSingerAlbumList.addFooterView(mListFooter);
		
		mMiniBarView = (MiniBarView)findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mBack2Home = (ImageButton)findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mTopTitle = (TextView)findViewById(R.id.header_title);
		// The title takes the screen width minus twice the back button's width, which keeps it
		// centered. For example, a 1080-wide screen with a 100-wide button leaves 880.
		mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - mBack2Home.getLayoutParams().width*2;
		mTopTitle.setText(mXiamiSing.getSingerName());
		mConverSingerName = (TextView)findViewById(R.id.tv_albumCover_name);

		mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);
		mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
		mCoverLayout = (RelativeLayout)findViewById(R.id.layout_albumcover_part);
		mCoverLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		mAlbumImageView = (ImageView)findViewById(R.id.image_albumcover_bg);
		mAlbumImageView.setBackgroundResource(R.drawable.ximalaya_header_background);
		AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic();
		
		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);
		
		// Builds the five menu items from the two arrays, with slot 0 highlighted because the song
		// view is shown first.
		for (int i = 0; i < mMenuTitles.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			if (i == 0)
				item.bg = true;
			mMenuItems.add(item);
		}
		
		mSingerAlbumList.setVisibility(View.GONE);
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		mMainMenuListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);

		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMenuItemClick(position,view);
			}
		});
		
		// Both cover buttons are hidden right after they are set up, although onClick still
		// handles both ids.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		
		mSingerAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Rows without a tag are ignored, which includes the footer. The album itself is
				// read from the tag on the row's title view.
				if(arg1.getTag() ==null) return;
				MusicAlbumInfo alb = (MusicAlbumInfo)arg1.findViewById(R.id.xiami_singer_album_title).getTag();
				if(alb != null){
					Intent intent = new Intent(mContext, XiaMiAlbumMusicListActivity.class);
					intent.putExtra("music_album_info", alb);
					mContext.startActivity(intent);
				}
			}
		});
		// Scroll events go to the list's own pull handling first. When scrolling stops with the
		// footer as the last visible item and the tag is 1, the tag becomes 2 (loading) and the
		// next page is requested.
		mSingerAlbumList.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mSingerAlbumList.onScrollStateChanged(view, scrollState);
				if (!mAlbumList.isEmpty()) { // 如果list中没有数据就不处理
					boolean scrollEnd = false;
					try {
						// Any exception here counts as not being at the end of the list.
						if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
					}
					// A missing tag reads as 0, and 0 never starts a load.
					String state = mSingerAlbumList.getTag()==null?"0":mSingerAlbumList.getTag().toString();
					int lvDataState = Integer.parseInt(state);
					if (scrollEnd && lvDataState == 1) {
						mSingerAlbumList.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// Full pages hold 20 albums, so a count that is a multiple of 20 may have
						// more pages. For example, 40 albums requests page 3, while 45 only shows
						// the complete text once mAllLoaded is set.
						if (mAlbumList.size() % 20 == 0) {
							getSingerAlbumList(true);
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mSingerAlbumList.setTag(3);
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					mSingerAlbumList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
	/**
	 * Position 2 is the empty slot and falls through to default.
	 */
	private void mMenuItemClick(int item, View v){
		switch(item){
			case 0:
				getMusicList();
				break;
			case 1:
				getSingerAlbumList(false);
				break;
			case 3:
				// Builds a list description from the singer, with list source 1, and shows the
				// push menu under the item's icon. An empty subtitle or explanation is replaced
				// with the app name.
				if(mVisibleOpt){
					MusicListInfo info = new MusicListInfo();
					info.mMusicListId = mXiamiSing.getSingerId();
					info.mMusicListFrom = 1;
					String singerName = mXiamiSing.getSingerName();
					info.logo = mXiamiSing.getPicUrl();
					info.mMusicListName = singerName;
					if(info.mMusicListSuName.equals(""))
						info.mMusicListSuName = mContext.getResources().getString(R.string.app_name);
					if(info.mMusicListExplain.equals(""))
						info.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
					mOperatingPopMeun = new PushPopupMenu(mContext, 1799, info, v);
					mOperatingPopMeun.showAtLocation((View) v.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;
			case 4:
				// Acts only in the song view once loading has finished. With a box player it
				// cloud-plays the list from the first song, clears the selected row's flag and
				// posts 1795; without one it plays the list through mPlayerHelper.
				if(mVisibleOpt && mLoadView.getVisibility() ==View.GONE){
					if(AppContext.mPlayerHelper.getCurBoxPlayer() != null){
			 			PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0),mContext,mMusicList,mXiamiSing.getSingerId(),
			 					0,(mConverSingerName.getText().toString()+new PlayFrom().getOnlineSingerStr()));
						mSingerMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
						mSelectedPos = -1;
						mHandler.sendEmptyMessage(1795);
					}else{
						AppContext.mPlayerHelper.playTheList(mMusicList,mContext,mXiamiSing.getSingerId(),mXiamiSing.getSingerId());
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Album mode: highlights slot 1, blanks slots 3 and 4 with -1, and turns off their actions
	 * through mVisibleOpt.
	 */
	public void invisibleOpt(){
		mVisibleOpt = false;
		mMenuItems.get(0).bg = false;
		mMenuItems.get(1).bg = true;
		mMenuItems.get(3).iconId = -1;
		mMenuItems.get(3).titleId = -1;
		mMenuItems.get(4).iconId = -1;
		mMenuItems.get(4).titleId = -1;
		mMenuItemAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Restores exactly the icon and title values from mMenuIcons and mMenuTitles for slots 3 and
	 * 4.
	 */
	public void visibleOpt(){
		mVisibleOpt = true;
		mMenuItems.get(0).bg = true;
		mMenuItems.get(1).bg = false;
		mMenuItems.get(3).iconId = R.drawable.playlist_more;
		mMenuItems.get(3).titleId = R.string.more_menu;
		mMenuItems.get(4).iconId = R.drawable.playlist_play;
		mMenuItems.get(4).titleId = R.string.cloud_play;
		mMenuItemAdapter.notifyDataSetChanged();
	}
	
	public View.OnClickListener onClick = new View.OnClickListener(){
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.header_return_home:
					finish();
					break;
				// One-key push needs loading to be finished and at least one box player; without a
				// box player it shows a toast instead.
				case R.id.igv_albumCover_akey_push:
					if(mLoadView.getVisibility() == View.GONE){
						if(AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0){
							AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(mMusicList,mContext,
									(mConverSingerName.getText().toString()+new PlayFrom().getOnlineSingerStr()),mCover_aKeyPush);
						}else
						{
							String promit = mContext.getString(R.string.not_found_device);
							Toast.makeText(mContext,promit,Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case R.id.igv_alarm_clock_list_push:
					if(mLoadView.getVisibility() == View.GONE){
						// The alarm clock screen opens only when the current player is of type 1;
						// it receives the whole song list.
						if(AppContext.mPlayerHelper.getCurPlayer().getType()==1){
							Intent intent = new Intent ( XiaMiSingerMusicListActivity.this ,AlarmClockSetActivity.class);
							intent.putExtra("musicList", mMusicList);
							startActivity(intent);
						}else{
							UIHelper.ToastMessage(mContext, R.string.select_set_device);
						}
					}
					break;
			}
		}
	};
	
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// Rows without a tag are ignored. The tapped song comes from the title view's tag, and
			// the row position arg2 is passed as the start index.
			if(view.getTag() ==null) return;
			MusicInfo musicInfoTemp = (MusicInfo)view.findViewById(R.id.singer_music_item_title).getTag();
			if(musicInfoTemp != null){
				PlayerHelper.get().playOnlineMusicForCloudPlay(musicInfoTemp,mContext,mMusicList,mXiamiSing.getSingerId(),
						arg2,(mConverSingerName.getText().toString()+new PlayFrom().getOnlineSingerStr()));
			}
		}
	};
	
	/**
	 * Switches to album mode. With no albums held, it resets mAllLoaded, shows the load view and
	 * fetches. With albums held and loadmore false, it only shows the cached list. With loadmore
	 * true, it fetches the page in mPager.
	 */
	public void getSingerAlbumList(final boolean loadmore){
		invisibleOpt();
		if (mAlbumList.size() == 0) {
			mAllLoaded = false;
			mLoadView.setVisibility(View.VISIBLE);
			mSingerAlbumList.setVisibility(View.GONE);
			mSingerMusicList.setVisibility(View.GONE);
		} else {
			if (loadmore){
			} else {
				mLoadView.setVisibility(View.GONE);
				mSingerAlbumList.setVisibility(View.VISIBLE);
				mSingerMusicList.setVisibility(View.GONE);
				return;
			}
		}
		// This check comes after the view changes, so a repeated call during a fetch only switches
		// the views.
		if (mAlbumLoading) return;
		mAlbumLoading = true;
		new Thread(new Runnable() {
			public void run() {
				ResultInfo result = XiaMiHelper.GetXiaMiSearchAlbumList(mXiamiSing.getSingerName(),mPager,20);
				Message msg = new Message();
				msg.what = 4098;
				msg.obj = result;
				msg.arg1 = result.code;
				mHandler.sendMessage(msg);
			};
		}).start();
	}

	/**
	 * Switches to song mode. The fetch runs only when no songs are held, so a later tap on the hot
	 * songs slot shows the cached list. Only one page of 20 songs is requested.
	 */
	public void getMusicList() {
		visibleOpt();
		if (mMusicList.size() == 0) {
			mAllLoaded = false;
			mPager = 1;
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mSingerMusicList.setVisibility(View.GONE);
			mSingerAlbumList.setVisibility(View.GONE);
			// This check comes after the view changes, so a repeated call during a fetch only
			// shows the loading state again.
			if (mMusicLoading) return;
			mMusicLoading = true;
			new Thread(new Runnable() {
				public void run() {
					ResultInfo result = XiaMiHelper.GetXiaMiSingerMusicList(mXiamiSing.getSingerId(), mPager, 20);
					@SuppressWarnings("unchecked")
					ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) result.object).clone();
					if (musicList != null && musicList.size() > 0) {
						mAllPager = musicList.get(0).allPage;
						mMusicList.addAll(musicList);
					}
					Message msg = new Message();
					msg.what = 4097;
					msg.arg1 = result.code;
					mHandler.sendMessage(msg);
				}
			}).start();
		} else {
			mLoadView.setVisibility(View.GONE);
			mSingerAlbumList.setVisibility(View.GONE);
			mSingerMusicList.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Back keeps its default handling. Every other key goes to the mini bar, whose return value
	 * becomes the handled flag.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ){
			return super.onKeyDown(keyCode, event);
		}else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	/**
	 * Undoes the registration from onCreate: removes the activity from the stack, unregisters the
	 * receiver and releases the mini bar.
	 */
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}
	
	@Override
	public void onReload() {
		getMusicList();
	}
	@Override
	public void onSelected(int position) {
		mSelectedPos = position;
	}
}
