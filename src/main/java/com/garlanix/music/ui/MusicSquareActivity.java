/*
 * Shows the music square screen: a header, an ad pager with page dots, a playlist-type selector,
 * and a list of playlist groups that swaps with a loading or failure view. onCreate builds the
 * views and posts message 4096 to mMsgHandler. The handler shows the loading state and, when a
 * network is available, starts getPlayLists on a worker thread. That thread fetches three playlist
 * categories and posts message 135171 with the grouped items, which the handler appends to the
 * adapter's list before switching to the content view. The load view's reload callback posts 4096
 * again.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.AdvAdapter;
import com.garlanix.music.adapter.SquareItemAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmLoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

public class MusicSquareActivity extends Activity implements View.OnClickListener,ConfirmLoginObserver,ReloadObserver{
	private Context mContext;
	private MiniBarView mMiniBar;
	private RelativeLayout	mTopBarLayout,mSelectTypeLayout;
	private TextView mSquareTitle,mHeaderSearch,mSelectPlayListType;
	private ImageButton mBackButton;
	private ViewPager mAdvPager;
	private FrameLayout mTopAdvLayout;
	private ArrayList<View> mDots;
	/**
	 * Page index passed to every playlist fetch; no shown code changes it from 0.
	 */
	private int mCurPager = 0;
	private OnlineHelper mOnlineHelper;
	/**
	 * These three category lists are replaced wholesale by the worker thread in getPlayLists;
	 * refreshRecommendPlayLists and refreshRankPlayLists append to the first two instead.
	 */
	private ArrayList<PlayListInfo> mRecommendPlayLists = new ArrayList<PlayListInfo>();
	private ArrayList<PlayListInfo> mRankPlayLists = new ArrayList<PlayListInfo>();
	private ArrayList<PlayListInfo> mNewPlayLists = new ArrayList<PlayListInfo>();
	/**
	 * Passed to SquareItemAdapter in initView; the handler appends loaded groups here and then
	 * notifies the adapter.
	 */
	private ArrayList<SquareItemInfo> mSquareItemList = new ArrayList<SquareItemInfo>();
	private ListView mSquareList;
	private SquareItemAdapter mSquareItemAdapter;
	private AdditionalInfo mAdditional;
	private PlayListInfo bean;
	private ImageView mSearchView;
	private LoadView mLoadView;
	private ScrollView mScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removed again in onDestroy.
		AppManager.activityStack.add(this);
		// Must come before setContentView, or Android throws because window features are locked
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_square_layout);
		mContext = this;
		mAdditional = (AdditionalInfo) getIntent()
				.getSerializableExtra("additional");
		AppContext.mAdditional = mAdditional;
		// Views must exist before message 4096 is handled, because the handler calls
		// setLayoutStatus, which uses mScrollView and mLoadView.
		initView();
		initAdvViewPager();
		this.registerMessage();
		mMsgHandler.sendEmptyMessage(4096);
	}
	private void initView(){
		mLoadView = (LoadView)findViewById(R.id.square_load_view);
		// Registers this activity, which implements ReloadObserver, with the load view.
		mLoadView.setObserver(this);
		mMiniBar = (MiniBarView)findViewById(R.id.square_mini_bar_layout);
		// Sizes here and below are design pixel values converted by UIHelper, so they follow
		// screen size rather than fixed pixels.
		mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		
		mTopBarLayout = (RelativeLayout)findViewById(R.id.music_square_header);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		
		mBackButton = (ImageButton)findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBackButton.setOnClickListener(this);
		
		mSquareTitle = (TextView)findViewById(R.id.header_title);
		mSquareTitle.setText(R.string.discover_music_square_menu);
		
		mHeaderSearch = (TextView)findViewById(R.id.header_more_text);
		// INVISIBLE hides the header's right-hand text but keeps its space in the header layout.
		mHeaderSearch.setVisibility(View.INVISIBLE);
		mScrollView = (ScrollView)findViewById(R.id.square_scroll_view);
		mSearchView = (ImageView)findViewById(R.id.search_playlist_icon);
		mSearchView.setOnClickListener(this);
		mSelectPlayListType = (TextView)findViewById(R.id.select_type_tv);
		mSelectPlayListType.setOnClickListener(this);
		mSelectTypeLayout = (RelativeLayout)findViewById(R.id.playlist_select_type_layout);
		mSelectTypeLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 86);
		mSquareList = (ListView)findViewById(R.id.square_list_layout);
		mSquareItemAdapter = new SquareItemAdapter(mSquareItemList, mContext, mAdditional);
		mSquareList.setAdapter(mSquareItemAdapter);
		// The cast requires the selector's parent to be a RelativeLayout; any other parent throws
		// ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSelectPlayListType.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 57);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 158);
		lp.leftMargin = UIHelper.computerScaleForHeight(mContext, 22);
		// Tablets get a size from adjustFontSize in the default sp unit. Phones get a size from
		// getFontSizeByPic(30, 1280) applied in raw pixels.
		if (UIHelper.isPad(mContext)) {
			mSelectPlayListType.setTextSize(UIHelper.adjustFontSize(
					mContext,
					UIHelper.getTextViewFontSize(mContext)));
		} else {
			int titleSize = UIHelper.getFontSizeByPic(mContext, 30,
					1280);
			mSelectPlayListType.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, titleSize);
		}
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 30);
		lp1.width =  UIHelper.computerBigScaleForHeight(mContext, 30);
		lp1.rightMargin = UIHelper.computerScaleForHeight(mContext, 20);
		mOnlineHelper = new OnlineHelper();
	}

	/**
	 * msg.obj must be an ArrayList of PlayListInfo. Its clone is appended only when non-empty, but
	 * the content view is shown in either case.
	 */
	public void refreshRecommendPlayLists(Message msg) {
		// 刷新推荐歌单
		ArrayList<PlayListInfo> temp = (ArrayList<PlayListInfo>) ((ArrayList<PlayListInfo>) msg.obj)
				.clone();
		if (temp.size() > 0) {
			mRecommendPlayLists.addAll(temp);
		}
		setLayoutStatus(36869);
	}
	public void refreshRankPlayLists(Message msg) {
		// 刷新排行榜歌单
		ArrayList<PlayListInfo> temp = (ArrayList<PlayListInfo>) ((ArrayList<PlayListInfo>) msg.obj)
				.clone();
		if (temp.size() > 0) {
			mRankPlayLists.addAll(temp);
		}
		setLayoutStatus(36869);
	}

	/**
	 * After the adapter is notified, the list height is recomputed through UIHelper from its
	 * current rows, then content is shown.
	 */
	public void refreshNewPlayLists() {
		// 刷新最新歌单
		mSquareItemAdapter.notifyDataSetChanged();
		UIHelper.setListViewHeightBasedOnChildren2(mSquareList);
		setLayoutStatus(36869);
	}

	/**
	 * Runs the three blocking fetches off the main thread, each with page mCurPager, size 6 and
	 * "playtimes". It then builds up to three SquareItemInfo groups, always in the order TJ, GR,
	 * GN, skipping any empty category. For example, if only the rank fetch returns nothing, the
	 * message carries two groups, TJ then GN.
	 */
	public void getPlayLists() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// "TJ" recommended, "GR" rank, "GN" new
				mRecommendPlayLists = OnlineHelper.getOnlinePlayLists(
						"TJ", mCurPager,
						6,
						"playtimes");
				mRankPlayLists = OnlineHelper.getOnlinePlayLists(
						"GR", mCurPager,
						6,
						"playtimes");
				mNewPlayLists = OnlineHelper.getOnlinePlayLists(
						"GN", mCurPager,
						6,
						"playtimes");
				Message msg = new Message();
				msg.what = 135171;
				ArrayList<SquareItemInfo> items = new ArrayList<SquareItemInfo>();
				// The message holds the same list object that is filled below, so the groups added
				// afterwards still reach the handler.
				msg.obj = items;
				if(mRecommendPlayLists.size()>0){
					SquareItemInfo recommendItem = new SquareItemInfo();
					recommendItem.type = "TJ";
					recommendItem.setPlayListInfos(mRecommendPlayLists);
					items.add(recommendItem);
				}
				if(mRankPlayLists.size()>0){
					SquareItemInfo rankItem = new SquareItemInfo();
					rankItem.type = "GR";
					rankItem.setPlayListInfos(mRankPlayLists);
					items.add(rankItem);
				}
				if(mNewPlayLists.size()>0){
					SquareItemInfo newItem = new SquareItemInfo();
					newItem.type = "GN";
					newItem.setPlayListInfos(mNewPlayLists);
					items.add(newItem);
				}
				// Views are updated only from the handler, which runs on the main thread.
				mMsgHandler.sendMessage(msg);
			}
		}).start();
		
	}

	/**
	 * Created while the activity is constructed, so the handler is bound to the main thread's
	 * looper, and handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 4096:
					// start loading, or show the no-network view when offline
					setLayoutStatus(36868);
					// Any network type other than 0 counts as online.
					if(AppContext.getNetworkType(mContext) != 0){
						getPlayLists();
					}else{
						setLayoutStatus(36867);
					}
					break;
				case 135171:
					// playlists loaded
					mSquareItemList.addAll((ArrayList<SquareItemInfo>) msg.obj);
					refreshNewPlayLists();
					break;
				default:
					break;
				}
			};

	};
	/**
	 * Reads the PlayListInfo from the tag of the row's album_title view and does nothing when that
	 * view or tag is missing. When mAdditional.to is 1539, the bean is only marked mIsFromNet = 1.
	 * Otherwise OnlineSelfCreatMusicListActivity is opened with the playlist, and isEmpty is true
	 * only when the song count string is exactly "0".
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> adapterview, View v, int index,
				long id) {
			TextView mTv = (TextView)v.findViewById(R.id.album_title);
			if(mTv != null){
				bean = (PlayListInfo)mTv.getTag();
				if(bean != null){
					if(mAdditional != null && mAdditional.to == 1539){
						bean.mIsFromNet = 1;
					}else{
					boolean isEmpty;
					isEmpty = bean.getPlayListSongsCount().equals("0");
					Intent intent = new Intent();
					intent.putExtra("LoadFlag", 516);
					intent.putExtra("playlistName", bean.playListName);
					intent.putExtra("playlist", bean);
					intent.putExtra("isHot", true);
					intent.putExtra("isEmpty", isEmpty);
					intent.setClass(mContext, OnlineSelfCreatMusicListActivity.class);
					startActivity(intent);}
					}
			}
		}
	};
	/**
	 * Hands mMsgHandler to OnlineHelper.getAllPlaylist so results arrive on the main thread.
	 */
	public void initListView() {
		mOnlineHelper.getAllPlaylist(mContext, mMsgHandler);
	}

	private void initAdvViewPager() {
		mAdvPager = (ViewPager) findViewById(R.id.square_adv_pager);
		mTopAdvLayout = (FrameLayout)findViewById(R.id.square_top_adv_layout);
		mTopAdvLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		mTopAdvLayout.getLayoutParams().width = UIHelper.getScreenWidth(mContext); 
		// Holds five dots indexed by pager position; all start GONE.
		mDots = new ArrayList<View>();
		mDots.add(findViewById(R.id.square_dot0));
		mDots.add(findViewById(R.id.square_dot1));
		mDots.add(findViewById(R.id.square_dot2));
		mDots.add(findViewById(R.id.square_dot3));
		mDots.add(findViewById(R.id.square_dot4));
		for (int i = 0; i < mDots.size(); i++) {
			mDots.get(i).setVisibility(View.GONE);
		}
		mAdvPager.setAdapter(new AdvAdapter(mContext));
		mAdvPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	public void registerMessage() {
		
	}

	@Override
	public void onClick(View v) {
		
		// Back finishes this screen; the type selector opens OnlinePlayListTypeActivity; other ids
		// fall through with no action.
		switch(v.getId()){
		case R.id.header_return_home:
			finish();
			break;
		case R.id.select_type_tv:
		{
			Intent intent = new Intent(mContext,OnlinePlayListTypeActivity.class);
			mContext.startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
	/**
	 * Keeps the previously selected page so its dot can be reset. For example, moving from page 0
	 * to page 2 sets dot0 to normal, sets dot2 to focused and stores 2.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int positionOffsetPixels) {
		}

		public void onPageSelected(int newPosition) {
			mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			mDots.get(newPosition).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = newPosition;
		}
	}
	/**
	 * Opens LoginActivity with an AdditionalInfo naming this class and to = 67849. NEW_TASK is
	 * added because the start goes through mContext.
	 */
	@Override
	public void login() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		AdditionalInfo mi = new AdditionalInfo();
		mi.activity = MusicSquareActivity.class;
		mi.to = 67849;
		intent.putExtra("additional", mi);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	// 36867/36870: failed, 36868: loading, 36869: content
	private void setLayoutStatus(int status) {
		// Any status other than these four codes leaves both views unchanged.
		if ((status == 36867)
				|| (status == 36870)) {
			mScrollView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(R.string.online_not_network);
		} else if (status == 36868) {
			mScrollView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		} else if (status == 36869) {
			mScrollView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReload() {
		mMsgHandler.sendEmptyMessage(4096);
	}

	@Override
	public void onDestroy() {
		// The mini bar is released before this activity leaves AppManager.activityStack.
		mMiniBar.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean changed;
		switch (keyCode) {
		default:
			changed = mMiniBar.setPushVolume(keyCode);
			break;
		case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);
		}
		return changed;
	}
}
