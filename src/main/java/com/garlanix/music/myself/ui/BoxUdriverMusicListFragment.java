/*
 * Shows a paged list of songs fetched through UdeviceHelper, twenty at a time, and marks the row
 * that is playing. getBoxUdriverMusicList fetches the next page on a worker thread, starting at
 * the current list size, and posts the result as message 4105. mMsgHandler then runs
 * refreshDataListView on the main thread, which appends rows, sets the list tag and switches
 * between the list and the LoadView. Scrolling to the footer while the tag is 1 requests the next
 * page. A box-selection broadcast clears and reloads the list, and a song-update broadcast hides
 * the old playing flags before refreshPlayingFlag looks for the new row off the main thread.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.UdriverSinglesAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UdeviceHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class BoxUdriverMusicListFragment extends MyFragment implements ListViewSelectedObserver, ReloadObserver {
    private View mLayoutView;
    private Context mContext;
    private UdeviceHelper mMusicHelper;
    private View mListFooter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;
    private ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
    private UdriverSinglesAdapter mMusicAdapter;
    private PullToRefreshListView mListView;
    private LoadView mLoadView;
    /**
     * mSelected holds the last position reported through onSelected, and mOldSelected the one
     * before it. Both have their playing flag hidden when the playing song changes.
     */
    private int mSelected = -1, mOldSelected = -1;
    private String mSinger;

    @SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    getBoxUdriverMusicList();
                    break;
                case 4097:
                    if (mMusicAdapter != null) {
                        mMusicAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4105:
                    refreshDataListView(msg);
                    break;
                case 4233:
                    // refreshPlayingFlag sends this when the song is not in the list, so the rows
                    // redraw with the flags the receiver already hid.
                    mMusicAdapter.notifyDataSetChanged();
                    break;
                case 4121:
                    int pos = msg.arg1;
                    // 0 is the value of View.VISIBLE, so this shows the flag on the row found by
                    // refreshPlayingFlag.
                    mMusicAdapter.showOrHidePlayingFlag(pos, 0);
                    break;
                default:
                    break;
            }
        }
    };
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
                // Clearing first makes the next fetch start at offset 0. Messages are handled in
                // order, so the empty list redraws (4097) before the fetch starts (4096).
                mMusicData.clear();
                mMsgHandler.sendEmptyMessage(4097);
                mMsgHandler.sendEmptyMessage(4096);
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    // Any exception in this block, such as missing extras, is caught and ignored.
                    // The bounds checks matter because the list may have been cleared or reloaded
                    // after these positions were recorded.
                    MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    if (mSelected >= 0 && mSelected < mMusicData.size()) {
                        mMusicAdapter.showOrHidePlayingFlag(mSelected, View.INVISIBLE);
                    }
                    if (mOldSelected >= 0 && mOldSelected < mMusicData.size()) {
                        mMusicAdapter.showOrHidePlayingFlag(mOldSelected, View.INVISIBLE);
                    }
                    refreshPlayingFlag(music);
                } catch (Exception e) {
                }
            }
        }

    };
    public static BoxUdriverMusicListFragment newInstance() {
        BoxUdriverMusicListFragment fragment = new BoxUdriverMusicListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayoutView == null) {
            // The view is inflated only once and reused on later calls. It is detached from its
            // old parent first, because a view can have only one parent.
            mLayoutView = inflater.inflate(R.layout.u_driver_music_list_layout, null);
            initData(mLayoutView);
            registerMessage();
            mMusicData.clear();
            // The first fetch runs 500 ms after the view is first created.
            mMsgHandler.sendEmptyMessageDelayed(4096, 500L);
        }
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }
    public void registerMessage() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
        iFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        mContext.registerReceiver(mListenerReceiver, iFilter);
    }
    public void refreshPlayingFlag(final MusicInfo music) {
        // The worker thread works on a snapshot, so the main thread can append to or clear
        // mMusicData while it loops.
        final ArrayList<MusicInfo> musicData = new ArrayList<MusicInfo>(mMusicData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int pos = 0;
                boolean isExisted = false;
                if (music != null) {
                    for (MusicInfo musicInfo : musicData) {
                        // A row matches only if it has the same id and the incoming song has
                        // getFrom() == 2. pos counts rows, so a match on the third row sends arg1
                        // = 2.
                        if (music.get_id().equals(musicInfo.get_id())
                                && music.getFrom() == 2) {
                            Message msg = new Message();
                            msg.what = 4121;
                            msg.arg1 = pos;
                            mMsgHandler.sendMessage(msg);
                            isExisted = true;
                            break;
                        }
                        pos++;
                    }
                } else {
                    // With a null song no message is sent, so the flags the receiver hid stay
                    // hidden.
                    return;
                }
                if (!isExisted) {
                    mMsgHandler.sendEmptyMessage(4233);
                }
            }

        }).start();
    }
    public void initData(View view) {
        int mAppThem = AppContext.getAppType();
        mListFooter = View.inflate(mContext, R.layout.foot_view, null);
        mListFooter.invalidate();

        // App type 1 gives the footer listview_item_selector, and any other type gives the default
        // selector.
        if (mAppThem == 1) {
            mListFooter.setBackgroundResource(R.drawable.listview_item_selector);
        } else {
            mListFooter.setBackgroundResource(R.drawable.listview_item_selector_default);
        }

        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
        mListView = (PullToRefreshListView) view.findViewById(R.id.udriver_music_list);
        mMusicAdapter = new UdriverSinglesAdapter(mMusicData, mContext);
        mListView.addFooterView(mListFooter);
        // The adapter reports the selected position back through onSelected.
        mMusicAdapter.setmSelected(this);
        mMusicAdapter.setmListView(mListView);
        mListView.setAdapter(mMusicAdapter);
        mMusicHelper = new UdeviceHelper(mContext);
        mLoadView = (LoadView) view.findViewById(R.id.udriver_music_list_loadview);
        mLoadView.setObserver(new ReloadObserver() {

            @Override
            public void onReload() {
                mMusicData.clear();
                mMsgHandler.sendEmptyMessage(4097);
                mMsgHandler.sendEmptyMessage(4096);

            }
        });

        mListView.setOnItemClickListener(onItemClicklistener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mListView.onScrollStateChanged(view, scrollState);
                if (!mMusicData.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        // scrollEnd is true when the footer is the last visible item. If
                        // getPositionForView throws, this counts as not at the end.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) {
                            scrollEnd = true;
                        }
                    } catch (Exception e) {
                        scrollEnd = false;
                    }

                    // list tag: 1 = more data available, 2 = loading more, 3 = all data loaded
                    int lvDataState = Integer.parseInt(mListView.getTag() == null ? "0"
                            : mListView.getTag().toString());
                    if (scrollEnd && lvDataState == 1) {
                        // Setting tag 2 before fetching keeps later scroll events from starting a
                        // second fetch for the same page.
                        mListView.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // The first item's count is taken as the total. With count 45 and 40 rows
                        // loaded, another page is fetched. With 40 of 40, the footer shows load
                        // complete and the tag becomes 3.
                        if (mMusicData.get(0).count > mMusicData.size()) {
                            getBoxUdriverMusicList();
                        } else {
                            mLoadMoreText.setText(R.string.load_complete);
                            mLoadMoreProgress.setVisibility(View.GONE);
                            mListView.setTag(3);

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            }
        });

    }
    public AdapterView.OnItemClickListener onItemClicklistener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view.getTag() != null) {
                // The MusicInfo comes from the tag on the row's title view. Rows with no tag on
                // their root view are ignored.
                MusicInfo music = (MusicInfo) view.findViewById(R.id.music_item_title).getTag();
                if (music != null) {
                    // The whole loaded list and the clicked position go to PlayerHelper.
                    PlayerHelper.get().playBoxUdriverMusic(music, mContext, mMusicData, position);
                }
            }
        }

    };
    public void getBoxUdriverMusicList() {
        // The full-screen loading state appears only for the first page. Later pages keep the list
        // visible, and the footer shows the progress.
        if (mMusicData.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mListView.setVisibility(View.INVISIBLE);
        }
        new Thread() {
            public void run() {
                try {
                    sleep(200L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                ResultInfo resultInfo = new ResultInfo();

                try {
                    // The offset is the number of rows already loaded and the page size is 20.
                    // With 40 rows, this asks for 20 more starting at 40.
                    resultInfo = mMusicHelper
                            .getUdeviceMusicListEX(mMusicData.size(), 20);
                } catch (Exception e) {
                    // Any exception becomes code -1, which refreshDataListView shows as
                    // reading_error. Because resultInfo starts as a new object, a 4105 message is
                    // always sent.
                    resultInfo.code = -1;
                    e.printStackTrace();
                }
                Message message = Message.obtain();
                message.obj = resultInfo;
                message.what = 4105;
                mMsgHandler.sendMessage(message);
            };
        }.start();
    }
    public void refreshDataListView(Message msg) {
        ResultInfo resultInfo = (ResultInfo) msg.obj;
        // Rows are appended on code 1, or whenever rows already exist. So a failed later page
        // keeps the list on screen instead of showing an error.
        if (resultInfo.code == 1 || mMusicData.size() > 0) {

            if (resultInfo.object != null) {
                // A null object leaves the data as it is.
                mMusicData.addAll((ArrayList<MusicInfo>) resultInfo.object);
            }
            if (mMusicData.size() > 0) {
                // Uses the same count-versus-size rule as the scroll listener: tag 1 if more rows
                // remain, tag 3 if all are loaded.
                if (mMusicData.get(0).count > mMusicData.size()) {
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setTag(1);
                    mLoadMoreProgress.setVisibility(View.GONE);
                    mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setTag(3);
                    mLoadMoreProgress.setVisibility(View.GONE);
                    mLoadMoreText.setText(R.string.load_complete);
                }
                mLoadView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mMusicAdapter.notifyDataSetChanged();
            } else {
                // A successful result with no rows shows the LoadView failure status -1.
                mListView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(-1);
            }
        } else if (resultInfo.code == -3) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(-12);
            mListView.setVisibility(View.GONE);
        } else if (resultInfo.code == -2) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(-11);
            mListView.setVisibility(View.GONE);
        } else if (resultInfo.code == -1) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(R.string.reading_error);
            mListView.setVisibility(View.GONE);
        } else if (resultInfo.code == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(-13);
            mListView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                // Request 0 with RESULT_OK removes only the first row whose singer contains
                // mSinger, then redraws. Nothing is removed while mSinger is null.
                for (int i = 0; i < mMusicData.size(); i++) {
                    Log.e("music_debug", "**" + mMusicData.get(i).getSinger() + "      " + mSinger);
                    if (mSinger != null && mMusicData.get(i).getSinger().contains(mSinger)) {
                        mMusicData.remove(i);
                        break;
                    }
                }
                if (mMusicAdapter != null)
                    mMusicAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
    @Override
    public void onDestroy() {
        // This matches the registration made when the view was first created.
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }
    @Override
    public void onSelected(int position) {
        // mOldSelected changes only when a different position is reported. Repeated reports of the
        // same row keep the earlier one.
        if (position != mSelected) {
            mOldSelected = mSelected;
        }
        mSelected = position;
    }
    @Override
    public void onReload() {
        // Reloads from offset 0 without the 4097 redraw that the LoadView observer sends.
        mMusicData.clear();
        mMsgHandler.sendEmptyMessage(4096);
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
