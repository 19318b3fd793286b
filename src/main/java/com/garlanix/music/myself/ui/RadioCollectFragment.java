/*
 * Shows the user's collected radio channels in a pull-to-refresh list, loads them 20 at a time on
 * a worker thread, and plays one when it is tapped. Each page result is turned into playback
 * entries on the worker thread, then posted to mMsgHandle as message 4097. That message appends
 * the channels, advances the page counter and uses the page size to decide whether more remain.
 * Scrolling to the footer while the list tag is 1 requests the next page. A receiver, registered
 * on first view creation and unregistered in onDestroy, drops deleted collections, refreshes rows
 * and reloads after login.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioCollectListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class RadioCollectFragment extends Fragment implements ReloadObserver, LoginObserver {
    private Context mContext;
    private LoadView mLoadView;
    private PullToRefreshListView mRadioCollectListView;
    /**
     * Backs the adapter; mMusicList holds the matching playback entries in the same order, so an
     * index in one list addresses the same channel in the other.
     */
    private ArrayList<RadioChannelInfo> mRadioCollectList = new ArrayList<RadioChannelInfo>();
    private XimalayaRadioCollectListAdapter mRadioCollectAdapter;

    /**
     * Zero-based page index sent to the collect-list request; it advances only when a page returns
     * at least one channel.
     */
    private int mCurPager = 0;

    private View mListFooter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;

    private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

    /**
     * True while the list is flinging or being touched; program details are not pushed into rows
     * while this is set.
     */
    private boolean SCROLL_STATE = false;
    /**
     * Set once a short or empty page arrives; reset only by initData.
     */
    private boolean mAllLoaded = false;

    private MusicInfo mAddRadio;

    /**
     * Receives messages from the worker thread and from the program lookup, so every view update
     * here runs on the thread that created the fragment.
     */
    public Handler mMsgHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 4097: collect list loaded
            if (msg.what == 4097) {
                ResultInfo resultInfo = (ResultInfo) msg.obj;
                if (resultInfo.code == 0) {
                    // The channels are copied before they are appended to the adapter list.
                    ArrayList<RadioChannelInfo> array = (ArrayList<RadioChannelInfo>) ((ArrayList<RadioChannelInfo>) resultInfo.object).clone();
                    if (array != null && array.size() > 0) {
                        mRadioCollectList.addAll(array);
                        mCurPager = mCurPager + 1;
                        mLoadView.setVisibility(View.GONE);
                        mRadioCollectAdapter.notifyDataSetChanged();
                        mRadioCollectListView.setVisibility(View.VISIBLE);
                        // Program lookup is started for the whole list, not just the new page; its
                        // results come back as message 4099.
                        mOnlineHelper.startGetPrograms(mContext, mRadioCollectList, mMsgHandle, SCROLL_STATE);
                    } else {
                        mAllLoaded = true;
                    }
                    // A full page of 20 leaves loading open, and any shorter page ends it.
                    // Example: 20 channels set the page to 1 and the tag to 1, then a later page
                    // of 7 marks everything loaded.
                    if (array.size() < 20 || array.size() % 20 != 0) {
                        mAllLoaded = true;
                    }
                    if (mAllLoaded) {
                        //如果也经加载完了，则显示加载完毕
                        mLoadMoreText.setText(R.string.load_complete);
                        // The list tag is a small state code read by the scroll listener: 1 means
                        // ready for more, 2 means loading, 3 means complete.
                        mRadioCollectListView.setTag(3);
                        mLoadMoreProgress.setVisibility(View.GONE);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mRadioCollectListView.setTag(1);
                    }

                } else if (resultInfo.code == 1) {
                    // Error type 2 shows the same -2 status used when the last collected radio is
                    // deleted; other failures hide both the load view and the list.
                    if (resultInfo.error_type == 2) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(-2);
                    } else {
                        mLoadView.setVisibility(View.GONE);
                        mRadioCollectListView.setVisibility(View.GONE);
                    }
                } else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            } else if (msg.what == 4096) {
                // Message 4096 is the delayed load request sent after a login check or a login
                // broadcast.
                getRadioCollectList();
            } else if (msg.what == 36867) {
                mRadioCollectListView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            } else if (msg.what == 4099) {
                // Program updates that arrive while the user scrolls are dropped, not queued.
                if (!SCROLL_STATE)
                    mRadioCollectAdapter.showPrograms((RadioChannelInfo) msg.obj, SCROLL_STATE);
            }
        }

        ;
    };

    private OnlineHelper mOnlineHelper;

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    mRadioCollectAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DELETE_RADIO_COLLECT)) {
                // Scans from the end and stops at the first entry whose hId matches. The same
                // index is removed from both lists so they stay aligned.
                String hid = intent.getExtras().getString("radio_hid");
                for (int i = mRadioCollectList.size() - 1; i >= 0; i--) {
                    if (hid.equals(mRadioCollectList.get(i).hId)) {
                        mRadioCollectList.remove(i);
                        mMusicList.remove(i);
                        break;
                    }
                }
                mRadioCollectAdapter.notifyDataSetChanged();
                // Once the last collected radio has been removed, the empty list is replaced by
                // the load view with status -2.
                if (mRadioCollectList.size() == 0) {
                    mRadioCollectListView.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(-2);
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_USER_LOGIN)) {
                // Waits 500 ms before reloading, the same delay isHaveNetWork uses.
                mMsgHandle.sendEmptyMessageDelayed(4096, 500);
            }
        }
    };

    public static RadioCollectFragment newInstance(String param1) {
        RadioCollectFragment fragment = new RadioCollectFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private View mLayoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onStart() {
        // The adapter is null until the first onCreateView, so the refresh is skipped before the
        // views exist.
        if (mRadioCollectAdapter != null)
            mRadioCollectAdapter.notifyDataSetChanged();
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout, helper, receiver and first network check are set up only once. Later calls
        // reuse the cached view.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.radio_collect_list_layout,
                    container, false);
            mOnlineHelper = new OnlineHelper();
            initViews(mLayoutView);
            registerMessage();
            isHaveNetWork();
        }
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        // The cached view may still belong to the container of an earlier view, and it must be
        // detached before the fragment manager can add it again.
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
        mLoadView = (LoadView) view.findViewById(R.id.radio_collect_load_view);
        mRadioCollectListView = (PullToRefreshListView) view.findViewById(R.id.radio_collect_listview);

        // Starts in the loading state with the list hidden; the 4097 handler swaps the two once
        // data arrives.
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mRadioCollectListView.setVisibility(View.GONE);
        mLoadView.setObserver(this);

        mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
        mListFooter.invalidate();

        mRadioCollectAdapter = new XimalayaRadioCollectListAdapter(mContext, mRadioCollectList);
        mRadioCollectAdapter.notifyDataSetChanged();
        mRadioCollectAdapter.setPullToRefreshListView(mRadioCollectListView);
        mRadioCollectListView.setAdapter(mRadioCollectAdapter);

        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
        // The footer holds the load-more text and spinner that the scroll listener and the 4097
        // handler update.
        mRadioCollectListView.addFooterView(mListFooter);

        mRadioCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                if (itemView.getTag() == null) return;
            }
        });
        mRadioCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // The channel comes from the tag on the row's title view. Rows without one are
                // ignored.
                RadioChannelInfo channelInfo = (RadioChannelInfo) view.findViewById(R.id.radio_channel_title).getTag();
                if (channelInfo != null) {
                    AppContext.writeLog("music_log", "play radio index:" + index);
                    // The index is bounded by the channel list but used on mMusicList, which
                    // relies on both lists having the same length and order.
                    if (index <= mRadioCollectList.size() - 1) {
                        PlayerHelper.get().clickPlay(mMusicList.get(index), mContext, mMusicList, index, mContext.getString(R.string.collect));
                    }
                }
            }
        });
        mRadioCollectListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        SCROLL_STATE = true;
                        mRadioCollectAdapter.setScrollState(SCROLL_STATE);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        SCROLL_STATE = false;
                        mRadioCollectAdapter.setScrollState(SCROLL_STATE);
                        break;
                    default:
                        break;
                }
                // Scroll state is forwarded so the pull-to-refresh view can run its own handling.
                mRadioCollectListView.onScrollStateChanged(view, scrollState);

                if (!mMusicList.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        // The list counts as scrolled to the end when the footer is the last
                        // visible item. If the footer's position cannot be found, it counts as not
                        // at the end.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    int lvDataState;
                    // A missing tag is read as state 0, which never triggers a load.
                    if (mRadioCollectListView.getTag() == null) {
                        lvDataState = Integer.parseInt("0");
                    } else {
                        lvDataState = Integer.parseInt(mRadioCollectListView.getTag().toString());
                    }
                    if (scrollEnd && lvDataState == 1) {
                        // Moving to state 2 right away keeps further scroll events from requesting
                        // the same page again.
                        mRadioCollectListView.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // While not everything is loaded, the next page is requested, even if a
                        // deleted entry left the total off a multiple of 20.
                        if (!mAllLoaded) {   //未加载完就继续往下加载
                            getRadioCollectList();//加载更多
                        } else {
                            if (mAllLoaded) {
                                mLoadMoreText.setText(R.string.load_complete);
                                mLoadMoreProgress.setVisibility(View.GONE);
                                mRadioCollectListView.setTag(3);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mRadioCollectListView.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
    }

    public void registerMessage() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
        mFilter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
        mFilter.addAction(BroadcastUtil.BROADCAST_DELETE_RADIO_COLLECT);
        mFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        mFilter.addAction(BroadcastUtil.BROADCAST_RADIO_COLLECT_UPDATE);
        mFilter.addAction(BroadcastUtil.BROADCAST_USER_LOGIN);
        mContext.registerReceiver(mListenerReceiver, mFilter);
    }

    private void initData() {
        mMusicList.clear();
        mRadioCollectList.clear();
        mCurPager = 0;
        mAllLoaded = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void getRadioCollectList() {
        if (mRadioCollectList.size() <= 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mRadioCollectListView.setVisibility(View.GONE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread with the current page and a page size of 20; the
                // handler is passed so the helper can report to it directly.
                ResultInfo resultInfo = AppContext.mUserHelper.getRadioCollectList(mCurPager, 20, mMsgHandle);
                ArrayList<RadioChannelInfo> array = (ArrayList<RadioChannelInfo>) resultInfo.object;
                for (int i = 0; i < array.size(); i++) {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.set_id(array.get(i).hId);
                    musicInfo.setName(array.get(i).name);
                    musicInfo.setTitle(array.get(i).name);
                    musicInfo.setAlbum(array.get(i).name);
                    // Each channel becomes a playback entry marked with source 3. Its id also
                    // serves as its playlist id, and its name fills the title, album and singer
                    // fields.
                    musicInfo.setFrom(3);
                    musicInfo.setSize("1231");
                    musicInfo.setSinger(array.get(i).name);
                    musicInfo.shareImgUrl = array.get(i).pic;
                    musicInfo.setUrl(array.get(i).url);
                    musicInfo.playlist_id = musicInfo.get_id();

                    mMusicList.add(musicInfo);
                    // A pending radio is matched by URL. On a match it is announced once through
                    // BROADCAST_RADIO_ADD_COLLECT and then cleared, so later pages do not send it
                    // again.
                    if (mAddRadio != null) {
                        if (musicInfo.getUrl().equals(mAddRadio.getUrl())) {
                            //需加入这个歌曲
                            Intent intent = new Intent();
                            intent.setAction(BroadcastUtil.BROADCAST_RADIO_ADD_COLLECT);
                            intent.putExtra("addMusicInfo", mAddRadio);
                            mContext.sendBroadcast(intent);

                            mAddRadio = null;
                        }
                    }

                }

                // The result goes back through the handler so that list and view changes happen on
                // the handler's thread, not on this worker.
                Message msg = new Message();
                msg.what = 4097;
                msg.obj = resultInfo;
                mMsgHandle.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

    public void isHaveNetWork() {
        // Network type 0 shows the no-network state. Otherwise the collection loads only for a
        // logged-in user, and anyone else sees status -9.
        if (AppContext.getNetworkType(mContext) == 0) {
            mMsgHandle.sendEmptyMessage(36867);
        } else {
            if (AppContext.mUserHelper.isLogin()) {
                mMsgHandle.sendEmptyMessageDelayed(4096, 500);
            } else {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(-9);
                mRadioCollectListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReload() {
        // The load view's current type picks the action: after a network failure the check runs
        // again, and after the -9 not-logged-in status a login confirmation appears with this
        // fragment as its observer.
        if (mLoadView.getType() == R.string.online_not_network) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            isHaveNetWork();
        } else if (mLoadView.getType() == -9) {
            UIHelper.createConfirmLoginDialog(mContext, this);
        }
    }

    @Override
    public void login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        AdditionalInfo additionalInfo = new AdditionalInfo();
        // The extra names this fragment class and the target code 67859 for LoginActivity to act
        // on after login.
        additionalInfo.activity = RadioCollectFragment.class;
        additionalInfo.to = 67859;
        intent.putExtra("additional", additionalInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
