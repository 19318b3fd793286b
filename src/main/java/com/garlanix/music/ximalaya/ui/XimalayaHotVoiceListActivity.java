/*
 * Shows three paged tabs of Ximalaya audio, fetched by type "daily", "hot" and "favorite", each in
 * its own list with a load-more footer, and plays or pushes the chosen items. getMusicList fetches
 * one 20-item page on a worker thread and posts message 0x1001 with the tab index, and mHandler
 * appends that page on the UI thread. It also advances the tab's page counter and sets the footer
 * text and the list's tag. The per-tab arrays are all indexed by the tab number 0..2, which
 * mMusicListIndex selects. Load-more starts from each list's own scroll listener and from the
 * outer scroll view's onScroll, and both first check that the tag equals 1.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.MyScrollView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.ximalaya.adapter.XimalayaHotMusicListAdapter;

import java.util.ArrayList;

/**
 * 喜马拉雅热门和经典
 */
@SuppressLint("HandlerLeak")
public class XimalayaHotVoiceListActivity extends Activity implements ReloadObserver,
		MyScrollView.OnScrollListener {

	private MyScrollView mScrollView;
	private LinearLayout mScrollLayout;
	/**
	 * Passed as the first argument of every page fetch and, in the one-key push, used as the
	 * prefix of the play-from string.
	 */
	private static final String HOT_SONGS_ID = "*BGA0";
	/**
	 * Indexed by mMusicListIndex to build the list name and subtitle shown in the list-operations
	 * popup.
	 */
	private int mSubTitle[] = new int[] { R.string.best_hot,
			R.string.last_update, R.string.classics };
	/**
	 * Holds the type sent to the fetch for each tab index, so tab 0 (BEST_HOT) requests "daily",
	 * tab 1 "hot" and tab 2 "favorite".
	 */
	private String mMusicType[] = new String[] { "daily", "hot", "favorite" };// 调用接口用的类型

	private ImageView mMusicListAlbumImage;
	private ImageButton mBack2Home;
	private Button mCover_aKeyPush;
	private Button mAlarmClockList;
	private TextView mTopTitle;
	private RelativeLayout mHeaderLayout;
	private RelativeLayout mHeaderMenuLayout;
	private RelativeLayout mHeaderTypeMenuLayout;
	private RelativeLayout mHeaderTypeMenuLayoutBk;
	private LoadView mLoadView;
	private RadioGroup mRadioGroup;
	private RadioGroup mRadioGroupBk;
	private RadioButton mBestHotButton;
	private RadioButton mLastUpdateButton;
	private RadioButton mClassicsButton;
	private RadioButton mBestHotButtonBk;
	private RadioButton mLastUpdateButtonBk;
	private RadioButton mClassicsButtonBk;
	/**
	 * The three-slot arrays from here on are all indexed by tab: 0 best hot, 1 last update, 2
	 * classics, matching BEST_HOT, LAST_UPDATE and CLASSICAL.
	 */
	private PullToRefreshListView[] mMusicListView = new PullToRefreshListView[3];
	private XimalayaHotMusicListAdapter mMusicAdapter[] = new XimalayaHotMusicListAdapter[3];
	/**
	 * Next page number to request for each tab; it starts at 1 and is raised only after a
	 * successful, non-empty page.
	 */
	private int[] mPager = { 1, 1, 1 };
	/**
	 * Set once a successful response returns an empty or short page. After that the footer shows
	 * load_complete and the tag becomes 3.
	 */
	private boolean[] mAllLoaded = { false, false, false };
	/**
	 * Each inner list is the same object handed to that tab's adapter in initViews, so the handler
	 * appends here and then calls notifyDataSetChanged.
	 */
	private ArrayList<ArrayList<MusicInfo>> mMusicList = new ArrayList<ArrayList<MusicInfo>>();
	private View[] mListFooter = new View[3];
	/**
	 * Index of the visible tab, set only by the tab buttons in onClick.
	 */
	private int mMusicListIndex = 0;
	private TextView[] mLoadMoreText = new TextView[3];
	private ProgressBar[] mLoadMoreProgress = new ProgressBar[3];
	private Context mContext;
	private PushPopupMenu mOperatingPopMeun;
	private MiniBarView mMiniBarView;
	private GridView mMainMenuListView;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private OnlineMenuItemAdapter mMenuItemAdapter;
	/**
	 * Holds the last outer scroll offset received in onScroll.
	 */
	private float mLastY = 0f;
	private static final int LAST_UPDATE = 1;
	private static final int CLASSICAL = 2;
	private static final int BEST_HOT = 0;
	
   /**
    * Five grid menu entries built from these parallel arrays; only positions 3 and 4 get real
    * icons and titles, and mMenuItemClick acts on those two positions alone.
    */
   private int mMenuIcons[] = new int[] { -1, -1, -1 ,R.drawable.playlist_more,
    		R.drawable.playlist_play};
    /**
     * Must be at least as long as mMenuIcons, because the menu loop indexes both arrays with the
     * same i.
     */
    private int mMenuTitles[] = new int[] { -1, -1, -1,
    		R.string.more_menu, R.string.cloud_play };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.ximalaya_music_list_layout);
		mContext = this;
		// Views, adapters and the per-tab lists must exist before the first fetch, because
		// getMusicList reads mMusicList and the handler touches the footers.
		initViews();
		getMusicList(mMusicListIndex);
		// Paired with unregisterReceiver in onDestroy.
		registerMessage();
	}

	@Override
	protected void onResume() {
		// The mini player bar refreshes itself when the screen returns to the front.
		mMiniBarView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	/**
	 * Only two of these four actions lead to any work in mListenerReceiver.
	 */
	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		intentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		intentFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		intentFilter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	public void initViews() {
		mHeaderLayout = (RelativeLayout) findViewById(R.id.ximalaya_music_list_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(
				mContext, 74);
		mHeaderTypeMenuLayout = (RelativeLayout) findViewById(R.id.ximalaya_music_list_menu);
		mHeaderTypeMenuLayoutBk = (RelativeLayout) findViewById(R.id.ximalaya_music_list_menu_bk);
		mHeaderTypeMenuLayoutBk.setVisibility(View.GONE);
		mMusicListView[0] = (PullToRefreshListView) findViewById(R.id.ximalaya_best_hot_listview);
		mMusicListView[1] = (PullToRefreshListView) findViewById(R.id.ximalaya_last_update_listview);
		mMusicListView[2] = (PullToRefreshListView) findViewById(R.id.ximalaya_classical_listview);
		mLoadView = (LoadView) findViewById(R.id.ximalaya_music_list_load_view);
		mScrollLayout = (LinearLayout) findViewById(R.id.ximalaya_music_list_scroll_layout);
		// 初始化按钮组
		mRadioGroup = (RadioGroup) findViewById(R.id.list_header_opt_group);
		mBestHotButton = (RadioButton) findViewById(R.id.list_header_opt1);
		mLastUpdateButton = (RadioButton) findViewById(R.id.list_header_opt2);
		mClassicsButton = (RadioButton) findViewById(R.id.list_header_opt3);
		mRadioGroupBk = (RadioGroup) mHeaderTypeMenuLayoutBk.findViewById(R.id.list_header_opt_group);
		mBestHotButtonBk = (RadioButton) mHeaderTypeMenuLayoutBk.findViewById(R.id.list_header_opt1);
		mLastUpdateButtonBk = (RadioButton) mHeaderTypeMenuLayoutBk.findViewById(R.id.list_header_opt2);
		mClassicsButtonBk = (RadioButton) mHeaderTypeMenuLayoutBk.findViewById(R.id.list_header_opt3);
		for (int i = 0; i < 3; i++) {
			ArrayList<MusicInfo> listMusic = new ArrayList<MusicInfo>();
			// Each footer is added before setAdapter, which older ListView versions require for
			// footers to appear.
			View listFooter = mListFooter[i] = View.inflate(this,
					R.layout.list_view_load_more, null);
			listFooter.invalidate();
			mMusicListView[i].addFooterView(listFooter);
			mLoadMoreText[i] = (TextView) listFooter
					.findViewById(R.id.listview_foot_more);
			mLoadMoreProgress[i] = (ProgressBar) listFooter
					.findViewById(R.id.listview_foot_progress);
			mMusicAdapter[i] = new XimalayaHotMusicListAdapter(mContext, listMusic);
			mMusicAdapter[i].notifyDataSetChanged();
			mMusicListView[i].setAdapter(mMusicAdapter[i]);
			mMusicList.add(listMusic);
		}
		mBestHotButton.setOnClickListener(onClick);
		mLastUpdateButton.setOnClickListener(onClick);
		mClassicsButton.setOnClickListener(onClick);
		mBestHotButtonBk.setOnClickListener(onClick);
		mLastUpdateButtonBk.setOnClickListener(onClick);
		mClassicsButtonBk.setOnClickListener(onClick);
		mBestHotButton.setChecked(true);
		mBestHotButtonBk.setChecked(true);
		mBestHotButton.setText(R.string.best_hot);
		mLastUpdateButton.setText(R.string.last_update);
		mClassicsButton.setText(R.string.classics);
		// The LayoutParams object taken from mRadioGroup is changed in place and then also set on
		// mRadioGroupBk, so both tab bars share one margin and height object.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRadioGroup.getLayoutParams();
		int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.setMargins(margin, margin, margin, margin);
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 70);
		mRadioGroupBk.setLayoutParams(lp);

		// TopArea Controller
		mMusicListAlbumImage = (ImageView) findViewById(R.id.image_albumcover_bg);
		mMusicListAlbumImage
				.setBackgroundResource(R.drawable.ximalaya_header_background);
		mScrollView = (MyScrollView) findViewById(R.id.ximalaya_music_list_scroll);
		mScrollView.setOnScrollListener(this);
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mTopTitle.setText(R.string.hot_songs);
		mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
		mHeaderMenuLayout = (RelativeLayout) findViewById(R.id.online_menu_list_layout);
		mHeaderMenuLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 110);
		mCover_aKeyPush.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 87);
		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mAlarmClockList.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 87);
		mAlarmClockList.setOnClickListener(onClick);
		mMusicListAlbumImage.getLayoutParams().height = UIHelper
				.computerScale(mContext, 230);
		// 设置菜单图标和文字
		for (int i = 0; i < mMenuIcons.length; i++) {
			OnlineMenuItem menuItem = new OnlineMenuItem();
			menuItem.iconId = mMenuIcons[i];
			menuItem.titleId = mMenuTitles[i];
			mMenuItems.add(menuItem);
		}
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position,view);
			}
		});
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		mMiniBarView = (MiniBarView) findViewById(R.id.ximalaya_music_list_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		for (int i = 0; i < 3; i++) mMusicListView[i]
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Taps on rows without a tag, such as the footer, are ignored.
						if (arg1.getTag() == null) {
							return;
						}
						// The MusicInfo for a row is read from the tag on its title view, not from
						// the adapter.
						MusicInfo musicInfo = (MusicInfo) arg1
								.findViewById(
										R.id.ximalaya_category_album_item_title)
								.getTag();
						if (musicInfo == null) {
							return;
						} else {
							// Plays from the visible tab's list, with the tapped position reduced
							// by one, and labels the source with the header title followed by the
							// online-album string.
							PlayerHelper.get()
									.playOnlineMusicForCloudPlay(
											musicInfo,
											mContext,
											mMusicList.get(mMusicListIndex),
											musicInfo.list_id,
											arg2 - 1,
											mTopTitle.getText().toString()
													+ new PlayFrom()
															.getOnlineAlbumStr());
						}
					}
				});
		mMusicListView[0]
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// The event is forwarded first so that the pull-to-refresh list keeps its
						// own scroll handling.
						mMusicListView[0].onScrollStateChanged(view,
								scrollState);
						// An empty tab is still loading its first page through getMusicList, so
						// there is nothing to page here.
						if (mMusicList.get(0).isEmpty()) {
							return;
						}
						boolean loadMore = false;
						try {
							// Load-more is wanted only when the footer is the last visible row; if
							// the lookup throws, loadMore stays false.
							loadMore = view.getPositionForView(mListFooter[0]) == view
									.getLastVisiblePosition();
						} catch (Exception ex) {
						}
						String tag = mMusicListView[0].getTag() == null ? "0"
								: mMusicListView[0].getTag().toString();
						// Tag states are 0 initial, 1 can load, 2 loading, 3 all shown; a missing
						// tag counts as 0, so nothing loads before the first page sets 1.
						int lvDataState = Integer.parseInt(tag);
						if (loadMore && lvDataState == 1) {
							// Setting 2 before fetching stops repeated scroll events from starting
							// a second request for the same page.
							mMusicListView[0].setTag(2);
							mLoadMoreText[0]
									.setText(R.string.load_ing);
							mLoadMoreProgress[0].setVisibility(View.VISIBLE);
							// A total that is a multiple of 20 means every page so far was full,
							// so another may exist; for example, 40 items fetch page 3, while 35
							// items fall to the completed branch.
							if (mMusicList.get(0).size() % 20 == 0) {
								getMusicList(0);
							} else if (mAllLoaded[0]) {
								mLoadMoreText[0]
										.setText(R.string.load_complete);
								mLoadMoreProgress[0].setVisibility(View.GONE);
								mMusicListView[0].setTag(3);
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						mMusicListView[0].onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				});
		// Same paging logic as tab 0, applied to tab 1.
		mMusicListView[1]
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						mMusicListView[1].onScrollStateChanged(view,
								scrollState);
						if (mMusicList.get(1).isEmpty()) {
							return;
						}
						boolean loadMore = false;
						try {
							loadMore = view.getPositionForView(mListFooter[1]) == view
									.getLastVisiblePosition();
						} catch (Exception ex) {
						}
						String tag = mMusicListView[1].getTag() == null ? "0"
								: mMusicListView[1].getTag().toString();
						int lvDataState = Integer.parseInt(tag);
						if (loadMore && lvDataState == 1) {
							mMusicListView[1].setTag(2);
							mLoadMoreText[1]
									.setText(R.string.load_ing);
							mLoadMoreProgress[1].setVisibility(View.VISIBLE);
							if (mMusicList.get(1).size() % 20 == 0) {
								getMusicList(1);
							} else if (mAllLoaded[1]) {
								mLoadMoreText[1]
										.setText(R.string.load_complete);
								mLoadMoreProgress[1].setVisibility(View.GONE);
								mMusicListView[1].setTag(3);// 0、1、2、3 分别是初始状态/可加载/加载中/已全部显示
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						mMusicListView[1].onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				});
		// Same paging logic as tab 0, applied to tab 2.
		mMusicListView[2]
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						mMusicListView[2].onScrollStateChanged(view,
								scrollState);
						if (mMusicList.get(2).isEmpty()) {
							return;
						}
						boolean loadMore = false;
						try {
							loadMore = view.getPositionForView(mListFooter[2]) == view
									.getLastVisiblePosition();
						} catch (Exception ex) {
						}
						String tag = mMusicListView[2].getTag() == null ? "0"
								: mMusicListView[2].getTag().toString();
						int lvDataState = Integer.parseInt(tag);
						if (loadMore && lvDataState == 1) {
							mMusicListView[2].setTag(2);
							mLoadMoreText[2]
									.setText(R.string.load_ing);
							mLoadMoreProgress[2].setVisibility(View.VISIBLE);
							if (mMusicList.get(2).size() % 20 == 0) {
								getMusicList(2);
							} else if (mAllLoaded[2]) {
								mLoadMoreText[2]
										.setText(R.string.load_complete);
								mLoadMoreProgress[2].setVisibility(View.GONE);
								mMusicListView[2].setTag(3);// 0、1、2、3 分别是初始状态/可加载/加载中/已全部显示
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						mMusicListView[2].onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				});
	}

	public void getMusicList(final int index) {
		// Only the first page of a tab swaps the list for the full-screen loading view; later
		// pages show progress in the footer.
		if (mMusicList.get(index).size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mMusicListView[index].setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread and requests page mPager[index] with a page size of 20,
				// the same 20 that the paging checks use as a multiple.
				ResultInfo result = XimalayaHelper.getXimalayaHotMusicList(
						HOT_SONGS_ID, mMusicType[index], mPager[index],
						20);
				Message msg = new Message();
				msg.what = 0x1001;
				msg.obj = result;
				// arg1 carries the tab index, so a result that arrives after the user has switched
				// tabs still goes into the right list.
				msg.arg1 = index;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				// Redraws only the visible tab, so its rows can reflect the current song.
				if (mMusicAdapter[mMusicListIndex] != null)
					mMusicAdapter[mMusicListIndex].notifyDataSetChanged();
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_INIT_PLAYER)) {
				if (mMusicAdapter[mMusicListIndex] != null)
					mMusicAdapter[mMusicListIndex].notifyDataSetChanged();
			}
		}
	};

	/**
	 * Created as a field of the activity, so it uses the main looper and handleMessage runs on the
	 * UI thread.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1001) {
				int index = msg.arg1;
				ResultInfo result = (ResultInfo) msg.obj;
				// A success needs a non-null result, a non-null object and code 0; anything else
				// goes to the failure branches.
				if (result != null && result.object != null && result.code == 0) {
					mLoadView.setVisibility(View.GONE);
					// The returned list is shallow-copied before it is appended.
					ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) ((ArrayList) result.object)
							.clone();
					if (musicList != null && musicList.size() > 0) {
						mPager[index]++;
						mMusicList.get(index).addAll(musicList);
						mMusicAdapter[index].notifyDataSetChanged();
						// A page shorter than 20 makes the total stop being a multiple of 20; for
						// example, 20 then 13 gives 33, and 33 % 20 = 13 marks the tab complete.
						if (mMusicList.get(index).size() % 20 != 0) {
							mAllLoaded[index] = true;
						}
					} else {
						// A successful page with no items also ends paging, which covers a last
						// page of exactly 20 items.
						mAllLoaded[index] = true;
					}
					// A tab that loads in the background stays hidden until its button is pressed.
					if (index == mMusicListIndex) {
						mMusicListView[index].setVisibility(View.VISIBLE);
					}
					// mHandler is passed to this helper; message 0x1003 below applies a height to
					// a list.
					UIHelper.setListViewHeightBasedOnChildren(
							mMusicListView[index], mHandler);
					// The footer and tag are updated after the items, so tag 1 allows the next
					// load-more and tag 3 blocks it for good.
					if (mAllLoaded[index]) {
						mLoadMoreText[index].setText(R.string.load_complete);
						mMusicListView[index].setTag(3);
						mLoadMoreProgress[index].setVisibility(View.GONE);
					} else {
						mLoadMoreText[index]
								.setText(R.string.pull_to_refresh_pull_label);
						mMusicListView[index].setTag(1);
					}
				} else if (msg.arg1 == -1) {
					// 一个也没取到
					if (mMusicList.get(index).size() <= 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.reading_error);
					}
				} else {
					// A failure shows the error view only when the tab has no items, so items that
					// were already loaded stay visible. The tag goes back to 1, so the next scroll
					// to the bottom retries the page.
					mMusicListView[index].setTag(1);
					if (mMusicList.get(index).size() <= 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
				}
			} else if (msg.what == 0x1002) {

			} else if (msg.what == 0x1003) {
				// arg1 carries the new height in pixels and obj the list view whose LayoutParams
				// are resized.
				int height = msg.arg1;
				PullToRefreshListView listView = (PullToRefreshListView) msg.obj;
				ViewGroup.LayoutParams lParams = listView.getLayoutParams();
				lParams.height = height;
				listView.setLayoutParams(lParams);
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
			case R.id.list_header_opt1:
				// The tab buttons of both bars share these ids, so either bar selects the same
				// tab.
				mMusicListIndex = BEST_HOT;
				break;
			case R.id.list_header_opt2:
				mMusicListIndex = LAST_UPDATE;
				break;
			case R.id.list_header_opt3:
				mMusicListIndex = CLASSICAL;
				break;
			}
			// Both groups are checked with the same id, keeping the two tab bars in sync.
			mRadioGroup.check(v.getId());
			mRadioGroupBk.check(v.getId());
			for (int i = 0; i < 3; i++) {
				if (i == mMusicListIndex) {
					// An empty tab shows the main tab bar, hides the other one and starts its
					// first page fetch.
					if (mMusicList.get(i).size() == 0) {
						mHeaderTypeMenuLayout.setVisibility(View.VISIBLE);
						mHeaderTypeMenuLayoutBk.setVisibility(View.GONE);
						getMusicList(mMusicListIndex);
					} else {
						mMusicListView[i].setVisibility(View.VISIBLE);
						mListFooter[i].setVisibility(View.VISIBLE);
					}
				} else {
					// Hiding the footers of the other tabs keeps their load-more text from showing
					// under the current list.
					mMusicListView[i].setVisibility(View.GONE);
					mListFooter[i].setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default behaviour, which finishes the activity; every other key goes to
		// the mini bar, whose return value decides whether the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return mMiniBarView.setPushVolume(keyCode);
	}

	@Override
	public void onReload() {
		// Requests the visible tab's current page number again, so a retry does not skip a page.
		getMusicList(mMusicListIndex);
	}

	private void mMenuItemClick(int position,View v) {
		switch (position) {
		case 3:// 歌单操作
			// Acts only when nothing is loading and the visible tab has items, because the list id
			// is read from its first item.
			if (mLoadView.getVisibility() == View.GONE
					&& mMusicListIndex <= mMusicList.size() - 1
					&& mMusicList.get(mMusicListIndex) != null
					&& mMusicList.get(mMusicListIndex).size() > 0) {
				MusicListInfo mCurrentSelectedList = new MusicListInfo();
				mCurrentSelectedList.mMusicListFrom = 1;
				// The whole tab is identified by the list_id of its first item.
				mCurrentSelectedList.mMusicListId = mMusicList
						.get(mMusicListIndex).get(0).list_id;
				// 设置歌单名称
				mCurrentSelectedList.mMusicListName = new StringBuilder(
						mContext.getString(R.string.hot_songs)).append("-")
						.append(mContext.getString(mSubTitle[mMusicListIndex]))
						.toString();
				mCurrentSelectedList.mMusicListSuName = mContext
						.getString(mSubTitle[mMusicListIndex]);
				mCurrentSelectedList.mMusicListExplain = mContext
						.getString(mSubTitle[mMusicListIndex]);
				mOperatingPopMeun = new PushPopupMenu(mContext,
						1799, mCurrentSelectedList, v);
				mOperatingPopMeun.showAtLocation((View) v.findViewById(R.id.online_menu_img),
						Gravity.BOTTOM | Gravity.CENTER, 0, 0);
			}
			break;
		case 4:// 一键推送
			// Also requires a non-null list_id, since it names the list in both playback paths.
			if (mLoadView.getVisibility() == View.GONE
					&& mMusicListIndex <= mMusicList.size() - 1
					&& mMusicList.get(mMusicListIndex) != null
					&& mMusicList.get(mMusicListIndex).size() > 0
					&& mMusicList.get(mMusicListIndex).get(0).list_id != null) {
				// With a current box player, the list is played from index 0 through cloud play;
				// without one, playTheList is called and given the first item's list_id twice.
				if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
					PlayerHelper.get()
							.playOnlineMusicForCloudPlay(
									mMusicList.get(mMusicListIndex).get(0),
									mContext,
									mMusicList.get(mMusicListIndex),
									mMusicList.get(mMusicListIndex).get(0).list_id,
									0,
									new StringBuilder(
											String.valueOf(HOT_SONGS_ID))
											.append(new PlayFrom()
													.getOnlineAlbumStr())
											.toString());
					mHandler.sendEmptyMessage(1795);
				} else {
					AppContext.mPlayerHelper.playTheList(
							mMusicList.get(mMusicListIndex), mContext,
							mMusicList.get(mMusicListIndex).get(0).list_id,
							mMusicList.get(mMusicListIndex).get(0).list_id);
				}
			}
			break;
		}
	}
	@Override
	public void onScroll(int scrollY)
	{
		mLastY = scrollY;
		//当前显示的列表滚动到底部了
        if (mLastY == mScrollLayout.getHeight()-mScrollView.getHeight()
        		&& "1".equals(String.valueOf(mMusicListView[mMusicListIndex].getTag()))){
        	// The outer scroll view repeats the list listeners' load-more steps for the visible
        	// tab, so paging also works when the lists are scrolled as part of the page.
        	mMusicListView[mMusicListIndex].setTag(2);
			mLoadMoreText[mMusicListIndex]
					.setText(R.string.load_ing);
			mLoadMoreProgress[mMusicListIndex].setVisibility(View.VISIBLE);
			if (mMusicList.get(mMusicListIndex).size() % 20 == 0) {
				getMusicList(mMusicListIndex);
			} else if (mAllLoaded[mMusicListIndex]) {
				mLoadMoreText[mMusicListIndex]
						.setText(R.string.load_complete);
				mLoadMoreProgress[mMusicListIndex].setVisibility(View.GONE);
				mMusicListView[mMusicListIndex].setTag(3);
			}
        }
        
        // The threshold equals the header image height set in initViews; once the image has
        // scrolled off, the other tab bar is shown in place of the main one, and scrolling back
        // above it restores the main bar.
        if (scrollY >= UIHelper.computerScale(mContext, 230)) {
        	if(mHeaderTypeMenuLayoutBk.getVisibility()==View.GONE){
        		mHeaderTypeMenuLayoutBk.setVisibility(View.VISIBLE);
        		mHeaderTypeMenuLayout.setVisibility(View.GONE);
        	}
        } else {
        	if(mHeaderTypeMenuLayoutBk.getVisibility()==View.VISIBLE){
        		mHeaderTypeMenuLayout.setVisibility(View.VISIBLE);
        		mHeaderTypeMenuLayoutBk.setVisibility(View.GONE);
        	}
        }
        AppContext.writeLog("xiege_menu", "scrollY:"+scrollY);
    }
}
