/*
 * Drives a music search screen: on start it pages through a daily ranking list, typed text fetches
 * quick suggestions, and a submitted search hands the keyword to one of four tabbed fragments
 * picked by a radio group and view pager. Network calls run on plain background threads and report
 * back through mMsgHandler, whose message codes are the only route by which list contents and view
 * visibility change. Paging state (mPager, mAllLoaded and the result list tag) is shared between
 * the scroll listener and the handler, and mStartSearch lets a started search drop late ranking
 * results. A broadcast receiver tracks the song now playing and marks its row.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.adapter.OnlineSearchMusicAdapter;
import com.garlanix.music.adapter.QuickSearchAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.QuickRelatedInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.ui.MusicPlayerExActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.SearchView;

import java.util.ArrayList;

/**
 * Registers itself as observer of the load view, search view and result adapter, so those widgets
 * call back onReload, onSearchKey, onSearch, initSearch and onSelected.
 */
public class XiaMiMusicSearchActivity extends FragmentActivity implements
		SearchObserver,ReloadObserver,ListViewSelectedObserver {
	
	/**
	 * Backing list for mQuickAdapter; it is replaced by a clone when suggestions arrive, which is
	 * why the handler builds a new adapter at that point.
	 */
	private ArrayList<QuickRelatedInfo>mQuickList=new ArrayList<QuickRelatedInfo>();
	/**
	 * Backing list shared with mResultMusicAdapter; it is only appended to and cleared, never
	 * reassigned, so the adapter keeps seeing the same instance.
	 */
	private ArrayList<MusicInfo>mMusicList=new ArrayList<MusicInfo>();
	private OnlineHelper mOnlineHelper;
	private ListView mQuickListView;
	private PullToRefreshListView mResultListView;
	private QuickSearchAdapter mQuickAdapter;
	private OnlineSearchMusicAdapter mResultMusicAdapter;
	private LoadView mLoadView;
	private SearchView mSearchView;
	private String mSearchKey="";
	private String mQuickSearchKey="";
	/**
	 * Set once a batch comes back with fewer than 20 items or none; scroll loading then stops
	 * until a search or reset sets it false again.
	 */
	private boolean mAllLoaded=false;
	private View mListFooter;
	private ProgressBar mLoadMoreProgress;
	private TextView mLoadMoreText;
	private ImageButton mBack2Home;
	private TextView mTopTitle;
	private MiniBarView mMiniBarView;
	private RelativeLayout mHeaderLayout;
	/**
	 * True while the result list shows ranking pages, so the scroll listener fetches the next
	 * ranking page instead of a keyword search.
	 */
	private boolean mIsRank=true;
	/**
	 * Once a suggestion or search has started, getRankMusicList still runs its request but does
	 * not post the result, so ranking data cannot overwrite search views.
	 */
	private boolean mStartSearch=false;

	/**
	 * Next ranking page to request, starting at 1 and advanced after each non-empty batch; after
	 * two full pages of 20 it is 3.
	 */
	private int mPager=1;
	private int mAllPager=-1;
	private Context mContext;
	
	private RadioGroup mRadioMenuGroup;
	private RadioButton mSongsButton;
	private RadioButton mAlbumButton;
	private RadioButton mSingerButton;
	private RadioButton mCollectButton;
	
	private  ViewPager mSearchPagerPagerView;//页卡内容
	private RelativeLayout mCompleteSearchLayout;
	private RelativeLayout mHotSearchLayout;
	private Fragment mSongsFragment;
	private Fragment mAlbumFragment;
	private Fragment mSingerFragment;
	private Fragment mCollectFragment;
	
	private HameFragmentPagerAdapter mFragmentAdapter;//pager适配器
	private ArrayList<Fragment>mFragmentsList = new ArrayList<Fragment>();
	/**
	 * Active tab index, 0 to 3, matching the order of mFragmentsList and the casts in
	 * getMusicListForKey.
	 */
	private int mRadioIndex=0;
	
	private boolean mCheckSearch;
	/**
	 * -1 means no row; updated through onSelected and read by the receiver to clear the old flag.
	 */
	private int mSelectedPos=-1;//当前播放的歌曲
	
	
	public  BroadcastReceiver mListenerReceiver =new  BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action =intent.getAction();
			// Only the song-update broadcast is handled; the extra "music" carries the song now
			// playing.
			if (action.equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				 try {
					    MusicInfo music=(MusicInfo) intent.getExtras().get("music");      
					    int reservePos = mSelectedPos;
					    // The bounds check guards against a stale position after the list was
					    // cleared or shortened by a new search.
					    if(mSelectedPos >= 0 && mSelectedPos < mMusicList.size()){
					    	mResultMusicAdapter.showOrHidePlayingFlag(mSelectedPos,View.INVISIBLE);	
					    }
					    refreshPlayingFlag(music);
				 }catch(Exception ex){
					 AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+ex.toString());
				 }
			}
		}
	};
	
	public void registerMessage(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	public void refreshPlayingFlag(final MusicInfo music) {
		// The scan runs on a worker thread over a snapshot, so appends or clears of mMusicList on
		// the UI thread cannot disturb the loop.
		final ArrayList<MusicInfo> musicListCopy = new ArrayList<MusicInfo>(mMusicList);
		new Thread(new Runnable() {
			public void run() {
				boolean exist=false;
				if (music != null) {
					for (int i = 0; i < musicListCopy.size(); i++) {
						 MusicInfo musicInfo=musicListCopy.get(i);
						 // Rows are matched by id; the first match posts its index as arg1 to
						 // message 4105, which shows the flag at that row.
						 if (music.get_id().equals(musicInfo.get_id())) {
							 Message msg=new Message();
							 msg.what=4105;
							 msg.arg1=i;
							 mMsgHandler.sendMessage(msg);
							 exist=true;
							 break;
						 }
					}
					// With no match, message 4233 just redraws the list so the hidden old flag is
					// not left stale; a null song posts nothing.
					if(!exist){
						 mMsgHandler.sendEmptyMessage(4233);
					}
				}
			}
		}).start();
	}
	
	/**
	 * All view changes go through this handler on the main thread; each what code selects one UI
	 * transition.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what==4097) {
				// A new adapter is built because mQuickList now points at a fresh clone, not the
				// list the old adapter held; the quick list is then the only list shown.
				mQuickList = (ArrayList<QuickRelatedInfo>) ((ArrayList<QuickRelatedInfo>)msg.obj).clone();
				mQuickAdapter = new QuickSearchAdapter(mContext,mQuickList);
				mQuickAdapter.notifyDataSetChanged();
				mQuickListView.setAdapter(mQuickAdapter);
				
				mLoadView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.GONE);
				mCompleteSearchLayout.setVisibility(View.INVISIBLE);
				mQuickListView.setVisibility(View.VISIBLE);				
			}else if(msg.what == 4098){
				// arg1 carries the result code from the ranking request: 0 means data, 1 is
				// ignored, anything else shows the network failure.
				if(msg.arg1 == 0){
					ArrayList<MusicInfo>musiclist= (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) msg.obj).clone();
					if(musiclist != null && musiclist.size() > 0){
						mMusicList.addAll(musiclist);
						mPager++;
						mResultMusicAdapter.notifyDataSetChanged();
						// A page smaller than the page size of 20 means the source has run out;
						// e.g. 13 items ends paging.
						if(musiclist.size() < 20){
							mAllLoaded=true;
						}
					}else{
						mAllLoaded=true;
					}
					Log.i("wxy","mStartSearch"+mMusicList.size());
					mLoadView.setVisibility(View.GONE);
					mQuickListView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.VISIBLE);
					// The list tag records load state: 1 ready to load more, 2 loading, 3
					// complete; the scroll listener reads it.
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mResultListView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					}else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mResultListView.setTag(1);
					}					
				}else if(msg.arg1 == 1){
				}else{
					// Any code other than 0 or 1 leaves the current rows in place and shows the
					// failure state over them.
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}else if(msg.what == 0){
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}else if(msg.what == 3){
				mResultListView.setVisibility(View.GONE);
				mQuickListView.setVisibility(View.GONE);
				mCompleteSearchLayout.setVisibility(View.VISIBLE);
			}else if(msg.what == 4){
				clearQuickList();
				clearResultList();
			}else if(msg.what == 4101){
				mResultMusicAdapter.notifyDataSetChanged();
			}else if(msg.what == 4102){
				// The loading view is shown only when nothing is listed yet, so paging requests
				// keep existing rows visible.
				if(mMusicList.size() == 0){
					mResultListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mQuickListView.setVisibility(View.GONE);
					mLoadView.setLoadingStatus(R.string.online_loading);
				}
			}else if(msg.what == 4103){
				if(mMusicList.size() == 0){
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadingStatus(R.string.online_loading);
					mQuickListView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.GONE);
				}
			}else if(msg.what == 4105){
				// Shows the playing flag at the row index found by refreshPlayingFlag.
				int pos=msg.arg1;
				mResultMusicAdapter.showOrHidePlayingFlag(pos,View.VISIBLE);
			}else if (msg.what == 4233) {
				mResultMusicAdapter.notifyDataSetChanged();
			}else if(msg.what==36867){
				mCompleteSearchLayout.setVisibility(View.GONE);
				mQuickListView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.VISIBLE);
			}else if(msg.what ==9903 ){
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(R.string.online_loading);	
			}else if(msg.what ==4240 ){
				finish();
			}	
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView; mContext is set before
		// initViews because the scaling helpers and adapters use it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.xiami_music_search_layout);		
		mContext=XiaMiMusicSearchActivity.this;
		mOnlineHelper=new OnlineHelper();
		initViews();
		initViewPager();
		// The receiver is registered only after the views and adapter exist, and the ranking
		// request comes last because its messages touch those views.
		registerMessage();
		getRankMusicList();

	}
	
	@Override  
    protected void onDestroy() {  
        // Matches the registration in registerMessage; leaving it registered would leak the
        // receiver past this activity.
        unregisterReceiver(mListenerReceiver);  
        mMiniBarView.onDestory();
        AppManager.activityStack.remove(this);
        super.onDestroy();  
    }
	
	public void initViews() {
		mHeaderLayout=(RelativeLayout) findViewById(R.id.xiami_music_search_header);
		// Header, mini bar and back button sizes are scaled from fixed design values, here 74, via
		// UIHelper.
		mHeaderLayout.getLayoutParams().height=UIHelper.computerScale(mContext, 74);
		mQuickListView=(ListView) findViewById(R.id.xiami_music_search_quick_list);
		mResultListView=(PullToRefreshListView) findViewById(R.id.xiami_music_search_result_list);
		mLoadView=(LoadView) findViewById(R.id.xiami_music_search_load_view);
		mLoadView.setObserver(this);
		mSearchView=(SearchView) findViewById(R.id.xiami_music_search_key_edit);
		mSearchView.setObserver(this);
		// The footer holds the load-more text and progress bar that the handler and scroll
		// listener update.
		mListFooter=View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mMiniBarView=(MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mBack2Home=(ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext,74);
				
		mLoadMoreText=(TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress=(ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mQuickAdapter = new QuickSearchAdapter(mContext,mQuickList);
		mQuickAdapter.notifyDataSetChanged();
		mQuickListView.setAdapter(mQuickAdapter);
		// The footer is added before setAdapter, which older platform versions require for
		// footers.
		mResultListView.addFooterView(mListFooter);
		mResultMusicAdapter = new OnlineSearchMusicAdapter(mContext,mMusicList);
		mResultMusicAdapter.notifyDataSetChanged();
		mResultListView.setAdapter(mResultMusicAdapter);
		// The adapter gets the list view and this activity as observer so it can toggle row flags
		// and report selection via onSelected.
		mResultMusicAdapter.setmListView(mResultListView);
		mResultMusicAdapter.setObserver(this);
		mTopTitle=(TextView)findViewById(R.id.header_title);
		mTopTitle.setText(R.string.hot_search);
		
		//search list
		mQuickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InputMethodManager  inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0); //强制隐藏键盘
				// Picking a suggestion resets paging so a later scroll load starts from page 1.
				mPager=1;
				mAllLoaded=false;
				mAllPager=-1;
				if (view.getTag()!=null) {
					View card=view.findViewById(R.id.quick_result_title);
					// The suggestion object is stored as the tag of the row's title view; its type
					// is a string resource id that selects album, singer or song handling.
					final QuickRelatedInfo related =(QuickRelatedInfo) card.getTag();
					if (related!=null) {
						if (related.type==R.string.album) {
							MusicAlbumInfo album=(MusicAlbumInfo) related.object;
							Intent intent =new Intent(mContext,XiaMiAlbumMusicListActivity.class);
							intent.putExtra("music_album_info", album);
							mContext.startActivity(intent);
						}else if (related.type==R.string.singer) {
							SingerInfo singer=(SingerInfo) related.object;
							Intent intent =new Intent(mContext,XiaMiSingerMusicListActivity.class);
							intent.putExtra("xiami_singer_info", singer);
							mContext.startActivity(intent);
						}else if (related.type==R.string.music) {
							MusicInfo music=(MusicInfo) related.object;
							// A single song is played as a one-item list and the player screen is
							// opened.
							music.isSearch = true;
							ArrayList<MusicInfo>musiclist =new ArrayList<MusicInfo>();
							musiclist.add(music);
							PlayerHelper.get().playOnlineMusicForCloudPlay(music,mContext,musiclist,music.get_id(),0,music.getName()+new PlayFrom().getOnlineAlbumStr());
							Intent intent = new Intent(mContext,MusicPlayerExActivity.class);
							mContext.startActivity(intent);
						}
					}
				}
			}
		});
		
		//result list
		mResultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			 
		    @Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	// Scroll events are forwarded so the pull-to-refresh list keeps its own state in
		    	// step.
		    	mResultListView.onScrollStateChanged(view,scrollState);
		    	if (!mMusicList.isEmpty()) {
					boolean scrollEnd = false;
					try {
						// The end is reached when the footer's position is the last visible one;
						// getPositionForView can throw for a detached view, which counts as not at
						// the end.
						if (view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					// A missing tag counts as state 0, which never triggers loading.
					String state=mResultListView.getTag()==null ? "0" : mResultListView.getTag().toString();
					int lvDataState = Integer.parseInt(state);
					if (scrollEnd && lvDataState == 1) {
						// Tag 2 marks loading so repeated scroll events do not fire a second
						// request before the handler resets it.
						mResultListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A size that is a multiple of 20 means every page so far was full; e.g.
						// 40 rows loads the next page, while 35 rows marks the list complete if
						// mAllLoaded is set.
						if (mMusicList.size()%20==0) {
							if (mIsRank) {
								getRankMusicList();
							}else {
								getMusicListForKey();
							}
						}else if (mAllPager!=-1) {
							getMusicListForKey();
						}else if(mAllLoaded){
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mResultListView.setTag(3);
						}
					}
				}
		    }
		 
		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem,
		            int visibleItemCount, int totalItemCount) {
		    	mResultListView.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);

		    }		    
		});
		
		//result list
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(view.getTag()!=null){
					View tView =view.findViewById(R.id.singer_music_item_title);
					final MusicInfo music =(MusicInfo) tView.getTag();
					if(music!=null){
						// An empty url only shows a toast; nothing is played.
						if (music.getUrl().equals("")) {
							Toast.makeText(mContext, R.string.xiami_url_is_null, Toast.LENGTH_SHORT).show();
						}else {
							// The song url lookup is a network call, so it and the play request
							// run off the main thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();	
									ResultInfo result = XiaMiHelper.GetXiaMiSongUrl(music.get_id());
									// The duration is copied only on result code 0 with a non-null
									// object; otherwise the song plays with its existing data.
									if(result.code == 0){
										if(result.object != null){
											music.setDuration(((MusicInfo)result.object).getDuration());
										}
									}								
									list.add(music);
									PlayerHelper.get().playOnlineMusicForCloudPlay(music,XiaMiMusicSearchActivity.this,list,music.get_id(),0,"xiami_search");
								}
							}).start();
						}
					}
				}
			}
		});
	}
	
	public void initViewPager() {
		mCompleteSearchLayout=(RelativeLayout) findViewById(R.id.xiami_music_search_complete_layout);
		mHotSearchLayout=(RelativeLayout) findViewById(R.id.xiami_music_search_list_layout);
		mSearchPagerPagerView=(ViewPager) findViewById(R.id.xiami_search_pager);
		
		mCompleteSearchLayout.setVisibility(View.INVISIBLE);
		
	    // The order of this list fixes the tab indexes 0 songs, 1 album, 2 singer, 3 collect used
	    // by the buttons, page listener and getMusicListForKey.
	    mSongsFragment= XiaMiSearchSongsFragment.newInstance("songs");
	    mAlbumFragment= XiaMiSearchAlbumFragment.newInstance("album");
	    mSingerFragment= XiaMiSearchSingerFragment.newInstance("singer");
	    mCollectFragment= XiaMiSearchCollectFragment.newInstance("collect");
	    
	    mFragmentsList.add(mSongsFragment);
	    mFragmentsList.add(mAlbumFragment);
	    mFragmentsList.add(mSingerFragment);
	    mFragmentsList.add(mCollectFragment);
	   
	    // A limit of 4 keeps all four fragments alive while switching tabs.
	    mSearchPagerPagerView.setOffscreenPageLimit(4); 
	    mFragmentAdapter = new HameFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
	    mSearchPagerPagerView.setAdapter(mFragmentAdapter);
	    // Page changes keep the radio group and mRadioIndex in step and start a search on the new
	    // tab.
	    mSearchPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
	    mSearchPagerPagerView.setCurrentItem(0);
	    
	    mRadioMenuGroup=(RadioGroup) findViewById(R.id.list_header_opt_group);
	    mSongsButton=(RadioButton) findViewById(R.id.list_header_opt1);
		mAlbumButton=(RadioButton) findViewById(R.id.list_header_opt2);
		mSingerButton=(RadioButton) findViewById(R.id.list_header_opt3);
		mCollectButton=(RadioButton) findViewById(R.id.list_header_opt4);
		
		mSingerButton.setBackgroundResource(R.drawable.audio_spoken_selector);
		mCollectButton.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mRadioMenuGroup.getLayoutParams();
		lp.height=UIHelper.computerBigScaleForHeight(mContext,80);
		lp.topMargin=UIHelper.computerBigScaleForHeight(mContext,20);
		
		mSongsButton.setText(R.string.singles);
		mAlbumButton.setText(R.string.album);
		mSingerButton.setText(R.string.singer);
		mCollectButton.setText(R.string.xiami_collection);
	    
		mSongsButton.setOnClickListener(new MyOnClickListener(0));
		mAlbumButton.setOnClickListener(new MyOnClickListener(1));
		mSingerButton.setOnClickListener(new MyOnClickListener(2));
		mCollectButton.setOnClickListener(new MyOnClickListener(3));
	
		// The songs tab starts checked, matching page 0 set above.
		mSongsButton.setChecked(true);
		mRadioIndex=0;
	}
	
	/**
	 * Each button stores its tab index; a click moves the pager, and onPageSelected then updates
	 * the checked button and searches.
	 */
	public class MyOnClickListener implements  View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			mRadioIndex=index;
			mSearchPagerPagerView.setCurrentItem(index);
		}
	}

	public  class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}
		
		@Override
		public void onPageSelected(int position) {
			// Swiping and tapping both end here, so either way the new tab reruns the current
			// keyword search.
			mRadioIndex=position;
			switch (position) {
			case 0:
				mSongsButton.setChecked(true);
				break;
			case 1:
				mAlbumButton.setChecked(true);
				break;
			case 2:
				mSingerButton.setChecked(true);
				break;
			case 3:
				mCollectButton.setChecked(true);
				break;				
			}
			getMusicListForKey();
		}
	}
	
	/**
	 * Notifying after clear makes the list redraw empty; both are called from the handler on the
	 * main thread.
	 */
	public void clearQuickList(){
		mQuickList.clear();
		mQuickAdapter.notifyDataSetChanged();
	}
	
	public void clearResultList(){
		mMusicList.clear();
		mResultMusicAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onSearchKey(final String key) {
		// An empty key clears both lists through message 4 instead of fetching suggestions.
		if (key.equals("")) {
			mMsgHandler.sendEmptyMessage(4);
		}else {
		    mMsgHandler.sendEmptyMessage(39171);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// mStartSearch is raised here so a ranking request still in flight will not
					// post its result over the suggestions.
					mQuickSearchKey=key;
					mStartSearch=true;
					ResultInfo result=XiaMiHelper.GetXiaMiSearchRelatedList(key);
					Message msg =new Message();
					msg.what=4097;
					msg.obj=result.object;				
					// Suggestions are dropped if the user has already pressed search, so they
					// cannot cover the submitted results.
					if(!mSearchView.getIsClickSearch()){
						mMsgHandler.sendMessage(msg);		
					}

				}
			}).start();
		}
	}
	
	@Override
	public void onSearch(final String key) {
		// Paging is reset and both lists cleared before any new search so old rows and page counts
		// do not carry over.
		mPager=1;
		mAllLoaded=false;
		mAllPager=-1;
		mMsgHandler.sendEmptyMessage(4);
		mCheckSearch = true;
		if (key.equals("")) {		
			// An empty key just returns to the result list view with nothing loaded.
			mMsgHandler.sendEmptyMessage(36867);
		}else {
			mQuickSearchKey=key;
			mSearchKey=key;
			mStartSearch=true;
			// The keyword is stored in both fields and the tabbed layout is shown before the
			// active fragment is asked to search.
			mMsgHandler.sendEmptyMessage(3);
			getMusicListForKey();
		}
	}

	@Override
	public void initSearch() {
		mPager=1;
		mAllLoaded=false;
		mAllPager=-1;
		// Returns to ranking mode; clearing mStartSearch lets getRankMusicList post its results
		// again.
		mIsRank=true;
		mStartSearch=false;
		mMsgHandler.sendEmptyMessage(4);
		getRankMusicList();
	}
	
	public void getMusicListForKey(){
		if(mSearchKey.equals("")){
			Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
		}else{
			// Delegates to the fragment for the active tab, always asking for page 1; an empty
			// keyword only shows a toast.
			if(mRadioIndex == 0){
				((XiaMiSearchSongsFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}else if(mRadioIndex == 1){
				((XiaMiSearchAlbumFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}else if(mRadioIndex == 2){
				((XiaMiSearchSingerFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}else if(mRadioIndex == 3){
				((XiaMiSearchCollectFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}
		} 		
	}
	
	public void getRankMusicList(){
		// Shows the loading view first, but only if the list is still empty.
		mMsgHandler.sendEmptyMessage(4103);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network type of 0 leads to the no-network failure state via message 0.
				if(AppContext.getNetworkType(mContext)!=0){
					mIsRank=true;
					// Requests page mPager with a page size of 20, the same size the handler and
					// scroll listener use to detect the end.
					ResultInfo resultInfo=XiaMiHelper.getXiaMiTodayMusicList(mPager, 20,"", false, 0);
					Message msg=new Message();
					msg.what = 4098;
					msg.obj=resultInfo.object;
					msg.arg1=resultInfo.code;
					// Results are posted only if no search has started while the request was
					// running.
					if (!mStartSearch) {
						mMsgHandler.sendMessage(msg);
					}				
				}else {
					if (!mStartSearch) {
						mMsgHandler.sendEmptyMessage(0);			
					}
				}				
			}
		}).start();
	}
	
	@Override
	public void onReload() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back are passed to the mini bar as volume input, and its return value
		// decides whether the key is consumed.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return mMiniBarView.setPushVolume(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				// With the search view focused, the keyboard is hidden and the close is delayed
				// 1000 ms through message 4240; otherwise the screen closes at once.
				if (mSearchView.hasFocus()) {
					  InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					  imm.hideSoftInputFromWindow(mSearchView.getWindowToken(),0);
					  Message msg = new Message();
					  msg.what = 4240;
					  mMsgHandler.sendMessageDelayed(msg, 1000);								  
				}else{
					finish();
				}				
				break;
			}
		}
	};

	@Override
	public void onSelected(int position) {
		// Called by the result adapter as observer; the receiver uses this position to clear the
		// old playing flag.
		mSelectedPos = position;
	}
}
