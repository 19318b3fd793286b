/*
 * Lists online playlists for one category, chosen by matching the "parent" title extra against
 * three string resources, and loads them 20 at a time. getHotPlayLists fetches a page on a worker
 * thread and posts it as what 4105 to mMsgHandler. The handler appends the page and calls
 * refreshPlayLists to set the footer. The list view's tag is a load state that the scroll listener
 * reads before asking for the next page with what 4096: 1 means more can load, 2 means a page is
 * loading, 3 means all are loaded. Tapping a row opens OnlineSelfCreatMusicListActivity with that
 * playlist.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlinePlayListRankAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmLoginObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

/**
 * @ClassName: OnlineHotPlayListActivity
 * @Description: 在线最热歌单列表界面(推荐歌单、新歌新碟、排行榜)
 */
public class OnlineHotPlayListActivity extends Activity implements View.OnClickListener, ConfirmLoginObserver {
  private Context mContext;
  /**
   * Page index passed to OnlineHelper. It starts at 0 and is read and advanced only on the worker
   * thread.
   */
  private int mCurPager;
  /**
   * Set once a page returns fewer than 20 items, and never reset.
   */
  private boolean mAllLoaded = false;
  private TextView mTopTitle = null;
  private LoadView mLoadView;
  private ImageButton mTopBackButton; 
  private MiniBarView mMiniBarView;
  private PullToRefreshListView mListView;
  private AdditionalInfo mAdditional;
  private ArrayList<PlayListInfo> mPlayLists = new ArrayList<PlayListInfo>();
  private String mTitleString;
  private TextView mMoreTextView;
  private TextView mLoadMoreText;
  private ProgressBar mLoadMoreProgress;
  private View mListFooter;
  /**
   * Playlist of the most recently tapped row.
   */
  private PlayListInfo bean;
  private RelativeLayout mHeaderLayout;
  private OnlinePlayListRankAdapter mAdapter;
  
  @SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online_hot_playlist_layout);
		mContext = OnlineHotPlayListActivity.this;
		initView();
		registerMessage();
		// Requests the first page only after views and receiver are in place.
		mMsgHandler.sendEmptyMessage(4096);
    }
  
	@Override
    protected void onResume() {
    	super.onResume();
    }

    @SuppressLint("ResourceAsColor") 
	private void initView() {
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		// getExtras must be non-null. The title is both the header text and the category key in
		// getHotPlayLists.
		mTitleString = getIntent().getExtras().getString("parent");
		// May be null; onItemClick checks for that.
		mAdditional = (AdditionalInfo)this.getIntent().getSerializableExtra("additional");
		mHeaderLayout = (RelativeLayout) findViewById(R.id.online_hot_playlist_header);
		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mTopBackButton = (ImageButton) findViewById(R.id.image_head_return_home);
		mLoadView = (LoadView) findViewById(R.id.online_hot_playlist_load_view);
		mTopBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 114);
		
	
		mMoreTextView = (TextView) findViewById(R.id.tv_scann_song);
		mMoreTextView.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mMoreTextView.setVisibility(View.INVISIBLE);
		
		mTopTitle = (TextView) findViewById(R.id.text_head_title);
		mTopTitle.setText(mTitleString);
		
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mTopBackButton.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.xiami_collection_listview);
		// The footer is added before setAdapter, which older ListView versions require.
		mListView.addFooterView(mListFooter);
		// Stays hidden behind mLoadView until refreshPlayLists sees at least one item.
		mListView.setVisibility(View.GONE);
		mAdapter = new OnlinePlayListRankAdapter(mContext, mPlayLists, true, mTitleString);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemClick);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//下拉刷新
				mListView.onScrollStateChanged(view, scrollState);
				if (!mPlayLists.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        // Throws, or fails to match, when the footer is not attached; both count
                        // as not at the end.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) {
                            scrollEnd = true;
                        }
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    // A null tag reads as state 0, so no load starts before refreshPlayLists first
                    // sets 1.
                    int lvDataState = Integer.parseInt((mListView.getTag() == null)? "0" : mListView.getTag().toString());
                    if (scrollEnd && lvDataState == 1) { // 加载更多
                    	// State 2 blocks further requests until the page arrives and
                    	// refreshPlayLists resets the tag.
                    	mListView.setTag(Integer.valueOf(2));
                    	mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A multiple of 20 means every page so far was full, so another is
						// fetched. For example, 40 items requests a page, while 45 items means a
						// short page already set mAllLoaded.
						if (mPlayLists.size() % 20 == 0) {
							mMsgHandler.sendEmptyMessage(4096);
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mListView.setTag(Integer.valueOf(3));
						}
					}
                }
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			    mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
			
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
    }

	@SuppressLint("HandlerLeak") public Handler mMsgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch( msg.what ) {
			case 4096:
				getHotPlayLists();
				break;
			case 4105:
				// obj is the list built in getHotPlayLists; the cast is unchecked.
				mPlayLists.addAll((ArrayList<PlayListInfo>) msg.obj);
				mAdapter.notifyDataSetChanged();
				refreshPlayLists();
				break;
			default:
				break;
			}
		} 
	};
	
	/**
	 * An empty list after a fetch shows the failed state. A later empty page keeps earlier items
	 * and shows "complete", because mAllLoaded is then true.
	 */
	public void refreshPlayLists() {
		if( mPlayLists.size() > 0 ) {
			mLoadView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			if (mAllLoaded) {
				mLoadMoreText.setText(R.string.load_complete);
				mListView.setTag(Integer.valueOf(3));
				mLoadMoreProgress.setVisibility(View.GONE);
			} else {
				mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
				mListView.setTag(Integer.valueOf(1));
			}
		} else {
			mLoadView.setLoadFailedStatus(-1);
		}
	}
	
    public void getHotPlayLists() {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				// If the title matches none of the three resources, an empty type is sent.
				String type = "";
				if (mTitleString.equals(getResources().getString(R.string.charts))) {
					type = "GR";
				} else if (mTitleString.equals(getResources().getString(R.string.recommend_music))) {
					type = "TJ";
				} else if (mTitleString.equals(getResources().getString(R.string.new_playlist))) {
					type = "GN";
				}
				ArrayList<PlayListInfo> list = OnlineHelper.getOnlinePlayLists(type, mCurPager, 20, "playtimes");
				// The index advances only on a non-empty page, so an empty result leaves it
				// unchanged.
				if (list.size() > 0) {
					mCurPager++;
				}
				if (list.size() < 20) {
					mAllLoaded = true;
				}
				Message msg = new Message();
				msg.what = 4105;
				msg.obj = list;
				mMsgHandler.sendMessage(msg);
			}
    	}).start();
    }
    
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Relies on the adapter storing the PlayListInfo as the tag of rank_title; rows
			// without that view are ignored.
			TextView tv = (TextView) arg1.findViewById(R.id.rank_title);
			if( tv != null ) {
				bean = (PlayListInfo) tv.getTag();
				// When the additional extra's to field is 1537 or 1539, taps do nothing.
				if((mAdditional != null && mAdditional.to == 1539) || (mAdditional != null && mAdditional.to == 1537)){
				} else {
					// The playlist counts as empty when its song-count string is exactly "0".
					boolean isEmpty = bean.getPlayListSongsCount().equals("0");
					Intent intent = new Intent();
					intent.putExtra("LoadFlag", 516);
					intent.putExtra("playlistName", bean.playListName);
					intent.putExtra("playlist", bean);
					intent.putExtra("isHot", true);
					intent.putExtra("isEmpty", isEmpty);
					intent.setClass(mContext, OnlineSelfCreatMusicListActivity.class);
					startActivity(intent);
				}
			}
		}
	};
	
   /**
    * The receiver's onReceive does nothing; onDestroy unregisters it.
    */
   public void registerMessage() {
   		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(AppContext.BROADCAST_REFRESH_PLAYLIST_VIEW);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
    }
   
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {  
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.image_head_return_home:
			finish();
			break;
		default:	
			break;
		}
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode ) {
        case KeyEvent.KEYCODE_BACK:
            return super.onKeyDown(keyCode, event);
        // Keys other than back go to mMiniBarView.setPushVolume, whose result tells whether the
        // key was consumed.
        default:
            return mMiniBarView.setPushVolume( keyCode );
        }
	}

	@Override
	protected void onDestroy() {
		// The receiver and mini bar are released before super.onDestroy.
		unregisterReceiver(mListenerReceiver);
		mMiniBarView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}
	
	/** 确认登录回调函数
	 * @see com.garlanix.music.observer.ConfirmLoginObserver#login()
	 */
	@Override
	public void login() {
		// Opens LoginActivity with an AdditionalInfo naming OnlineSelfCreatMusicActivity and to
		// 67847. FLAG_ACTIVITY_NEW_TASK is added because the launch goes through mContext.
		Intent intent = new Intent(mContext, LoginActivity.class);
		AdditionalInfo additional = new AdditionalInfo();
		additional.activity = OnlineSelfCreatMusicActivity.class;
		additional.to = 67847;
		intent.putExtra("additional", additional);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
    
}
