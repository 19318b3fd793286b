/*
 * Shows one playlist as three swipeable pages (its songs, related playlists and user comments)
 * under a header with the title, author, counts and like/collect icons. onCreate builds the views
 * and adapters and registers a broadcast receiver. It then posts message 4096, which starts the
 * first page of all three lists when a network is present. Every asynchronous reply comes back on
 * the main thread through mMsgHandler, whose refresh methods append pages of 20 items and advance
 * a per-list page counter. Each list keeps its paging state in its view tag, which the scroll
 * listeners check before asking for more. Picking a related playlist clears all three lists and
 * reloads them for that playlist.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.adapter.OnlinePlayListRankAdapter;
import com.garlanix.music.adapter.PlayListCommentsListAdapter;
import com.garlanix.music.adapter.SelfCreatMusicListAdapter;
import com.garlanix.music.api.MusicGroup;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.CommentInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmLoginObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

/**
 * 联网\本地播放列表
 *
 */
public class OnlineSelfCreatMusicListActivity extends Activity implements OnClickListener,ConfirmLoginObserver,ListViewSelectedObserver{
	/**
	 * Set to this activity in initView; used for resources, dialogs, toasts and registering the
	 * receiver.
	 */
	private Context mContext;
	/**
	 * Playlist on screen, first read from the intent extra "playlist" and later replaced when a
	 * related playlist is tapped; its id filters song replies in refreshDataListView.
	 */
	private PlayListInfo mPlayListBean = null;
	private ViewPager mViewPager;
	private RadioGroup mPlayListOptLayout ;
	private RadioButton mMusicListButton,mIntroductionButton,mEvaluationButton;
	private int mCurSetPager;
	private ViewGroup mRootLayout;
	private RelativeLayout mContentLayout;
	private RelativeLayout mHeaderLayout;
	/**
	 * initData replaces this instance before the song adapter is built, so the adapter, the
	 * receiver, the menu and the player calls all share the same list.
	 */
	private ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
	private SelfCreatMusicListAdapter mMusicAdapter;
	/**
	 * Filled in initData from MusicGroup and handed over whole as one page when mLoadFlag is 518.
	 */
	private ArrayList<MusicInfo> mHameAudio = new ArrayList<MusicInfo>();
	private TextView mText_toptitle;
	private TextView mBt_scann_song;
	private String mPlayListName;
	private ImageButton mImageBt_back;
	private MiniBarView mMusicMiniView;
	private View mListFooter,mRelatedListFooter,mCommentListFooter;
	/**
	 * Each flag is set when a page returns fewer than 20 items, and all three are cleared only
	 * when a related playlist is opened.
	 */
	private boolean mAllLoaded = false,mRelatedAllLoaded = false, mCommentAllLoaded = false;
	private PullToRefreshListView mListview,mRelatedListView,mCommentsListView;
	private LoadView mLoadView, mRelatedLoadView, mCommentsLoadView;
	private ProgressBar mLoadMoreProgress,mRelatedLoadMoreProgress,mCommentLoadMoreProgress;
	private TextView mLoadMoreText,mRelatedLoadMoreText,mCommentLoadMoreText;
	/**
	 * Pages in fixed order: 0 songs, 1 related playlists, 2 comments; initView, the pager adapter
	 * and the page listener all rely on these indexes.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	
	private GridView mMainMenuListView;
	private RelativeLayout mPlayListTopLayout, mTopAlbumLayout, mTopInfoLayout,mRelateHeaderLayout,mTopTitleLayout,mBottomCommentLayout,mLayoutListViewPart;
	private ImageView mTopAlbumImage, mPlayListCollectImage,mPlayListNiceImage,mPlayTimesImage;
	private TextView mPlayListTitle, mPlayListNices, mPlayListCollectTimes,mPlayListPlayTimes,mPlayListAuthor,mPlayListIntroduce;
	private Intent mGetIntent;
	/**
	 * Read from the intent extra "LoadFlag"; getLocalMusicList branches on 516, 518 or 519, and
	 * refreshDataListView turns 519 into 516 after the first successful page.
	 */
	private int mLoadFlag;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private ArrayList<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
	private EditText mCommentEdit;
	private Button mCommentSubmit;
	private PlayListCommentsListAdapter mCommentAdapter;
	private ArrayList<PlayListInfo> mPlayListData = new ArrayList<PlayListInfo>();
	private OnlinePlayListRankAdapter mRelateAdapter;
	/**
	 * Index of the next page to request for songs, related playlists and comments; each advances
	 * only when a non-empty page arrives.
	 */
	private int mCurPager = 0,mCurRelatedPager = 0,mCurCommentsPager = 0;
	private ViewPagerAdapter mViewPagerAdapter;
	private boolean mAddPlayTimesFlag = false;
	/**
	 * Title id of the last menu action or comment publish; the playlist-operation broadcast
	 * repeats this action, and login() hands it to the login screen.
	 */
	private int mCurOpt;
	/**
	 * Row last reported through onSelected by the song adapter; -1 until a row is reported or
	 * after cloud play resets it.
	 */
	private int mSelectedPos = -1;
	/** 当前播放列表菜单项图标id */
	private int[] mMenuIcons = { 
			-1,
			-1,
			-1,
			R.drawable.playlist_more,
			R.drawable.playlist_play };
	/** 当前播放列表菜单项文字id */
	private int[] mMenuTitles = { 
			-1,
			-1,
			-1,
			R.string.more_menu,
			R.string.cloud_play
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays in the shared activity stack until onDestroy removes it.
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_playlist_list);
		// initView reads the intent and finds every view; initData then uses mListview,
		// mListFooter and mImageBt_back from it, and registerMessage uses mContext, so this order
		// cannot change.
		initView();
		initData();
		registerMessage();
		// Message 4096 loads the first page of all three lists, while getPlayListInfo separately
		// asks for the header data.
		mMsgHandler.sendEmptyMessage(4096);
		getPlayListInfo();
	}
	/**
	 * Runs the helper request on a new thread so the UI thread is not blocked; mMsgHandler was
	 * created on the main thread, so any reply it receives is handled there.
	 */
	public void getPlayListInfo(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				AppContext.mUserHelper.getPlayListInfo(mMsgHandler, mPlayListBean, 0);
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	/**
	 * Registered through mContext, which is this activity, and unregistered in onDestroy; six
	 * actions are handled by mListenerReceiver.
	 */
	public void registerMessage() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(AppContext.BROADCAST_UPDATE_ONLINE_PLAYLIST);
		myIntentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		myIntentFilter.addAction(AppContext.BRAODCAST_ONLINE_PLAYLIST_OPT);
		myIntentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
		myIntentFilter.addAction(AppContext.BROADCAST_DEL_COLLECT_PLAYLIST);
		myIntentFilter.addAction(AppContext.BROADCAST_REFRESH_PLAYLIST_ICON);
		mContext.registerReceiver(mListenerReceiver, myIntentFilter);
	}

	/**
	 * Dispatches on the intent action; all branches run on the main thread and touch the views and
	 * lists directly.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_ONLINE_PLAYLIST)) {
				// A song was removed elsewhere: drop the first row whose id equals the "musicId"
				// extra. A null extra removes nothing.
				int removeId = -1;
				Bundle extras = intent.getExtras();
				String musicId = extras.getString("musicId");
				for (int i = 0; i < mMusicData.size(); i++) {
					String id = mMusicData.get(i).get_id();
					if (musicId != null && id.equals(musicId)) {
						removeId = i;
						break;
					}
				}
				if(removeId != -1){
					mMusicData.remove(removeId);
				}
				// An emptied list shows the load view in failed state -1 and marks the footer
				// finished (tag 3), the same state refreshDataListView uses for an empty playlist.
				if (mMusicData.size() == 0) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadMoreText.setText(R.string.load_complete);
					mListview.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(-1);
					mListview.setVisibility(View.GONE);
				} else {
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					Bundle extras = intent.getExtras();
					// The song changed: clear the playing mark (mode 4) on the previously selected
					// row if that index is still in range, then mark the new song; any exception
					// is only logged.
					MusicInfo outside = (MusicInfo) extras.get("music");
					int pos = mSelectedPos;
					if( mSelectedPos >= 0 && mSelectedPos < mMusicData.size()){
						mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
					}
					refreshPlayingFlag(outside);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug",
							"BroadcastReceiverException:" + e.toString());
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)) {
				mMenuItemAdapter.notifyDataSetChanged();
			}else if(intent.getAction().equals(AppContext.BRAODCAST_ONLINE_PLAYLIST_OPT)){
				// Repeats the action that was pending before login, chosen by mCurOpt: like,
				// collect or publish comment; share does nothing.
				AppContext.mUserHelper.getUserInfo().isChangeCollect = true;
				if(mCurOpt == R.string.online_music_nice){
					AppContext.mUserHelper.praiseGivePlayList(mPlayListBean.id, mMsgHandler);
				}else if(mCurOpt== R.string.collect){
					AppContext.mUserHelper.collectPlayList(mPlayListBean.id, mMsgHandler);
				}else if(mCurOpt == R.string.share){
					
				}else if(mCurOpt == R.string.comment_publish){
					publishComment();
				}
			}else if(intent.getAction().equals(AppContext.BROADCAST_DEL_COLLECT_PLAYLIST) 
					|| intent.getAction().equals(AppContext.BROADCAST_REFRESH_PLAYLIST_ICON)){
				// Collection removal and icon refresh both reload the header data.
				getPlayListInfo();
			}
		}
	};
	
	/**
	 * Searches mMusicData on a worker thread for the first song with the same id as music. On a
	 * hit it posts 4249 with that row in arg1, and the handler sets the playing mark with mode 0.
	 * On a miss it posts 4233 to redraw the list. For example, a match at row 3 sends arg1 = 3. A
	 * null music posts nothing.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean exist = false;
				if (music == null) {
					return;
				}
				for (int i = 0; i < mMusicData.size(); i++) {
					MusicInfo data = mMusicData.get(i);
					if (music.get_id().equals(data.get_id())) {
						Message msg = new Message();
						msg.what = 4249;
						msg.arg1 = i;
						mMsgHandler.sendMessage(msg);
						exist = true;
						break;
					}
				}
				if (!exist) {
					mMsgHandler.sendEmptyMessage(4233);
				}
			}
		}).start();
	}
	
	/**
	 * Copies the bean's name, like and play counts, note and author into the header; a positive
	 * is_collect or is_nice selects the highlighted icon.
	 */
	public void updatePlayListInfo(){
		if(mPlayListBean != null){
			mPlayListTitle.setText(mPlayListBean.getPlayListName());
			mPlayListNices.setText(mPlayListBean.nicetimes+"");
			mPlayListPlayTimes.setText(mPlayListBean.playtimes+"");
			mPlayListIntroduce.setText(mPlayListBean.note+"");
			mPlayListAuthor.setText(mContext.getResources().getString(R.string.playlist_author)+":"+mPlayListBean.author);
			if(mPlayListBean.is_collect > 0){
				mPlayListCollectImage.setBackgroundResource(R.drawable.online_playlist_nocollect_icon_select_ex);
			}else{
				mPlayListCollectImage.setBackgroundResource(R.drawable.online_playlist_nocollect_icon_ex);
			}
			if(mPlayListBean.is_nice > 0){
				mPlayListNiceImage.setBackgroundResource(R.drawable.online_playlist_top_nice_image_select_ex);
			}else{
				mPlayListNiceImage.setBackgroundResource(R.drawable.online_playlist_top_nice_image_ex);
			}
			mMenuItemAdapter.notifyDataSetChanged();
		}
		// Posts 628996 so the related-list entry with the same id gets the same counts; it is
		// posted even when the bean is null, and the handler then stops at its null check.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mMsgHandler.sendEmptyMessage(628996);
			}
		}).start();
	}

	public void initView() {
		mContext = this;
		mGetIntent = getIntent();	
		// The launching intent must carry extras with "LoadFlag"; "playlist" supplies the
		// serialized playlist used throughout.
		mLoadFlag = mGetIntent.getExtras().getInt("LoadFlag");
		mPlayListBean = (PlayListInfo) mGetIntent.getSerializableExtra("playlist");
		// Default name, used by the first song adapter and by local playback; getLocalMusicList
		// overwrites it from the intent or the bean.
		mPlayListName = new PlayFrom().getMylikeStr(mContext);
		mRootLayout = (ViewGroup) findViewById(R.id.online_playlist_layout_root);		
		mViewPager = (ViewPager) findViewById(R.id.online_playlist_opts_pager);
		// Pages are inflated once and reused; their order must match the indexes used below and in
		// the page listener.
		mViewList.add(LayoutInflater.from(this).inflate(R.layout.online_playlist_musiclist_layout, null));
		mViewList.add(LayoutInflater.from(this).inflate(R.layout.online_playlist_related_layout, null));
		mViewList.add(LayoutInflater.from(this).inflate(R.layout.online_playlist_comments_layout, null));
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);
		
		mViewPager.setOnPageChangeListener(new NetworkOnPageChangeListener());
		mRelatedListView = (PullToRefreshListView) mViewList.get(1).findViewById(R.id.online_playlist_related_listview);
		mCommentsListView = (PullToRefreshListView) mViewList.get(2).findViewById(R.id.online_playlist_comments_listview);
		mRelatedLoadView = (LoadView) mViewList.get(1).findViewById(R.id.online_playlist_related_load_view);
		mCommentsLoadView = (LoadView) mViewList.get(2).findViewById(R.id.online_playlist_comments_load_view);
		mRelateHeaderLayout = (RelativeLayout)mViewList.get(1).findViewById(R.id.online_playlist_related_header);
		// Fixed design sizes (86 here) are converted by UIHelper before being applied; the same
		// pattern repeats for the header, icons, margins and bars below.
		mRelateHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 86);
		mPlayListTopLayout = (RelativeLayout) findViewById(R.id.online_playlist_top_album);
		mTopAlbumLayout = (RelativeLayout) findViewById(R.id.online_playlist_info_top_album_layout);
		mTopTitleLayout = (RelativeLayout) findViewById(R.id.online_playlist_info_top_title_layout);
		mTopAlbumLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 169);
		mTopAlbumLayout.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 206);
		mTopInfoLayout = (RelativeLayout) findViewById(R.id.online_playlist_info_top_layout);
		mTopAlbumImage = (ImageView) findViewById(R.id.online_playlist_info_top_album);
		mTopAlbumImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
		mTopAlbumImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 140);
		mPlayListIntroduce = (TextView) findViewById(R.id.online_playlist_introduce);
		// The introduction view is hidden, but it keeps a click listener that opens the detail
		// popup.
		mPlayListIntroduce.setVisibility(View.GONE);
		mPlayListIntroduce.setOnClickListener(this);
		mPlayListTitle = (TextView) findViewById(R.id.online_playlist_info_title);
		mPlayListNices = (TextView) findViewById(R.id.online_playlist_info_top_nice);
		mPlayListAuthor = (TextView) findViewById(R.id.online_playlist_info_top_author);
		mPlayListPlayTimes = (TextView) findViewById(R.id.online_playlist_info_top_playtimes);
		mPlayListCollectTimes = (TextView) findViewById(R.id.online_playlist_info_top_collect);
		mPlayListCollectImage = (ImageView) findViewById(R.id.online_playlist_info_top_collect_image);
		mPlayListNiceImage = (ImageView) findViewById(R.id.online_playlist_info_top_nice_image);
		mPlayTimesImage = (ImageView) findViewById(R.id.online_playlist_info_top_playtimes_image);
		mBottomCommentLayout = (RelativeLayout) findViewById(R.id.online_playlist_comment_input_layout);
		mBottomCommentLayout.setVisibility(View.GONE);
		mPlayListNiceImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 25);
		mPlayListNiceImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 25);
		mPlayListCollectImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 25);
		mPlayListCollectImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 25);
		mPlayTimesImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 25);
		mPlayTimesImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 25);
		// Each list gets its own footer from the same layout, giving three separate text and
		// progress pairs whose states must not be mixed.
		mListFooter = View.inflate(this, R.layout.foot_view, null);
		mListFooter.invalidate();
		mRelatedListFooter = View.inflate(this, R.layout.foot_view, null);
		mRelatedListFooter.invalidate();
		mCommentListFooter = View.inflate(this, R.layout.foot_view, null);
		mCommentListFooter.invalidate();
		mLoadMoreText=(TextView)mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress=(ProgressBar)mListFooter.findViewById(R.id.listview_foot_progress);
		mRelatedLoadMoreText = (TextView) mRelatedListFooter.findViewById(R.id.listview_foot_more);
		mRelatedLoadMoreProgress =(ProgressBar) mRelatedListFooter.findViewById(R.id.listview_foot_progress);
		mCommentLoadMoreText = (TextView) mCommentListFooter.findViewById(R.id.listview_foot_more);
		mCommentLoadMoreProgress =(ProgressBar) mCommentListFooter.findViewById(R.id.listview_foot_progress);
		mCommentAdapter = new PlayListCommentsListAdapter(mContext, mCommentList);
		// Footers are added before setAdapter, as ListView on older platform versions requires.
		mCommentsListView.addFooterView(mCommentListFooter);
		mCommentAdapter.notifyDataSetChanged();
		mCommentsListView.setAdapter(mCommentAdapter);
		mRelateAdapter = new OnlinePlayListRankAdapter(mContext, mPlayListData,false,"");
		mRelateAdapter.notifyDataSetChanged();
		mRelatedListView.addFooterView(mRelatedListFooter);
		mRelatedListView.setAdapter(mRelateAdapter);
		mRelatedListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond the data size (the footer) are ignored.
				if(mPlayListData.size()>position){
					mMusicListButton.setChecked(true);
					mViewPager.setCurrentItem(0);
					mLoadView.setLoadingStatus(0);
					// Tapping the playlist already shown only switches back to the song page; a
					// different id resets everything below.
					if(!mPlayListBean.id.equals(mPlayListData.get(position).id)){
						String author = mPlayListBean.author;
						mPlayListBean = mPlayListData.get(position);
						// Keeps the author of the playlist that was showing rather than the tapped
						// entry's author.
						mPlayListBean.author = author;
						mAllLoaded = false;
						mRelatedAllLoaded = false;
						mCommentAllLoaded = false;
						mMusicAdapter = new SelfCreatMusicListAdapter(mMusicData,
								mContext, mPlayListBean.playListName, mPlayListBean);
						mListview.setAdapter(mMusicAdapter);
						mMusicAdapter.setmListView(mListview);
						mMusicAdapter.setPlayListInfo(mPlayListBean);
						mMusicAdapter.setObserver(new ListViewSelectedObserver() {
							
							@Override
							public void onSelected(int position) {
								mSelectedPos = position;
							}
						});
						// Flag 519 makes getLocalMusicList take the title from the bean and
						// restart at page 0.
						mLoadFlag = 519;
						if(mMenuItemAdapter != null){
							mMenuItemAdapter.setPlayListInfo(mPlayListBean);
							mMenuItemAdapter.notifyDataSetChanged();
						}
						// Lists are cleared and every adapter is notified, and then the counters
						// are reset, so the reload posted by 4096 starts at page 0 of each list
						// without stale rows.
						mMusicData.clear();
						mPlayListData.clear();
						mCommentList.clear();
						mMusicAdapter.notifyDataSetChanged();
						mRelateAdapter.notifyDataSetChanged();
						mCommentAdapter.notifyDataSetChanged();
						mCurRelatedPager = 0;
						mCurPager = 0;
						mCurCommentsPager = 0;
						mLoadView.setVisibility(View.VISIBLE);
						mCommentsLoadView.setVisibility(View.VISIBLE);
						mListview.setVisibility(View.GONE);
						mCommentsListView.setVisibility(View.GONE);
						mMsgHandler.sendEmptyMessage(4096);
						getPlayListInfo();
					}
				}
			}
		});
		mCommentEdit = (EditText) findViewById(R.id.online_playlist_comment_input);
		mCommentSubmit = (Button) findViewById(R.id.online_playlist_comment_submit);
		mContentLayout = (RelativeLayout) findViewById(R.id.online_playlist_content_part_layout);
		mLayoutListViewPart = (RelativeLayout)findViewById(R.id.online_playlist_list_view_part);
		mImageBt_back = (ImageButton) findViewById(R.id.image_head_return_home);
		mListview = (PullToRefreshListView) mViewList.get(0).findViewById(R.id.online_playlist_musiclist_listview);
		mBt_scann_song = (TextView) findViewById(R.id.tv_scann_song);
		mBt_scann_song.setVisibility(View.INVISIBLE);
		mText_toptitle = (TextView) findViewById(R.id.text_head_title);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.online_playlist_head);
		mMusicMiniView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mLoadView = (LoadView) mViewList.get(0).findViewById(R.id.online_playlist_musiclist_load_view);
		mRelatedLoadView = (LoadView) mViewList.get(1).findViewById(R.id.online_playlist_related_load_view);
		mCommentsLoadView = (LoadView) mViewList.get(2).findViewById(R.id.online_playlist_comments_load_view);
		mPlayListOptLayout = (RadioGroup) findViewById(R.id.online_playlist_opt_group);
		mMusicListButton = (RadioButton) findViewById(R.id.online_playlist_opt_musiclist);
		mIntroductionButton = (RadioButton) findViewById(R.id.online_playlist_opt_introduction);
		mEvaluationButton = (RadioButton) findViewById(R.id.online_playlist_opt_evaluation);
		mMusicListButton.setChecked(true);
		// Each radio button moves the pager to its page index; swiping keeps the buttons in step
		// through NetworkOnPageChangeListener.
		mMusicListButton.setOnClickListener(new SetOnClickListener(0));
		mIntroductionButton.setOnClickListener(new SetOnClickListener(1));
		mEvaluationButton.setOnClickListener(new SetOnClickListener(2));
		LayoutParams lp = (LayoutParams) mPlayListOptLayout.getLayoutParams();
		lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 75);
		
		LayoutParams lp1 = (LayoutParams) mTopInfoLayout.getLayoutParams();
		lp1.topMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp1.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		
		LayoutParams lp2 = (LayoutParams) mTopTitleLayout.getLayoutParams();
		lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp2.topMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		lp2.bottomMargin =UIHelper.computerBigScaleForHeight(mContext, 10);
		
		LayoutParams lp3 = (LayoutParams) mPlayListIntroduce.getLayoutParams();
		lp3.topMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp3.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp3.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		lp3.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mCommentEdit.getLayoutParams();
		llp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		
		LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) mCommentSubmit.getLayoutParams();
		llp1.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		mCommentEdit.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		mCommentSubmit.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		
		mPlayListTopLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBt_scann_song.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mMusicMiniView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mBottomCommentLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 114);
		// The song page starts in the loading state with the list hidden until refreshDataListView
		// shows it.
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
		mListview.setVisibility(View.GONE);
		
		mCommentSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publishComment();
			}
		});
		mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
		// Pairs mMenuIcons and mMenuTitles by index, so both arrays must keep the same length
		// (five entries now).
		for (int i = 0; i < mMenuTitles.length; i++) {
			OnlineMenuItem item = new OnlineMenuItem();
			item.iconId = mMenuIcons[i];
			item.titleId = mMenuTitles[i];
			mMenuItems.add(item);
		}
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		// A transparent selector removes the grid's default press highlight.
		mMainMenuListView.setSelector(new ColorDrawable(0));
		mMenuItemAdapter.setPlayListInfo(mPlayListBean);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mMainMenuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position,view);
			}
		});
		mMainMenuListView.setVisibility(View.VISIBLE);
		mListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without the title view (the footer) are ignored; the song comes from that
				// view's tag, not from the position.
				TextView titleTv = (TextView) view.findViewById(R.id.tv_local_singles_title);
				if (titleTv != null) {
					MusicInfo item = (MusicInfo) titleTv.getTag();
					// Starts cloud playback with the whole loaded list and the tapped position,
					// then counts one play for the playlist.
					PlayerHelper.get().playOnlineMusicForCloudPlay(item, mContext,mMusicData,mPlayListBean.id,position,mPlayListBean.id);
					addPlayListPlayTimes();
				}
			}
		});
		// Called only after mMenuItemAdapter exists, because it notifies that adapter.
		updatePlayListInfo();
		mRelatedListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more check. It fires on any scroll state change once the footer is the last
				// visible row and the tag is 1; the tag then moves to 2 while a page loads.
				mRelatedListView.onScrollStateChanged(view, scrollState);
				if (!mPlayListData.isEmpty()) {
					boolean loadMore = false;
					try{
						// getPositionForView can throw when the footer is not attached; that case
						// counts as no load.
						loadMore = view.getPositionForView(mRelatedListFooter) == view.getLastVisiblePosition();
					}catch(Exception e){
						loadMore = false;
					}
					
		            // A missing tag reads as 0, which never triggers a load.
		            String lvDataStateStr = mRelatedListView.getTag() == null ? "0" : mRelatedListView.getTag().toString();
		            int lvDataState = Integer.parseInt(lvDataStateStr);
		            if (loadMore && lvDataState == 1) {
		            	mRelatedListView.setTag(2);
		            	mRelatedLoadMoreText.setText(R.string.load_ing);
		            	mRelatedLoadMoreProgress.setVisibility(View.VISIBLE);
		            	// A full multiple of 20 means the last page may not be the end. For
		            	// example, 40 rows request page mCurRelatedPager (2); otherwise, if
		            	// everything has already loaded, the footer shows load_complete and tag 3.
		            	if (mPlayListData.size() % 20 == 0) {
		            		getRelatedList();
						} else if (mRelatedAllLoaded) {
							mRelatedLoadMoreText.setText(R.string.load_complete);
							mRelatedLoadMoreProgress.setVisibility(View.GONE);
							mRelatedListView.setTag(3);
						}
		            }
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCommentsListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}	
		});
		mCommentsListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mCommentsListView.onScrollStateChanged(view, scrollState);
				if (!mCommentList.isEmpty()) {
					boolean loadMore = false;
					try{
						loadMore = view.getPositionForView(mCommentListFooter) == view.getLastVisiblePosition();
					}catch(Exception e){
						loadMore = false;
					}
		            String lvDataStateStr = mCommentsListView.getTag() == null ? "0" : mCommentsListView.getTag().toString();
		            int lvDataState = Integer.parseInt(lvDataStateStr);
		            if (loadMore && lvDataState == 1) {
		            	mCommentsListView.setTag(2);
		            	mCommentLoadMoreText.setText(R.string.load_ing);
		            	mCommentLoadMoreProgress.setVisibility(View.VISIBLE);
		            	// Same paging rule as the related list, applied to comments; for example,
		            	// 20 comments request page 1.
		            	if (mCommentList.size() % 20 == 0) {
		            		getCommentList();
						} else if (mCommentAllLoaded) {
							mCommentLoadMoreText.setText(R.string.load_complete);
							mCommentLoadMoreProgress.setVisibility(View.GONE);
							mCommentsListView.setTag(3);
						}
		            }
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCommentsListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}	
		});
		mListview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mListview.onScrollStateChanged(view, scrollState);
				if (!mMusicData.isEmpty()) {
					boolean loadMore = false;
					try{
						loadMore = view.getPositionForView(mListFooter) == view.getLastVisiblePosition();
					}catch(Exception e){
						loadMore = false;
					}
		            String lvDataStateStr = mListview.getTag() == null ? "0" : mListview.getTag().toString();
		            int lvDataState = Integer.parseInt(lvDataStateStr);
		            if (loadMore && lvDataState == 1) {
		            	mListview.setTag(2);
		            	mLoadMoreText.setText(R.string.load_ing);
		            	mLoadMoreProgress.setVisibility(View.VISIBLE);
		            	// Same paging rule for songs, fetched through getLocalMusicList with the
		            	// current mCurPager.
		            	if (mMusicData.size() % 20 == 0) {
		            		getLocalMusicList();
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mListview.setTag(3);
						}
		            }
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mListview.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}	
		});
	}

	/**
	 * Records mCurOpt first, so a login followed by the operation broadcast can repeat the
	 * publish. Empty text posts 628995 (comment_null toast); otherwise 628997 shows the progress
	 * dialog before the comment is sent. Without a login, the confirm dialog calls login() on this
	 * activity.
	 */
	private void publishComment(){
		mCurOpt = R.string.comment_publish;
		if(AppContext.mUserHelper.isLogin()){
			String comment = mCommentEdit.getText().toString();
			if(comment.length() == 0){
				mMsgHandler.sendEmptyMessage(628995);
			}else{
				mMsgHandler.sendEmptyMessage(628997);
				AppContext.mUserHelper.commentToPlayList(mPlayListBean.id, comment, mMsgHandler);
			}
		}else{
			UIHelper.createConfirmLoginDialog(mContext,this);
		}
	}
	
	/**
	 * The helper's reply goes to mMsgHandler.
	 */
	private void addPlayListPlayTimes(){
		AppContext.mUserHelper.addPlayTimesToPlayList(mPlayListBean.id, mMsgHandler);
	}
	
	/**
	 * Acts only when the song page's load view is hidden or its footer already reads
	 * load_complete. The menu item comes from the tag on its title view, and its titleId becomes
	 * mCurOpt.
	 */
	private void mMenuItemClick(int item,View view) {
		if(mLoadView.getVisibility() != View.VISIBLE || getResources().getString(R.string.load_complete).equals(mLoadMoreText.getText())){
			final OnlineMenuItem obj= (OnlineMenuItem) view.findViewById(R.id.online_menu_title).getTag();
			if(obj != null){
				mCurOpt = obj.titleId;
				switch (obj.titleId) {
				case R.string.more_menu:
					// The popup gets the current playlist and is anchored at the bottom centre of
					// the item's icon.
					PushPopupMenu mOperatingPopMeun = new PushPopupMenu(mContext,1800,mPlayListBean,view);
					mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
					break;
				case R.string.cloud_play:
					// Both branches can run for one click: cloud playback from the first song when
					// a box player exists, then local playback when the current player's type is
					// 0.
					if(mMusicData != null && mMusicData.size()>0){
						if(AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0 && AppContext.mPlayerHelper.getCurBoxPlayer() != null){
							PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicData.get(0), mContext,mMusicData,mPlayListBean.id,0,mPlayListBean.id);
							// Clears the earlier playing mark, resets the selection, counts a play
							// and posts 1795 to toast that the cloud player started.
							mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
							mSelectedPos = -1;
							addPlayListPlayTimes();
							mMsgHandler.sendEmptyMessage(1795);
						}
						if(AppContext.getCurrentPlayer() != null && AppContext.getCurrentPlayer().getType() == 0){
							PlayerHelper.get().clickPlay(mMusicData.get(0), mContext,mMusicData,0,mPlayListName);
							mMusicAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Must follow initView because it uses mListview, mListFooter and mImageBt_back. The activity
	 * itself is the adapter's observer, so row selections arrive in onSelected.
	 */
	public void initData() {
		mHameAudio = new MusicGroup().initHameAudioData();
		mMusicData = new ArrayList<MusicInfo>();
		mImageBt_back.setOnClickListener(this);
		mMusicAdapter = new SelfCreatMusicListAdapter(mMusicData,mContext,mPlayListName,mPlayListBean);
		mListview.addFooterView(mListFooter);
		mListview.setAdapter(mMusicAdapter);
		mMusicAdapter.notifyDataSetChanged();
		mMusicAdapter.setmListView(mListview);
		mMusicAdapter.setObserver(this);
	}
	
	/**
	 * Requests page mCurCommentsPager of 20 comments on a worker thread and hands the ResultInfo
	 * to refreshCommentsView through message 628993; the counter is read when the thread runs.
	 */
	public void getCommentList(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResultInfo resultInfo = OnlineHelper.getPlayListComments(mPlayListBean.id, mCurCommentsPager, 20);
				Message msg = new Message();
				msg.what = 628993;
				msg.obj = resultInfo;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Requests page mCurRelatedPager of 20 related playlists, passing the bean's mIsMyself, and
	 * replies through message 628994 to refrshRelatesView.
	 */
	public void getRelatedList(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResultInfo resultInfo = OnlineHelper.getRelateList(mPlayListBean.mIsMyself,mPlayListBean.id,mCurRelatedPager, 20);
				Message msg = new Message();
				msg.what = 628994;
				msg.obj = resultInfo;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Chooses the song source by mLoadFlag; any other value loads nothing.
	 */
	public void getLocalMusicList() {
		// 516: title from the intent's "playlistName", and page mCurPager of 20 is requested
		// through the user helper when a bean exists.
		if (mLoadFlag == 516) {
			mPlayListName = mGetIntent.getExtras().getString("playlistName");
			mText_toptitle.setText(mPlayListName);
			if (mPlayListBean != null) {
				AppContext.mUserHelper.getMusicListFromPlayList(mPlayListBean.id, mPlayListBean.from, mMsgHandler,mCurPager, 20);
			}
		} else if (mLoadFlag == 518) {
			mPlayListName = mGetIntent.getExtras().getString("playlistName");
			mText_toptitle.setText(mPlayListName);
			// 518: no request is made; mHameAudio is wrapped as a successful result whose arg2 is
			// the bean id, so refreshDataListView's id check accepts it.
			Message msg = Message.obtain();
			msg.what = 4105;
			ResultInfo resultInfo = new ResultInfo();
			resultInfo.code = 0;
			resultInfo.arg2 = mPlayListBean.id;
			resultInfo.object = mHameAudio;
			msg.obj = resultInfo;
			mMsgHandler.sendMessage(msg);
		} else if (mLoadFlag == 519) {
			mPlayListName = mPlayListBean.getPlayListName();
			mText_toptitle.setText(mPlayListName);
			Log.e("music_debug", "mplayListName");
			// 519: always restarts at page 0; the first successful reply switches the flag to 516
			// so later scrolls use mCurPager.
			mCurPager = 0;
			if (mPlayListBean != null) {
				AppContext.mUserHelper.getMusicListFromPlayList(mPlayListBean.id, mPlayListBean.from, mMsgHandler,mCurPager, 20);
			}
		}
	}

	public void refreshDataListView(Message msg) {
		ResultInfo resultInfo = (ResultInfo) msg.obj;
		// Replies for another playlist are dropped, which keeps late pages from a previous
		// playlist out of the list.
		if (resultInfo.arg2.equals(mPlayListBean.id)) {
			if (resultInfo.code >= 0) {
				// A page of 20 advances mCurPager and sets tag 1; a shorter page sets mAllLoaded
				// and tag 3. For example, pages of 20 then 5 leave mCurPager at 2 with the list
				// finished.
				if (resultInfo.code == 0) {
					ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) resultInfo.object;
					if (mLoadFlag == 519) {
						mLoadFlag = 516;
					}
					AppContext.writeLog("", "mCurPager:" + mCurPager + "--musicList:" + musicList.size());
					if (musicList.size() > 0) {
						mCurPager++;
						mMusicData.addAll(musicList);
						mMusicAdapter.notifyDataSetChanged();
					}
					AppContext.writeLog("", "end--mCurPager:" + mCurPager);
					if (musicList.size() < 20) {
						mAllLoaded = true;
					}
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mListview.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mListview.setTag(1);
					}
				}
				// An empty list shows failed state -1 whatever the code. A positive code with rows
				// present marks the footer finished.
				if (mMusicData.size() == 0) {
					mLoadMoreText.setText(R.string.load_complete);
					mListview.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(-1);
					mListview.setVisibility(View.GONE);
				} else {
					mLoadView.setVisibility(View.GONE);
					mListview.setVisibility(View.VISIBLE);
					if (resultInfo.code != 0) {
						mLoadMoreText.setText(R.string.load_complete);
						mListview.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					}
				}
			} else {
				// A negative code shows failed state -1 and hides the list; the loaded rows and
				// counters stay as they were.
				mLoadView.setLoadFailedStatus(-1);
				mListview.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Single main-thread switch for replies from worker threads and helpers as well as internal
	 * events; each case number must match what its sender posts.
	 */
	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			ResultInfo resultInfo;
			switch (msg.what) {
			// 刷新列表的显示
			case 4105:
				refreshDataListView(msg);
				break;
			case 4240:
				finish();
				break;
			case 1287:
				getLocalMusicList();
				break;
			case 67857:
				updatePlayListInfo();
				break;
			case 4096:
				// Network type 0 skips all three loads, so the loading views keep their current
				// state.
				if (AppContext.getNetworkType(mContext) != 0) {
					getLocalMusicList();
				    getCommentList();
                    getRelatedList();
				}
				break;
			case 4249:
				int pos = msg.arg1;
				mMusicAdapter.showOrHidePlayingFlag(pos,0);
				break;
			case 4233:
				mMusicAdapter.notifyDataSetChanged();
				break;
			case 1794:
				mAddPlayTimesFlag = false;
				// obj must be a Boolean; true raises the local play count by one and redraws the
				// header and menu.
				boolean flag = (Boolean) msg.obj;
				if(flag){
					mPlayListBean.playtimes++;
					mMenuItemAdapter.notifyDataSetChanged();
					updatePlayListInfo();
				}
				break;
			case 1796:
				// Comment reply: the dialog shown by 628997 closes first.
				UIHelper.hideProgDialog();
				resultInfo = (ResultInfo) msg.obj;
				int code = resultInfo.code;
				// On code 0 the new comment is built locally from the text still in the edit box,
				// the user's names and the current time in seconds, and is inserted at the top.
				// The box is cleared only afterwards, so the text must be read first.
				if(code == 0){
					CommentInfo comment = new CommentInfo();
					comment.comment = mCommentEdit.getText().toString();
					comment.userName = AppContext.mUserHelper.getUserName();
					comment.nickName = AppContext.mUserHelper.getNickName();
					comment.comment_time = (System.currentTimeMillis()/1000)+"";
					if(mCommentsLoadView.getVisibility() == View.VISIBLE){
						mCommentsLoadView.setVisibility(View.GONE);
						mCommentsListView.setVisibility(View.VISIBLE);
					}
					mCommentList.add(0, comment);
					mCommentAdapter.notifyDataSetChanged();
					Toast.makeText(mContext, getResources().getString(R.string.published_comment), Toast.LENGTH_SHORT).show();
					mCommentEdit.setText("");
					if(mCommentListFooter.getVisibility() == View.GONE){
						mCommentLoadMoreProgress.setVisibility(View.GONE);
						mCommentLoadMoreText.setText(R.string.load_complete);
						mCommentListFooter.setVisibility(View.VISIBLE);
					}
				}else if(code == -1){
					Toast.makeText(mContext, getResources().getString(R.string.publish_comment_faild), Toast.LENGTH_SHORT).show();
				}
				break;
			case 628993:
				refreshCommentsView(msg);
				break;
			case 628994:
				refrshRelatesView(msg);
				break;
			case 1795:
				UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
				break;
			case 628996:
				// Copies the like, play and collect counts into the first related entry with the
				// bean's id, so the header and the related list agree.
				if(mPlayListBean == null || mPlayListData == null || mPlayListData.size() <= 0){
					break;
				}
				for(int i=0; i<mPlayListData.size(); i++){
					if(mPlayListBean.id.equals(mPlayListData.get(i).id)){
						mPlayListData.get(i).nicetimes = mPlayListBean.nicetimes;
						mPlayListData.get(i).playtimes = mPlayListBean.playtimes;
						mPlayListData.get(i).collecttimes = mPlayListBean.collecttimes;
						if(mRelateAdapter != null){
							mRelateAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
				break;
			case 628997:
				
				UIHelper.showProgDialog(mContext, mContext.getString(R.string.comments_submitted));
				break;
			case 628995:
				UIHelper.ToastMessage(mContext,mContext.getString(R.string.comment_null));
				break;
			}
		}
	};
	
	/**
	 * Serves the three prebuilt pages; pager state is not saved, since saveState returns null.
	 */
	private class ViewPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return mViewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}	
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// A page that already has a parent is not added again; addView would fail for a
				// view that is already attached. destroyItem detaches it so a later call can
				// re-add it.
				if (mViewList.get(position).getParent() == null) {
					((ViewPager) container).addView(mViewList.get(position), 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return mViewList.get(position);
		}
		@Override
		public void destroyItem(View collection, int position, Object o) {
			View view = (View) o;
			((ViewPager) collection).removeView(view);
		}
		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		 
	}	
	 
	/**
	 * Appends a non-empty page of comments and advances mCurCommentsPager. A page of fewer than 20
	 * items finishes the list (tag 3); a full page leaves tag 1. For example, 45 comments arrive
	 * as 20, 20 and 5. An empty list then hides the footer and shows load status -3. A negative
	 * code shows -1 and hides the list.
	 */
	public void refreshCommentsView(Message msg){
		ResultInfo resultInfo = (ResultInfo) msg.obj;
		int code = resultInfo.code;
		if (code >= 0) {
			if (code==0) {
				ArrayList<CommentInfo> commentList = (ArrayList<CommentInfo>) resultInfo.object;
				if (commentList != null && commentList.size() > 0) {
					mCommentList.addAll(commentList);
					mCommentAdapter.notifyDataSetChanged();
					mCurCommentsPager++;
					if (commentList.size() < 20) {
						mCommentAllLoaded = true;
					}
					if (mCommentAllLoaded) {
						mCommentLoadMoreText.setText(R.string.load_complete);
						mCommentLoadMoreProgress.setVisibility(View.GONE);
						mCommentsListView.setTag(3);
					} else {
						mCommentLoadMoreText
						.setText(R.string.pull_to_refresh_pull_label);
						mCommentsListView.setTag(1);
					}
				}
			}
			if(mCommentList.size() == 0){
				mCommentListFooter.setVisibility(View.GONE);
				mCommentsLoadView.setLoadFailedStatus(-3);
			}else{
				mCommentListFooter.setVisibility(View.VISIBLE);
				mCommentsLoadView.setVisibility(View.GONE);
				mCommentsListView.setVisibility(View.VISIBLE);
			}
			
		} else {
			mCommentsLoadView.setLoadFailedStatus(-1);
			mCommentsListView.setVisibility(View.GONE);
		}
	}
	/**
	 * Works like refreshCommentsView, with two differences. An empty page after earlier rows marks
	 * the list finished. A failed request with rows already present only resets the footer to tag
	 * 1, so a later scroll asks for the same page again.
	 */
	public void refrshRelatesView(Message msg){
		ResultInfo resultInfo = (ResultInfo) msg.obj;
		int code = resultInfo.code;
		if (code >= 0) {
			if (code==0) {
				ArrayList<PlayListInfo> mData = (ArrayList<PlayListInfo>) resultInfo.object;
				if (mData != null && mData.size() > 0) {
					mPlayListData.addAll(mData);
					mRelateAdapter.notifyDataSetChanged();
					mCurRelatedPager++;
					if (mData.size() < 20) {
						mRelatedAllLoaded = true;
					}
					if (mRelatedAllLoaded) {
						mRelatedLoadMoreText.setText(R.string.load_complete);
						mRelatedListView.setTag(3);
						mRelatedLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mRelatedListFooter.setVisibility(View.VISIBLE);
						mRelatedLoadMoreText
						.setText(R.string.pull_to_refresh_pull_label);
						mRelatedListView.setTag(1);
					}
				} else if (mPlayListData.size() > 0) {
					mRelatedAllLoaded = true;
					mRelatedLoadMoreText.setText(R.string.load_complete);
					mRelatedListView.setTag(3);
					mRelatedLoadMoreProgress.setVisibility(View.GONE);
				}
			}
			if(mPlayListData.size()==0){
				mRelatedLoadView.setLoadFailedStatus(-1);
			}else{
				mRelatedLoadView.setVisibility(View.GONE);
				mRelatedListView.setVisibility(View.VISIBLE);
			}
		} else if (mPlayListData.size() == 0) {
			mRelatedLoadView.setLoadFailedStatus(-1);
			mRelatedListView.setVisibility(View.GONE);
		} else {
			mRelatedLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
			mRelatedLoadMoreProgress.setVisibility(View.GONE);
			mRelatedListView.setTag(1);
		}
	}
	
	 /**
	  * Keeps the radio group in step with swipes; the comment input bar is shown only on page 2,
	  * and the mini player bar only on the other pages.
	  */
	 public class NetworkOnPageChangeListener implements OnPageChangeListener
	 {
		public void onPageScrollStateChanged(int arg0){
			Log.d("dd", "aa");
		}
		public void onPageScrolled(int arg0,float arg1,int arg2){
			 
		}
		public void onPageSelected(int arg0){
			mCurSetPager = arg0;
			switch (arg0)
			{
				case 0:
					mMusicListButton.setChecked(true);
					mMusicMiniView.setVisibility(View.VISIBLE);
					mBottomCommentLayout.setVisibility(View.GONE);
					break;
				case 1:
					mIntroductionButton.setChecked(true);
					mBottomCommentLayout.setVisibility(View.GONE);
					mMusicMiniView.setVisibility(View.VISIBLE);
					break;
				case 2:
					mEvaluationButton.setChecked(true);
					mMusicMiniView.setVisibility(  View.GONE);
					mBottomCommentLayout.setVisibility(View.VISIBLE);
					break;
				
			}
		}
	 }
	
	 /**
	  * Holds the page index this radio button jumps to.
	  */
	 public class SetOnClickListener implements OnClickListener
	 {
		private int index=0;
		public SetOnClickListener(int i)
		{
			index = i;
		}
		@Override
		public void onClick(View v)
		{
			mViewPager.setCurrentItem(index);
			mCurSetPager = index;
		}
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_return_home:
			// With the comment box focused, the keyboard is hidden and the activity finishes 1500
			// ms later through message 4240 instead of at once.
			if(mCommentEdit.hasFocus()){
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0); //强制隐藏键盘
				Message msg = new Message();
				msg.what = 4240;
				mMsgHandler.sendMessageDelayed(msg, 1500);
			}else{
				finish();
			}
			break;
		case R.id.online_playlist_introduce:
			// Opens the popup with the full playlist details.
			UIHelper.showPopProgDialog(this, mPlayListBean);
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default behaviour; every other key goes to the mini bar's volume
		// handling, whose return value decides whether the key counts as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			return mMusicMiniView.setPushVolume(keyCode);
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in registerMessage; the mini bar is released and the activity
		// leaves the shared stack.
		unregisterReceiver(mListenerReceiver);
		mMusicMiniView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}
	/**
	 * Called by the confirm-login dialog. LoginActivity receives this class, target 67848, the
	 * pending mCurOpt and the current playlist; the new-task flag is set because the intent is
	 * started through mContext.
	 */
	@Override
	public void login() {
		Intent intent = new Intent(mContext,LoginActivity.class);
		AdditionalInfo additional = new AdditionalInfo();
		additional.activity = OnlineSelfCreatMusicListActivity.class;
		additional.to = 67848;
		additional.opt = mCurOpt;
		intent.putExtra("additional", additional);
		intent.putExtra("playlist", mPlayListBean);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private float x1;
	private float y1;
	private float x2;
	private float y2;
	
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Observer callback from the song adapter; the stored row is cleared again by the song-change
	 * broadcast and by cloud play.
	 */
	@Override
	public void onSelected(int position) {
		mSelectedPos = position;
	}
	
  
	  

}
