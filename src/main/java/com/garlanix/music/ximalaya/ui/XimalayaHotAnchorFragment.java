/*
 * Shows a paged list of XimalayaHotAnchor items under a titled MyFragment header. Each fetch runs
 * on a new thread that waits 500 ms, requests page mCurPager and posts the result to mHandler. The
 * handler appends the result on its own thread and updates the footer. The list view's tag holds
 * the paging state the scroll listener reads: 1 means ready for more, 2 loading and 3 all loaded,
 * and no tag reads as 0. The first fetch starts when the view is first created, and later ones
 * start when a scroll ends with the footer as the last visible row.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaHotAnchor;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaHotAnchorListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaHotAnchorFragment extends MyFragment {
	private static final int msg_hot_anchor_list_complete = 0x1001;

	private Context mContext;
	private View mLayoutView;
	private PullToRefreshListView mHotHostView;//著名主播列表
	private XimalayaHotAnchorListAdapter mHotAnchorAdapter;// 著名主播列表适配器
	private ArrayList<XimalayaHotAnchor> mHotAnchorList = new ArrayList<XimalayaHotAnchor>();//著名主播列表数据源

	/**
	 * The 1-based page to request next. Only a non-empty successful page advances it, so a failed
	 * page is retried with the same number.
	 */
	private int mCurPager = 1;
	/**
	 * Set when a successful result holds an empty list; the scroll listener then stops fetching.
	 */
	private boolean mAllLoaded = false;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private LoadView mLoadView;//数据加载状态控制类

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so recreating the view reuses the loaded list without
		// fetching page 1 again. It is detached from any old parent because a view can have only
		// one.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.discover_personal_hot_host_layout, container, false);
			initViews();
			getHotHostList();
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
		// Set before onCreateView runs, because initViews needs it to inflate the footer.
		mContext = getActivity();
	}

	public void initViews() {
		// Must run after mLayoutView is inflated, since the header setup and every lookup below
		// read from it.
		super.initView(mLayoutView, AppRes.getString(R.string.best_hot_anchor), -1);
		mHotHostView = (PullToRefreshListView) mLayoutView.findViewById(R.id.discover_personal_hot_host_list);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.discover_personal_hot_host_load_view);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mHotHostView.addFooterView(mListFooter);
		mHotAnchorAdapter = new XimalayaHotAnchorListAdapter(mContext, mHotAnchorList);
		mHotAnchorAdapter.notifyDataSetChanged();
		mHotHostView.setAdapter(mHotAnchorAdapter);

		mHotHostView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mHotHostView.onScrollStateChanged(view, scrollState);

				if (mHotAnchorList.isEmpty()) {
					return;
				}

				boolean isLastRow = false;
				try {
					if (view.getPositionForView(mListFooter) == (view.getLastVisiblePosition())) {
						isLastRow = true;
					}
				} catch (Exception e) {

				}

				// A missing tag reads as 0, so load-more cannot start until the first result sets
				// the tag to 1.
				String stateString = mHotHostView.getTag() == null ? "0" : mHotHostView.getTag().toString();
				int lvDataState = Integer.parseInt(stateString);

				// Moving the tag from 1 to 2 at once keeps further scroll events from starting a
				// second fetch while one is in flight.
				if (isLastRow && lvDataState == 1) {
					mHotHostView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					if (!mAllLoaded) {
						getHotHostList();
					} else {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mHotHostView.setTag(3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mHotHostView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void getHotHostList() {
		// The full-screen loading view is shown only while the list is empty; later pages show
		// progress in the footer instead.
		if (mHotAnchorList.size() <= 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mHotHostView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every fetch, the first included, waits half a second first. An interrupt is
					// printed and the fetch goes ahead.
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Reads mCurPager on this worker thread; the handler advances it only when a
				// result arrives.
				ResultInfo result = XimalayaHelper.getXimalayaHotAnchorList(mCurPager);
				Message msg = new Message();
				msg.obj = result;
				msg.what = msg_hot_anchor_list_complete;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bound to the looper of the thread that builds the fragment, so list appends and view changes
	 * happen on that thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msg_hot_anchor_list_complete) {
				ResultInfo result = (ResultInfo) msg.obj;
				// A failed fetch (code other than 0) shows the failed view on the first page; on a
				// later page it puts the tag back to 1, so scrolling to the end tries that page again.
				if (result != null && result.code == 0 && result.object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<XimalayaHotAnchor> hotList = (ArrayList<XimalayaHotAnchor>) ((ArrayList<XimalayaHotAnchor>) result.object).clone();
					// Example: after two full pages mCurPager is 3. If page 3 is empty, mAllLoaded
					// turns true, the tag becomes 3 and the footer shows the complete text.
					if (hotList.size() > 0) {
						mCurPager++;
						mHotAnchorList.addAll(hotList);
						mHotAnchorAdapter.notifyDataSetChanged();
					} else {
						mAllLoaded = true;
					}
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mHotHostView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mHotHostView.setTag(1);
					}
					mHotHostView.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
				} else if (mHotAnchorList.size() <= 0) {
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				} else {
					mLoadMoreText.setText(R.string.load_fail);
					mLoadMoreProgress.setVisibility(View.GONE);
					mHotHostView.setTag(1);
				}
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onLazyLoad() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
		
	}

	@Override
	public boolean onBack() {
		return false;
	}
}
