/*
 * Shows the singers of one sub-category in a pull-to-refresh list, fetched 20 at a time.
 * getSingerList fetches page mPager on a background thread and posts a 4097 message to mHandler.
 * On the UI thread, mHandler appends the rows, marks the list complete when a page is short, and
 * updates the footer. The list's tag carries the paging state: 1 lets a scroll to the footer start
 * the next fetch, 2 is set while that fetch runs, and 3 stops further fetches.
 */
package com.garlanix.music.xiami.ui;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiSingerSubCategory;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSingerListAdapter;

import java.util.ArrayList;

public class XiaMiSingerListFragment extends MyFragment implements ReloadObserver {
	private Context mContext;
	private View mLayoutView;
	private PullToRefreshListView mSingerListView;
	private RelativeLayout mSearchLayout;
	private ProgressBar mProgressBar;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private LoadView mLoadView;
	private View mListFooter;
	/**
	 * List shared with the adapter; rows are added or cleared only in mHandler, and its size
	 * decides both the empty-state view and whether paging may continue.
	 */
	private ArrayList<SingerInfo> mSingerList = new ArrayList<SingerInfo>();
	private XiaMiSingerListAdapter mSingerListAdapter;
	/**
	 * Next page to request, starting at 1; raised on the worker thread only when a page returned
	 * rows, so an empty or failed fetch asks for the same page again.
	 */
	private int mPager = 1;
	private boolean mAllLoaded = false;

	private XiaMiSingerSubCategory mSingerCategory;

	/**
	 * Stores the category in the arguments so onCreate can read it back after the fragment is
	 * recreated.
	 */
	public static XiaMiSingerListFragment newInstance(
			XiaMiSingerSubCategory category) {
		XiaMiSingerListFragment newFragment = new XiaMiSingerListFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

		// Expects the arguments set by newInstance; if the key is absent mSingerCategory stays
		// null, and initViews reads its name.
		Bundle bundle = getArguments();
		if (bundle.containsKey("category"))
			mSingerCategory = (XiaMiSingerSubCategory) bundle
					.getSerializable("category");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first page requested only once; later calls reuse the same
		// view and rows.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.singer_list_layout,
					container, false);
			initViews();
			getSingerList();
		}

		// A View can have only one parent, so the kept view is detached from the old container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {
		super.initView(mLayoutView, mSingerCategory.name, -1);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.singer_list_load);
		mLoadView.setObserver(this);
		this.mSingerListView = (PullToRefreshListView) mLayoutView
				.findViewById(R.id.singer_listview);
		this.mProgressBar = (ProgressBar) mLayoutView
				.findViewById(R.id.singer_list_load_progressbar);
		this.mListFooter = View.inflate(mContext, R.layout.list_view_load_more,
				null);

		mSearchLayout = (RelativeLayout) mLayoutView
				.findViewById(R.id.singer_search_layout);
		mSearchLayout.setVisibility(View.GONE);

		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mSingerListAdapter = new XiaMiSingerListAdapter(mContext, mSingerList);
		mSingerListAdapter.notifyDataSetChanged();
		mSingerListView.setAdapter(mSingerListAdapter);
		// The footer holds the load-more text and progress, and its position is what the scroll
		// listener compares to detect the bottom.
		mSingerListView.addFooterView(mListFooter);

		mSingerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the event so the pull-to-refresh list keeps its own scroll handling,
				// which this listener would otherwise replace.
				mSingerListView.onScrollStateChanged(view, scrollState);

				if (!mSingerList.isEmpty()) {
					// 判断是否滚动到底部
					boolean scrollEnd = false;
					// Any exception here leaves scrollEnd false, so no load starts for that
					// scroll.
					try {
						if (view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
					}

					// A missing tag counts as state 0, so scrolling fetches nothing until mHandler
					// has set the tag to 1.
					String state = mSingerListView.getTag() == null ? "0"
							: mSingerListView.getTag().toString();
					int lvDataState = Integer.parseInt(state);
					if (scrollEnd && lvDataState == 1) {
						mSingerListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);

						// Another page is requested only when the row count is a multiple of 20,
						// e.g. 40 rows after two full pages leads to page 3; 37 rows means the
						// last page was short.
						if (mSingerList.size() % 20 == 0) {
							getSingerList();
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mSingerListView.setTag(3);
						}
					}
				}
			}

			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				mSingerListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		mSingerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Only row views with a tag count as singer items; the singer is read from the tag
				// on the title view.
				if (view.getTag() != null) {
					SingerInfo singer = (SingerInfo) view.findViewById(R.id.music_item_title)
							.getTag();
					if (singer != null) {
						MainContainerActivity
								.changeFragment(XiaMiSingerMusicListFragment
										.newInstance(singer));
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	// 接收刷新歌手列表的Handler
	public Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(final Message msg) {
			// 4097 appends a page; 4098 clears the list first and marks everything loaded. arg1
			// carries the result code from getSingerList.
			if (msg.what == 4097
					|| msg.what == 4098) {
				mLoadView.setVisibility(View.GONE);
				// Rows are applied on code 0, or on any code once rows are shown, so a later
				// failed page never replaces a filled list with the error view. For example, code
				// 2 with 40 rows shown enters this branch.
				if (msg.arg1 == 0
						|| (msg.arg1 != 0 && mSingerList.size() > 0)) {
					// Works on a copy of the delivered list rather than the worker's instance.
					ArrayList<SingerInfo> singerList = (ArrayList<SingerInfo>) ((ArrayList<SingerInfo>) msg.obj)
							.clone();
					if (msg.what == 4098) {
						mSingerList.clear();
						mAllLoaded = true;
						mLoadMoreProgress.setVisibility(View.GONE);
					}
					if (singerList != null && singerList.size() > 0) {
						mSingerList.addAll(singerList);
						mSingerListAdapter.notifyDataSetChanged();
					}
					// A page under 20 rows is the last; e.g. 13 rows sets mAllLoaded, shows the
					// complete text and sets the tag to 3.
					if (singerList.size() < 20) {
						mAllLoaded = true;
						mLoadMoreProgress.setVisibility(View.GONE);
					}

					mSearchLayout.setVisibility(View.GONE);
					mSingerListView.setVisibility(View.VISIBLE);

					// Tag 1 lets the next scroll to the footer fetch again; tag 3 stops paging for
					// good.
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mSingerListView
								.setTag(3);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mSingerListView
								.setTag(1);
					}
				} else if (msg.arg1 == 1) {
					// Failures change the screen only when nothing is shown yet: the list is
					// hidden and the load view shows the failure.
					if (mSingerList.size() == 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
						mSingerListView.setVisibility(View.GONE);
						mLoadView.setLoadFailedStatus(-1);
					}
				} else {
					if (mSingerList.size() == 0) {
						mLoadView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
						mSingerListView.setVisibility(View.GONE);
						mLoadView
								.setLoadFailedStatus(R.string.online_not_network);
					}
				}
			}
		}
	};

	public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
		}
	};

	@Override
	public void onSearch() {
	}

	public void getSingerList() {
		// Only the first fetch shows the full-screen loading view; later pages show progress in
		// the footer instead.
		if (mSingerList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mProgressBar.setVisibility(View.GONE);
			mSingerListView.setVisibility(View.GONE);
		}

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Page size 20 matches the 20 used by the scroll and handler checks; changing one
				// without the others breaks paging.
				ResultInfo resultInfo = XiaMiHelper.GetXiaMiArtistList(
						mSingerCategory.key, mPager, 20);
				@SuppressWarnings("unchecked")
				ArrayList<SingerInfo> singerList = (ArrayList<SingerInfo>) resultInfo.object;
				if (singerList != null && singerList.size() > 0) {
					mPager++;
				}

				Message msg = new Message();
				msg.what = 4097;
				msg.obj = singerList;
				// The result code becomes arg1, which picks the success or failure branch in
				// mHandler.
				msg.arg1 = resultInfo.code;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public boolean onBack() {

		return false;
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
