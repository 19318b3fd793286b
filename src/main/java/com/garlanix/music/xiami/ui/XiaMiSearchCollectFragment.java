/*
 * Shows collection search results for a keyword in a paged list. Each page of 20 is fetched on a
 * background thread, and the result is applied through mMsgHandle. searchForKey starts a fetch;
 * for a first page or an empty list it bumps mSearchSeq, resets paging and posts 4104 to clear the
 * list and show the loading view. The worker posts 4097 with the result code in arg1 and the
 * sequence in arg2. The handler appends the items, advances mCurPager and sets the list view's
 * tag, which the scroll listener reads to decide whether reaching the footer should request
 * another page.
 */
package com.garlanix.music.xiami.ui;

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
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSearchCollectListAdapter;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class XiaMiSearchCollectFragment extends Fragment implements
		ReloadObserver {

	private Context mContext;

	private LoadView mLoadView;
	private PullToRefreshListView mCollectListView;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;

	// Shared with the adapter; items are appended and cleared only inside mMsgHandle.
	private ArrayList<XiaMiCollect> mCollectList = new ArrayList<XiaMiCollect>();
	private XiaMiSearchCollectListAdapter mCollectAdapter;
	private View mListFooter;

	// Replaced in onCreate by the "key" argument when one is present.
	private String mTypeKey = "album";
	private String mSearchKey = "";
	// Next page to request; it starts at 1 and is incremented after each non-empty page.
	private int mCurPager = 1;
	// Set once a page returns fewer than 20 items or none at all.
	private boolean mAllLoaded = false;
	// Incremented for each new search; results carrying an older value are dropped by the handler.
	private int mSearchSeq = 0;

	static XiaMiSearchCollectFragment newInstance(String key) {
		XiaMiSearchCollectFragment newFragment = new XiaMiSearchCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built through newInstance, so that arguments exist.
		Bundle args = getArguments();
		if (args.containsKey("key")) {
			mTypeKey = args.getString("key");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.ximalaya_search_album_list_layout, container, false);
		mContext = getActivity();
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View view) {
		mLoadView = (LoadView) view
				.findViewById(R.id.ximalaya_search_list_load_view);
		mCollectListView = (PullToRefreshListView) view
				.findViewById(R.id.ximalaya_search_album_list_view);

		mLoadView.setVisibility(View.GONE);
		mCollectListView.setVisibility(View.GONE);

		// The footer doubles as the load-more indicator; its text and progress bar follow the list
		// view's tag state.
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);
		mCollectListView.addFooterView(mListFooter);

		// The adapter wraps the same list object, so appends in the handler show up after
		// notifyDataSetChanged.
		mCollectAdapter = new XiaMiSearchCollectListAdapter(mContext,
				mCollectList);
		mCollectAdapter.notifyDataSetChanged();
		mCollectListView.setAdapter(mCollectAdapter);
		mCollectListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Views without a tag are ignored; the collect to open is read from the
						// tag on the row's title view.
						if (arg1.getTag() != null) {
							XiaMiCollect collect = (XiaMiCollect) arg1
									.findViewById(R.id.ximalaya_category_album_item_title)
									.getTag();
							MainContainerActivity
									.changeFragment(XiaMiCollectionMusicListFragment
											.newInstance(collect));
						}
					}
				});
		mCollectListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events are still forwarded to the list view's own handlers, because this
				// listener takes their place.
				mCollectListView.onScrollStateChanged(view, scrollState);
				if (mCollectList.isEmpty()) {
					return;
				}

				boolean scrollEnd = false;
				// Any exception while locating the footer is treated as not being at the end.
				try {
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition()) {
						scrollEnd = true;
					}
				} catch (Exception ex) {
					scrollEnd = false;
				}

				// Tag states: missing is read as 0, 1 means more pages can load, 2 means a load is
				// pending and 3 means everything is loaded. Only state 1 triggers a load, and
				// moving to 2 blocks repeat requests.
				String state = mCollectListView.getTag() == null ? "0"
						: mCollectListView.getTag().toString();
				int lvDataState = Integer.parseInt(state);
				if (scrollEnd && lvDataState == 1) {
					mCollectListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					// A full multiple of 20 asks for page mCurPager. For example, 40 items after
					// two pages request page 3. A total such as 35 means a short last page, so
					// mAllLoaded is already set and the footer shows complete.
					if (mCollectList.size() % 20 == 0) {
						searchForKey(mSearchKey, mCurPager);
					} else {
						if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mCollectListView.setTag(3);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mCollectListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
			
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void searchForKey(String key, final int page) {
		// A blank key only posts 4103, which shows a toast; nothing is fetched.
		if (key.equals("") || key.trim().equals("")) {
			mMsgHandle.sendEmptyMessage(4103);
		} else {
			// Only a fresh search resets paging and the sequence; a load-more request keeps the
			// current sequence so that its result is accepted.
			if (page == 1 || mCollectList.size() == 0) {
				mCurPager = page;
				mAllLoaded = false;
				mSearchSeq++;
				mMsgHandle.sendEmptyMessage(4104);
			}
			final String searchKey = key;
			// The sequence is captured before the thread starts, so a later search makes this
			// result stale.
			final int seq = mSearchSeq;
			new Thread(new Runnable() {
				public void run() {
					mSearchKey = searchKey;
					ResultInfo result = XiaMiHelper.GetXiaMiCollectionListFromCategory(searchKey, page, 20);
					Message msg = new Message();
					msg.what = 4097;
					msg.arg1 = result.code;
					msg.arg2 = seq;
					msg.obj = result;
					mMsgHandle.sendMessage(msg);
				}
			}).start();
		}
	}

	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				// Drops replies from searches that have since been replaced.
				if (msg.arg2 != mSearchSeq) return;
				// Code 0 is success; code 1 and any other code each show a different failed
				// status.
				if (msg.arg1 == 0) {
					ResultInfo result = (ResultInfo) msg.obj;
					mLoadView.setVisibility(View.GONE);
					if (result != null && result.object != null) {
						@SuppressWarnings("unchecked")
						ArrayList<XiaMiCollect> collectList = (ArrayList<XiaMiCollect>) result.object;
						if (collectList.size() > 0) {
							// For example, a first page of 20 items sets mCurPager to 2 and leaves
							// mAllLoaded false, while a page of 12 sets mAllLoaded.
							mCurPager++;
							if (collectList.size() < 20) {
								mAllLoaded = true;
							}
							mCollectList.addAll(collectList);
							mCollectAdapter.notifyDataSetChanged();
						} else {
							mAllLoaded = true;
						}
						// The list jumps to the top only while it holds at most one page, so
						// appending later pages keeps the scroll position.
						if (mCollectList.size() <= 20) {
							mCollectListView.requestFocusFromTouch();
							mCollectListView.setSelection(0);
						}
						mCollectListView.setVisibility(View.VISIBLE);
					}
					// An empty result once all pages are loaded shows the failed view; otherwise
					// the footer shows complete and the tag becomes 3.
					if (mAllLoaded) {
						if (mCollectList.size() == 0) {
							mCollectListView.setVisibility(View.GONE);
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-10);
						} else {
							mLoadMoreText.setText(R.string.load_complete);
							mCollectListView.setTag(3);
							mLoadMoreProgress.setVisibility(View.GONE);
						}
					} else {
						mLoadMoreText
								.setText(R.string.pull_to_refresh_pull_label);
						// Tag 1 re-arms the scroll listener for the next page.
						mCollectListView.setTag(1);
					}
				} else {
					if (msg.arg1 == 1) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					} else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}
				}
			} else if (msg.what == 4103) {// 搜索关键字为空啦
				Toast.makeText(mContext, R.string.please_input_key,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4104) {
				// Clears results from the previous search before the loading view is shown.
				if (mCollectList.size() > 0) {
					mCollectList.clear();
					mCollectAdapter.notifyDataSetChanged();
				}
				mCollectListView.setSelection(0);
				mCollectListView.setVisibility(View.GONE);
				mLoadView.setLoadingStatus(R.string.online_loading);
				mLoadView.setVisibility(View.VISIBLE);
			} else if (msg.what == 4105) {
				mCollectListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-10);
			}
		}
	};

	@Override
	public void onReload() {
		// Retries with the stored key at the next unfetched page: a failed first page repeats as a
		// new search, while a non-empty list loads its next page.
		searchForKey(mSearchKey, mCurPager);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
