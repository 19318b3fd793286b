/*
 * Loads the playlists related to the one in the "bean" extra, 20 per page, on a background thread,
 * and shows them in a pull-to-refresh list with a load-more footer. getRelatedList posts the
 * ResultInfo to mMsgHandler as message 628994, and refrshRelatesView applies it on the main
 * thread, appending rows and advancing the page counter. The list's tag acts as the load-more
 * state: 1 ready, 2 loading, 3 all loaded. The scroll listener fetches the next page only when the
 * footer is the last visible row and the tag is 1. Picking a playlist other than the source one
 * returns it as result code 4097.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlinePlayListRankAdapter;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

/*
 * Lists playlists related to the given one; picking one returns it as the result.
 */
public class RelatedListActivity extends BaseActivity {

	private RelativeLayout mRelatedHeaderlayout;
	private PlayListInfo mPlayListBean = null;
	private Context mContext;
	private LoadView mRelatedLoadView;
	private PullToRefreshListView mRelatedListView;
	private View mRelatedListFooter;
	private OnlinePlayListRankAdapter mRelateAdapter;
	private TextView mRelatedLoadMoreText;
	private ProgressBar mRelatedLoadMoreProgress;
	private ArrayList<PlayListInfo> mPlayListData = new ArrayList<PlayListInfo>();
	/**
	 * Set once a page comes back with fewer than 20 items, or empty after data exists.
	 */
	private boolean mRelatedAllLoaded = false;
	/**
	 * Zero-based page requested next; it only advances after a successful non-empty page.
	 */
	private int mCurRelatedPager = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_playlist_related_layout);
		mContext = this;
		mPlayListBean = (PlayListInfo) getIntent().getSerializableExtra("bean");
		initView();
		getRelatedList();
	}

	public void initView() {
		mRelatedHeaderlayout = (RelativeLayout) findViewById(R.id.related_header);
		mRelatedHeaderlayout.setVisibility(View.VISIBLE);
		int height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mRelatedHeaderlayout.getLayoutParams().height = height;

		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(mContext.getString(R.string.about));

		ImageButton returnHome = (ImageButton) findViewById(R.id.header_return_home);
		returnHome.getLayoutParams().width = height;
		returnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRelatedLoadView = (LoadView) findViewById(R.id.online_playlist_related_load_view);
		mRelatedListView = (PullToRefreshListView) findViewById(R.id.online_playlist_related_listview);
		mRelatedListFooter = View.inflate(mContext, R.layout.foot_view, null);
		mRelatedListFooter.invalidate();

		mRelatedLoadMoreText = (TextView) mRelatedListFooter.findViewById(R.id.listview_foot_more);
		mRelatedLoadMoreProgress = (ProgressBar) mRelatedListFooter.findViewById(R.id.listview_foot_progress);

		mRelateAdapter = new OnlinePlayListRankAdapter(mContext, mPlayListData, false, "");
		mRelateAdapter.notifyDataSetChanged();
		mRelatedListView.addFooterView(mRelatedListFooter);
		mRelatedListView.setAdapter(mRelateAdapter);
		mRelatedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the PlayListInfo stored as the tag of the row's rank_title view; rows
				// without that view are ignored.
				View txt = view.findViewById(R.id.rank_title);
				if (txt == null) {
					return;
				}
				PlayListInfo bean = (PlayListInfo) txt.getTag();
				// Picking the playlist this screen was opened for does nothing, so only a
				// different playlist is returned.
				if (bean != null && !mPlayListBean.id.equals(bean.id)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					setResult(4097, intent);
					finish();
				}
			}

		});

		mRelatedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards to the pull-to-refresh list so its own pull handling keeps working
				// alongside the load-more logic.
				mRelatedListView.onScrollStateChanged(view, scrollState);
				if (mPlayListData.isEmpty()) {
					return;
				}
				boolean scrollEnd = false;
				// getPositionForView may throw if the footer is not attached; that case counts as
				// not at the end.
				try {
					if (view.getPositionForView(mRelatedListFooter) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				String tag = "0";
				if (mRelatedListView.getTag() == null) {
					tag = "0";
				} else {
					tag = mRelatedListView.getTag().toString();
				}
				// A missing tag counts as state 0, which never triggers a load.
				int lvDataState = Integer.parseInt(tag);
				if (scrollEnd && lvDataState == 1) {
					// State 2 blocks repeated fetches while this request is in flight.
					mRelatedListView.setTag(2);
					mRelatedLoadMoreText.setText(R.string.load_ing);
					mRelatedLoadMoreProgress.setVisibility(View.VISIBLE);
					// A size that is a multiple of 20 means every page so far was full, so another
					// may exist; for example, 40 rows fetch page 2, while 35 rows do not fetch.
					if (mPlayListData.size() % 20 == 0) {
						getRelatedList();
					} else {
						if (mRelatedAllLoaded) {
							mRelatedLoadMoreText.setText(R.string.load_complete);
							mRelatedLoadMoreProgress.setVisibility(View.GONE);
							mRelatedListView.setTag(3);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mRelatedListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public void getRelatedList() {
		// The full-screen loading view appears only for the first load; later pages show progress
		// in the footer instead.
		if (mPlayListData.size() == 0) {
			mRelatedLoadView.setVisibility(View.VISIBLE);
			mRelatedLoadView.setLoadingStatus(R.string.online_loading);
			mRelatedListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The page index and size 20 are read when the thread runs, and the result goes
				// back through mMsgHandler because views may only be touched on the main thread.
				ResultInfo result = OnlineHelper.getRelateList(mPlayListBean.mIsMyself, mPlayListBean.id, mCurRelatedPager, 20);
				Message msg = new Message();
				msg.what = 628994;
				msg.obj = result;
				mMsgHandler.sendMessage(msg);
			}

		}).start();
	}

	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 628994:
					refrshRelatesView(msg);
					break;
			}

		}

	};

	/**
	 * Example: page 0 returns 20 items, so the counter goes 0 to 1 and the tag becomes 1; page 1
	 * returns 7, so the list holds 27, mRelatedAllLoaded is set and the tag becomes 3.
	 */
	public void refrshRelatesView(Message msg) {
		ResultInfo result = (ResultInfo) msg.obj;
		int errorCode = result.code;
		// Codes above zero count as success but add no data; only code 0 carries a list.
		if (errorCode >= 0) {
			if (errorCode == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<PlayListInfo> mData = (ArrayList<PlayListInfo>) result.object;
				if (mData != null && mData.size() > 0) {
					// Page 0 replaces any earlier rows instead of appending to them.
					if (mCurRelatedPager == 0) {
						mPlayListData.clear();
					}
					mPlayListData.addAll(mData);
					mRelateAdapter.notifyDataSetChanged();
					mCurRelatedPager++;
					if (mData.size() < 20) {
						mRelatedAllLoaded = true;
					}
					if (mRelatedAllLoaded) {
						mRelatedLoadMoreText.setText(R.string.load_complete);
						mRelatedListView.setTag(3);
						mRelatedLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mRelatedListFooter.setVisibility(View.VISIBLE);
						mRelatedLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mRelatedListView.setTag(1);
					}
				} else if (mPlayListData.size() > 0) {
					mRelatedAllLoaded = true;
					mRelatedLoadMoreText.setText(R.string.load_complete);
					mRelatedListView.setTag(3);
					mRelatedLoadMoreProgress.setVisibility(View.GONE);
				}

			}
			// Any non-negative result that still leaves the list empty shows the failed state.
			if (mPlayListData.size() == 0) {
				mRelatedListFooter.setVisibility(View.GONE);
				mRelatedLoadView.setLoadFailedStatus(-1);
			} else {
				mRelatedLoadView.setVisibility(View.GONE);
				mRelatedListView.setVisibility(View.VISIBLE);
			}
		} else if (mPlayListData.size() == 0) {
			mRelatedLoadView.setLoadFailedStatus(-1);
			mRelatedListView.setVisibility(View.GONE);
		} else {
			mRelatedLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
			mRelatedLoadMoreProgress.setVisibility(View.GONE);
			mRelatedListView.setTag(1);
		}
	}

}
