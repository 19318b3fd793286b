/*
 * Shows an album's track list, fetched in pages of 20 through XimalayaHelper, and auto-plays a
 * requested track once a loaded page contains it. getMusicList runs the request on a worker thread
 * and posts the result to mHandler as message 4097. The handler appends the page to mMusicList,
 * decides whether more pages remain, and either fetches the next page at once or waits for the
 * user to scroll to the footer. The list view's tag holds a load state that the scroll listener
 * and the handler both read and write. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, keeps the playing flag and menu icons in step with player events.
 */
package com.garlanix.music.myself.ui;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshExListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicAdapter;

import java.util.ArrayList;

/**
 * Registers itself as the observer of LoadView (reload) and of the pull-to-refresh list header
 * (update with the header position).
 */
@SuppressLint("HandlerLeak")
public class OnlineRecentPlayMusicListActivity extends Activity implements
		ReloadObserver, HeaderMenuUpdateObserver, ListViewSelectedObserver {
	
	private LoadView mLoadView;
	private Context mContext;
	private View mListFooter;
	private View mListHeader;
	private RelativeLayout mHeaderLayout;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private PullToRefreshExListView mMusicListView;
	/**
	 * Every track loaded so far, in page order. The adapter is built on this same list, so each
	 * change must be followed by notifyDataSetChanged. The whole list is also handed to the player
	 * calls.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private XimalayaMusicAdapter mMusicAdapter;
	private ImageButton mBack2Home;
	private TextView mTopTitle;
	private TextView mTopSearchView;
	private TextView mConverSingerName;
	private Button mAlarmClockList;
	private Button mCover_aKeyPush;
	private MiniBarView mMiniBarView;
	/**
	 * Next page number to request. It starts at 1 and is advanced on the worker thread only when a
	 * page returns at least one track.
	 */
	private int mPager = 1;
	/**
	 * Set once a page comes back empty or holds other than 20 tracks. After that the footer shows
	 * the finished state and no more pages are requested.
	 */
	private boolean mAllLoaded = false;

	private GridView mMainMenuListView; 
	private GridView mAlternateMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private AlphaAnimation mAlphaAnim;
	private PushPopupMenu mOperatingPopMeun;
	/**
	 * Id of the track to auto-play, taken from the intent's "musicid" extra.
	 */
	private String mMusicId = "";
	/**
	 * Set once the requested track is found and playback has started, so auto-play happens at most
	 * once and pages stop chaining automatically.
	 */
	boolean isPaly = false;
	int mHeaderMenuLocation[] = new int[2];
	int mAlternateLocation2[] = new int[2];

	private MusicAlbumInfo mAlbum;
	/**
	 * Parallel to mMenuTitles, one entry per header menu item. Indexes 0 to 2 hold -1; indexes 3
	 * (more) and 4 (cloud play) are the positions mMenuItemClick acts on.
	 */
	private int[] mMenuIcons = new int[] { -1, -1, -1,
			R.drawable.playlist_more, R.drawable.playlist_play };
	private int[] mMenuTitles = new int[] { -1, -1, -1, R.string.more_menu,
			 R.string.cloud_play };

	/**
	 * Expects extras "album" (a MusicAlbumInfo) and "musicid". initViews must run before
	 * getMusicList, because the fetch and its handler touch the load view, the list and the title.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy.
		AppManager.activityStack.add(this);
		setContentView(R.layout.newversion_music_list_layout);
		mContext = this;
		Bundle recvBundle = this.getIntent().getExtras();
		mAlbum = (MusicAlbumInfo) recvBundle.get("album");
		mMusicId = recvBundle.getString("musicid");
		initViews();
		getMusicList();
		registerMessage();
	}

	protected void onResume() {
		mMiniBarView.onResume();
		super.onResume();
	};

	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		// Balances the registration made in registerMessage from onCreate.
		this.unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	};
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);// 换机器操作时发消息
		filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Compares the broadcast "music" extra with each loaded track by _id and flags the
			// first match as playing. If nothing matches, including when the extra is null, the
			// flag is hidden. Any exception is only logged.
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				boolean isEncontered = false;

				try {
					MusicInfo music = (MusicInfo) intent.getExtras().get("music");
					for (int i = 0; i < mMusicList.size(); i++) {
						MusicInfo musicInfo = mMusicList.get(i);
						if (music != null) {
							if (music.get_id().equals(musicInfo.get_id())) {
								mMusicAdapter.showPlayFlag(i);
								isEncontered = true;
								break;
							}
						}
					}
					if (!isEncontered) {
						mMusicAdapter.hidePlayFlag();
					}
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug",
							"BroadcastReceiverException:" + e.toString());
				}

			} else if (intent
					.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)) {
				// A change of music box resets the cloud play icon through initMenuItem.
				initMenuItem();
			} else if (intent
					.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				initMenuItem();
			} else if (intent
					.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)) {
				// The adapter is only refreshed here, so rows redraw against the newly initialised
				// player.
				if (mMusicAdapter != null) {
					mMusicAdapter.notifyDataSetChanged();
				}
			} 
		}
	};
	private void initMenuItem() {
		// Index 4 is the cloud play item. If it shows the pause icon it goes back to play. This
		// relies on initViews having built all five menu items.
		if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
			mMenuItems.get(4).iconId = R.drawable.playlist_play;
		}
		
		mMenuItemAdapter.notifyDataSetChanged();
	}
	public void initViews() {
		mLoadView = (LoadView) findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
		// Design sizes such as 74 are scaled to the screen through UIHelper.
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
		mMusicListView = (PullToRefreshExListView) findViewById(R.id.album_music_listview);
		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mListHeader = View.inflate(this, R.layout.music_list_header_layout, null);
		mListHeader.invalidate();
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mTopTitle.setText(mAlbum.title);
		// Title width is the screen width minus twice the back button width. For example, a 720
		// screen with an 80 button gives 560, which leaves a button-sized gap on the right so the
		// title stays centred.
		mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - (mBack2Home.getLayoutParams().width * 2);
		mConverSingerName = (TextView) mListHeader.findViewById(R.id.tv_albumCover_name);
		mConverSingerName.setText(mAlbum.title);
		mTopSearchView = (TextView) findViewById(R.id.header_more_text);
		mTopSearchView.setOnClickListener(onClick);
		mTopSearchView.setVisibility(View.INVISIBLE);
		mMusicListView.addFooterView(mListFooter);
		// Attaches the inflated header to the list, with this activity as its observer.
		mMusicListView.setHeaderInfo(mContext, mListHeader, this);
		
		mMusicAdapter = new XimalayaMusicAdapter(mContext, mMusicList);
		mMusicAdapter.notifyDataSetChanged();

		mMusicListView.setAdapter(mMusicAdapter);
		mMusicAdapter.setmListView(mMusicListView);
		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mCover_aKeyPush = (Button) mListHeader.findViewById(R.id.igv_albumCover_akey_push);
		mCover_aKeyPush.setOnClickListener(onClick);
		// Fades from 30% to full opacity over one second whenever the alternate menu is revealed.
		// The end listener clears the animation.
		mAlphaAnim = new AlphaAnimation(0.3f, 1f);
		mAlphaAnim.setDuration(1 * 1000);
		mAlphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAlternateMenuListView.clearAnimation();
			}
		});
		mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
				mContext, 87);
		mMusicListView.setOnItemClickListener(onItemClick);
		
		// 开始始菜单
		mMainMenuListView = (GridView) mListHeader.findViewById(R.id.online_menu_list);
		// The main and alternate grids share this adapter, so an icon change appears in both.
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);

		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mAlternateMenuListView = (GridView)findViewById(R.id.alternate_online_menu_list);
		mAlternateMenuListView.setAdapter(mMenuItemAdapter);
		// Hidden until the header scrolls out of view (see onScroll and update).
		mAlternateMenuListView.setVisibility(View.GONE);
		mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 判断是否滚到最后一行
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first so the pull-to-refresh view keeps its own scroll handling.
				mMusicListView.onScrollStateChanged(view, scrollState);
				int lvDataState;
				// Nothing is loaded yet, so there is no footer-driven paging.
				if (mMusicList.isEmpty())
					return;
				boolean movToEnd = false;
				try {
					// The footer is reached when its position equals the last visible one. An
					// exception here leaves movToEnd false.
					if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) {
						movToEnd = true;
					}
				} catch (Exception e) {
				};
				// A missing tag counts as state 0, which never starts a load.
				if (mMusicListView.getTag() == null) {
					lvDataState = Integer.parseInt("0");
				} else {
					lvDataState = Integer.parseInt(mMusicListView.getTag()
							.toString());
				}
			   // Only state 1 (idle, more pages possible) starts a load. Switching to 2 first
			   // stops repeated scroll events from launching duplicate fetches.
			   if (movToEnd && lvDataState == 1) {
					mMusicListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					// A count that is a multiple of 20 means every page so far was full. For
					// example, 40 tracks leads to a request for the next page, while 37 tracks
					// with mAllLoaded set moves to state 3 and the finished label.
					if (mMusicList.size() % 20 == 0) {
						getMusicList();
					} else if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mMusicListView.setTag(3);
					}
				}
			}

			// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mMusicListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				// Once more than the first row has scrolled past, the alternate menu is shown with
				// the fade. It is never hidden here; update does that.
				if (firstVisibleItem > 1) {
					if (mAlternateMenuListView.getVisibility() == View.GONE) {
						mAlternateMenuListView.setVisibility(View.VISIBLE);
						mAlternateMenuListView.startAnimation(mAlphaAnim);
					}
				}
			}

		});
		
		// 定义初始菜单
		mAlarmClockList = (Button) mListHeader
				.findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
				mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);
		// Builds the five menu items from the parallel icon and title arrays.
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			mMenuItems.add(item);
		}
		
		mAlternateMenuListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mMenuItemClick(position, view);
					}
				});
		
		// Transparent selector, so tapping a main menu cell shows no highlight.
		mMainMenuListView.setSelector(new ColorDrawable(0));
		mMainMenuListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mMenuItemClick(position, view);
					}
				});

		// Both header buttons are hidden after setup, though their click cases stay in onClick.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		
	}
	public void getMusicList() {
		// Only the first page shows the full-screen loading view; later pages rely on the footer.
		if (mMusicList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mMusicListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Requests page mPager of the album with 20 tracks per page, passing the target
				// music id.
				ResultInfo resultInfo = XimalayaHelper.getMusicListForId(
						mAlbum.id, mMusicId, mPager, 20, 0);
				ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) resultInfo.object;
				// An empty or failed page leaves mPager unchanged, so a reload asks for the same
				// page again.
				if (musicList != null && musicList.size() > 0) {
					mPager++;
				}
				// Results cross back to the UI thread through mHandler, with the response code in
				// arg1.
				Message msg = new Message();
				msg.what = 4097;
				msg.obj = resultInfo;
				msg.arg1 = resultInfo.code;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				ResultInfo result = (ResultInfo) msg.obj;
				mLoadView.setVisibility(View.GONE);
				// Counts as success when the code is 0, or whenever earlier pages exist. In the
				// second case a failed later page usually yields an empty list and so marks
				// everything loaded.
				if (msg.arg1 == 0 || mMusicList.size() > 0) {
					// 成功获取
					ArrayList<MusicInfo> musicList = result.object == null ? new ArrayList<MusicInfo>()
							: ((ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) result.object).clone());
					if (musicList != null && musicList.size() > 0) {
						mMusicList.addAll(musicList);
						mMusicAdapter.notifyDataSetChanged();
					} else {
						mAllLoaded = true;
					}
					// A short page is the last page. 13 tracks sets mAllLoaded; exactly 20 leaves
					// more to fetch.
					if (musicList.size() != 20) {
						mAllLoaded = true;
					}
					// When result.arg1 is not negative and nothing is playing yet, searches every
					// loaded track for mMusicId. On a match it starts cloud play at that index,
					// labelled with the title plus the album source string.
					int index = result.arg1;
					if (index >= 0 && !isPaly) {
						for (int i = 0; i < mMusicList.size(); i++) {
							if (mMusicList.get(i).get_id().equals(mMusicId)) {
								isPaly = true;
								PlayerHelper.get().playOnlineMusicForCloudPlay(
										mMusicList.get(i), mContext, mMusicList,
										mAlbum.id, i, mTopTitle.getText()
												.toString()
												+ new PlayFrom()
														.getOnlineAlbumStr());
								break;
							}
						}
					}

					mMusicListView.setVisibility(View.VISIBLE);
					// Until the target track is found, the next page is requested immediately
					// (state 2). After playback starts, chaining stops and state 1 hands paging
					// over to scrolling.
					if (!mAllLoaded) {
						if (!isPaly) {
							getMusicList();
						}
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mMusicListView.setTag(isPaly ? 1 : 2);
					} else {
						mLoadMoreText.setText(R.string.load_complete);
						mMusicListView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					}
				} else {
					// Only a first-page failure replaces the list with the failed view. Its reload
					// path calls onReload, which retries the same page.
					if (mMusicList.size() <= 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
				}

			} else if (msg.what == 1795) {
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				mMenuItemAdapter.notifyDataSetChanged();
			} else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mMusicListView.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}  else if (msg.what == 4105) {
				int pos = msg.arg1;
				mMusicAdapter.showOrHidePlayingFlag(pos, 0);
			}  else if (msg.what == 4104) {
				mTopTitle.setText(mAlbum.title);
				mConverSingerName.setText(mAlbum.title);
			}
		};
	};
	
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Only rows that carry a tag are playable. The track object is read from the tag of
			// the row's title view.
			if (v.getTag() != null) {
				MusicInfo music = (MusicInfo) v.findViewById(R.id.ximalaya_music_item_title).getTag();
				if (music != null) {
					// The source label is built from this just-set track title. The index passed
					// is one less than the list position, so position 3 plays from index 2.
					mTopTitle.setText(music.getTitle());
					PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, mMusicList, mAlbum.id, position - 1, mTopTitle.getText()
									.toString() + new PlayFrom().getOnlineAlbumStr());
				}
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
			case R.id.igv_albumCover_akey_push:
				// Acts only when the loading view is gone, that is, while the list is shown.
				if (mLoadView.getVisibility() == View.GONE) {
					int number = AppContext.mPlayerHelper.getBoxPlayerNumbers();
					// Pushing to a box needs at least one box player; otherwise a not-found toast
					// is shown.
					if (number > 0) {
						AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(mMusicList, mContext, mConverSingerName.getText().toString()+ new PlayFrom().getOnlineAlbumStr(), mCover_aKeyPush);
					} else {
						String promit = mContext.getString(R.string.not_found_device);
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.igv_alarm_clock_list_push:
				if (mLoadView.getVisibility() == View.GONE) {
					// The alarm clock screen opens only when the current player's type is 1, and
					// it receives the whole loaded list.
					if (AppContext.mPlayerHelper.getCurPlayer().getType() == 1) {
						Intent itt = new Intent(OnlineRecentPlayMusicListActivity.this, AlarmClockSetActivity.class);
						itt.putExtra("musicList", mMusicList);
						startActivity(itt);
					} else {
						UIHelper.ToastMessage(mContext, R.string.select_set_device);
					}
				}
				break;
			}
		}
	};

	/**
	 * 菜单操作
	 * 
	 * */
	private void mMenuItemClick(int item, View view) {
		// item is the grid position: 3 opens the share popup for the album, 4 plays the album.
		switch (item) {
		case 3:
			if (mLoadView.getVisibility() == View.GONE) {
				MusicListInfo musicListInfo = new MusicListInfo();
				musicListInfo.mMusicListFrom = 1;
				musicListInfo.mMusicListId = mAlbum.id;
				musicListInfo.mMusicListName = mAlbum.title;
				musicListInfo.logo = mAlbum.pic_url;
				musicListInfo.mMusicListSuName = mAlbum.singer_name;
				musicListInfo.mMusicListExplain = "";
				// The explanation is always empty at this point, so the app name is used.
				if (musicListInfo.mMusicListExplain.equals("")) {
					musicListInfo.mMusicListExplain = mContext
							.getResources().getString(R.string.app_name);
				}
				mOperatingPopMeun = new PushPopupMenu(
						mContext,
						1799,
						musicListInfo, view);
				
				// The popup is anchored to the tapped cell's image view.
				mOperatingPopMeun.showAtLocation((View) view.findViewById(
						R.id.online_menu_img), 81, 0, 0);
			}
			break;
		case 4://推送播放，播放机器所有歌曲
			// Needs a shown, non-empty list. With a box player it cloud-plays from the first track
			// and posts 1795; otherwise it plays the list through playTheList.
			if (mLoadView.getVisibility() == View.GONE && mMusicList.size() > 0) {
				if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
					
					PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0), mContext, mMusicList, mAlbum.id, 0, mTopTitle.getText()
									.toString() + new PlayFrom().getOnlineAlbumStr());
					mHandler.sendEmptyMessage(1795);

				} else {
					AppContext.mPlayerHelper.playTheList(mMusicList, mContext, mAlbum.id, mAlbum.id);
				}
			}
			break;
		}
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default handling. Any other key goes to the mini bar as a volume key, and
		// its result decides whether the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	
	@Override
	public void onReload() {
		getMusicList();
	}
	
	@Override
	public void update(int pos) {
		AppContext.writeLog("xiege_menu", "pos:" + pos);
		// pos is the header's position reported by the list. At or below 110 scaled units, the
		// alternate grid replaces the main one, fading in only if it was hidden. Above that, the
		// main grid is restored.
		if (pos <= UIHelper.computerBigScaleForHeight(mContext, 110)) {
			if (mAlternateMenuListView.getVisibility() == View.GONE) {
				mAlternateMenuListView.setVisibility(View.VISIBLE);
				mAlternateMenuListView.startAnimation(mAlphaAnim);
				mMainMenuListView.setVisibility(View.GONE);
			}
		} else {
			mMainMenuListView.setVisibility(View.VISIBLE);
			mAlternateMenuListView.setVisibility(View.GONE);
		}
	}
	
	public void onSelected(int position) {
		
	}
}
