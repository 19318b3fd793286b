/*
 * Shows a paged, scrollable list of albums for the category passed in the arguments, and opens an
 * album's song list when a row is tapped. The view is inflated once, and it posts message 4096 to
 * mMsgHandle after 500 ms. That message runs getAlbumList on a worker thread, which posts the
 * result back as message 4097. The handler appends the page, advances mCurPager and sets the
 * list's tag state. The scroll listener reads that tag and asks for the next page when the footer
 * comes into view. mAlbumList, mCurPager, mAllLoaded and the list tag are shared between the
 * handler and the listener.
 */
package com.garlanix.music.children;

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
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.children.adapter.ChildrenCollectionMoreListAdapter;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicListFragment;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class ChildrenPlayListFragment extends MyFragment implements ReloadObserver {

	private Context mContext;
	private View mLayoutView;
	
	private LoadView mLoadView;
	private PullToRefreshListView mAlbumListView;
	private ArrayList<XimalayaAlbumInfo> mAlbumList = new ArrayList<XimalayaAlbumInfo>();
	private SquareItemInfo mCategory;
	private ChildrenCollectionMoreListAdapter mAlbumAdapter;
	private TextView mLoadMoreText;
	private View mListFooter;
	private ProgressBar mLoadMoreProgress;
	private int mCurPager = 0;
	private boolean mAllLoaded = false;
	private boolean mStartLoad = false;
	
	// Stores the category under the "category" key, which onCreate reads back. initViews and
	// getAlbumList depend on it.
	public static ChildrenPlayListFragment newInstance(SquareItemInfo mCategory) {
		ChildrenPlayListFragment newFragment = new ChildrenPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", mCategory);
		newFragment.setArguments(bundle);
		return newFragment;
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
	
	@Override
	protected void onLazyLoad() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		Bundle bundle = getArguments();
		// Expects the fragment to have been created through newInstance, so that arguments are
		// present.
		if (bundle.containsKey("category")) {
			mCategory = (SquareItemInfo) bundle.getSerializable("category");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused across onCreateView calls, so the first load is
		// scheduled only once.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.children_playlist_layout, container, false);
			initViews(mLayoutView);
			mMsgHandle.sendEmptyMessageDelayed(4096, 500);
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		// A view can have only one parent, so a view still attached to its old container is
		// detached before it is returned again.
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	// Starts a load only when no albums are shown yet and no load was started through this method.
	public void loadData() {
		if (mAlbumList.size() <=0) {
			if (!mStartLoad) {
				mStartLoad = true;
				mMsgHandle.sendEmptyMessage(4096);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View view) {
		// Uses the category name as the title, so mCategory must already be set by onCreate.
		super.initView(mLayoutView, mCategory.name, -1);
		mLoadView = (LoadView) view.findViewById(R.id.children_playlist_load_view);
		mAlbumListView = (PullToRefreshListView) view.findViewById(R.id.children_playlist_list_view);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter; on older Android releases, calling addFooterView
		// after setAdapter throws.
		mAlbumListView.addFooterView(mListFooter);
		// The loading view covers the list until the handler receives the first page.
		mLoadView.setVisibility(View.VISIBLE);
		mAlbumListView.setVisibility(View.GONE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		// The adapter wraps mAlbumList itself, so items appended in the handler appear after
		// notifyDataSetChanged.
		mAlbumAdapter = new ChildrenCollectionMoreListAdapter(mContext, mAlbumList);
		mAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAlbumAdapter);
		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg1.getTag() != null) {
					// The album object is read from the tag of the row's title view. Rows without
					// a tag are ignored.
					XimalayaAlbumInfo album = (XimalayaAlbumInfo) arg1.findViewById(R.id.ximalaya_category_album_item_title).getTag();
					if (album != null) {
						// Ids starting with "D" also pass a PlayListInfo carrying the id and track
						// count.
						if (album.id.startsWith("D")) {
							PlayListInfo playListInfo = new PlayListInfo();
							playListInfo.setPlayListSongsCount(""+album.tracks_count);
							playListInfo.setPlayListId(album.id);
							playListInfo.from = 0;
							MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(album, playListInfo));
						} else {
							MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(album));
						}
					}
				}
			}
		});
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {	
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events are forwarded so the pull-to-refresh list keeps its own handling.
				mAlbumListView.onScrollStateChanged(view, scrollState);
				if (mAlbumList.isEmpty()) {
					return;
				}
				boolean scrollEnd = false;
				try {
					// The footer being the last visible position marks the end of the list; any
					// exception leaves scrollEnd false.
					if (view.getPositionForView(mListFooter) 
							== view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				// list tag: 1 = more to load, 2 = loading, 3 = nothing more to load
				int lvDataState = Integer.parseInt(mAlbumListView.getTag() == null ? "0" : mAlbumListView.getTag().toString());
				if (scrollEnd && lvDataState == 1) {
					// The tag is set to 2 before the request, so further scroll events cannot
					// start a second load of the same page.
					mAlbumListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					if (!mAllLoaded) {
						getAlbumList();
					} else {
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mAlbumListView.setTag(3);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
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
		super.onDestroy();
	}

	public Handler mMsgHandle = new Handler() {
		// The handler runs on the looper of the thread that constructs the fragment, so the view
		// updates happen there and not on the worker thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// a page of albums has arrived
			case 4097:
				// arg1 carries resultInfo.code. 0 means success, 1 shows the failed state with -1,
				// and any other code shows the network message.
				if (msg.arg1 == 0) {
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo != null && resultInfo.object != null) {
						@SuppressWarnings("unchecked")
						ArrayList<XimalayaAlbumInfo> list = ((ArrayList<XimalayaAlbumInfo>)(((ArrayList<XimalayaAlbumInfo>) resultInfo.object).clone()));
						if (list == null || list.size() <= 0) {
							mAllLoaded = true;
						} else {
							// mCurPager advances only on a non-empty page, so the next request
							// asks for the following page.
							mCurPager ++;
							mAlbumList.addAll(list);
							mAlbumAdapter.notifyDataSetChanged();
						}
						// Checks the total count, not the page size. A first page of 12 albums
						// ends loading at once. With 20 + 20 + 5 albums, the total of 45 keeps tag
						// 1, so the next scroll fetches another page, which comes back empty and
						// sets mAllLoaded.
						if (mAlbumList.size() < 20) {
							mAllLoaded = true;
						}	
						if (mAllLoaded) {
							// An empty list shows the no-data text in the footer instead of the
							// completed text.
							if (mAlbumList.size() == 0) {
								mLoadMoreText.setText(R.string.no_date);
								mAlbumListView.setTag(3);
								mLoadMoreProgress.setVisibility(View.GONE);
							} else {
								mLoadMoreText.setText(R.string.load_complete);
								mAlbumListView.setTag(3);
								mLoadMoreProgress.setVisibility(View.GONE);
							}
						} else {
							mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
							// Tag 1 allows the scroll listener to request the next page.
							mAlbumListView.setTag(1);
						}
						mLoadView.setVisibility(View.GONE);
						mAlbumListView.setVisibility(View.VISIBLE);
					} else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					    // 获取更多播单失败
					}
				} else if (msg.arg1 == 1){
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				    // 获取更多播单失败
				}
				break;
			// start loading
			case 4096:
				getAlbumList();
				break;
			default:
				break;
			}
		}
	};
	
	public void getAlbumList() {
		// The helper call runs on a new thread and asks for page mCurPager with 20 albums. If
		// mCategory is null, no message is posted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mCategory != null) {
					ResultInfo resultInfo = OnlineHelper.getChildrenCollectionPlaylist(mCategory.type, mCurPager, 20);
					Message msg = new Message();
					msg.what = 4097;
					msg.obj = resultInfo;
					msg.arg1 = resultInfo.code;
					mMsgHandle.sendMessage(msg);
				}
			}
		}).start();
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
