/*
 * Shows a paged ranking of online playlists of type "GR" sorted by "playtimes", 20 per page, with
 * a load-more footer. onCreateView posts 4096 after 500 ms. The handler then runs getRankPlayLists
 * on a worker thread, which posts the page back as 4105. applyPlayLists appends the page and
 * advances mCurPager, then refreshPlayLists updates the footer and the list's tag. The tag is 1
 * when more pages can load, 2 while a page is loading and 3 once the last page is in. Scrolling to
 * the footer while the tag is 1 asks for the next page.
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

@SuppressLint("HandlerLeak")
public class PlayTimeRankFragment extends Fragment {

	private View mLayoutView;
	private Context mContext;
	private PullToRefreshListView mListView;
	private LoadView mLoadView;
	private OnlinePlayListRankAdapter mAdapter;

	private ArrayList<PlayListInfo> mPlayLists = new ArrayList<PlayListInfo>();
	/**
	 * The page index sent with each request. It advances only when a page returns at least one
	 * item.
	 */
	private int mCurPager = 0;
	/**
	 * Set once a page returns fewer than 20 items.
	 */
	private boolean mAllLoaded = false;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private PlayListInfo bean;
	private AdditionalInfo mAdditional;

	static PlayTimeRankFragment newInstance(String type) {
		PlayTimeRankFragment f = new PlayTimeRankFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first load started only once, and the same view is returned
		// on later calls.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.online_playlist_rank_layout, container, false);
			initView(mLayoutView);
			initDatas();
			mMsgHandler.sendEmptyMessageDelayed(4096, 500);
		}

		// The reused view may still belong to its old container, and adding a view that has a
		// parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	public void initView(View v) {
		// Copied once when the view is built. The row click handler reads its to field to choose
		// an action.
		mAdditional = AppContext.mAdditional;
		mListView = (PullToRefreshListView) v
				.findViewById(R.id.online_rank_listview);
		mLoadView = (LoadView) v.findViewById(R.id.online_rank_load_view);

		mListView.setOnItemClickListener(onitemClick);
		mListFooter = View.inflate(mContext,
				R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		// The footer is added here, before initDatas sets the adapter.
		mListView.addFooterView(mListFooter);

		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
		mListView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// Passes the event on so the PullToRefreshListView still gets its own scroll
				// handling.
				mListView.onScrollStateChanged(view, scrollState);
				if (mPlayLists.isEmpty())
					return;

				boolean scrollEnd = false;
				try {
					// An exception here is swallowed and leaves scrollEnd false, so no load
					// starts.
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				// A list with no tag yet counts as state 0, which never triggers a load.
				String state = mListView.getTag() == null ? "0"
						: mListView.getTag().toString();

				int lvDataState = Integer.parseInt(state);

				if (scrollEnd && lvDataState == 1) {
					mListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);

					// With 40 items, 40 % 20 is 0, so the next page is requested. With 35 items
					// and mAllLoaded set, the footer shows load complete and the tag becomes 3.
					if (mPlayLists.size() % 20 == 0)
						mMsgHandler.sendEmptyMessage(4096);
					else if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(8);
						mListView.setTag(3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
	}

	public void initDatas() {
		// The same mPlayLists is given to the adapter. Later pages are added to it by
		// applyPlayLists before refreshPlayLists calls notifyDataSetChanged.
		mAdapter = new OnlinePlayListRankAdapter(mContext, mPlayLists,
				true, "");
		mAdapter.notifyDataSetChanged();
		mListView.setAdapter(mAdapter);
	}

	public void refreshPlayLists() {
		mAdapter.notifyDataSetChanged();
		// An empty total keeps the LoadView up with failure status -1. Otherwise mAllLoaded
		// decides whether the footer shows complete (tag 3) or can load more (tag 1).
		if (mPlayLists.size() > 0) {
			mLoadView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			if (mAllLoaded) {
				mLoadMoreText.setText(R.string.load_complete);
				mListView.setTag(3);
				mLoadMoreProgress.setVisibility(8);
			} else {
				mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
				mListView.setTag(1);
			}
		} else {
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4096:
				getRankPlayLists();
				break;
			case 4105:
				// Applied before the refresh so mCurPager, mAllLoaded and the list are already up
				// to date when the footer is redrawn.
				applyPlayLists((ArrayList<PlayListInfo>) msg.obj);
				refreshPlayLists();
				break;
			default:
				break;
			}
		};
	};

	public AdapterView.OnItemClickListener onitemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view,
				int arg2, long arg3) {
			TextView tv = (TextView) view.findViewById(R.id.rank_title);
			if (tv != null) {
				bean = (PlayListInfo) tv.getTag();
				if (bean != null) {
					// When to is 1539 the tapped bean is only marked mIsFromNet = 1. When it is
					// 1537 nothing happens. Any other value opens OnlineSelfCreatMusicListFragment
					// with 516 and the bean.
					if (mAdditional.to == 1539) {
						{
							bean.mIsFromNet = 1;
						}
					} else if (mAdditional.to != 1537) {
						MainContainerActivity
								.changeFragment(OnlineSelfCreatMusicListFragment
										.newInstance(
												516, bean));
					}
				}
			}
		}
	};

	private void getRankPlayLists() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String type = "GR";
				// Runs off the main thread; mCurPager, mAllLoaded and mPlayLists are changed on the
				// main thread when the reply is handled.
				ArrayList<PlayListInfo> newPlayLists = OnlineHelper
						.getOnlinePlayLists(type, mCurPager, 20,
								"playtimes", false);

				Message msg = new Message();
				msg.what = 4105;
				msg.obj = newPlayLists;
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}

	private void applyPlayLists(ArrayList<PlayListInfo> newPlayLists) {
		// A reply of 20 advances the page and leaves mAllLoaded false. A reply of 7 advances the
		// page and sets mAllLoaded. A reply of 0 sets mAllLoaded without advancing the page.
		if (newPlayLists.size() > 0)
			mCurPager++;

		if (newPlayLists.size() < 20)
			mAllLoaded = true;

		int size = newPlayLists.size();
		if (size > 0)
			mPlayLists.addAll(newPlayLists);
	}
}
