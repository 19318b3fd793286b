/*
 * Shows a paged list of online tracks for one album key, fetching 20 per page on a worker thread
 * and handing each result to the main-thread Handler, which appends it and updates the footer. The
 * list view's tag holds the paging state: 1 means more can load, 2 means a load is running and 3
 * means everything is loaded. Scrolling to the footer while the state is 1 asks for the next page.
 * A broadcast receiver moves the playing marker when the current song changes, and an inner
 * observer opens a download popup and copies its paging state back when it closes.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.LoadObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class XimalayaHotVoiceFragment extends Fragment implements ReloadObserver,
        ListViewSelectedObserver {
    // Used as the list id for each fetch, as the prefix of the play-source string on item clicks,
    // and as an argument to the download popup.
    public static final String HOT_SONGS_ID = "*BGA0";
    private View mLayoutView;
    private Context mContext;
    private LoadObserver mLoadObserver;
    public PullToRefreshListView mMusicListView;
    public XimalayaMusicAdapter mMusicAdapter;
    public View mListFooter;
    public TextView mLoadMoreText;
    public ProgressBar mLoadMoreProgress;

    private LoadView mLoadView;
    // The adapter is built on this same list object, so it is only changed in place (addAll,
    // clear) and never replaced, which keeps the adapter in sync.
    private ArrayList<MusicInfo> mMusicList = new ArrayList<>();
    // Kept as "daily" unless the fragment arguments carry a "key" entry; it chooses what
    // getHotMusicList fetches.
    public String mAlbumKey = "daily";

    public void setmLoadObserver(LoadObserver mLoadObserver) {
        this.mLoadObserver = mLoadObserver;
    }

    // Set to -1 until onSelected gives a row; the receiver hides the playing marker at this row
    // only when it falls inside the list.
    private int mSelectedPos = -1;
    // Next page number to request; it starts at 1 and grows by one only when a fetch returns at
    // least one item.
    public int mCurPager = 1;
    public boolean mAllLoaded = false;
    // Only stored here, passed to the download popup and read back from it.
    public int mCheckNum = 0;

    // Puts the key into the arguments Bundle so onCreate can read it back into mAlbumKey.
    static XimalayaHotVoiceFragment newInstance(String key) {

        XimalayaHotVoiceFragment newFragment = new XimalayaHotVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here, as it is when the fragment comes from newInstance.
        if (bundle.containsKey("key") ){
            mAlbumKey = bundle.getString("key");

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutView = inflater.inflate(R.layout.ximalaya_album_list_layout, container, false);
        mContext = getActivity();
        initViews(mLayoutView);
        //延时请求网络数据
        mMsgHandle.sendEmptyMessageDelayed(4096, 500);
        // The receiver registered here is unregistered in onDestroy.
        registerMessage();
        return mLayoutView;
    }

    /**
     * 注册播放控制相关消息状态的广播接收器
     */
    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
        filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    // Scans the list on a new thread for a track whose _id matches music and posts message 4105
    // with its index so the Handler shows the marker. If nothing matches it posts 4233 for a full
    // redraw. A null music posts nothing.
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean exist = false;
                if (music != null) {
                    for (int i = 0; i < mMusicList.size(); i++) {
                        MusicInfo info = mMusicList.get(i);
                        if (music.get_id().equals(info.get_id())) {
                            Message msg = new Message();
                            msg.what = 4105;
                            msg.arg1 = i;
                            mMsgHandle.sendMessage(msg);
                            exist = true;
                            break;
                        }
                    }
                } else {
                    return;
                }
                if (!exist) {
                    mMsgHandle.sendEmptyMessage(4233);
                }
            }

        }).start();
    }

    // Reacts to song-change and player-init broadcasts. The musicbox-select and robbed actions are
    // received but change nothing.
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try{
                    MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    // Clears the marker on the row last reported through onSelected before a new
                    // match is searched, so two rows are never marked; exceptions are only logged.
                    if (mSelectedPos >= 0 && mSelectedPos < mMusicList.size()) {
                        mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
                    }
                    refreshPlayingFlag(music);
                }catch(Exception e){
                    AppContext.writeLog("wxy_debug","BroadcastReceiverException:"+e.toString());
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED)) {

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {

                if (mMusicAdapter != null) {
                    mMusicAdapter.notifyDataSetChanged();
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
    }

    // Starts with the loading view shown and the list hidden; the first successful fetch in the
    // Handler swaps them.
    public void initViews(View view) {
        mLoadView = (LoadView) view.findViewById(R.id.ximalaya_album_list_load_view);
        mMusicListView = (PullToRefreshListView) view
                .findViewById(R.id.ximalaya_album_list_view);

        mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter
                .findViewById(R.id.listview_foot_progress);
        // The footer doubles as the end-of-list probe in the scroll listener and shows loading or
        // completion text.
        mMusicListView.addFooterView(mListFooter);

        mLoadView.setVisibility(View.VISIBLE);
        mMusicListView.setVisibility(View.GONE);
        mLoadView.setLoadingStatus(R.string.online_loading);

        mMusicAdapter = new XimalayaMusicAdapter(mContext, mMusicList);
        mMusicAdapter.notifyDataSetChanged();

        mMusicListView.setAdapter(mMusicAdapter);
        mMusicAdapter.setObserver(this);
        mMusicAdapter.setmListView(mMusicListView);
        mMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // Rows without a tag are ignored. The track comes from the title view's tag, and
                // the whole list with the clicked position is passed on for cloud playback.
                if (itemView.getTag() != null) {
                    MusicInfo music = (MusicInfo) itemView.findViewById(R.id.ximalaya_music_item_title)
                            .getTag();
                    if (music != null) {
                        PlayFrom from = new PlayFrom();
                        PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, mMusicList,
                                music.list_id, position,HOT_SONGS_ID + from.getOnlineAlbumStr());
                    }
                }
            }
        });
        mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mMusicListView.onScrollStateChanged(view, scrollState);
                // With an empty list nothing can page, so the first load only comes from the
                // delayed 4096 message or onReload.
                if (!mMusicList.isEmpty()) {
                    boolean scrollEnd = false;

                    try {
                        // The end counts as reached when the footer is the last visible position;
                        // if the position lookup throws, it is treated as not reached.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    int lvDataState;
                    // A null tag reads as state 0, which never triggers a load, so paging only
                    // starts after the first result sets tag 1.
                    if (mMusicListView.getTag() == null) {
                        lvDataState = Integer.parseInt("0");
                    } else {
                        lvDataState = Integer.parseInt(mMusicListView.getTag().toString());
                    }

                    // Setting tag 2 at once blocks repeat loads from later scroll events until the
                    // Handler sets the state again.
                    if (scrollEnd && lvDataState == 1) {
                        // 设置状态
                        mMusicListView.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // 已加载整页时才请求下一页
                        if (mMusicList.size() % 20 == 0) {
                            // Full pages suggest more data. With 40 items, 40 % 20 == 0 and page
                            // mCurPager (3 after two loads) is requested; with 35 items the
                            // remainder is 15, so the list is marked complete without a request.
                            getHotMusicList();
                        } else {
                            // 不足一页说明已全部加载
                            mAllLoaded = true;
                            // mAllLoaded was just set, so this block always runs and sets the
                            // footer to its final state 3.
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

    // Redraws rows from the shared list without changing any data.
    public void notifyListView() {
        mMusicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreateView through registerMessage.
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

    // Created on the main thread, so worker threads post here to touch views. 4096 starts a fetch,
    // 4097 applies a fetched page, 4105 marks a row, 4233 redraws, and 4104 restores state from
    // the download popup.
    public Handler mMsgHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4097) // 列表数据获取完成
            {
                // getHotMusicList never sets arg1, so its results arrive with the default 0 and
                // take this branch; 1 and any other value only show a failure state.
                if (msg.arg1 == 0) {
                    ResultInfo info = (ResultInfo) msg.obj;
                    if (info != null && info.object != null) {
                        // The shallow copy means the list added below does not share the ArrayList
                        // held by the ResultInfo.
                        ArrayList<MusicInfo> alist = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) info.object).clone();
                        if (alist != null && alist.size() > 0) {
                            // mCurPager only moves forward on a non-empty page; an empty page
                            // instead marks the list complete, so the same page number is never
                            // requested twice.
                            mCurPager++;
                            mMusicList.addAll(alist);
                            mMusicAdapter.notifyDataSetChanged();
                            if (mLoadObserver != null) {
                                mLoadObserver.loadEnd(mAlbumKey);
                            }
                        } else {
                            mAllLoaded = true;
                        }
                        // Tag 3 stops further scroll loads, and tag 1 lets the next scroll to the
                        // footer fetch again.
                        if (mAllLoaded) {
                            mLoadMoreText.setText(R.string.load_complete);
                            mMusicListView.setTag(3);
                            mLoadMoreProgress.setVisibility(View.GONE);
                        } else {
                            mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                            mMusicListView.setTag(1);
                        }

                        mLoadView.setVisibility(View.GONE);
                        mMusicListView.setVisibility(View.VISIBLE);
                        // Resizes the list to fit its rows after each page is applied.
                        UIHelper.setListViewHeightBasedOnChildren2(mMusicListView);
                    } else {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(R.string.online_not_network);
                    }
                } else if (msg.arg1 == 1) {
                    // A null info or a null payload gets the no-network text, while arg1 of 1
                    // passes -1 to the load view instead of a string id.
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(-1);
                } else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            } else if (msg.what == 4096) // 获取列表数据
            {
                getHotMusicList();
            } else if (msg.what == 4105) {
                int position = msg.arg1;
                // Index found by refreshPlayingFlag on the worker thread; the marker change has to
                // happen here on the main thread.
                mMusicAdapter.showOrHidePlayingFlag(position, View.VISIBLE);
            } else if (msg.what == 4233) {
                // No match for the current song, so a full redraw is done instead of marking a
                // row.
                mMusicAdapter.notifyDataSetChanged();
            } else if (msg.what == 4104) {// 下载弹窗关闭后同步列表状态
                // The map is expected to carry the keys "pager", "allLoad", "checkNum" and
                // "musiclist", as read below.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                mCurPager = (Integer) hashMap.get("pager");
                mAllLoaded = (Boolean) hashMap.get("allLoad");
                mCheckNum = (Integer) hashMap.get("checkNum");
                ArrayList<MusicInfo> tmpMusicList = (ArrayList<MusicInfo>) hashMap.get("musiclist");
                // Paging fields are overwritten above in every case, but the list and footer are
                // rebuilt only when the popup's list size differs from the local one.
                if (tmpMusicList.size() != mMusicList.size()) {
                    mMusicList.clear();
                    mMusicList.addAll(tmpMusicList);
                    mMusicAdapter.notifyDataSetChanged();
                    if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mMusicListView.setTag(3);
                        mLoadMoreProgress.setVisibility(View.GONE);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mMusicListView.setTag(1);
                    }
                }
            }
        }
    };


    // Fetches page mCurPager with size 20 for HOT_SONGS_ID and mAlbumKey on a new thread, then
    // posts the result, which may be null, to the Handler as message 4097.
    public void getHotMusicList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo ret = XimalayaHelper.getXimalayaHotMusicList(HOT_SONGS_ID, mAlbumKey, mCurPager, 20);

                Message msg = new Message();
                msg.what = 4097;
                msg.obj = ret;
                mMsgHandle.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onReload() {
        // Runs the same fetch as the scroll path, using the current mCurPager.
        getHotMusicList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Returns the live list the adapter uses, not a copy, so changes made through it show up in
    // the rows.
    public ArrayList<MusicInfo> getMusicList() {
        return mMusicList;
    }

    @Override
    public void onSelected(int position) {
        // Called through the adapter's observer; the value is only read by the song-change
        // receiver.
        mSelectedPos = position;
    }

    // Connects the fragment to the download popup. StartFragment hands over the current list and
    // paging state, and the popup reports back through FinishFragment.
    class XimalayaHotVoiceFragmentObserver implements FragmentObserver, Serializable {

        @Override
        public void StartFragment() {
            // With no tracks loaded there is nothing to offer, so the popup is not shown.
            if (mMusicList == null || mMusicList.size() <= 0) {
                return;
            }
            // A fresh observer goes to the popup so it can call FinishFragment later with its
            // updated state.
            XimalayaHotVoiceDownloadPopupMenu popmenu = new XimalayaHotVoiceDownloadPopupMenu(mContext, HOT_SONGS_ID, mMusicList, mAllLoaded,
                    mCheckNum, mCurPager, new XimalayaHotVoiceFragmentObserver(), mAlbumKey);
            popmenu.showAtLocation(
                    (View) mLayoutView.findViewById(R.id.ximalaya_album_list_view),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public void FinishFragment(Object t) {
            Message msg = Message.obtain();
            msg.what = 4104;
            msg.obj = t;
            // dispatchMessage runs handleMessage right away on the calling thread instead of
            // queueing the message, so the 4104 branch changes the views during this call.
            mMsgHandle.dispatchMessage(msg);
        }

    }

    // Each call returns a new observer bound to this fragment instance.
    public FragmentObserver getFragmentObserver() {
        return new XimalayaHotVoiceFragmentObserver();
    }


}
