/*
 * Shows a titled, paged list of playlists whose fetch type is chosen by the title passed in the
 * arguments, loading 20 rows per page on background threads. onCreate reads the title and
 * AdditionalInfo, onCreateView builds the view once and posts message 4096 after 500 ms,
 * getHotPlayLists fetches page mCurPager and posts 4105, and refreshPlayLists advances the page,
 * appends rows and updates the footer. The list tag gates paging as 1 idle, 2 loading, 3 done, and
 * paging stops only after a page comes back empty. onDestroy drops any queued messages.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlinePlayListRankAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class OnlineHotPlayListFragment extends MyFragment implements
		View.OnClickListener, LoginObserver {

	private Context mContext;
	private OnlinePlayListRankAdapter mAdapter;
	private ArrayList<PlayListInfo> mPlayLists = new ArrayList<PlayListInfo>();
	private PullToRefreshListView mListView;
	private PlayListInfo bean;
	private View mListFooter;
	private View mLayoutView;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private LoadView mLoadView;
	/**
	 * Set only when a page comes back empty, so after a short last page one more request is made
	 * and returns nothing before the footer reads complete.
	 */
	private boolean mAllLoaded = false;
	private String mTitleString;
	private AdditionalInfo mAdditional;

	/**
	 * Read by the worker thread and advanced on the handler's thread in refreshPlayLists after
	 * each non-empty page.
	 */
	private int mCurPager = 0;

	// 4096: load the next page, 4105: page loaded, refresh the list
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4105:
				refreshPlayLists(msg);
				break;
			case 4096:
				getHotPlayLists();
				break;
			}
		}
	};

	/**
	 * The parent string becomes the title and also selects the fetch type in getHotPlayLists;
	 * additionalInfo is stored as a Serializable.
	 */
	public static OnlineHotPlayListFragment newInstance(String parent,
			AdditionalInfo additionalInfo) {
		OnlineHotPlayListFragment activity = new OnlineHotPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("parent", parent);
		bundle.putSerializable("additional", additionalInfo);
		activity.setArguments(bundle);
		return activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first delayed load posted only once per instance; later
		// calls reuse the kept view.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.online_hot_playlist_layout, container, false);
			initView();
			mMsgHandler.sendEmptyMessageDelayed(4096, 500);
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// getArguments returns null when none were set, so this relies on the fragment coming from
		// newInstance.
		Bundle bundle = getArguments();
		if (bundle.containsKey("parent")) {
			mTitleString = bundle.getString("parent");
		}
		if (bundle.containsKey("additional")) {
			mAdditional = (AdditionalInfo) bundle.getSerializable("additional");
		}
	}

	/**
	 * Page bookkeeping happens here on the handler's thread: 20 rows moves mCurPager from 0 to 1
	 * and keeps tag 1, while 0 rows sets mAllLoaded, giving a complete footer if rows exist and
	 * the failed load view if none ever arrived.
	 */
	public void refreshPlayLists(Message msg) {
		ArrayList<PlayListInfo> pl = (ArrayList<PlayListInfo>) msg.obj;
		if (pl.size() > 0) {
			mCurPager++;
		} else {
			mAllLoaded = true;
		}
		if (pl.size() > 0) {
			mPlayLists.addAll(pl);
		}
		if (mPlayLists.size() > 0) {
			mLoadView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			if (mAllLoaded) {
				mLoadMoreText.setText(R.string.load_complete);
				mListView.setTag(3);
				mLoadMoreProgress.setVisibility(View.GONE);
			} else {
				mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
				mListView.setTag(1);
			}
		} else {
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		super.initView(mLayoutView, mTitleString, -1);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();

		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mLoadView = (LoadView) mLayoutView
				.findViewById(R.id.online_hot_playlist_load_view);
		mListView = (PullToRefreshListView) mLayoutView
				.findViewById(R.id.xiami_collection_listview);
		// The footer is added before setAdapter, which older ListView versions require for
		// addFooterView.
		mListView.addFooterView(mListFooter);
		mListView.setVisibility(View.GONE);
		mAdapter = new OnlinePlayListRankAdapter(mContext, mPlayLists, true,
				mTitleString);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemClick);
		// list tag: 1 idle, 2 loading more, 3 everything loaded
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mListView.onScrollStateChanged(view, scrollState);
				if (!mPlayLists.isEmpty()) {
					boolean loadMore = false;
					try {
						loadMore = view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition();
					} catch (Exception e) {
						loadMore = false;
					}
					String stateTag;
					if (mListView.getTag() == null) {
						stateTag = "0";
					} else {
						stateTag = mListView.getTag().toString();
					}
					int state = Integer.parseInt(stateTag);
					// Reaching the footer while idle moves the tag to 2, so later scroll stops
					// don't queue a duplicate fetch.
					if (loadMore && state == 1) {
						mListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// If an empty page has already been seen, the footer is finished at once
						// instead of fetching again.
						if (!mAllLoaded) {
							mMsgHandler
									.sendEmptyMessage(4096);
						} else {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mListView
									.setTag(3);
						}
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});

		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
	}

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(android.widget.AdapterView<?> parent,
				View view, int position, long id) {
			TextView convertView = (TextView) view.findViewById(R.id.rank_title);
			if (convertView != null) {
				bean = (PlayListInfo) convertView.getTag();
				// Opens the playlist detail unless the to field is 1539 or 1537; a null
				// mAdditional always opens it.
				if ((mAdditional == null || mAdditional.to != 1539)
						&& (mAdditional == null || mAdditional.to != 1537)) {

					MainContainerActivity
							.changeFragment(OnlineSelfCreatMusicListFragment
									.newInstance(
											516,
											bean));
				}

			}

		}

	};

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public void onDestroy() {
		// Queued 4096 and 4105 messages are dropped so they don't run against views after
		// destruction.
		mMsgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void getHotPlayLists() {
		// Resources are taken on the calling thread before the worker starts, since getResources
		// needs the fragment attached.
		final Resources res = getResources();
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<PlayListInfo> lists = null;
				String type = "";
				// The title is matched against three string resources to pick GR, TJ or GN; any
				// other title leaves the type empty, and a null title throws here.
				if (mTitleString.equals(
					res
						.getString(R.string.charts))) {
					type = "GR";
				} else if (mTitleString.equals(res
						.getString(R.string.recommend_music))) {
					type = "TJ";
				} else if (mTitleString.equals(res
						.getString(R.string.new_playlist))) {
					type = "GN";
				}
				// Requests page mCurPager of 20 rows with the playtimes argument and hands
				// whatever list comes back to the handler.
				lists = OnlineHelper.getOnlinePlayLists(type, mCurPager,
						20, "playtimes",
						false);
				Message msg = new Message();
				msg.what = 4105;
				msg.obj = lists;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void login() {
		// Starts LoginActivity as a new task, passing an AdditionalInfo that names
		// OnlineSelfCreatMusicActivity and the code 67847.
		Intent intent = new Intent(mContext, LoginActivity.class);
		AdditionalInfo additional = new AdditionalInfo(); // 传值对象
		additional.activity = OnlineSelfCreatMusicActivity.class;
		additional.to = 67847;
		intent.putExtra("additional", additional);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
	}

}
