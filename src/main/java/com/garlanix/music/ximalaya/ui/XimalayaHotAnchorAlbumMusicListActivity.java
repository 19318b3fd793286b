/*
 * Shows a paged list of tracks for the anchor passed in the intent extra "anchor". Pages of 20 are
 * fetched on a worker thread and handed to mHandler as message 0x1001, which appends them and sets
 * the list view's tag. The tag acts as the load-more state (1 ready, 2 loading, 3 finished) that
 * the scroll listener reads before asking for the next page. A five-item menu adapter is shared by
 * a grid inside the list header and a pinned grid, and scrolling or update(pos) switches which one
 * is visible. A receiver registered in onCreate and unregistered in onDestroy keeps the play
 * marker and the play menu icon current.
 */
package com.garlanix.music.ximalaya.ui;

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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshExListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicAdapter;

import java.util.ArrayList;

/**
 * 歌曲列表
 * 
 */
@SuppressLint("HandlerLeak")
public class XimalayaHotAnchorAlbumMusicListActivity extends Activity implements ReloadObserver, HeaderMenuUpdateObserver {

	private Context mContext;
	/**
	 * Set in onCreate before initViews, which reads its nickname for the titles, so the order
	 * there matters.
	 */
	private HotAnchorInfo mAnchor;
	/**
	 * Only the main-thread handler appends to this list; the adapter is built over it and is just
	 * told to refresh afterwards.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private PullToRefreshExListView mMusicListView;
	private XimalayaMusicAdapter mMusicAdapter;
	private LoadView mLoadView;
	private RelativeLayout mHeaderLayout;
	// 页数
	private int mPager = 1;
	/**
	 * Written on the worker thread before the message is sent and read by the handler and the
	 * scroll listener on the main thread.
	 */
	private boolean mAllLoaded = false;
	private MiniBarView mMiniBarView;
	//listview header and footer
	private View mListFooter, mListHeader;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	//header views
	private ImageButton mBack2Home;
	private TextView mTopTitle, mTopSearchView, mConverSingerName;
	private ImageView mMusicListAlbumImage;//专辑头像
	private Button mCover_aKeyPush, mAlarmClockList;
	private PushPopupMenu mOperatingPopMeun;
	
	//下拉菜单数据处理
	private GridView mMainMenuListView, mAlternateMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	int[] mHeaderMenuLocation = new int[2];
	int[] mAlternateLocation2 = new int[2];
	/**
	 * Parallel with mMenuTitles by index; a grid position equals the index, so slot 3 (more) and
	 * slot 4 (play) match the cases in mMenuItemClick.
	 */
	private int[] mMenuIcons = {-1,-1,-1,
			R.drawable.playlist_more,R.drawable.playlist_play};
	private int[] mMenuTitles = {-1,-1,-1,
			R.string.more_menu,R.string.cloud_play};
	/**
	 * Fades the pinned grid in from 0.3 to full opacity over 1000 ms each time it is shown.
	 */
	private AlphaAnimation mAlphaAnim;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy.
		AppManager.activityStack.add(this);
		setContentView(R.layout.newversion_music_list_layout);
		mContext = this;
		// The launching intent must carry extras, or this line throws before any view exists.
		mAnchor = (HotAnchorInfo)this.getIntent().getExtras().get("anchor");
		// initViews must run first because getMusicList touches the load view and list view, and
		// the receiver's menu handling needs the five menu items.
		initViews();
		getMusicList();
		registerMessage();
	}

	@Override
	protected void onResume() {
		// The mini bar is resumed before the superclass call.
		mMiniBarView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		// Matches the registration made in registerMessage during onCreate.
		this.unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	/**
	 * message
	 */
	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		intentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		intentFilter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	/**
	 *  Broadcast Receiver
	 */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					// Scans the list for a track with the same id and from value 7, marks its row
					// and stops; a null extra or no match hides the marker, and any exception is
					// only logged.
					MusicInfo localMusic = (MusicInfo) intent.getExtras().get("music");
					boolean isExistInList = false;
					for (int i = 0; i < mMusicList.size(); i++) {
						MusicInfo music = mMusicList.get(i);
						if (localMusic != null && localMusic.getFrom() == 7 &&localMusic.get_id().equals(music.get_id())) {
							mMusicAdapter.showPlayFlag(i);
							isExistInList = true;
							break;
						}
					}
					if (!isExistInList) {
						mMusicAdapter.hidePlayFlag();
					}
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug","BroadcastReceiverException:"+e.toString());
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)) {
				// Selecting a music box and a robbed box both reset the play slot icon.
				initMenuItem();
			} else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				initMenuItem();
			}else if(intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)){
				// The adapter is null-checked before the refresh.
				if (mMusicAdapter != null)
					mMusicAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * 播放菜单更新
	 */
	private void initMenuItem() {
		// Index 4 is the play slot; it relies on initViews having filled all five items, and only
		// a pause icon is switched back to play.
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		}
		mMenuItemAdapter.notifyDataSetChanged();  
	}
	
	public void initViews() {
		mLoadView = (LoadView) findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		mLoadView.setLoadingStatus(R.string.online_loading);
		
		//top header
		{
			mHeaderLayout = (RelativeLayout)findViewById(R.id.layout_musiclist_header);
			// Header height is the design value 74 scaled by UIHelper for this screen.
			mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext,74);
			
			mMusicListView = (PullToRefreshExListView) findViewById(R.id.album_music_listview);
			//footer
			mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
			mListFooter.invalidate();
			mLoadMoreText = (TextView)mListFooter.findViewById(R.id.listview_foot_more);
			mLoadMoreProgress = (ProgressBar)mListFooter.findViewById(R.id.listview_foot_progress);
			//header
			mListHeader = View.inflate(this, R.layout.music_list_header_layout, null);
			mListHeader.invalidate();
			//返回
			mBack2Home = (ImageButton)findViewById(R.id.header_return_home);
			mBack2Home.setOnClickListener(onClick);
			// The back button width is reused on both sides, so the title gets the screen width
			// minus two of them and sits centred.
			int bianWidth = UIHelper.computerScaleForHeight(mContext,74);
			mBack2Home.getLayoutParams().width = bianWidth;
			mTopTitle = (TextView)findViewById(R.id.header_title);
			mTopTitle.setText(mAnchor.nickname);
			mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - bianWidth*2;
			//头像
			mConverSingerName = (TextView)mListHeader.findViewById(R.id.tv_albumCover_name);
			mConverSingerName.setText(mAnchor.nickname);
			
			//header search
			mTopSearchView = (TextView)findViewById(R.id.header_more_text);
			mTopSearchView.setOnClickListener(onClick);
			// INVISIBLE rather than GONE keeps the header layout's space.
			mTopSearchView.setVisibility(View.INVISIBLE);
		}
		
		//adapter
		mMusicAdapter = new XimalayaMusicAdapter(mContext, mMusicList);
		mMusicAdapter.notifyDataSetChanged();
		// The footer is added before setAdapter, because ListView on older platform versions
		// rejects footers added after an adapter is set.
		mMusicListView.addFooterView(mListFooter);
		mMusicListView.setHeaderInfo(mContext, mListHeader, this);
		mMusicListView.setAdapter(mMusicAdapter);
		mMusicAdapter.setmListView(mMusicListView);
		//bottom barview
		mMiniBarView = (MiniBarView)findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,123);
		
		mCover_aKeyPush = (Button) mListHeader.findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);
		
		//专辑头像
		mMusicListAlbumImage = (ImageView)mListHeader.findViewById(R.id.image_albumcover_bg);
		mMusicListAlbumImage.setBackgroundResource(R.drawable.ximalaya_header_background);
		mAlphaAnim = new AlphaAnimation(0.3f, 1.0f);
		mAlphaAnim.setDuration(1000);
		mAlphaAnim.setAnimationListener(new Animation.AnimationListener(){                                                                                             
		   public void onAnimationEnd(Animation arg0) {                                                
			   // Clears the finished fade from the pinned grid.
			   mAlternateMenuListView.clearAnimation();                                           
		  } 
			@Override
			public void onAnimationRepeat(Animation animation) {
			}                                                                                     
			@Override
			public void onAnimationStart(Animation animation) {
				}
		});
		mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,87);
		mMusicListView.setOnItemClickListener(onItemClick);
		//下拉菜单
		{
			mMainMenuListView = (GridView) mListHeader.findViewById(R.id.online_menu_list);
			mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
			mMainMenuListView.setAdapter(mMenuItemAdapter);
			mAlternateMenuListView = (GridView) findViewById(R.id.alternate_online_menu_list);
			mAlternateMenuListView.setAdapter(mMenuItemAdapter);
			mAlternateMenuListView.setVisibility(View.GONE);
			mMainMenuListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mAlternateMenuListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScrollStateChanged(AbsListView view,int scrollState) {
					// Both scroll callbacks are passed on to the pull-to-refresh list first, so
					// its own handling keeps working.
					mMusicListView.onScrollStateChanged(view, scrollState);

					if (!mMusicList.isEmpty()) {
						boolean isScrolledToLastItem = false;
						try {
							// The footer counts as reached only if its position equals the last
							// visible one; if the lookup throws, the footer is treated as not
							// reached.
							int index = view.getPositionForView(mListFooter);
							if (index == view.getLastVisiblePosition())
								isScrolledToLastItem = true;
						} catch (Exception e) {
						}
						
						// A missing tag counts as state 0, which never triggers loading.
						Object tag = mMusicListView.getTag();
						String state = "0";
						if (tag == null)
							state = "0";
						else
							state = tag.toString();

						int lvDataState = Integer.parseInt(state);

						if (isScrolledToLastItem) {
							if (lvDataState == 1) {
								// Tag 2 blocks repeat requests while a page is in flight, since
								// only tag 1 passes the check above.
								mMusicListView.setTag(2);
								mLoadMoreText.setText(R.string.load_ing);
								mLoadMoreProgress.setVisibility(View.VISIBLE);
								
								// A count that is a multiple of 20 means every page so far was
								// full, e.g. 40 items requests page 3; 45 means the last page was
								// short.
								if (mMusicList.size() % 20 == 0) {
										getMusicList();
									}else { 
										if (mAllLoaded) {
										mLoadMoreText.setText(R.string.load_complete);
										mLoadMoreProgress.setVisibility(View.GONE);
										mMusicListView.setTag(3);
										}
								}
							}
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					mMusicListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					// The pinned grid is shown once the list has scrolled past its first two rows;
					// hiding it again is left to update(pos).
					if (firstVisibleItem > 1) {
						if(mAlternateMenuListView.getVisibility() == View.GONE){
							mAlternateMenuListView.setVisibility(View.VISIBLE);
							mAlternateMenuListView.startAnimation(mAlphaAnim);
						}
						
					} 
				}});
		}
		mAlarmClockList = (Button) mListHeader.findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,87);
		mAlarmClockList.setOnClickListener(onClick);
		// Builds the five items from the parallel arrays; slots 0 to 2 carry -1 for both icon and
		// title.
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem bdOnlineMenuBean = new OnlineMenuItem();
			bdOnlineMenuBean.iconId = mMenuIcons[i];
			bdOnlineMenuBean.titleId = mMenuTitles[i];
			mMenuItems.add(bdOnlineMenuBean);
		}
		mAlternateMenuListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mMusicListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Both grids route to the same handler, so a position means the same item in either grid.
		mAlternateMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				mMenuItemClick(position, view);
			}
		});
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				mMenuItemClick(position, view);
			}
		});
		// Both header buttons end up hidden, overriding the VISIBLE set above.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
	}

	public void getMusicList() {
		// Only the first load swaps the list for the loading view; later pages show progress in
		// the footer instead.
		if (mMusicList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mMusicListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Requests page mPager with page size 20 for the anchor's uid.
				ResultInfo resultInfo = XimalayaHelper.getXimalayaHotAnchorMusicList(mAnchor.uid,mPager,20);
				ArrayList<MusicInfo> music = (ArrayList<MusicInfo>) resultInfo.object;
				// Example: 20 items gives mPager+1 and not all loaded; 7 items gives mPager+1 and
				// all loaded; an empty or null result leaves mPager unchanged and marks all
				// loaded.
				if (music != null && music.size() > 0)
					mPager++;
				if (music != null && music.size() > 0) {
					mAllLoaded = false;
				} else {
					mAllLoaded = true;
				}
				if(music != null && music.size() != 20){
					mAllLoaded = true;
				}
				
				Message msg = new Message();
				msg.what = 0x1001;
				// The result code travels in arg1 and the list, possibly null, in obj.
				msg.arg1 = resultInfo.code;
				msg.obj = music;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0x1001) {
				if (msg.obj != null) {
					mMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
				}
				// An error is shown only when nothing has loaded yet: code 1 shows the generic
				// failure, other codes show the no-network text. A failed later page falls through
				// to a normal refresh.
				if (msg.arg1 != 0
						&& mMusicList.size() <= 0) {
					
					if (msg.arg1 == 1) {
						if (mMusicList.size() <= 0) {
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-1);
						}
					} else {// 网络请求失败
						if (mMusicList.size() <= 0) {
							mLoadView.setVisibility(View.VISIBLE);
							mMusicListView.setVisibility(View.GONE);
							mLoadView.setLoadFailedStatus(R.string.online_not_network);
						}
					}

					// Returning leaves the load view showing, so its retry path through onReload
					// asks for the same mPager again.
					return;
				}else{
					mMusicAdapter.notifyDataSetChanged();
				}
				mLoadView.setVisibility(View.GONE);
				mMusicListView.setVisibility(View.VISIBLE);
				
				// Tag 3 ends paging; tag 1 lets the scroll listener request the next page.
				if (mAllLoaded) {
					mLoadMoreText.setText(R.string.load_complete);
					mMusicListView.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mMusicListView.setTag(1);
				}
			} else if (msg.what == 0x703) {// 云播放开始
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			}
		}
	};
	
	
	/**
	 * item click listener
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View convertView,
				int position, long arg3) {
			// Rows whose view has no tag are ignored.
			if (convertView.getTag() == null) return;
			
			View title = convertView.findViewById(R.id.ximalaya_music_item_title);
			// The track is read from the tag on the row's title view.
			MusicInfo musicInfo = (MusicInfo)title.getTag();
			if(musicInfo == null) {
				return;
			}else{
				// The index passed to PlayerHelper is one less than the row position, to skip the
				// row ahead of the first track.
				PlayerHelper.get().playOnlineMusicForCloudPlay(musicInfo, mContext,
						mMusicList, mAnchor.uid, position - 1,mTopTitle.getText().toString()+new PlayFrom().getOnlineAlbumStr());
			}
		}
	};
    
     public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.igv_alarm_clock_list_push:
				// Both header buttons do nothing until the load view is gone.
				if(mLoadView.getVisibility() == View.GONE){
					int playertype = AppContext.mPlayerHelper.getCurPlayer().getType();
					// Player type 1 opens alarm clock setup with the whole list; other player
					// types only show a toast.
					if (playertype == 1) {
						Intent intent;
						intent = new Intent(XimalayaHotAnchorAlbumMusicListActivity.this,AlarmClockSetActivity.class);
						intent.putExtra("musicList", mMusicList);
						startActivity(intent);
					}else{
						UIHelper.ToastMessage(mContext,R.string.select_set_device);
					}
				}
				break;
			case R.id.igv_albumCover_akey_push:
				if(mLoadView.getVisibility() == View.GONE){
					// Pushing needs at least one box player; otherwise a not-found toast is shown.
					int type = AppContext.mPlayerHelper.getBoxPlayerNumbers();
					if (type > 0) {
						AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(mMusicList,mContext,mConverSingerName.getText().toString()+new PlayFrom().getOnlineAlbumStr(), mCover_aKeyPush);
					} else {
						String promit = mContext.getString(R.string.not_found_device);
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.header_return_home:
				finish();
				break;
			}
		}
	};
	
	/**
	 * Position 3 opens the push popup menu for this anchor and position 4 plays the list; other
	 * positions do nothing.
	 */
	private void mMenuItemClick(int position, View view) {
		switch(position){		
		case 3:
			if (mLoadView.getVisibility() == View.GONE) {
					MusicListInfo playListInfo = new MusicListInfo();
					playListInfo.mMusicListFrom = 1;
					playListInfo.mMusicListId = mAnchor.uid;
					playListInfo.mMusicListName = mAnchor.nickname;
					playListInfo.logo = mAnchor.logo_arge;
					playListInfo.mMusicListSuName = mAnchor.personDescribe;
					playListInfo.mMusicListExplain = mAnchor.personDescribe;
					// personDescribe must be non-null here; an empty description is replaced by
					// the app name.
					if (playListInfo.mMusicListExplain.equals("")) {
						playListInfo.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
					}
					
					mOperatingPopMeun = new PushPopupMenu(mContext,1799, playListInfo, view);
		            mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case 4:
			if (mLoadView.getVisibility() == View.GONE) {
				if(mMusicList.size() > 0){
					// With a current box player the first track is cloud-played and 0x703 is
					// posted; without one the list is played through playTheList, with the uid
					// passed for both ids.
					if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
						PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0), mContext,
								mMusicList, mAnchor.uid,  0,mTopTitle.getText().toString()+new PlayFrom().getOnlineAlbumStr());
						mHandler.sendEmptyMessage(0x703);
					} else {
						AppContext.mPlayerHelper.playTheList(mMusicList, mContext,mAnchor.uid, mAnchor.uid);
					}
				}
			}
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps default handling; other keys go to the mini bar, whose return value says
		// whether they were used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return mMiniBarView.setPushVolume(keyCode);
	}
	
	@Override
	public void onReload() {
		// Called by the load view's retry and repeats the request for the current page.
		this.getMusicList();
	}
	
	@Override
	public void update(int pos) {
		AppContext.writeLog("xiege_menu","pos:"+pos);
		// At or below the scaled 110 threshold the pinned grid replaces the header grid, fading in
		// if it was hidden; above it the header grid returns.
		if(pos<=UIHelper.computerBigScaleForHeight(mContext,110)){
			if(mAlternateMenuListView.getVisibility() == View.GONE){
				mAlternateMenuListView.setVisibility(View.VISIBLE);
				mAlternateMenuListView.startAnimation(mAlphaAnim);
				mMainMenuListView.setVisibility(View.GONE);
			}
		}else{
			mMainMenuListView.setVisibility(View.VISIBLE);
			mAlternateMenuListView.setVisibility(View.GONE);
			}
		}
	}
