/*
 * Shows a paged list of HotAnchorInfo items for one XimalayaSubCategory and key. It fetches pages
 * of up to 20 on a three-thread pool and appends each page to mAlbumList. The first creation of
 * the view posts msg_get_album_list to the handler, which starts the first fetch. Each later page
 * starts when a scroll ends with the footer as the last visible row. The list view's tag holds the
 * paging state that the scroll listener and the fetch result share: 1 means ready for more, 2
 * loading and 3 all loaded, and no tag reads as 0.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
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
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaHotAnchorAlbumsListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class XimalayaHotAnchorAlbumsFragment extends Fragment implements ReloadObserver {
	// The host activity, set in onCreateView before initViews, which needs it to inflate the
	// footer.
	private Context mContext;
	private View mLayoutView;

	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private PullToRefreshListView mAlbumListView;
	private XimalayaHotAnchorAlbumsListAdapter mAlbumAdapter;
	private LoadView mLoadView;
	// Only ever appended to in this class, one fetched page at a time; the adapter is built over
	// it.
	private ArrayList<HotAnchorInfo> mAlbumList = new ArrayList<HotAnchorInfo>();
	// Default key when the arguments carry none; passed unchanged to every fetch.
	private String mAlbumKey = "hot";
	// The 1-based page to request next. It advances only after a non-empty successful page, so a
	// failed page is requested again with the same number.
	private int mCurPager = 1;
	// Set once a successful page comes back empty; from then on the scroll listener marks the list
	// complete instead of fetching.
	private boolean mAllLoaded = false;
	private XimalayaSubCategory mCategory;

	// Create the fragment through here: onCreate reads getArguments() without a null check, and
	// every fetch reads the category's id.
	static XimalayaHotAnchorAlbumsFragment newInstance(XimalayaSubCategory category, String key) {
		XimalayaHotAnchorAlbumsFragment newFragment = new XimalayaHotAnchorAlbumsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		bundle.putString("key", key);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so returning to this fragment reuses
		// the filled list and does not fetch page 1 again.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.ximalaya_album_list_layout, container, false);
			mContext = getActivity();
			initViews(mLayoutView);
			mMsgHandle.sendEmptyMessage(msg_get_album_list);
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned.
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

	public void initViews(View view) {
		mLoadView = (LoadView) view.findViewById(R.id.ximalaya_album_list_load_view);
		mAlbumListView = (PullToRefreshListView) view.findViewById(R.id.ximalaya_album_list_view);
		// The footer serves as the load-more indicator; it is added before setAdapter, which older
		// ListView versions require.
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mAlbumListView.addFooterView(mListFooter);

		// The loading view covers the list until the first page arrives.
		mLoadView.setVisibility(View.VISIBLE);
		mAlbumListView.setVisibility(View.GONE);
		mLoadView.setLoadingStatus(R.string.online_loading);

		mAlbumAdapter = new XimalayaHotAnchorAlbumsListAdapter(mContext, mAlbumList);
		mAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAlbumAdapter);

		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows that carry a tag are handled. The anchor is read from the tag of the
				// row's title view, and a null there opens nothing.
				if (view.getTag() != null) {
					View title = view.findViewById(R.id.ximalaya_category_album_item_title);
					HotAnchorInfo mcurrentAnchor = (HotAnchorInfo) title.getTag();
					if(mcurrentAnchor!=null){
						MainContainerActivity.changeFragment(XimalayaHotAnchorAlbumMusicListFragment.newInctance(mcurrentAnchor));
					}
				}
			}
		});

		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mAlbumListView.onScrollStateChanged(view, scrollState);

				// No paging happens before the first page has arrived.
				if (mAlbumList.isEmpty()) {
					return;
				}
				boolean isLastRow = false;
				// If reading the footer's position throws, the exception is dropped and this
				// scroll does not count as reaching the end.
				try {
					if (view.getPositionForView(mListFooter) == (view.getLastVisiblePosition())) {
						isLastRow = true;
					}
				} catch (Exception e) {

				}

				// Tags are stored as Integer and come back through toString and parseInt. A
				// missing tag reads as 0, so nothing loads before the first result sets 1.
				String stateString = mAlbumListView.getTag() == null ? "0" : mAlbumListView.getTag().toString();
				int lvDataState = Integer.parseInt(stateString);

				// Requiring state 1 and switching to 2 at once keeps repeated scroll events from
				// starting a second fetch while one is running.
				if (isLastRow && lvDataState == 1) {
					mAlbumListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					
					if (!mAllLoaded) {
						getAlbumList();
					} else {
						if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mAlbumListView.setTag(3);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops the pool; a getAlbumList call after this makes the executor throw
		// RejectedExecutionException.
		executorService.shutdown();
		super.onDestroy();
	}

	private static final int msg_get_album_list = 0x1000;
	private static final int msg_get_album_list_complete = 0x1001;

	// Bound to the looper of the thread that builds the fragment. msg_get_album_list starts a
	// fetch. msg_get_album_list_complete applies the same view changes as onPostExecute: arg1 0
	// means success, 1 a failure shown with -1, and any other value the no-network message.
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == msg_get_album_list_complete) {
				if (msg.arg1 == 0) {
					mAlbumAdapter.notifyDataSetChanged();
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mAlbumListView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mAlbumListView.setTag(1);
					}
					mLoadView.setVisibility(View.GONE);
					mAlbumListView.setVisibility(View.VISIBLE);
				} else {
					if (msg.arg1 == 1) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					} else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}
				}
			} else if (msg.what == msg_get_album_list) {
				getAlbumList();
			}
		}
	};
	ExecutorService executorService = Executors.newFixedThreadPool(3);

	public void getAlbumList() {
		GetAlbumListAsyncTask albumListAsyncTask = new GetAlbumListAsyncTask();
		// Each call queues an independent task on the pool. The scroll listener's tag check is
		// what keeps scroll-triggered calls to one at a time.
		albumListAsyncTask.executeOnExecutor(executorService);
	}
	
	private class GetAlbumListAsyncTask extends AsyncTask<String, String, ResultInfo>{
		@Override
		protected ResultInfo doInBackground(String... params) {
			// Runs on a pool thread and requests page mCurPager of up to 20 items for the category
			// id and key.
			return XimalayaHelper.getXimalayaHotAnchorList(mCategory.id, mAlbumKey, mCurPager, 20);
		}
		@Override
		protected void onPostExecute(ResultInfo result) {
			// Runs on the main thread. Example: pages 1 and 2 return 20 items each and page 3
			// returns none, so mCurPager ends at 3, mAllLoaded turns true and the tag becomes 3.
			if (result.code == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<HotAnchorInfo> albumList = (ArrayList<HotAnchorInfo>) result.object;
				if (albumList != null && albumList.size() > 0) {
					mCurPager++;
					mAlbumList.addAll(albumList);;
					mAlbumAdapter.notifyDataSetChanged();
				} else {
					mAllLoaded = true;
				}
				AppContext.writeLog("wxy_debug", "GetAlbumListAsyncTask (" + mCategory.id + ") notifyDataSetChanged...............");
				
				if (mAllLoaded) {
					mLoadMoreText.setText(R.string.load_complete);
					mAlbumListView.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mAlbumListView.setTag(1);
				}
				mLoadView.setVisibility(View.GONE);
				mAlbumListView.setVisibility(View.VISIBLE);
				
			} else {
				// Code 1 shows the failed view with -1 in place of a message id; any other nonzero
				// code shows the no-network message.
				if (result.code == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onReload() {
		getAlbumList();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
