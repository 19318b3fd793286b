/*
 * Shows a paged search result list of playable tracks, fetched for the type key from the
 * fragment's arguments. searchForKey runs the network call on a worker thread and posts the
 * ResultInfo to mMsgHandle. On the main thread, mMsgHandle appends the items, advances mCurPager
 * and sets the list tag that gates loading more. The scroll listener asks for the next page when
 * the footer is the last visible row and the tag allows it. Tapping a row plays that single track.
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
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaSearchResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicAdapter;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class XimalayaSearchVoiceFragment extends Fragment implements ReloadObserver {
	private Context mContext;
	private View mLayoutView;

	private LoadView mLoadView;
	private PullToRefreshListView mMusicListView;
	private View mListFooter;
	private XimalayaMusicAdapter mMusicAdapter;

	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private ProgressBar mLoadMoreProgress;
	private TextView mLoadMoreText;

	// Replaced in onCreate by the "key" argument and passed as the search type to XimalayaHelper.
	private String mTypeKey = "album";
	private String mSearchKey = "";

	// Next page to request; it is 1 before any result and rises by one for each non-empty page.
	private int mCurPager = 1;
	// Set once a page returns fewer than 20 items or none.
	private boolean mAllLoaded = false;

	static XimalayaSearchVoiceFragment newInstance(String key) {
		XimalayaSearchVoiceFragment newFragment = new XimalayaSearchVoiceFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		// Expects arguments to be set, as newInstance does; a bundle without "key" leaves the
		// default type.
		if (bundle.containsKey("key")) {
			mTypeKey = bundle.getString("key");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// As in the host fragment, the view is built once per instance and detached from any old
		// parent before reuse.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.ximalaya_search_album_list_layout, container, false);
			initViews(mLayoutView);
			mMsgHandle.sendEmptyMessage(4096);
		}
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

	public void initViews(View v) {
		mLoadView = (LoadView) v.findViewById(R.id.ximalaya_search_list_load_view);
		mMusicListView = (PullToRefreshListView) v.findViewById(R.id.ximalaya_search_album_list_view);
		// Both views start hidden; searchForKey shows the loading view, and the handler reveals
		// the list once results arrive.
		mLoadView.setVisibility(View.GONE);
		mMusicListView.setVisibility(View.GONE);

		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mMusicListView.addFooterView(mListFooter);

		mMusicAdapter = new XimalayaMusicAdapter(mContext, mMusicList);
		mMusicAdapter.notifyDataSetChanged();
		mMusicListView.setAdapter(mMusicAdapter);

		mMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows with a tag are treated as tracks, and the MusicInfo is read from the
				// title view's tag.
				if (null != view.getTag()) {
					View nameView = view.findViewById(R.id.ximalaya_music_item_title);
					MusicInfo info = (MusicInfo) nameView.getTag();
					if (info != null) {
                        ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
                        list.add(info);
                        // The tapped track is passed as a one-item list starting at index 0, not
                        // the whole result list.
                        PlayerHelper.get().playOnlineMusicForCloudPlay(info, mContext,list,info.get_id(),0,info.getName());
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mMusicListView.onScrollStateChanged(view, scrollState);

				// The list tag holds the load state: 1 means more can load, 2 loading, 3 all
				// loaded. An unset tag reads as 0 and blocks loading.
				if (!mMusicList.isEmpty()) {
					boolean loadMore = false;
					try {
						// Any exception while locating the footer counts as not being at the end.
						loadMore = view.getPositionForView(mListFooter) == view.getLastVisiblePosition();
					} catch (Exception e) {
						loadMore = false;
					}
					String status = mMusicListView.getTag() == null ? "0" : mMusicListView.getTag().toString();
					int state = Integer.parseInt(status);
					if (loadMore && state == 1) {
						mMusicListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A count that is a multiple of 20 means the last page was full and
						// another may exist. With 40 items after two pages, mCurPager is 3 and
						// page 3 is requested. With 35 items, the last page was short, so the
						// footer is marked complete.
						if (mMusicList.size() % 20 == 0) {
							searchForKey(mSearchKey, mCurPager);
						} else {
							if (mAllLoaded) {
								mLoadMoreText.setText(R.string.load_complete);
								mLoadMoreProgress.setVisibility(View.GONE);
								mMusicListView.setTag(3);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mMusicListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Page 1 starts over: the counter is reset, the list emptied and the adapter refreshed before
	// the request. An empty list shows the loading view in place of the list. The fetch runs off
	// the main thread and posts 4097 with the result code in arg1.
	public void searchForKey(final String key, final int page) {
		if (key.equals("")) {
			Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
		} else {	
			if(page == 1){
				mCurPager = 1;
				mMusicList.clear();
				mMusicAdapter.notifyDataSetChanged();
			}
			
			if (mMusicList.size() == 0) {
				mLoadView.setLoadingStatus(R.string.online_loading);
				mLoadView.setVisibility(View.VISIBLE);
				mMusicListView.setVisibility(View.GONE);
			}

			new Thread(new Runnable() {
				@Override
				public void run() {
					mSearchKey = key;
					ResultInfo result = XimalayaHelper.SearchAllInfoFromKeyEx(key, mTypeKey, page,20);
					Message msg = new Message();
					msg.what = 4097;
					msg.arg1 = result.code;
					msg.obj = result;
					mMsgHandle.sendMessage(msg);
				}
			}).start();

		}
	}

	// Runs on the main thread: code 0 is success, code 1 shows failure status -1, and any other
	// code shows the no-network message.
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 4097) {
				if (msg.arg1 == 0) {
					ResultInfo result = (ResultInfo) msg.obj;
					mLoadView.setVisibility(View.GONE);
					if (result != null && result.object != null) {
						XimalayaSearchResultInfo searchResult = (XimalayaSearchResultInfo) result.object;
						if (searchResult.songsList.size() > 0) {
							mAllLoaded = false;
							// mCurPager is incremented only when items arrive. A search started
							// from page 1 resets it first, so load-more continues from that
							// search's count.
							mCurPager = mCurPager + 1;
							if (searchResult.songsList.size() < 20) {
								mAllLoaded = true;
							}
							mMusicList.addAll(searchResult.songsList);				
							mMusicAdapter.notifyDataSetChanged();
						} else {
                            mAllLoaded = true;
						}
						mMusicListView.setVisibility(View.VISIBLE);
					}

					// If nothing has loaded at all, the load view shows failure status -10 instead
					// of an empty list. Otherwise the footer reads complete and tag 3 stops
					// further requests.
					if (mAllLoaded) {
						if (mMusicList.size() == 0) {
							mMusicListView.setVisibility(View.GONE);
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-10);
						} else {
							mLoadMoreText.setText(R.string.load_complete);
							mMusicListView.setTag(3);
							mLoadMoreProgress.setVisibility(View.GONE);
						}
					} else {
						// Tag 1 re-enables load-more now that this page has been added.
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mMusicListView.setTag(1);
					}

				} else if (msg.arg1 == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (msg.what == 4096) {

			}
		}
	};

	// Repeats the last search at mCurPager; if no page has arrived yet that is page 1, which
	// clears the list and restarts.
	@Override
	public void onReload() {
		searchForKey(mSearchKey,mCurPager);
	}


}
