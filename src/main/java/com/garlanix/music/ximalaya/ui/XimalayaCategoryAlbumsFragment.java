/*
 * Lists the albums of one sub-category under one sort key, 20 at a time. getAlbumList runs each
 * request on a new thread and posts the result to mMsgHandle as message 4097. The handler appends
 * albums, advances mCurPager and updates the footer and load view. Message 4096 starts a load: it
 * is sent 500 ms after the first view creation for the "hot" key, or at once by loadData. The list
 * view's tag holds the footer state the scroll listener reads: 1 means more can be loaded, 2 means
 * a load is running, 3 means loading is finished.
 */
package com.garlanix.music.ximalaya.ui;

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

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaCategoryAlbumsListAdapter;

import java.util.ArrayList;

/**
 * 喜马拉雅分类专辑列表
 * 
 **/
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class XimalayaCategoryAlbumsFragment extends Fragment implements
		ReloadObserver {

	// If the arguments lack a category this stays null, and getAlbumList then posts nothing, so
	// the load view keeps its loading state.
	private XimalayaSubCategory mCategory;
	private Context mContext;
	private View mLayoutView;
	private LoadView mLoadView;

	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private XimalayaCategoryAlbumsListAdapter mAlbumAdapter;
	private ArrayList<XimalayaAlbumInfo> mAlbumList = new ArrayList<XimalayaAlbumInfo>();
	private PullToRefreshListView mAlbumListView;
	// This sort key is sent with every request; "hot" is also the only key that loads by itself in
	// onCreateView.
	private String mAlbumKey = "hot";

	// Next page to request, starting at 1; it advances only when a page returns at least one
	// album.
	private int mCurPager = 1;
	private boolean mAllLoaded = false;
	// loadData sets this and nothing clears it, so loadData starts at most one load per instance.
	private boolean mStartLoad = false;

	public Handler mMsgHandle = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				// arg1 is the helper's result code. The handler treats 0 as success, passes -1 to
				// the failure view for 1, and shows the no-network message for any other code.
				if (msg.arg1 == 0) {
					ResultInfo result = (ResultInfo) msg.obj;
					if (result != null && result.object != null) {
						ArrayList<XimalayaAlbumInfo> albumList = (ArrayList<XimalayaAlbumInfo>) ((ArrayList<XimalayaAlbumInfo>) result.object)
								.clone();
						if (albumList != null && albumList.size() > 0) {
							mCurPager++;
							mAlbumList.addAll(albumList);
							mAlbumAdapter.notifyDataSetChanged();
						} else {
							mAllLoaded = true;
						}
						// This tests the running total, not the page. A first page of 15 gives 15
						// < 20 and ends the list, while a first page of 20 keeps it open. Totals
						// of 20 + 5 = 25 also leave it open, so completion then waits for a
						// request that returns no albums.
						if (mAlbumList.size() < 20) {
							mAllLoaded = true;
						}
						if (mAllLoaded) {
							// If the list is still empty once loading is finished, the footer
							// shows the no-data text instead of load complete.
							if (mAlbumList.size() == 0) {
								mLoadMoreText.setText(R.string.no_date);
								mAlbumListView
										.setTag(3);
								mLoadMoreProgress.setVisibility(View.GONE);
							} else {
								mLoadMoreText
										.setText(R.string.load_complete);
								mAlbumListView
										.setTag(3);
								mLoadMoreProgress.setVisibility(View.GONE);
							}
						} else {
							mLoadMoreText
									.setText(R.string.pull_to_refresh_pull_label);
							// Tag 1 lets the scroll listener fetch the next page once the footer
							// comes into view.
							mAlbumListView
									.setTag(1);
						}
						mLoadView.setVisibility(View.GONE);
						mAlbumListView.setVisibility(View.VISIBLE);
					} else {
						// A code-0 message without a result or payload is shown as the no-network
						// failure.
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView
								.setLoadFailedStatus(R.string.online_not_network);
					}
				} else if (msg.arg1 == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (msg.what == 4096) {
				// 4096 is the load trigger shared by the delayed first load and loadData.
				getAlbumList();
			}
		}
	};

	// Stores the category and sort key for onCreate to read back; if either is missing, mCategory
	// stays null or mAlbumKey stays "hot".
	static XimalayaCategoryAlbumsFragment newInstance(
			XimalayaSubCategory category, String albumKey) {
		XimalayaCategoryAlbumsFragment newFragment = new XimalayaCategoryAlbumsFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		bundle.putString("key", albumKey);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		if (args.containsKey("category")) {
			mCategory = (XimalayaSubCategory) args.getSerializable("category");
		}
		if (args.containsKey("key")) {
			mAlbumKey = args.getString("key");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 复用已创建的视图，并从旧的父视图中移除
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.ximalaya_album_list_layout, container, false);
			initViews(mLayoutView);
			// Runs only on the first inflate; other keys wait for loadData.
			if (mAlbumKey
					.equals("hot")) {
				mMsgHandle.sendEmptyMessageDelayed(
						4096, 500);
			}
		}
		ViewGroup p = (ViewGroup) mLayoutView.getParent();
		if (p != null)
			p.removeView(mLayoutView);
		return mLayoutView;
	}

	public void loadData() {
		// Example: two calls before the first page arrives send 4096 only once.
		if (mAlbumList.size() <= 0 && !mStartLoad) {
			mStartLoad = true;
			mMsgHandle.sendEmptyMessage(4096);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View view) {
		mLoadView = (LoadView) view
				.findViewById(R.id.ximalaya_album_list_load_view);
		mAlbumListView = (PullToRefreshListView) view
				.findViewById(R.id.ximalaya_album_list_view);
		// The handler and the scroll listener both update this footer's text and progress bar.
		mListFooter = View.inflate(mContext,
				R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mAlbumListView.addFooterView(mListFooter);

		// 初始状态
		mLoadView.setVisibility(View.VISIBLE);
		mAlbumListView.setVisibility(View.GONE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		// The adapter is given mAlbumList itself, so the handler's addAll followed by
		// notifyDataSetChanged refreshes the rows.
		mAlbumAdapter = new XimalayaCategoryAlbumsListAdapter(mContext,
				mAlbumList);
		mAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAlbumAdapter);
		mAlbumListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// A tap acts only when the row has a tag and its title view's tag holds an
						// album; the opened list gets no playlist.
						if (arg1.getTag() != null) {
							XimalayaAlbumInfo album = (XimalayaAlbumInfo) arg1
									.findViewById(R.id.ximalaya_category_album_item_title)
									.getTag();
							if (album != null) {
								MainContainerActivity
										.changeFragment(XimalayaCategoryAlbumMusicListFragment
												.newInstance(album));
							}
						}
					}
				});
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The event is forwarded first so the pull-to-refresh list keeps its own scroll
				// handling.
				mAlbumListView.onScrollStateChanged(view, scrollState);

				// 数据为空--不用继续下面代码了
				if (mAlbumList.isEmpty()) {
					return;
				}

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// The footer counts as reached when its position equals the last visible one;
					// any exception from the lookup leaves scrollEnd false.
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {

				}

				int lvDataState;
				// A missing tag reads as state 0, which never starts a load.
				String state = mAlbumListView.getTag() == null ? "0"
						: mAlbumListView.getTag().toString();
				lvDataState = Integer.parseInt(state);

				// Setting tag 2 before the request means later scroll events cannot start a second
				// request until the handler sets the tag back to 1 or 3.
				if (scrollEnd && lvDataState == 1) {
					mAlbumListView
							.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					if (!mAllLoaded) {
						getAlbumList();
					} else {
						// Once all albums are loaded, the footer switches to the finished state
						// without a request.
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mAlbumListView
								.setTag(3);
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

	/**
	 * 视图销毁
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 销毁界面
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void getAlbumList() {
		// The network call runs off the handler's thread; its result reaches the views only
		// through mMsgHandle.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Without a category, nothing is fetched or posted.
				if (mCategory != null) {
					ResultInfo result = XimalayaHelper
							.getXimalayaCategoryAlbumsListForType(mCategory.id,
									mAlbumKey, mCurPager,
									20);
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = result;
					msg.arg1 = result.code;
					mMsgHandle.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onReload() {
		// A reload requests mCurPager again; that counter advances only on pages that returned
		// albums, so a failed page is retried rather than skipped.
		getAlbumList();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
