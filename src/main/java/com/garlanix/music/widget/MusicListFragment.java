/*
 * Shows a paged list of online songs under a zoomable album header and a four-column menu, and
 * starts playback from it. getMusicList runs the subclass's getMusicListById on a worker thread,
 * and startGetMusic posts the result to mHandler as FLUSH_LIST. The handler appends the page,
 * decides whether more pages remain, may play a song requested from the web, and sets the footer
 * state that the scroll listener reads to fetch the next page. onCreate must run first, because it
 * sets mContext and calls getArgs before onCreateView inflates the views, loads the first page and
 * registers the broadcast receiver.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.blur.StackBlurManager;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public abstract class MusicListFragment extends MyFragment implements
		ReloadObserver, HeaderMenuUpdateObserver, ListViewSelectedObserver
{

	/**
	 * Message codes for mHandler: FLUSH_LIST carries a fetched page, NETWORK_ERROR shows the
	 * failure view, the two PLAYING_FLAG codes toggle the marker of the row in arg1, and
	 * FLUSH_LIST_NO_LOAD_MORE only redraws.
	 */
	private static final int FLUSH_LIST = 0x1001;

	private static final int NETWORK_ERROR = 0x9003;

	private static final int PLAYING_FLAG_SHOW = 0x1009;

	private static final int PLAYING_FLAG_HIDDEN = 0x1099;

	private static final int FLUSH_LIST_NO_LOAD_MORE = 0x1089;
	
	private LoadView mLoadView;

	private PullToRefreshExListView mMusicListView;

	private View mListHeader;

	private View mHeaderMenu;

	private View mListFooter;

	private ProgressBar mLoadMoreProgress;

	private TextView mLoadMoreText;

	public XimalayaMusicForExAdapter mMusicAdapter;

	/**
	 * Holds every page loaded so far; the adapter, the player calls and the download popup all
	 * read this same list.
	 */
	public ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

	public OnlineMenuHelper mMenuHelper;

	private GridView mMainMenuListView;//顶部菜单

	private GridView mAlternateMenuListView;//滑到页面底部时显示的新菜单

	private ImageView mMusicListAlbumImage;

	public Context mContext;

	/**
	 * Next page to request; startGetMusic raises it only after a non-empty page, and
	 * FinishFragment can overwrite it with the popup's value.
	 */
	public int mPager = 1;

	/**
	 * Once true, setLoadMore puts the footer into its finished state (tag 3) and scrolling stops
	 * requesting pages.
	 */
	public boolean mAllLoaded = false;

	public View mLayoutView;

	int[] mHeaderMenuLocation = new int[2];

	int[] mAlternateLocation2 = new int[2];

	private int mSelectedPos = -1;
	
	/**
	 * Stays -1 until a response carries a digit string in arg3; after that this total is shown in
	 * the menu instead of the loaded count.
	 */
	private int mMusicCount = -1;

	private AlphaAnimation mAlphaAnim;

	/**
	 * Set once a requested song has started, so setLoadMore stops fetching further pages to look
	 * for it.
	 */
	boolean isPaly = false;

	/**
	 * When true and the response names no song, the first song plays as soon as a page arrives.
	 */
	public boolean mStartFromWeb = false;
	
	private StackBlurManager stackBlurManager;
	
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	
	/**
	 * Looks the image up lazily, so mLayoutView must already be inflated when this is called.
	 */
	public void setAlbumBackground(int id){
		
		if(mMusicListAlbumImage==null)
			mMusicListAlbumImage=(ImageView) mLayoutView.findViewById(R.id.image_albumcover_bg);
		mMusicListAlbumImage.setBackgroundResource(id);
	}
	
	/**
	 * The resource id is shown while loading, for an empty url and on failure; RGB_565 stores two
	 * bytes per pixel instead of four.
	 */
	public void setAlbumBackgroundEx(String url,int id){
		
		if(mMusicListAlbumImage==null)
			mMusicListAlbumImage=(ImageView) mLayoutView.findViewById(R.id.image_albumcover_bg);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(id)
		.showImageForEmptyUri(id)
		.showImageOnFail(id)
		.cacheInMemory()
		.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		mImageLoader.displayImage(mContext, url, mMusicListAlbumImage, options,0);
	}
	
	/**
	 * A song-change broadcast moves the playing marker, and a player-init broadcast only redraws
	 * the rows.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG))
			{
				try
				{
					// Missing extras make this throw; the catch logs the error and leaves the
					// markers as they were.
					MusicInfo music = (MusicInfo) intent.getExtras().get(
							"music");
					refreshPlayingFlag(music);
				}
				catch (Exception e)
				{
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
				}
			}
			else if(intent.getAction().equals(BroadcastUtil.BROADCAST_INIT_PLAYER)){
				if(mMusicAdapter!=null)
					mMusicAdapter.notifyDataSetChanged();
			}
		}

	};

	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// arg1 is the response code: 0 means success, and any other code is still handled as a
			// page when rows are already shown.
			if (msg.what == FLUSH_LIST)
			{
				mLoadView.setVisibility(View.GONE);
				if (msg.arg1 == 0
						|| (msg.arg1 != 0 && mMusicList.size() > 0))
				{ // 有列表

					ResultInfo resultInfo = ((ResultInfo) msg.obj);
					// The clone is a shallow copy, so later changes to the response's list do not
					// alter mMusicList.
					ArrayList<MusicInfo> datas = resultInfo.object == null ? new ArrayList<MusicInfo>()
							: (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) resultInfo.object).clone();
					if (datas != null && datas.size() > 0)
					{
						mMusicList.addAll(datas);
						mMusicAdapter.notifyDataSetChanged();
					}
					else
					{ // 没有更多列表

						mAllLoaded = true;

					}
					// Pages hold 20 items, so a shorter page is the last one: 20 items leaves
					// loading open, while 13 closes it.
					if (datas.size() != 20)
					{
						mAllLoaded = true;
					}
					String tmpId = setmId();
					// Lists whose id starts with these prefixes are never paged further.
					if (tmpId.startsWith("*C") || tmpId.startsWith("*A"))
						mAllLoaded = true;
					
					int posfromWeb = resultInfo.arg4;
					String idfromWeb = resultInfo.arg3;
					
					// 有指定歌曲时找到并播放，从web端进来且未指定时播放第一首
					if (!idfromWeb.equals(""))
					{
						if (posfromWeb >= 0)
						{
							int musicsize = mMusicList.size();
							for (int i = 0; i < musicsize; i++)
							{
								if (mMusicList.get(i).get_id().equals(idfromWeb))
								{
									isPaly = true;
									PlayerHelper.get()
											.playOnlineMusicForCloudPlay(
													mMusicList.get(i),
													mContext, mMusicList,
													setmId(), i,setTitleSub());
									break;
								}
							}
						}
					}
					else if (idfromWeb.equals("") && mStartFromWeb)
					{
						int musicsize = mMusicList.size();
						if (musicsize > 0)
						{
							isPaly = true;
							PlayerHelper.get().playOnlineMusicForCloudPlay(
									mMusicList.get(0), mContext, mMusicList,
									setmId(), 0,setTitleSub());
						}
					}
					mMusicAdapter.notifyDataSetChanged();
					mMusicListView.setVisibility(View.VISIBLE);
					setLoadMore(idfromWeb, posfromWeb);
					// Shows the header menu only if neither menu is visible, so it does not
					// duplicate the alternate menu that appears while scrolling.
					if (mAlternateMenuListView.getVisibility() == View.GONE
							&& mMainMenuListView.getVisibility() == View.GONE)
					{
						mMainMenuListView.setVisibility(View.VISIBLE);
					}
					
				}

				else
				{
					// Code 1 means the server answered without a list; the failure view is used
					// only when nothing is on screen.
					if (msg.arg1 == 1)
					{ // 网络连接成功但未生成新的列表

						if (mMusicList.size() <= 0)
						{
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView
									.setLoadFailedStatus(-1);
						}
					}
					else
					{ // 网络连接失败

						// Any other code is a network failure; rows that are already shown stay
						// visible and no error view replaces them.
						if (mMusicList.size() <= 0)
						{
							mHandler.sendEmptyMessage(NETWORK_ERROR);
						}
					}
				}
				
				// The server total wins over the loaded count: with 57 reported and 20 loaded, the
				// menu shows 57.
				if (mMusicCount != -1)
				{
					if (mMenuHelper != null)
						mMenuHelper.setMusicCounts(mMusicCount, true);
				}
				else
				{
					if (mMenuHelper != null)
						mMenuHelper.setMusicCounts(mMusicList.size(), true);
				}
			}
			else if (msg.what == NETWORK_ERROR)
			{
				mLoadView.setVisibility(View.VISIBLE);
				mMusicListView.setVisibility(View.GONE);
				mLoadView
						.setLoadFailedStatus(R.string.online_not_network);
			}
			else if (msg.what == PLAYING_FLAG_SHOW)
			{
				// arg1 is the song index plus one, the same header offset that onItemClick removes
				// with position - 1.
				int pos = msg.arg1;
				mMusicAdapter.showOrHidePlayingFlag(pos,View.VISIBLE);
			}
			else if (msg.what == PLAYING_FLAG_HIDDEN)
			{
				int pos = msg.arg1;
				mMusicAdapter.showOrHidePlayingFlag(pos,View.INVISIBLE);
			}
			else if (msg.what == FLUSH_LIST_NO_LOAD_MORE)
			{
				mMusicAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The view is built and the first page requested only once; later calls reuse it.
		if (mLayoutView == null)
		{
			mLayoutView = inflater.inflate(
					R.layout.newversion_music_list_layout_ex, container, false);
			initViews();
			getMusicList();
			registerMessage();
		}

		// A view cannot be added to a second parent, so the cached view is detached from its
		// previous container first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null)
		{
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The context is set before getArgs and before any view code uses it.
		mContext = getActivity();
		getArgs();
	}

	@Override
	public void onDestroy()
	{
		// Pairs with the registration that registerMessage performs from onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	public void registerMessage()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		intentFilter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	/**
	 * A worker thread compares ids row by row and posts SHOW for a match and HIDDEN for every
	 * other row. With three songs and the second playing, it posts HIDDEN 1, SHOW 2 and HIDDEN 3.
	 * When nothing matches, it posts only a redraw.
	 */
	public void refreshPlayingFlag(final MusicInfo music)
	{

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				boolean isUpdate = false;
				if (music == null)
				{
					return;
				}
				for (int i = 0; i < mMusicList.size(); i++)
				{
					MusicInfo onMusic = mMusicList.get(i);
					if (music.get_id().equals(onMusic.get_id()))
					{

						Message msg = new Message();
						msg.what = PLAYING_FLAG_SHOW;
						msg.arg1 = i + 1;
						mHandler.sendMessage(msg);
						isUpdate = true;

					}
					else
					{

						Message msg = new Message();
						msg.what = PLAYING_FLAG_HIDDEN;
						msg.arg1 = i + 1;
						mHandler.sendMessage(msg);
					}
				}

				if (!isUpdate)
				{
					mHandler.sendEmptyMessage(FLUSH_LIST_NO_LOAD_MORE);
				}

			}
		}).start();

	}

	/**
	 * Called from onCreate, before any view exists.
	 */
	public abstract void getArgs();

	/**
	 * Used as the header title in initViews.
	 */
	public abstract String setmTitle();

	/**
	 * Identifies the list to the player and the download popup; its prefix also ends paging in the
	 * handler.
	 */
	public abstract String setmId();
	
	public abstract String setTitleSub();

	/**
	 * Returns true when the subclass has assigned mMusicAdapter itself; otherwise the default
	 * adapter over mMusicList is created.
	 */
	public abstract boolean initAdapter();

	/**
	 * Expected to set mMenuHelper; every use of the helper checks it for null.
	 */
	public abstract void setOnlineMenu();

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			// Header and footer rows carry no tag and are ignored. The song comes from the title
			// view's tag, and position - 1 removes the header row.
			if (view.getTag() == null)
			{
				return;
			}
			MusicInfo music = (MusicInfo) view
					.findViewById(R.id.ximalaya_music_item_title).getTag();
			if (music != null)
			{
				PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext,
						mMusicList, setmId(), position - 1,setTitleSub());
			}
		}

	};

	public void initViews()
	{
		super.initView(mLayoutView,setmTitle(),-1);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.album_music_load);
		mLoadView.setObserver(this);
		mMusicListView = (PullToRefreshExListView) mLayoutView.findViewById(R.id.album_music_listview);
		
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more,
				null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(
				R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(
				R.id.listview_foot_progress);
		mListHeader = View.inflate(mContext, R.layout.music_list_header_layout, null);
		mListHeader.invalidate();
		
		mHeaderMenu = View.inflate(mContext, R.layout.top_adv_menu_layout, null);
		
		mMusicListView.addFooterView(mListFooter);
		mMusicListView.setHeaderInfo(mContext, mListHeader, this);
		// The adapter must exist before it is attached and handed the list view and observer
		// below.
		if (!initAdapter())
		{
			mMusicAdapter = new XimalayaMusicForExAdapter(mContext, mMusicList);
		}
		mMusicAdapter.notifyDataSetChanged();
		mMusicListView.setAdapter(mMusicAdapter);
		mMusicAdapter.setmListView(mMusicListView);
		mMusicAdapter.setObserver(this);
		
		mMusicListAlbumImage=(ImageView) mLayoutView.findViewById(R.id.image_albumcover_bg);
		
		// The album image fills the screen width at a height scaled from 350.
		final int mScreenWidth = UIHelper.getScreenWidth(mContext);
		mMusicListAlbumImage.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 350);
		mMusicListAlbumImage.getLayoutParams().width = mScreenWidth;
		mMusicListAlbumImage.setDrawingCacheEnabled(true);
		mAlphaAnim = new AlphaAnimation(1.0f, 1.0f);
		mAlphaAnim.setDuration(1000);
		mAlphaAnim.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
			}

		});

		mMusicListView.setOnItemClickListener(onItemClick);
		
		mMainMenuListView = (GridView)mListHeader.findViewById(R.id.online_menu_list);
		mMainMenuListView.setSelector(new ColorDrawable(0));
		mMainMenuListView.setNumColumns(4);
		
		mAlternateMenuListView=(GridView) mLayoutView.findViewById(R.id.alternate_online_menu_list);
		mAlternateMenuListView.setSelector(new ColorDrawable(0));
		mAlternateMenuListView.setVisibility(View.GONE);
		mAlternateMenuListView.setNumColumns(4);
		mAlternateMenuListView.setSelector(new ColorDrawable(0));
		
		mMusicListView.setSelector(new ColorDrawable(0));
		
		// Each callback first forwards to the list view, so its own pull and zoom handling keeps
		// working.
		mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mMusicListView.onScrollStateChanged(view, scrollState);
				if (mMusicList.isEmpty()) {
					return;
				}
				
				boolean loadMore = false;
				
				try {
					// Loading is triggered only when the footer is the last visible row; a lookup
					// failure counts as not at the bottom.
					if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) {
						loadMore = true;
					}
				} catch (Exception e) {
				}
				
				String state;
				// The tag holds the footer state; a missing tag reads as 0, which matches no
				// state, so nothing loads.
				if (mMusicListView.getTag() == null) {
					state = "0";
				} else {
					state = mMusicListView.getTag().toString();
				}
				
				// 列表状态：1 可加载更多，2 加载中，3 已全部加载
				int lvDataState = Integer.parseInt(state);
				if (loadMore) {
					if (lvDataState == 1) {
						mMusicListView
								.setTag(Integer.valueOf(2));
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A size that is a multiple of 20 means the last page was full: at 40 rows
						// page 3 is requested, while at 45 rows with mAllLoaded the footer is
						// closed.
						if (mMusicList.size() % 20 == 0) {
								getMusicList();
						} else {
							if (mAllLoaded) {
								mLoadMoreText
										.setText(R.string.load_complete);
								mLoadMoreProgress.setVisibility(View.GONE);
								mMusicListView
										.setTag(Integer.valueOf(3));
							}
						}
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				mMusicListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				
				// Shows the alternate menu once the header has scrolled away; hiding it again is
				// left to update.
				if (firstVisibleItem>1) {
					if (mAlternateMenuListView.getVisibility() == View.GONE) {
						mAlternateMenuListView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		setOnlineMenu();
		// The menu helper exists only after setOnlineMenu, so the observer is attached here.
		if (mMenuHelper != null)
		{
			mMenuHelper.setPushPopuMenuObserver(fragmentObserver);
		}

		// The header height is the scaled 350 image plus the menu grid, less a scaled 112 overlap.
		int height=UIHelper.getGridViewHeightBasedOnChildren(mMainMenuListView, 4, false);
		
		mMusicListView.setHeaderViewSize(mScreenWidth, UIHelper.computerBigScaleForHeight(mContext, 350)+height-UIHelper.computerBigScaleForHeight(getContext(), 112));
		
		mMusicListView.getHeaderView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		RelativeLayout header_layout_root=(RelativeLayout) mLayoutView.findViewById(R.id.header_layout_root);
		header_layout_root.setBackgroundResource(R.drawable.music_player_topbar_background);
		
		AppContext.getInstance();
		// App type 1 uses a different menu background.
		if (AppContext.getAppType()==1){
			mMainMenuListView.setBackgroundResource(R.drawable.listview_item_selector);
			mAlternateMenuListView.setBackgroundResource(R.drawable.listview_item_selector);
		}else{
			mMainMenuListView.setBackgroundResource(R.drawable.item_selected_bg);
			mAlternateMenuListView.setBackgroundResource(R.drawable.item_selected_bg);
		}
		
	}

	/**
	 * Tag 3 marks the list as finished, with separate text for an empty list; tag 1 lets the
	 * scroll listener fetch more. While a web-requested song is still unfound, the next page is
	 * fetched at once.
	 */
	private void setLoadMore(String idfromWeb, int posfromWeb)
	{
		if (this.mAllLoaded)
		{
			if (this.mMusicList.size() == 0)
			{
				this.mLoadMoreText.setText(R.string.album_sounds_number_0);
				this.mMusicListView
						.setTag(Integer.valueOf(3));
				this.mLoadMoreProgress.setVisibility(View.GONE);
			}
			else
			{
				this.mLoadMoreText.setText(R.string.load_complete);
				this.mMusicListView
						.setTag(Integer.valueOf(3));
				this.mLoadMoreProgress.setVisibility(View.GONE);
			}
		}
		else
		{
			if (!this.isPaly && !idfromWeb.equals("") && posfromWeb >= 0)
			{
				getMusicList();
			}

			this.mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
			this.mMusicListView
					.setTag(Integer.valueOf(1));
		}
	}

	/**
	 * The full-screen loading view appears only for the first page; later pages show progress in
	 * the footer.
	 */
	public void getMusicList()
	{
		if (mMusicList.size() == 0)
		{
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView
					.setLoadingStatus(R.string.online_loading);
			mMusicListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// Waits 500 ms before fetching, and an interruption only skips the wait.
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				AppContext
						.writeLog("wxy_download", "music_list_fragment_startget_music -- " + mPager);
				startGetMusic();

			}
		}).start();
	}

	/**
	 * Runs on the worker thread. A null result posts nothing, so a first-page load view stays in
	 * its loading state.
	 */
	private void startGetMusic()
	{
		ResultInfo resultInfo = getMusicListById();
		if (resultInfo != null)
		{
			if (mMusicCount == -1)
			{
				// Only the first response with a numeric arg3 sets the total.
				if (resultInfo.arg3 != null && !resultInfo.arg3.equals("") && StringUtil.isDigit(resultInfo.arg3))
				{
					mMusicCount = Integer.parseInt(resultInfo.arg3);
				}
			}
			ArrayList<MusicInfo> datas = (ArrayList<MusicInfo>) resultInfo.object;
			if (datas != null && datas.size() > 0)
			{
				// An empty page leaves mPager unchanged, so the next request asks for the same
				// page again.
				mPager++;
			}
			AppContext.writeLog("wxy_download", "music_list_fragment_end_get_music -- " + mPager);
			Message msg = new Message();
			msg.what = FLUSH_LIST;
			msg.obj = resultInfo;
			msg.arg1 = resultInfo.code;

			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Called off the main thread; mPager holds the page to fetch.
	 */
	public abstract ResultInfo getMusicListById();

	@Override
	public void onReload()
	{
		// Called from the retry on the load view and fetches the current mPager page.
		getMusicList();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onSearch() {
		
	}

	@Override
	protected void onLazyLoad() {
		
	}

	@Override
	public void update(int visibleItemTop)
	{
		// Shows the alternate menu once the tracked top is above a scaled 110 and hides it
		// otherwise.
		if (visibleItemTop<UIHelper.computerBigScaleForHeight(mContext, 110)) {
			mAlternateMenuListView.setVisibility(View.VISIBLE);
		}
		else
		{
			mAlternateMenuListView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void headerZoom(int value)
	{
		// Sets the album image height to the zoom value reported by the list.
		mMusicListAlbumImage.getLayoutParams().height=value;
	}

	@Override
	public void onSelected(int position)
	{
		mSelectedPos = position;
	}
	
	/**
	 * Passed to the download popup and replaced by the value it returns.
	 */
	public int mCheckNum = 0;

	public FragmentObserver fragmentObserver = new FragmentObserver()
	{

		// The subclass gets the first chance to handle this; otherwise a download popup opens at
		// the bottom of the list with the current list and page.
		public void StartFragment()
		{
			if (!startFragmentEx())
			{
				DownloadMusicPopupWindow downPopupWindow = new DownloadMusicPopupWindow(
						mContext, setmId(), mMusicList, true, mCheckNum,
						mPager, fragmentObserver, "");
				downPopupWindow
						.showAtLocation((View) 
								mLayoutView
										.findViewById(R.id.album_music_listview),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

		// Takes back the popup's page, load state and check count. The list is replaced only when
		// its size differs, for example when the popup loaded more pages.
		public void FinishFragment(Object obj)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) obj;
			mPager = (Integer) map.get("pager");
			mAllLoaded = (Boolean) map.get("allLoad");
			mCheckNum = (Integer) map.get("checkNum");
			ArrayList<MusicInfo> popupMusics = (ArrayList<MusicInfo>) map
					.get("musiclist");
			if (popupMusics.size() != mMusicList.size())
			{
				mMusicList.clear();
				mMusicList.addAll(popupMusics);
				mMusicAdapter.notifyDataSetChanged();
				setLoadMore("", -1);
			}

		}
	};

	/**
	 * Returns true when the subclass has handled the request itself, so no popup is shown.
	 */
	public abstract boolean startFragmentEx();

}
