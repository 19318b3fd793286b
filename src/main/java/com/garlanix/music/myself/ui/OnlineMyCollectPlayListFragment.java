/*
 * Shows the logged-in user's collected playlists in a pull-to-refresh list, fetched from the user
 * helper in pages of 20. Broadcasts, load-view reloads and retries all go through mMsgHandler as
 * message codes. Code 4096 restarts loading from page zero, 4105 is handled as a page result, and
 * 67858 removes a deleted playlist. The first load runs lazily, only after the view is built and
 * the fragment is visible. The list view's tag records the footer state, and the scroll listener
 * reads it to fetch the next page when the footer comes into view.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMyCollectPlayListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class OnlineMyCollectPlayListFragment extends MyFragment implements View.OnClickListener, LoginObserver, ReloadObserver {
	private Context mContext;

	private PullToRefreshListView mListView;

	private LoadView mLoadView;

	private View mLayoutView;

	private TextView mLandTip;
	private PlayListInfo bean;

	private View mListFooter;

	private ProgressBar mLoadMoreProgress;

	private TextView mLoadMoreText;

	/**
	 * Wraps mPlayLists itself, so the list is always changed in place and followed by
	 * notifyDataSetChanged for the adapter to see it.
	 */
	private OnlineMyCollectPlayListAdapter mPlayListAdapter;

	private ArrayList<PlayListInfo> mPlayLists = new ArrayList<>();

	private boolean mAllLoaded = false;

	/**
	 * Counts the pages received so far and is passed as the page index of the next request; it
	 * grows only when a non-empty page arrives.
	 */
	private int mCurPager = 0;

	private boolean mIsPrepared = false;

	/**
	 * Set only when a short page marks the end, so until then onLazyLoad can trigger the initial
	 * reload again.
	 */
	private boolean mHasLoadedOnce = false;

	static OnlineMyCollectPlayListFragment newInstance(String type) {
		final OnlineMyCollectPlayListFragment f = new OnlineMyCollectPlayListFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);
		return f;
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Full reload: needs a nonzero network type and a logged-in user, otherwise the layout
			// shows status -4 or the no-network view. The list is cleared so the page-zero result
			// is not appended after stale items.
			case 4096:
				int nt=AppContext.getNetworkType(mContext);
				if(nt!=0){
					if (AppContext.mUserHelper.isLogin()) {
						mCurPager = 0;
						mAllLoaded = false;
						if (mPlayLists.size() > 0) {
							mPlayLists.clear();
							mPlayListAdapter.notifyDataSetChanged();
						}
						getCollectList();
					} else {
						setLayoutStatus(-4);
					}
					
				}else {
					setLayoutStatus(36867);
				}
				break;
			case 67858:
				updatePlayList(msg);
				break;
			case 4105:
				refreshPlayLists(msg);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 刷新播放列表
	 * 
	 * @param msg
	 */
	public void refreshPlayLists(Message msg) {
		// A negative code shows the no-network layout. A positive code carries an Integer error
		// type, where 1 gives failure status -6 and any other value shows the empty-collection
		// text.
		ResultInfo result = (ResultInfo) msg.obj;
		if (result.code >= 0) {
			if (result.code == 0) {
				setLayoutStatus(36869);
				@SuppressWarnings("unchecked")
				ArrayList<PlayListInfo> tmpList = (ArrayList<PlayListInfo>) result.object;
				if (tmpList.size() > 0) {
					mPlayLists.addAll(tmpList);
					mCurPager++;
					mPlayListAdapter.notifyDataSetChanged();
				}
				// 20 is the page size requested in getCollectList. For example, 20 items leave tag
				// 1 so scrolling can load more, while 7 items set mAllLoaded and tag 3 and show
				// the load-complete footer. An empty first page is also treated as the end.
				if (tmpList.size() < 20) {
					mAllLoaded = true;
					mHasLoadedOnce = true;
				}
				if (mAllLoaded) {
					mListFooter.setVisibility(View.VISIBLE);
					mLoadMoreText.setText(R.string.load_complete);
					mListView.setTag(Integer.valueOf(3));
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mListView.setTag(Integer.valueOf(1));
				}
			} else {
				int error_type = (Integer) result.object;
				if (error_type == 1) {
					mLoadView.setLoadFailedStatus(-6);
				} else {
					mLoadView.setLoadFailedStatus(-1);
					TextView view = (TextView) mLoadView.findViewById(R.id.load_failed_text);
					// getResources fails once the fragment is detached, so the text is only set
					// while it is added.
					if (isAdded()) {
						view.setText(getResources().getString(R.string.no_collect));
					}
				}
			}
		} else {
			setLayoutStatus(36870);
		}
	}

	/**
	 * 从列表中移除已删除的收藏歌单，若正在播放该歌单则重置播放器
	 * 
	 * @param msg
	 */
	public void updatePlayList(Message msg) {
		ResultInfo result = (ResultInfo) msg.obj;

		if (result != null) {
			// Removes only the first playlist whose id matches, then stops. If the current music
			// has source 1 and the player's play-from value equals that id, the player is
			// reinitialised.
			if ((result.code == 0) && (result.object != null)) {
				String id = (String) result.object;
				for (int i = 0; i < mPlayLists.size(); i++) {
					if (mPlayLists.get(i).id.equals(id)) {
						mPlayLists.remove(i);
						mPlayListAdapter.notifyDataSetChanged();
						if (null != PlayerHelper.get().getCurPlayer()) {
							MusicInfo info = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
							if (info != null && info.getFrom() == 1) {
								String curPID = PlayerHelper.get().getCurPlayer().getPlayFrom();
								if (curPID.equals(id)) {
									PlayerHelper.get().initPlayer(mContext);
								}
							}
						}
						break;
					}
				}
				// Runs even when no id matched. An emptied list swaps to the load view showing the
				// empty-collection text.
				if (mPlayLists.size() == 0) {
					mListFooter.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(-1);
					TextView view = (TextView) mLoadView.findViewById(R.id.load_failed_text);
					view.setText(getResources().getString(R.string.no_collect));
				} else {
					mListView.setVisibility(View.VISIBLE);
					mListFooter.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
				}
			} else {
				// A failure code or a null object shows the delete-failed toast, while a null
				// result is ignored.
				Toast.makeText(mContext, getResources().getString(R.string.alarm_delete_faild), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This context is used both to register the receiver in onCreateView and to unregister it
		// in onDestroy, so both calls reach the same object.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and set up once and then cached, so the receiver is registered only
		// once. On later calls the cached view is detached from its old parent, because a view
		// with a parent cannot be added to another one.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.online_mycollect_playlist_layout, container, false);
			initView(mLayoutView);
			initDatas();
			registerMessage();
			// Set before onLazyLoad so the first call can pass its guard.
			mIsPrepared = true;
			onLazyLoad();
		}

		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Reloads only when the user info marks the collection as changed. The flag is cleared after
	 * posting, so a second call does nothing until the flag is set again.
	 */
	public void ReGetCollectData () {
		if (AppContext.mUserHelper.getUserInfo() != null && AppContext.mUserHelper.getUserInfo().isChangeCollect) {
			mPlayLists.clear();
			mPlayListAdapter.notifyDataSetChanged();
			mCurPager = 0;
			mMsgHandler.sendEmptyMessage(4096);
			AppContext.mUserHelper.getUserInfo().isChangeCollect = false;
		}
	}
	

	public void initDatas() {
		mPlayListAdapter = new OnlineMyCollectPlayListAdapter(mContext, mPlayLists);
		mPlayListAdapter.notifyDataSetChanged();
		mListView.setAdapter(mPlayListAdapter);
	}

	@SuppressLint("ResourceAsColor")
	private void initView(View v) {
		mListView = (PullToRefreshListView) v.findViewById(R.id.online_mycollect_playlist_listview);
		mLoadView = (LoadView) v.findViewById(R.id.online_mycollect_playlist_load_view);
		mLoadView.setObserver(this);
		mListView.setOnItemClickListener(onItemClick);
		mLandTip = (TextView) mLoadView.findViewById(R.id.load_failed_text);
		mLandTip.setOnClickListener(this);

		// initView runs before initDatas, so the footer is added before the adapter is set.
		mListFooter = View.inflate(mContext, R.layout.foot_view, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mListView.addFooterView(mListFooter);

		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
		// Retries the current page without resetting mCurPager or the list.
		mLoadView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(0);
				getCollectList();
			}
		});
		mListView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mListView.onScrollStateChanged(view, scrollState);

				if (mPlayLists.isEmpty())
					return;

				boolean loadMore = false;
				try {
					// getPositionForView can throw when the footer is not attached, and that case
					// counts as not being at the end.
					loadMore = view.getPositionForView(mListFooter) == view.getLastVisiblePosition() ? true : false;
				} catch (Exception e) {
					loadMore = false;
				}

				// A missing tag reads as 0, which never triggers loading; the tag stays unset
				// until the first successful page.
				String tag = mListView.getTag() == null ? "0" : mListView.getTag().toString();
				int lvDataState = Integer.parseInt(tag);

				// 1: ready to load more, 2: loading, 3: all loaded
				if (loadMore && lvDataState == 1) {
					mListView.setTag(Integer.valueOf(2));
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					// Asks for another page until the last page has been seen; a shorter final
					// page means the list already ended.
					if (!mAllLoaded) {
						getCollectList();
					} else if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mListView.setTag(Integer.valueOf(3));
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void getCollectList() {

		// Only an empty list gets the full-screen loading view. Later pages keep the list visible
		// with the footer spinner.
		if (mPlayLists != null && mPlayLists.size() <= 0) {
			setLayoutStatus(36868);
		}

		int nt= AppContext.getNetworkType(mContext);
		if (nt!=0) {
			AppContext.mUserHelper.getCollectList(mMsgHandler, mCurPager, 20);
		} else {
			setLayoutStatus(36867);
		}
	}

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked playlist comes from the title view's tag, so rows without that view are
			// ignored. When additional.to is 1539 the bean is only flagged, 1537 does nothing, and
			// any other value opens the playlist fragment with 516.
			TextView tv = (TextView) view.findViewById(R.id.music_item_title);
			AdditionalInfo additional = AppContext.mAdditional;
			if (tv != null) {
				bean = (PlayListInfo) tv.getTag();
				if (bean != null){
					if (additional.to == 1539) {
						bean.mIsFromNet = 1;
					}else if (additional.to != 1537) {
						MainContainerActivity.changeFragment(OnlineSelfCreatMusicListFragment.newInstance(516, bean));
					}
				}
			}
		}
	};
	@Override
	protected void onLazyLoad() {
		// Runs only when the view is prepared, the fragment is visible and no full load has
		// finished. The 500 ms delay posts a 4096 reload.
		if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
			return;
		}
		mMsgHandler.sendEmptyMessageDelayed(4096, 500);
	}
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MYCOLLECT_LOAD);
		filter.addAction(BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST);
		filter.addAction(BroadcastUtil.BROADCAST_USER_LOGIN);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * Every action is turned into a handler message, so list and view changes run on the handler's
	 * thread. The delete result travels as the message object.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST)) {
				ResultInfo result = (ResultInfo) intent.getSerializableExtra("result");
				Message msg = new Message();
				msg.what = 67858;
				msg.obj = result;
				mMsgHandler.sendMessage(msg);
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MYCOLLECT_LOAD)) {
				mMsgHandler.sendEmptyMessage(4096);
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_USER_LOGIN)) {
				mMsgHandler.sendEmptyMessage(4096);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_failed_text:
			// Opens login only while the failure text contains the not-logged-in tip, so taps on
			// other failure messages do nothing.
			if (mLandTip.getText().toString().contains(getResources().getString(R.string.not_land_tip))) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				AdditionalInfo additional = new AdditionalInfo();
				additional.activity = MyPlayListFragment.class;
				additional.to = 67861;
				intent.putExtra("additional", additional);
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public void onDestroy() {
		// Pairs with registerMessage, which runs once per cached view.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();

	}

	@Override
	public void login() {
		// Builds the same login request as the tip click in onClick.
		Intent intent = new Intent(mContext, LoginActivity.class);
		AdditionalInfo additional = new AdditionalInfo();
		additional.activity = MyPlayListFragment.class;
		additional.to = 67861;
		intent.putExtra("additional", additional);
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	public void onReload() {
		// A reload from the load view restarts at page zero, as in ReGetCollectData.
		mMsgHandler.sendEmptyMessage(4096);

	}

	@Override
	public boolean onBack() {
		return false;
	}


	/**
	 * 36870 and 36867 show the no-network view, 36868 shows loading and 36869 shows the list. Any
	 * other value, such as -4 for a logged-out user, goes to the load view as its failure status.
	 */
	private void setLayoutStatus(int status) {
		if (status == 36870
				|| status == 36867) {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(R.string.online_not_network);
		} else if (status == 36868) {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		} else if (status == 36869) {
			mListView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(status);
		}
	}

}
