/*
 * Searches albums by key and shows them in a paged list of 20 per page. searchForKey runs the
 * request on a new thread and posts the result as a message to mMsgHandle. The handler then
 * appends the albums on the main thread, advances the page counter and sets the footer text and
 * the list view tag. A scroll listener asks for the next page when the footer comes into view and
 * the tag says more can be loaded. A sequence number marks each search so that results from a
 * superseded search are dropped.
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
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSearchAlbumsListAdapter;

import java.util.ArrayList;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class XiaMiSearchAlbumFragment extends Fragment implements ReloadObserver {
    private PullToRefreshListView mAlbumListView;
    private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();
    private XiaMiSearchAlbumsListAdapter mAlbumAdapter;

    private View mListFooter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;

    private LoadView mLoadView;
    private Context mContext;

    // Replaced by the "key" argument in onCreate; the search text itself is kept in mSearchKey.
    private String mTypeKey = "album";
    // Written on the worker thread when a search runs, then reused by load-more and onReload.
    private String mSearchKey = "";
    // Next page to request; reset by a new search and incremented after each non-empty result.
    private int mCurPager = 1;
    private boolean mAllLoaded = false;
    // Incremented for each new search and copied into each request, so the handler can tell
    // current results from stale ones.
    private int mSearchSeq = 0;

    // Message codes: 4097 search result, 4096 ignored, 4105 search started, 4103 empty key.
    // List view tag: 1 more can be loaded, 2 loading, 3 everything loaded.
    public Handler mMsgHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 4097) {
                // Drops results from an older search. If "a" is searched (seq 1) and then "b" (seq
                // 2) before "a" returns, the reply carrying 1 is ignored.
                if (msg.arg2 != mSearchSeq) return;
                if (msg.arg1 == 0) {
                    ResultInfo result = (ResultInfo) msg.obj;
                    mLoadView.setVisibility(View.GONE);

                    if (result != null && result.object != null) {
                        @SuppressWarnings("unchecked")
                        ArrayList<MusicAlbumInfo> data = (ArrayList<MusicAlbumInfo>) result.object;
                        if (data.size() > 0) {
                            mCurPager++;
                            // A short page is the last one: 13 results are appended and mark the
                            // list complete, while 20 leave more to load.
                            if (data.size() < 20) {
                                mAllLoaded = true;
                            }
                            mAlbumList.addAll(data);
                            mAlbumAdapter.notifyDataSetChanged();
                        } else {
                            mAllLoaded = true;
                        }

                        // Scrolls to the top only while the list holds at most one page, so
                        // loading later pages keeps the user's position.
                        if (mAlbumList.size() <= 20) {
                            mAlbumListView.requestFocusFromTouch();
                            mAlbumListView.setSelection(0);
                        }
                        mAlbumListView.setVisibility(View.VISIBLE);
                    }

                    // An empty, complete result replaces the list with the load view's failure
                    // status. Otherwise the footer and the tag show whether more can be loaded.
                    if (mAllLoaded) {
                        if (mAlbumList.size() == 0) {
                            mAlbumListView.setVisibility(View.GONE);
                            mLoadView.setVisibility(View.VISIBLE);
                            mLoadView.setLoadFailedStatus(-10);
                        } else {
                            mLoadMoreText.setText(R.string.load_complete);
                            mAlbumListView.setTag(3);
                            mLoadMoreProgress.setVisibility(View.GONE);
                        }
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mAlbumListView.setTag(1);
                    }
                } else if (msg.arg1 == 1) {
                    // arg1 carries the result code: 1 shows the generic failure status, and any
                    // other non-zero code shows the no-network message.
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(-1);
                }
                else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            } else if (msg.what == 4096) {
            }else if(msg.what == 4105){
                // A new search is starting, so the old results are cleared and the loading status
                // stays shown until its reply arrives.
                if (mAlbumList.size() > 0) {
                    mAlbumList.clear();
                    mAlbumAdapter.notifyDataSetChanged();
                }
                mAlbumListView.setVisibility(View.GONE);
                mLoadView.setLoadingStatus(R.string.online_loading);
                mLoadView.setVisibility(View.VISIBLE);
            }else if (msg.what == 4103) {
                Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
            }
        };
    };

    static XiaMiSearchAlbumFragment newInstance(String key) {
        XiaMiSearchAlbumFragment newFragment = new XiaMiSearchAlbumFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The "key" argument replaces the default type key.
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
        View view = inflater.inflate(R.layout.ximalaya_search_album_list_layout, container, false);

        mContext = getActivity();
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.ximalaya_search_list_load_view);
        mAlbumListView = (PullToRefreshListView) view.findViewById(R.id.ximalaya_search_album_list_view);
        mLoadView.setVisibility(View.GONE);
        mAlbumListView.setVisibility(View.GONE);

        // The footer holds the load-more text and spinner. It is added before setAdapter, which
        // older Android versions require for footer views.
        mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
        mAlbumListView.addFooterView(mListFooter);

        mAlbumAdapter = new XiaMiSearchAlbumsListAdapter(mContext, mAlbumList);
        mAlbumAdapter.notifyDataSetChanged();
        mAlbumListView.setAdapter(mAlbumAdapter);
        mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The title view's tag is expected to hold the row's MusicAlbumInfo, which opens
                // that album's track list.
                if (itemView.getTag() != null) {
                    MusicAlbumInfo item = (MusicAlbumInfo) itemView.findViewById(R.id.ximalaya_category_album_item_title).getTag();
                    if (item != null) {
                        MainContainerActivity.changeFragment(XiaMiAlbumMusicListFragment.newInstance(item));
                    }
                }
            }
        });
        mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwarded first so the pull-to-refresh list keeps its own scroll handling.
                mAlbumListView.onScrollStateChanged(view, scrollState);
                if (mAlbumList.isEmpty()) {
                    return;
                }

                boolean loadMore = false;
                try {
                    // Load-more fires when the footer is the last visible item; if the position
                    // lookup throws, the footer is treated as not visible.
                    loadMore = view.getPositionForView(mListFooter) == view
                            .getLastVisiblePosition();
                } catch (Exception e) {
                }

                String flag = "0";
                // A missing tag parses as 0, which never triggers a load.
                if (mAlbumListView.getTag() == null) {
                    flag = "0";
                } else {
                    flag = mAlbumListView.getTag().toString();
                }

                int state = Integer.parseInt(flag);
                if (loadMore && state == 1) {
                    // Tag 2 blocks requests from later scroll events until the handler sets the
                    // tag to 1 or 3.
                    mAlbumListView.setTag(2);
                    mLoadMoreText.setText(R.string.load_ing);
                    mLoadMoreProgress.setVisibility(View.VISIBLE);
                    // A count that is a multiple of 20 means the last page was full. With 40
                    // albums the next request uses mCurPager, which is then 3. Otherwise the
                    // footer is marked complete when mAllLoaded is set.
                    if (mAlbumList.size() % 20 == 0) {
                        searchForKey(mSearchKey, mCurPager);
                    } else if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mLoadMoreProgress.setVisibility(View.GONE);
                        mAlbumListView.setTag(3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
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

    public void searchForKey(final String key, final int page) {
        // An empty key only shows a toast and makes no request.
        if (key.equals("")) {
            mMsgHandle.sendEmptyMessage(4103);
        } else {
            // Page 1, or an empty list, starts a new search: the counters are reset, the sequence
            // advances and message 4105 is queued to clear the list. That message is queued before
            // the worker starts, so the handler clears the old results before this search's reply
            // can arrive.
            if (page == 1
                    || mAlbumList.size() == 0) {
                mCurPager = page;
                mAllLoaded = false;
                mSearchSeq++;
                mMsgHandle.sendEmptyMessage(4105);
            }
            // Captured now so that a later search changing mSearchSeq does not relabel this
            // request.
            final int seq = mSearchSeq;

            new Thread(new Runnable() {
                public void run() {
                    mSearchKey = key;
                    ResultInfo result = XiaMiHelper.GetXiaMiSearchAlbumList(key, page, 20);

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

    @Override
    public void onReload() {
        // Retries with the last key and mCurPager. mCurPager advances only when a page arrives
        // with results, so the failed page is requested again.
        searchForKey(mSearchKey, mCurPager);
    }
}
