/*
 * An abstract fragment that shows a paged list of SongListInfo in a pull-to-refresh list with a
 * load-more footer. Subclasses supply the arguments, the title, the page fetch (getAlbumList, run
 * off the main thread) and item clicks. getAudioCategoryAlbumList fetches on a new thread and
 * posts the result to mHandler. mHandler appends the items, advances page, sets mAllLoaded and
 * updates the footer. The list view's tag holds the load-more state: 1 idle with more to load, 2
 * loading, 3 all loaded. Scrolling to the footer in state 1 starts the next load. LoadView shows
 * loading, failure or no-network states and calls onReload to retry.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.kuke.adapter.KuKeSongListAdapter;
import com.garlanix.music.observer.ReloadObserver;

import java.util.ArrayList;

/**
 * 功能描述：专辑列表
 */
public abstract class SongListFragment extends MyFragment implements
		ReloadObserver {

	private View mLayoutView;
	private Context mContext;
	private PullToRefreshListView mAlbumListView;
	private ArrayList<SongListInfo> mAudioCategoryAlbumList = new ArrayList<SongListInfo>();
	private KuKeSongListAdapter mAudioCategoryAlbumAdapter;
	private View mListFooter;
	private ProgressBar mLoadMoreProgress;
	private TextView mLoadMoreText;
	/**
	 * Goes up by one after each non-empty batch; getAlbumList takes no arguments, so a subclass
	 * can only learn the page from this field.
	 */
	public int page = 1;
	private int allPage = 1;
	/**
	 * Set when a batch is empty or its first item reports getmAllPage() == 0; it is never reset,
	 * so later reloads keep showing the complete state.
	 */
	private boolean mAllLoaded = false;
	private LoadView mLoadView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is built and loaded once and then reused, so the list and paging state
		// survive later onCreateView calls.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.audio_category_album_list_layout, container, false);
			initViews();
			getAudioCategoryAlbumList();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		// A view may have only one parent, so the cached layout is detached from its old container
		// before it is returned.
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so mContext is ready for initViews and the load
		// thread.
		mContext = getActivity();
		getArg();
	}

	public abstract void getArg();

	@SuppressLint("HandlerLeak")
	public void initViews() {
		// A null title becomes an empty string before it is passed to initView.
		String t = "";
		if (setTitle() != null) {
			t = setTitle();
		} else {
			t = "";
		}
		super.initView(mLayoutView, t, -1);
		mAlbumListView = (PullToRefreshListView) mLayoutView
				.findViewById(R.id.audio_category_album_list_view);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadView = (LoadView) mLayoutView
				.findViewById(R.id.audio_category_album_load_view);
		mLoadView.setObserver(this);
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mAlbumListView.addFooterView(mListFooter);

		mAudioCategoryAlbumAdapter = new KuKeSongListAdapter(mContext);
		mAudioCategoryAlbumAdapter.notifyDataSetChanged();
		mAudioCategoryAlbumAdapter.setItems(mAudioCategoryAlbumList);
		mAlbumListView.setAdapter(mAudioCategoryAlbumAdapter);

		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				itemOnClick(parent, view, position, id);

			}
		});
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mAlbumListView.onScrollStateChanged(view, scrollState);
				// Scrolling never starts a load while the list is empty; the first load comes from
				// onCreateView or onReload.
				if (mAudioCategoryAlbumList.isEmpty())
					return;
				boolean scrollEnd = false;
				try {
					// If the footer's position can't be found, the exception leaves scrollEnd
					// false, so no load happens.
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				int state = 0;
				// A null tag counts as state 0, which never starts a load.
				if (mAlbumListView.getTag() == null) {
					state = 0;
				} else {
					state = Integer.parseInt(mAlbumListView.getTag().toString());
				}

				// Setting tag 2 first keeps later scroll events from starting a second load until
				// the handler sets the tag again.
				if (scrollEnd && state == 1) {
					mAlbumListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					// With 20 items per full page as assumed here, 40 items fetches the next page;
					// 45 items fetches only while mAllLoaded is false, and otherwise shows the
					// complete footer and sets tag 3.
					if (mAudioCategoryAlbumList.size() % 20 == 0) {
						getAudioCategoryAlbumList();
					} else {
						if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mAlbumListView.setTag(3);
						} else {
							getAudioCategoryAlbumList();
						}

					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mAlbumListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
	}

	

	public void getAudioCategoryAlbumList() {
		if (mAudioCategoryAlbumList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A network type of 0 counts as offline. When online, the thread waits 500 ms
				// before calling the subclass fetch.
				if (AppContext.getNetworkType(mContext) != 0) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ResultInfo result = getAlbumList();
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = result;
					mHandler.sendMessage(msg);

				} else {
					// Offline with nothing loaded shows the no-network screen; offline with items
					// posts a null result, so the footer resets and nothing is added.
					if (mAudioCategoryAlbumList.size() == 0) {
						mHandler.sendEmptyMessage(36867);
					} else {
						Message msg = new Message();
						msg.what = 4097;
						msg.obj = null;
						mHandler.sendMessage(msg);
					}

				}
			}
		}).start();
	}
	
	public abstract ResultInfo getAlbumList();

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sent both for fetch results and for offline calls that have items; a null obj only
			// refreshes the footer and visibility.
			if (msg.what == 4097) {
				mLoadView.setVisibility(View.GONE);
				mAudioCategoryAlbumAdapter.notifyDataSetChanged();
				if (msg.obj != null) {
					ResultInfo result = (ResultInfo) msg.obj;
					@SuppressWarnings("unchecked")
					ArrayList<SongListInfo> advInfos = (ArrayList<SongListInfo>) result.object;
					if (advInfos.size() > 0) {
						mAudioCategoryAlbumList.addAll(advInfos);
						// Only the first item of the batch is checked; if its page count is 0, no
						// more loads are allowed.
						if (advInfos.get(0).getmAllPage() == 0) {
							mAllLoaded = true;
						}
						mAudioCategoryAlbumAdapter.notifyDataSetChanged();
					} else {
						mAllLoaded = true;
					}

					// An empty batch leaves page unchanged and marks the list complete.
					if (advInfos.size() > 0)
						page++;
				}
				// 是否数据全部获取完成
				if (mAllLoaded) {
					mLoadMoreText.setText(R.string.load_complete);
					mAlbumListView.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					// Tag 1 lets the next scroll to the footer start a load.
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mAlbumListView.setTag(1);
				}
				if (mAudioCategoryAlbumList != null
						&& mAudioCategoryAlbumList.size() > 0) {
					mAlbumListView.setVisibility(View.VISIBLE);
				} else {
					// Still empty after a response means failure, so the list hides and LoadView
					// shows a failed state with -1.
					mAlbumListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}

			} else if (msg.what == 36867) {
				mAlbumListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}

	};

	@Override
	public void onReload() {
		// A retry appends to the current list; nothing is cleared first.
		getAudioCategoryAlbumList();
	}

	@Override
	public void onSearch() {


	}
	
	@Override
	protected void onLazyLoad() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}


	public abstract String setTitle() ;
	
	public abstract void itemOnClick(AdapterView<?> parent, View view,
			int position, long id);

	@Override
	public boolean onBack() {
		return false;
	}
}
