/*
 * Shows a list of ranked playlists that fills 20 rows at a time from background fetches and grows
 * as the user scrolls to its footer. onCreateView builds the view once, binds mPlayLists to the
 * adapter and posts message 4096 after 500 ms. getRankPlayLists then fetches page mCurPager on a
 * new thread and posts 4105 with the rows. The handler appends them, and refreshPlayLists swaps
 * the loading view for the list and sets the footer text and list tag. The scroll listener asks
 * for a page only when the tag is 1, and sets it to 2 while one is pending.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlinePlayListRankAdapter;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class NiceTimeRankFragment extends Fragment {

	private Context mContext;
	private View mLayoutView;
	private OnlinePlayListRankAdapter mAdapter;
	/**
	 * Appended to on the UI thread when a page arrives and read by the adapter; refreshPlayLists
	 * must follow every addAll so the adapter sees the new rows.
	 */
	private ArrayList<PlayListInfo> mPlayLists = new ArrayList<PlayListInfo>();
	private PullToRefreshListView mListView;
	private PlayListInfo bean;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private LoadView mLoadView;
	/**
	 * Zero-based page index passed to OnlineHelper; the worker thread advances it only when a page
	 * returns rows, so an empty page is requested again on the next load.
	 */
	private int mCurPager = 0;
	/**
	 * Set by the worker when a page has fewer than 20 rows, for example 13, after which
	 * refreshPlayLists marks the footer complete and sets tag 3.
	 */
	private boolean mAllLoaded = false;
	/**
	 * Read from AppContext in initView; its to field decides what an item click does.
	 */
	private AdditionalInfo mAdditional;

	// 4096: load the next page, 4105: page loaded, refresh the list
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4105:
				// A null page is skipped but refreshPlayLists still runs, so the footer and load
				// view are updated either way.
				if (msg.obj != null) {
					mPlayLists.addAll((ArrayList<PlayListInfo>) msg.obj);
				}
				refreshPlayLists();
				break;

			case 4096:
				getRankPlayLists();
				break;

			}
		};
	};

	static NiceTimeRankFragment newInstance(String type) {
		NiceTimeRankFragment newFragment = new NiceTimeRankFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so setup and the first delayed page
		// load happen only once per fragment instance.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.online_playlist_rank_layout, container, false);
			initView(mLayoutView);
			initDatas();
			mMsgHandler.sendEmptyMessageDelayed(4096, 500);
		}
		// A kept view can still be attached to its previous container; detaching it first avoids
		// the error Android raises when a view that has a parent is added again.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	public void initView(View v) {
		mAdditional = AppContext.mAdditional;

		mListView = (PullToRefreshListView) v
				.findViewById(R.id.online_rank_listview);
		mLoadView = (LoadView) v.findViewById(R.id.online_rank_load_view);
		mListView.setOnItemClickListener(onitemClick);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more,
				null);
		mListFooter.invalidate();

		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mListView.addFooterView(mListFooter);
		
		// Loading state is shown and the list hidden until the first page arrives and
		// refreshPlayLists swaps them.
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
		mListView.setVisibility(View.GONE);
		// list tag: 1 idle, 2 loading more, 3 everything loaded
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mListView.onScrollStateChanged(view, scrollState);
				if (!mPlayLists.isEmpty()) {
					boolean loadMore = false;
					try {
						// The user has reached the end when the footer is the last visible
						// position; if getPositionForView throws, no page is requested.
						loadMore = view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition();
					} catch (Exception e) {
						loadMore = false;
					}
					String stateTag;
					// The tag is stored as an Integer and read back through toString; a missing
					// tag parses as 0, so nothing loads before refreshPlayLists first sets it to
					// 1.
					if (mListView.getTag() == null) {
						stateTag = "0";
					} else {
						stateTag = mListView.getTag().toString();
					}
					int state = Integer.parseInt(stateTag);
					if (loadMore && state == 1) {
						mListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// More pages are assumed only while the row count is a multiple of the
						// page size: 40 rows requests the next page, 37 means a short page already
						// came back.
						if (mPlayLists.size() % 20 == 0) {
							mMsgHandler
									.sendEmptyMessage(4096);
						} else {
							if (mAllLoaded) {
								mLoadMoreText.setText(R.string.load_complete);
								mLoadMoreProgress.setVisibility(View.GONE);
								mListView
										.setTag(3);
							}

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
	}

	public void initDatas() {
		// The adapter is given mPlayLists itself, so rows appended by the handler appear once
		// notifyDataSetChanged is called.
		mAdapter = new OnlinePlayListRankAdapter(mContext, mPlayLists, true, "");
		mAdapter.notifyDataSetChanged();
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Runs on the handler's thread after each fetch; if no rows exist yet, the load view switches
	 * to its failed state instead of showing the list.
	 */
	public void refreshPlayLists() {
		mAdapter.notifyDataSetChanged();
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

	/**
	 * Each call starts a new thread for one page of 20 rows; the tag 2 set by the scroll listener
	 * keeps a second request from being queued while this one is pending.
	 */
	private void getRankPlayLists(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ArrayList<PlayListInfo> lists;
				String type = "GR";
				lists  = OnlineHelper.getOnlinePlayLists(type, mCurPager, 20, "nicetimes", false);
				if(lists.size() > 0){
					mCurPager++;
				}

				// A short or empty page ends paging: 20 rows keeps it open, 19 or fewer sets
				// mAllLoaded.
				if(lists.size()<20){
					mAllLoaded = true;
				}
				Message msg = new Message();
				msg.what = 4105;
				msg.obj = lists;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Takes the PlayListInfo stored in the row's rank_title tag; when the to field is 1539 it only
	 * calls setmIsFromNet(1), when it is 1537 it does nothing, and otherwise, including a null
	 * mAdditional, it opens OnlineSelfCreatMusicListFragment for that playlist with 516.
	 */
	public AdapterView.OnItemClickListener onitemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(android.widget.AdapterView<?> parent,
				View view, int position, long id) {
			TextView convertView = (TextView) view.findViewById(R.id.rank_title);
			if (convertView != null) {
				bean = (PlayListInfo) convertView.getTag();
				if (mAdditional != null
						&& mAdditional.to == 1539) {
					bean.setmIsFromNet(1);
				} else if (mAdditional == null
						|| mAdditional.to != 1537) {

					MainContainerActivity
							.changeFragment(OnlineSelfCreatMusicListFragment
									.newInstance(
											516,
											bean));
				}
			}

		}

	};


}
