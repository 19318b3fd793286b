/*
 * Lists online music collections page by page, ten per request, filtered by a tag chosen on a
 * separate tags screen. The first page is loaded lazily by getCollectListTask once the view exists
 * and the fragment is visible. Later pages and tag changes go through getCollectionList, whose
 * worker thread posts a list update and then a 0x1001 message to mMsgHandle. Both paths share
 * mCurPage, mAllLoaded and mTag. The list view's tag holds a load state (1 ready, 2 loading, 3 all
 * loaded) that gates loads started by scrolling, and tapping an item opens that collection's track
 * list.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiCollectionListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class XiaMiCollectionFragment extends MyFragment implements ReloadObserver{
	private Context mContext;
	
	private PullToRefreshListView mCollectionListView;
	private View mLayoutView;
	private View mListFooter;

	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;

	private RelativeLayout mCategoryLayout;
	private RelativeLayout mCategoryOptLayout;
	private ImageView mCategoryFlag;
	private TextView mTagText;
	private LoadView mLoadView;
	
	/**
	 * Backing list shared with the adapter; each page is appended here, and the adapter's count is
	 * raised separately to match.
	 */
	private ArrayList<XiaMiCollect> mXiaMiCollectionList = new ArrayList<XiaMiCollect>();
	private XiaMiCollectionListAdapter mXiMiCollectionAdapter;

	/**
	 * Next page to request; when it is 1, a non-empty result replaces the list instead of
	 * extending it.
	 */
	private int mCurPage = 1;
	/**
	 * Set when a page is empty or holds more than ten items; scroll loading then stops until a tag
	 * broadcast resets it.
	 */
	private boolean mAllLoaded = false;

	/**
	 * Filter passed to the requests; "all", an empty string or null selects the unfiltered
	 * promotion list.
	 */
	private String mTag = "all";

	private getCollectListTask mGetCollectTask = null;

	/**
	 * Becomes true once the layout exists; onLazyLoad does nothing before that.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Set only when the task shows a successful result, so onLazyLoad keeps trying until a first
	 * load succeeds.
	 */
	private boolean mHasLoadedOnce = false;

	static XiaMiCollectionFragment newInstance(String type) {
		XiaMiCollectionFragment newFragment = new XiaMiCollectionFragment();
		Bundle arg = new Bundle();
		arg.putString("type", type);
		newFragment.setArguments(arg);
		return newFragment;
	}

	// 线程池（最多同时运行10个线程）
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(10);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept across view re-creation, so setup, receiver registration and
		// the first lazy load happen only on the first call.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.xiami_collection_layout,
					container, false);
			initViews(mLayoutView);
			registerBroadcast();
			mIsPrepared = true;
			onLazyLoad();
		}
		// A reused layout can still be attached to its old container; detaching it avoids adding a
		// view that already has a parent, which would throw.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
    public void getCollect(){
    	
    }
	
	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_COLLECTION);
		// The receiver stays registered until onDestroy, beyond any single view.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_REFRESH_XIAMI_COLLECTION)) {
				// Only broadcasts with a "tag" extra act. While the load view is showing (first
				// load or an error) they are dropped; otherwise the list restarts from page 1 with
				// the new tag.
				if (intent.getExtras().containsKey("tag")) {
					if (mLoadView.getVisibility() == View.VISIBLE) {
						return;
					}
					mCurPage = 1;
					mAllLoaded = false;
					mTag = intent.getStringExtra("tag");
					getCollectionList(mTag);
				}
			}
		}
	};

	/**
	 * Sizes are scaled through UIHelper from fixed values. The list starts hidden behind the
	 * loading view until a first result arrives.
	 */
	public void initViews(View view) {
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);

		mCategoryLayout = (RelativeLayout) view.findViewById(R.id.xiami_collection_top_layout);
		mCategoryLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		mCategoryOptLayout = (RelativeLayout) view.findViewById(R.id.xiami_collection_category);
		mCategoryOptLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 60);
		mCategoryOptLayout.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 200);
		mCategoryOptLayout.setVisibility(View.VISIBLE);
		mCategoryFlag = (ImageView) view.findViewById(R.id.xiami_collection_category_image);
		mCategoryFlag.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 24);
		mCategoryFlag.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 24);
		mLoadView = (LoadView) view.findViewById(R.id.xiami_collection_load_view);
		mCollectionListView = (PullToRefreshListView) view
				.findViewById(R.id.xiami_collection_listview);
		mCollectionListView.addFooterView(mListFooter);
		mLoadView.setObserver(this);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mTagText = (TextView) view.findViewById(R.id.xiami_collection_title);

		mCollectionListView.setVisibility(View.GONE);
		mXiMiCollectionAdapter = new XiaMiCollectionListAdapter(mContext,
				mXiaMiCollectionList);
		mCollectionListView.setAdapter(mXiMiCollectionAdapter);
		// Tapping the category box opens XiaMiCollectionTagsActivity.
		mCategoryOptLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						XiaMiCollectionTagsActivity.class);
				mContext.startActivity(intent);
			}
		});
		mCollectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows whose view has no tag are ignored; the collection itself is read from the
				// tag of the title view inside the row.
				if(arg1.getTag() != null){
					View title = arg1.findViewById(R.id.xiami_collection_title);
					XiaMiCollect collect =(XiaMiCollect) title.getTag();
					if(collect != null){
						MainContainerActivity.changeFragment(XiaMiCollectionMusicListFragment.newInstance(collect));
					}
				}
			}
		});
		mCollectionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the pull-to-refresh list keeps its own scroll handling.
				mCollectionListView.onScrollStateChanged(view, scrollState);
				if (!mXiaMiCollectionList.isEmpty()) {
					// 判断是否滚动到底部并且加载完成了第一屏
					boolean scrollEnd = false;
					try {
						// Scrolling counts as reaching the end only when the footer is the last
						// visible row; any exception counts as not at the end.
						if (view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					// 判断是否可滚动
					String tagStr = mCollectionListView.getTag() == null ? "0"
							: mCollectionListView.getTag().toString();
					int lvDataState = Integer.parseInt(tagStr);

					// Setting state 2 first keeps later scroll events from starting a second
					// request while this one runs; when everything is already loaded the state
					// goes to 3 instead.
					if (scrollEnd && lvDataState == 1) {
						mCollectionListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);

						if (!mAllLoaded) {
							getCollectionList(mTag);
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mCollectionListView.setTag(3);
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCollectionListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	/**
	 * Loads page mCurPage for the tag on a new thread. For "all", empty or null on page 1, a
	 * non-empty cached list in AppContext.mXiaMiCacheManager is used without a network call; every
	 * other case fetches ten items.
	 */
	private void getCollectionList(String tag) {
		final String tagStr = tag;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultInfo result = new ResultInfo();
				if (tagStr != null && !tagStr.equals("all")
						&& !tagStr.equals("")) {
					result = XiaMiHelper.GetXiaMiCollectionListFromCategory(
							tagStr, mCurPage, 10);
				} else {
					if((mCurPage == 1 
							&& AppContext.mXiaMiCacheManager.mXiaMiCollectionList.size() > 0)){
						result.code = 0;
						result.size = AppContext.mXiaMiCacheManager.mXiaMiCollectionList.size();
						result.object = AppContext.mXiaMiCacheManager.mXiaMiCollectionList;
					}
					else{
						result = XiaMiHelper.GetXiaMiCollectionList(0,
								"promotion", "", mCurPage, 10, false, 0);
					}
				}

				final ResultInfo res = result;
				// The post runs before the 0x1001 message because both go in order to the same
				// handler queue. This updates the list and mCurPage before handleMessage raises
				// the adapter count and sets the footer state.
				mMsgHandle.post(new Runnable() {
				@Override
				public void run() {
				if (res.code == 0
						&& res.object != null) {

					int size = res.size;
					if (size > 0) {
						if (mCurPage == 1) {
							// Page 1 replaces the list, so the adapter count is reset together
							// with it.
							mXiMiCollectionAdapter.count = 0;
							mXiaMiCollectionList.clear();
						}
						// Example: 10 items on page 1 move mCurPage to 2 and keep loading open; 12
						// items set mAllLoaded instead, as does an empty page in the else branch.
						if (size <= 10) {
							mCurPage++;
						} else {
							mAllLoaded = true;
						}
						mXiaMiCollectionList
								.addAll((ArrayList<XiaMiCollect>) res.object);

					} else {
						mAllLoaded = true;
					}
				}
				}
				});
				Message msg = new Message();
				msg.what = 0x1001;
				// The message carries the same ResultInfo, and handleMessage reads its code and
				// size.
				msg.obj = result;
				mMsgHandle.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onReload() {
		// Retries from the load view only when getNetworkType reports a network, that is, a
		// non-zero value.
		if(AppContext.getNetworkType(mContext) != 0){
			getCollectionList(mTag);
		}
	}

	public Handler mMsgHandle = new Handler() {
		public void handleMessage(Message msg) {
			// Code 0 with size >= 0 shows the list and sets the footer from mAllLoaded. Code 0
			// with a negative size shows the no-network message. Code 1 shows a failure with -1,
			// and any other code shows the no-network message.
			if (msg.what == 0x1001) {
				ResultInfo result = ((ResultInfo) msg.obj);
				if (result.code == 0) {
					if (mTag != null && !mTag.equals("all")
							&& !mTag.equals("")) {
						// Tags are rendered through Html.fromHtml, so entity-encoded tag names are
						// shown decoded.
						mTagText.setText(Html.fromHtml(mTag));
					} else {
						mTagText.setText(AppContext.getAppRes().getString(
								R.string.xiami_all));
					}
					if (result.size >= 0) {
						if (result.size > 0) {
							mXiMiCollectionAdapter.count += result.size;
							mXiMiCollectionAdapter.notifyDataSetChanged();
						}
						if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mCollectionListView.setTag(3);
							mLoadMoreProgress.setVisibility(View.GONE);
						} else {
							mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
							mCollectionListView.setTag(1);
						}
						mLoadView.setVisibility(View.GONE);
						mCollectionListView.setVisibility(View.VISIBLE);
					} else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView
								.setLoadFailedStatus(R.string.online_not_network);
					}
				} else if (result.code == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
		};
	};

	/**
	 * Runs only the lazily started first load. Unlike getCollectionList, it checks the network
	 * itself and never reads the cache.
	 */
	private class getCollectListTask extends
			AsyncTask<String, String, ResultInfo> {
		@Override
		protected void onPreExecute() {
			// The loading view is shown only for page 1; later pages show their progress in the
			// footer.
			if (mCurPage == 1) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(R.string.online_loading);
			}
		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			if (result.code == 0) {
				if (mTag != null && !mTag.equals("all") && !mTag.equals("")) {
					mTagText.setText(Html.fromHtml(mTag));
				} else {
					mTagText.setText(AppContext.getAppRes().getString(
							R.string.xiami_all));
				}
				if (result.size >= 0) {
					if (result.size > 0) {
						mXiMiCollectionAdapter.count += result.size;
						mXiMiCollectionAdapter.notifyDataSetChanged();
					}
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mCollectionListView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mCollectionListView.setTag(1);
					}
					// Marks the lazy load as done so that onLazyLoad does not start it again.
					mHasLoadedOnce = true;
					mLoadView.setVisibility(View.GONE);
					mCollectionListView.setVisibility(View.VISIBLE);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (result.code == 1) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			} else {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected ResultInfo doInBackground(String... params) {
			try {
				// Waits 300 ms before requesting; an interrupt, such as from cancel(true), only
				// ends the wait early.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long StartTime = System.currentTimeMillis();
			ResultInfo result = new ResultInfo();

			// With no network the new ResultInfo is returned unchanged, and onPostExecute picks
			// its branch from that object's default code.
			if (AppContext.getNetworkType(mContext) == 0) {
				return result;
			}

			String tag = params[0];
			if (tag != null && !tag.equals("all") && !tag.equals("")) {
				result = XiaMiHelper.GetXiaMiCollectionListFromCategory(tag,
						mCurPage, 10);
			} else {
				result = XiaMiHelper.GetXiaMiCollectionList(0, "promotion", "",
						mCurPage, 10, false, 0);
			}

			if (result.code == 0 && result.object != null) {

				int size = result.size;
				if (size > 0) {
					if (mCurPage == 1) {
						// 第一页需要清楚之前的数据
						mXiMiCollectionAdapter.count = 0;
						mXiaMiCollectionList.clear();
					}
					// Same page rule as getCollectionList: up to ten items advance mCurPage, while
					// more than ten, or none, set mAllLoaded.
					if (size <= 10) {
						mCurPage++;
					} else {
						mAllLoaded = true;
					}
					mXiaMiCollectionList
							.addAll((ArrayList<XiaMiCollect>) result.object);

				} else {
					mAllLoaded = true;
				}
			}
			// The logged duration covers the request and list update but not the 300 ms wait.
			AppContext.writeLog("collect", "get collect list duration:"
					+ (System.currentTimeMillis() - StartTime));
			return result;
		}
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

	@Override
	protected void onLazyLoad() {
		// Runs only after onCreateView has set mIsPrepared, while mVisible is true, and until a
		// first load has succeeded.
		if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
			return;
		}
		long backTime = System.currentTimeMillis();
		AppContext.writeLog("test", "collect lazy back duration:" +(backTime - AppContext.mTextStart));
		// Skipped when the list already holds items.
		if (mXiaMiCollectionList.size() <= 0) {
			// A still-running earlier task is cancelled before a fresh one is queued on
			// mExecutorService with the current tag.
			if (mGetCollectTask != null) {
				mGetCollectTask.cancel(true);
			}
			mGetCollectTask = new getCollectListTask();
			mGetCollectTask.executeOnExecutor(mExecutorService, mTag);
		}
	}
}
