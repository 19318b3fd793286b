/*
 * Lists the live radio channels of one category and plays them when tapped. The first onCreateView
 * wires the list, starts the fetch and registers a receiver for song-update broadcasts. The fetch
 * thread turns each channel into a MusicInfo in mMusicList, at the same index as its row, then
 * posts the result to mHandler. The handler builds the adapter and starts program loading through
 * OnlineHelper; it also merges channel URL lists, applies per-channel program updates and moves
 * the playing marker. Song broadcasts are matched to rows by id on a worker thread. onDestroy
 * unregisters the receiver.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioChannelListAdapter;

import java.util.ArrayList;

public class XimalayaRadioChannelListFragment extends MyFragment implements ReloadObserver, ListViewSelectedObserver {

    private Context mContext;
    private RadioCategoryInfo mRadioCategory;
    private ArrayList<RadioChannelInfo> mRadioChannelList = new ArrayList<RadioChannelInfo>();
    private ArrayList<String> mChannelUrls = new ArrayList<String>();
    private View mLayoutView;
    private OnlineHelper mOnlineHelper;
    private ListView mCategoryListView;
    private LoadView mLoadView;
    private XimalayaRadioChannelListAdapter mRadioChannelListAdapter;
    private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
    private boolean SCROLL_STATE = false;
    private int mSelectedPos = -1;

    /**
     * Stores the category under "radioCategory", the key onCreate reads back.
     */
    public static XimalayaRadioChannelListFragment newInstance(RadioCategoryInfo channelInfo) {
        XimalayaRadioChannelListFragment radioCategorySubListActivity = new XimalayaRadioChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("radioCategory", channelInfo);
        radioCategorySubListActivity.setArguments(bundle);
        return radioCategorySubListActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Bundle bundle = getArguments();
        // mRadioCategory must be set here, because initViews, the fetch and the click handler all
        // read its name, number or id.
        if (bundle.containsKey("radioCategory")) {
            mRadioCategory = (RadioCategoryInfo) bundle.getSerializable("radioCategory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, loading and receiver registration all sit behind this check. They therefore
        // run once per fragment instance, so the receiver is registered once to match the single
        // unregister in onDestroy.
        if (null == mLayoutView) {
            mLayoutView = inflater.inflate(R.layout.radio_channel_list_layout, container, false);
            mOnlineHelper = new OnlineHelper();
            initViews();
            getRadioChannelList();
            registerMessage();
        }
        // Detaches the reused view from any earlier parent, since Android refuses to add a view
        // that already has one.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    @Override
    protected void onLazyLoad() {

    }

    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        mContext.registerReceiver(receiver, filter);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The playing song is read from the "music" extra. Any missing extra or bad cast is
            // swallowed, so a malformed broadcast leaves the rows unchanged.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    MusicInfo info = (MusicInfo) intent.getExtras().get("music");
                    refreshPlayingFlag(info);
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    public void onStart() {
        // Re-binds the rows before the fragment becomes visible, so they reflect adapter state
        // that changed while it was stopped.
        if (null != mRadioChannelListAdapter) {
            mRadioChannelListAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @SuppressLint("HandlerLeak")
    public void initViews() {
        super.initView(mLayoutView, mRadioCategory.name, -1);
        mCategoryListView = (ListView) mLayoutView.findViewById(R.id.radio_channel_list_view);
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.radio_channel_load_view);
        // Reload taps on the load view come back through onReload.
        mLoadView.setObserver(this);
        mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The channel is read from the tag on the row's subtitle view, and rows without
                // one are ignored.
                RadioChannelInfo radioChannel = (RadioChannelInfo) view.findViewById(R.id.radio_channel_subtitle).getTag();
                if (null != radioChannel) {
                    if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
                        String path = PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl();
                        for (int j = 0; j < mMusicList.size(); j++) {
                            if (mMusicList.get(j).getUrl().equals(path)) {
                                break;
                            }
                        }
                    }
                    // The click position indexes mMusicList directly. This relies on that list
                    // being built in the same order as the channel rows. For example, with 5
                    // channels loaded, tapping row 2 plays mMusicList.get(2), with the whole list
                    // as the queue and the category name as its label. The bounds check skips a
                    // row that has no matching entry.
                    int position = i;
                    if (position <= mMusicList.size() - 1) {
                        PlayerHelper.get().clickPlay(mMusicList.get(position), mContext, mMusicList, position,mRadioCategory.name);
                        mRadioChannelListAdapter.showPlayingFlag(position);
                    }
                }
            }
        });
        mCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Fling and touch scrolling both count as scrolling. Only idle clears the
                    // flag, and the adapter is told the state each time.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        SCROLL_STATE = true;
                        mRadioChannelListAdapter.setScrollState(SCROLL_STATE);
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        SCROLL_STATE = false;
                        mRadioChannelListAdapter.setScrollState(SCROLL_STATE);
                        break;
                }
                // Programs are requested only once scrolling has stopped, so no fetch is started
                // during a fling.
                if (!SCROLL_STATE) {
                    mOnlineHelper.startGetPrograms(mContext, mRadioChannelList, mHandler, SCROLL_STATE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * The first entry whose id equals the broadcast song's id sends message 4105 with that index.
     * For example, a match at entry 3 leads to showPlayingFlag(3). If nothing matches, message
     * 4233 redraws the list instead. A null song sends nothing.
     */
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {
            public void run() {
                boolean isRefresh = false;
                if (null != music) {
                    for (int i = 0, len = mMusicList.size(); i < len; i++) {
                        MusicInfo musicInfo = mMusicList.get(i);
                        if (music.get_id().equals(musicInfo.get_id())) {
                            Message msg1 = new Message();
                            msg1.what = 4105;
                            msg1.arg1 = i;
                            mHandler.sendMessage(msg1);
                            isRefresh = true;
                            break;
                        }
                    }
                    if (!isRefresh) {
                        mHandler.sendEmptyMessage(4233);
                    }
                }
            }
        }).start();
    }

    public void getRadioChannelList() {
        // As in the category list, the loading view replaces the list only when no channels are
        // loaded yet.
        if (mRadioChannelList.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(0);
            mCategoryListView.setVisibility(View.GONE);
        }
        new Thread(new Runnable() {
            public void run() {
                // A network type of 0 skips the request and goes straight to failure status 0
                // through message 0x9003.
                if (AppContext.getNetworkType(mContext) != 0) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ResultInfo result = XimalayaHelper.getLiveRadioList(mRadioCategory.no, mRadioCategory.id);
                    ArrayList<RadioChannelInfo> radioChannelList = (ArrayList<RadioChannelInfo>) result.object;
                    // Each channel becomes a MusicInfo. Its id comes from hId; its name, title and
                    // singer come from the channel name; its album is the category name. If the
                    // channel has programs, the first program's name replaces the singer. The
                    // playlist id repeats the id. Entries are appended to mMusicList without
                    // clearing it first.
                    for (int i = 0, len = radioChannelList.size(); i < len; i++) {
                        MusicInfo musicInfo = new MusicInfo();
                        musicInfo.set_id(radioChannelList.get(i).hId);
                        musicInfo.setName(radioChannelList.get(i).name);
                        musicInfo.setTitle(radioChannelList.get(i).name);
                        musicInfo.setAlbum(mRadioCategory.name);
                        musicInfo.setFrom(3);
                        musicInfo.setSize("1231");
                        musicInfo.setSinger(radioChannelList.get(i).name);
                        if (radioChannelList.get(i).programs.size() > 0) {
                            musicInfo.setSinger(radioChannelList.get(i).programs.get(0).name);
                        }
                        musicInfo.shareImgUrl = radioChannelList.get(i).pic;
                        musicInfo.playlist_id = musicInfo.get_id();
                        musicInfo.setUrl(radioChannelList.get(i).url);
                        mMusicList.add(musicInfo);
                    }
                    Message msg = new Message();
                    msg.what = 4097;
                    // The whole ResultInfo travels in obj. Here, unlike the category list, the
                    // handler sets the channel field.
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(0x9003);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4097) {
                ResultInfo result = (ResultInfo) msg.obj;
                // For code 0, a non-empty list is shown and an empty one gives failure status -1.
                // Code -1 is re-posted as 0x9003, which gives failure status 0. Any other code
                // gives failure status -1.
                if (result.code == 0) {
                    // The clone gives the fragment its own list object, but the channel objects
                    // inside it are the same ones the result holds.
                    mRadioChannelList = (ArrayList<RadioChannelInfo>) ((ArrayList<RadioChannelInfo>) result.object).clone();
                    if (null != mRadioChannelList && mRadioChannelList.size() > 0) {
                        mLoadView.setVisibility(View.GONE);
                        mRadioChannelListAdapter = new XimalayaRadioChannelListAdapter(mContext, mRadioChannelList);
                        mRadioChannelListAdapter.notifyDataSetChanged();
                        mRadioChannelListAdapter.setListView(mCategoryListView);
                        mRadioChannelListAdapter.setObserver(XimalayaRadioChannelListFragment.this);
                        mCategoryListView.setAdapter(mRadioChannelListAdapter);
                        mCategoryListView.setVisibility(View.VISIBLE);
                        // Program loading starts right after the list appears, using the current
                        // scroll state.
                        mOnlineHelper.startGetPrograms(mContext, mRadioChannelList, mHandler, SCROLL_STATE);
                    } else {
                        mLoadView.setLoadFailedStatus(-1);
                    }
                } else if (result.code == -1) {
                    mHandler.sendEmptyMessage(0x9003);
                } else {
                    mLoadView.setLoadFailedStatus(-1);
                }
            } else if (msg.what == 4098) {
                if (null != msg.obj) {
                    // Merges incoming URLs into mChannelUrls, skipping any already present. The
                    // inner bound is re-read for each incoming URL, so URLs added earlier in the
                    // same message also count. For example, [a,b] merged with [b,c,c] gives
                    // [a,b,c].
                    ArrayList<String> channelList = (ArrayList<String>) msg.obj;
                    for (int i = 0, len = channelList.size(); i < len; i++) {
                        boolean isExists = false;
                        for (int j = 0, len2 = mChannelUrls.size(); j < len2; j++) {
                            if (channelList.get(i).equals(mChannelUrls.get(j))) {
                                isExists = true;
                                break;
                            }
                        }
                        if (!isExists) {
                            mChannelUrls.add(channelList.get(i));
                        }
                    }
                }
            } else if (msg.what == 0x9003) {
                mLoadView.setLoadFailedStatus(0);
            } else if (msg.what == 4099) {
                // Program updates that arrive while the list is scrolling are dropped, not queued.
                if (!SCROLL_STATE) {
                    mRadioChannelListAdapter.showPrograms((RadioChannelInfo) msg.obj, SCROLL_STATE);
                }
            } else if (msg.what == 4105) {
                int position = msg.arg1;
                mRadioChannelListAdapter.showPlayingFlag(position);
            } else if (msg.what == 4233) {
                // The adapter can still be null if a song broadcast is handled before the channel
                // list has loaded.
                if (null != mRadioChannelListAdapter) {
                    mRadioChannelListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the single registration made in registerMessage.
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onReload() {
        getRadioChannelList();
    }

    @Override
    public void onSearch() {

    }

    @Override
    public void onSelected(int position) {
        // Records the position the adapter reports through the observer set when the list loads.
        mSelectedPos = position;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }
}
