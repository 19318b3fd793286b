/*
 * Shows a recommendations page with five sections: today's songs, new albums, recommended radios,
 * an album ranking and recommended singers. The data comes from XiaMiHelper and is shown through
 * adapters that are bound to this fragment's own lists. Loading runs off the UI thread, either in
 * getRecommendListTask on a ten-thread pool (for the lazy first load and an onStart refresh of
 * today's songs) or in a plain thread when the user reloads. Both paths end in showView, which
 * fills the lists, reveals the sections that have data and picks the loading, failed or content
 * state through setLayoutStatus. mMsgHandle carries UI updates and download toasts, and a
 * broadcast receiver moves the play marker when the playing song changes.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.NewAlbumAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.OptimizeGridView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiRecommendRadioListAdapter;
import com.garlanix.music.xiami.adapter.XiaMiRecommendSingerListAdapter;
import com.garlanix.music.xiami.adapter.XiaMiTodayMusicListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 虾米推荐
 */

@SuppressLint("HandlerLeak") public class XiaMiRecommendFragment extends MyFragment implements ReloadObserver,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mTodayMusicListView, mRecommendRadioListView, mRecommendSingerListView;
    private XiaMiTodayMusicListAdapter mTodayAdapter;
    private LoadView mLoadView;
    private View mRootView;
    private ImageView mTopAdvImage;
    private ScrollView mScrollView;
    /**
     * The adapters built in initViews are given these exact list instances, so showView changes
     * the lists in place and then calls notifyDataSetChanged instead of handing new lists to the
     * adapters.
     */
    private ArrayList<MusicAlbumInfo> mNewAlbumList = new ArrayList<MusicAlbumInfo>();
    private ArrayList<MusicAlbumInfo> mRecommendAlbumList = new ArrayList<MusicAlbumInfo>();
    private ArrayList<SingerInfo> mRecommendSingerList = new ArrayList<SingerInfo>();
    private ArrayList<MusicInfo> mTodayMusicList = new ArrayList<MusicInfo>();
    private ArrayList<XiaMiRadioInfo> mRecommendXiamiRadioList = new ArrayList<XiaMiRadioInfo>();

    private RelativeLayout mNewAlbumTitleLayout, mTodayMusicListLayout, mNewAlbumLyout, mRecommendXiamiRadioLayout, mRecommendSingerLayout,
            mRecommendAlbumRankLayout;
    private OptimizeGridView mNewAlbumListView, mRecommendAlbumRankListView;
    private TextView mRecommendRadioMore, mRecommendAlbumMore, mAllDownload, mTodayMusicMore, mNewAlbumMore, mRecommendSingerMore;
    /**
     * Keys of the HashMap that getAllDate builds and showView reads; showView only touches a
     * section when its key is present.
     */
    private static final String TODAY_MUSIC = "today_music";
    private static final String NEW_ALBUM = "new_album";
    private static final String RECOMMEND_RADIO = "recommend_radio";
    private static final String RECOMMEND_ALBUM = "recommend_album";
    private static final String SINGER = "singer";
    /**
     * Holds the most recent load task so onLazyLoad can cancel it before starting another.
     */
    private getRecommendListTask mGetRecommendTask;
    /**
     * Runs getRecommendListTask through executeOnExecutor, so loads run on this pool and not on
     * AsyncTask's default serial executor.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(10);
    /**
     * Set at the end of the first onCreateView, once the views exist; onLazyLoad does nothing
     * until then.
     */
    private boolean mIsPrepared = false;
    /**
     * Set by showView once any section has data, which stops onLazyLoad from fetching again on
     * later visibility changes.
     */
    private boolean mHasLoadedOnce = false;
    private Context mContext;
    private XiaMiRecommendRadioListAdapter mRecommedRadioAdapter;
    private NewAlbumAdapter mNewAlbumAdapter, mRecommendAlbumRankAdapter;
    private XiaMiRecommendSingerListAdapter mRecommendSingerAdapter;

    /**
     * Stores the given string under the "type" argument key, and this is the only place the string
     * is used.
     */
    static XiaMiRecommendFragment newInstance(String date) {
        XiaMiRecommendFragment f = new XiaMiRecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", date);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the hosting activity as the context for inflating, scaling, dialogs and receiver
        // registration; onCreateView assigns it again.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initialisation, receiver
        // registration and the lazy load happen only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.xiami_recommend_layout, container, false);
            mContext = getActivity();
            initViews(mRootView);
            initAdvViewPager(mRootView);
            initLodaView();
            registerMessage();
            // Must be set before onLazyLoad, whose guard returns early while this flag is false.
            mIsPrepared = true;
            onLazyLoad();
            AppContext.writeLog("createview", "createview XiaMiRecommendFragment");

        }
        // A cached root view may still be attached to its previous container; detaching it lets
        // the framework add it again without a "child already has a parent" error.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Finds and sizes every section, binds each adapter to its backing list, and routes item
     * clicks and "more" clicks back to this fragment.
     */
    private void initViews(View view) {

        mAllDownload = (TextView) view.findViewById(R.id.xiami_today_music_download);
        mAllDownload.setOnClickListener(this);
        mNewAlbumListView = (OptimizeGridView) view.findViewById(R.id.xiami_recommend_new_album_list);
        mNewAlbumTitleLayout = (RelativeLayout) view.findViewById(R.id.xiami_recommend_new_album_title_layout);
        mNewAlbumLyout = (RelativeLayout) view.findViewById(R.id.xiami_recommend_new_album_layout);

        mRecommendAlbumRankLayout = (RelativeLayout) view.findViewById(R.id.xiami_recommend_album_ranking_layout);
        mRecommendAlbumRankListView = (OptimizeGridView) view.findViewById(R.id.xiami_recommend_album_ranking_list);

        // ColorDrawable(0) is fully transparent, so pressed grid items show no selector highlight.
        mNewAlbumListView.setSelector(new ColorDrawable(0));
        mRecommendAlbumRankListView.setSelector(new ColorDrawable(0));

        mTodayMusicListLayout = (RelativeLayout) view.findViewById(R.id.xiami_today_musiclist_layout);
        mTopAdvImage = (ImageView) view.findViewById(R.id.xiami_recommend_top_adv);
        mTopAdvImage.setVisibility(View.GONE);
        mTopAdvImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
        mLoadView = (LoadView) view.findViewById(R.id.xiami_recommend_load_view);
        mScrollView = (ScrollView) view.findViewById(R.id.xiami_recommend_scroll_view);
        mScrollView.setVerticalScrollBarEnabled(false);
        // Registers this fragment as the LoadView's ReloadObserver; its onReload calls
        // getAllMusicList.
        mLoadView.setObserver(XiaMiRecommendFragment.this);

        mTodayMusicListView = (PullToRefreshListView) view.findViewById(R.id.xiami_today_music_list_view);
        // Row height differs for pads (70 scaled by computerScaleForHeight) and phones (110 scaled
        // by computerBigScaleForHeight); showView repeats the same choice for today's list.
        int height_10 = UIHelper.computerBigScaleForHeight(mContext, 10);
        int height_list;
        if (UIHelper.isPad(mContext)) {
            height_list = UIHelper.computerScaleForHeight(mContext, 70);
        } else {
            height_list = UIHelper.computerBigScaleForHeight(mContext, 110);
        }

        mTodayAdapter = new XiaMiTodayMusicListAdapter(mTodayMusicList, mContext);
        mTodayMusicListView.setAdapter(mTodayAdapter);
        mTodayAdapter.setmListView(mTodayMusicListView);

        mRecommendXiamiRadioLayout = (RelativeLayout) view.findViewById(R.id.xiami_recommend_radio_layout);
        mRecommendRadioListView = (PullToRefreshListView) view.findViewById(R.id.xiami_recommend_radio_list_view);
        // Fixed height of six rows plus six dividers plus a 10-unit margin; for example, if a row
        // scales to 110, a divider is 1 and the margin is 10, the height is 660 + 6 + 10 = 676.
        mRecommendRadioListView.getLayoutParams().height = height_list * 6 + mRecommendRadioListView.getDividerHeight() * 6 + height_10;
        mRecommedRadioAdapter = new XiaMiRecommendRadioListAdapter(mRecommendXiamiRadioList, mContext);
        mRecommendRadioListView.setAdapter(mRecommedRadioAdapter);
        mRecommedRadioAdapter.setmListView(mRecommendRadioListView);

        mRecommendSingerLayout = (RelativeLayout) view.findViewById(R.id.xiami_recommend_singer_layout);

        mRecommendAlbumRankAdapter = new NewAlbumAdapter(mContext, mRecommendAlbumList);
        mRecommendAlbumRankAdapter.notifyDataSetChanged();
        mRecommendAlbumRankListView.setAdapter(mRecommendAlbumRankAdapter);

        mNewAlbumAdapter = new NewAlbumAdapter(mContext, mNewAlbumList);
        mNewAlbumAdapter.notifyDataSetChanged();
        mNewAlbumListView.setAdapter(mNewAlbumAdapter);

        mRecommendSingerListView = (PullToRefreshListView) view.findViewById(R.id.xiami_recommend_singer_list_view);
        // Same formula as the radio list but for four rows; with a row of 110, a divider of 1 and
        // a margin of 10 it gives 440 + 4 + 10 = 454.
        mRecommendSingerListView.getLayoutParams().height = height_list * 4 + mRecommendSingerListView.getDividerHeight() * 4 + height_10;
        mRecommendSingerAdapter = new XiaMiRecommendSingerListAdapter(mRecommendSingerList, mContext);
        mRecommendSingerListView.setAdapter(mRecommendSingerAdapter);

        // 新碟上架 高度=176*2+10*2
        int imageWidth = UIHelper.computerScale(mContext, 176);
        int itemSpacing = UIHelper.computerScale(mContext, 10);
        // Both album grids get the same height, 2 * imageWidth + 2 * itemSpacing; with unscaled
        // values that is 2 * 176 + 2 * 10 = 372.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNewAlbumListView.getLayoutParams();
        layoutParams.height = 2 * imageWidth + 2 * itemSpacing;

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) mRecommendAlbumRankListView.getLayoutParams();
        layoutParams7.height = 2 * imageWidth + 2 * itemSpacing;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mNewAlbumTitleLayout.getLayoutParams();
        layoutParams2.height = UIHelper.computerScale(mContext, 40);

        mNewAlbumListView.setOnItemClickListener(this);
        mRecommendAlbumRankListView.setOnItemClickListener(this);
        mTodayMusicListView.setOnItemClickListener(this);
        mRecommendRadioListView.setOnItemClickListener(this);
        mRecommendSingerListView.setOnItemClickListener(this);

        mRecommendSingerMore = (TextView) view.findViewById(R.id.xiami_recommend_singer_list_more);
        mNewAlbumMore = (TextView) view.findViewById(R.id.xiami_new_album_list_more);
        mTodayMusicMore = (TextView) view.findViewById(R.id.xiami_today_music_list_more);
        // Only the new-album and singer "more" links stay visible and get click listeners; the
        // other three are hidden.
        mTodayMusicMore.setVisibility(View.GONE);
        mRecommendAlbumMore = (TextView) view.findViewById(R.id.xiami_recommend_album_list_more);
        mRecommendAlbumMore.setVisibility(View.GONE);
        mRecommendRadioMore = (TextView) view.findViewById(R.id.xiami_recommend_radio_list_more);
        mRecommendRadioMore.setVisibility(View.GONE);

        mNewAlbumMore.setOnClickListener(this);
        mRecommendSingerMore.setOnClickListener(this);

    }

    /**
     * Plays a radio from its first song. If the radio already has songs it starts at once;
     * otherwise a background thread fetches its song list and a handler starts playback once the
     * list arrives.
     */
    public void playRecommendRadio(final XiaMiRadioInfo radio, final int position) {
        if (radio != null && radio.songs.size() > 0) {
            PlayerHelper.get().playOnlineMusicForCloudPlay(radio.songs.get(0), mContext, radio.songs, radio.object_id, position, radio.object_id);
            mRecommedRadioAdapter.showPlayFlag(position);
        } else {
            // This handler is created on the calling thread; from onItemClick that is the UI
            // thread, so playback and the play marker are updated there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 4097) {
                        // Checked again because the fetched list can be empty, in which case
                        // nothing plays.
                        if (radio.songs.size() > 0) {
                            PlayerHelper.get().playOnlineMusicForCloudPlay(radio.songs.get(0), mContext, radio.songs, radio.object_id, position,
                                    radio.object_id);
                            mRecommedRadioAdapter.showPlayFlag(position);
                        }
                    }
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ResultInfo radioInfo = XiaMiHelper.GetXiaMiRadioMusicList(radio.object_id, radio.category, 1, 10, false, 0);
                    // Stores a shallow clone of the fetched list on the radio object, so a second
                    // click on the same radio takes the immediate branch.
                    radio.songs = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) radioInfo.object).clone();
                    handler.sendEmptyMessage(4097);
                }
            }).start();
        }
    }

    @Override
    public void onStart() {
        // When the cache manager reports the "xiami_today" entry as failed, a type 1 task runs,
        // which refetches only today's songs.
        if (AppContext.mXiaMiCacheManager.isCacheDataFailure("xiami_today")) {
            mGetRecommendTask = new getRecommendListTask(mRootView, 1);
            mGetRecommendTask.executeOnExecutor(mExecutorService);
        }
        super.onStart();
    }

    @Override
    protected void onLazyLoad() {
        // Loads only when the view is prepared, the inherited mVisible flag is set and no earlier
        // load has filled a section.
        if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
            return;
        }
        long end = System.currentTimeMillis();
        AppContext.writeLog("test", "recommend lazy back duration:" + (end - AppContext.mTextStart));
        if (mGetRecommendTask != null) {
            // cancel(true) interrupts the old task; an interrupted sleep or fetch ends in its
            // catch block with a null result, and a cancelled AsyncTask calls onCancelled instead
            // of onPostExecute, so its result is never shown.
            mGetRecommendTask.cancel(true);
        }
        mGetRecommendTask = new getRecommendListTask(mRootView, 0);
        mGetRecommendTask.executeOnExecutor(mExecutorService);
    }

    /**
     * Fetches data for the given type on the executor and hands a non-null result to showView on
     * the UI thread: type 0 fetches every section, type 1 only today's songs.
     */
    private class getRecommendListTask extends AsyncTask<String, String, ResultInfo> {

        private int type;
        private View rootView;

        public getRecommendListTask(View rootView, int type) {
            this.rootView = rootView;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ResultInfo result) {
            // Null comes from doInBackground when the fetch threw; the page then stays in whatever
            // state it was in.
            if (result != null) {
                showView(rootView, result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected ResultInfo doInBackground(String... params) {
            ResultInfo result = null;
            try {
                if (type == 0) {
                    // Only the full load (type 0) waits 700 ms before fetching; the onStart
                    // refresh (type 1) fetches at once.
                    Thread.sleep(700);
                }
                result = getAllDate(type);
            } catch (Exception e) {
            }
            return result;
        }
    }

    /**
     * Maps a status code to the page state: 36870 or 36867 show the LoadView with the no-network
     * message, 36868 shows it with the loading message, and 36869 hides it and shows the scroll
     * view and top image. Any other code changes nothing.
     */
    private void setLayoutStatus(int loadingStatus, View rootView) {

        // The views are looked up again if the fields are still null, so this can run with only a
        // root view.
        if (mLoadView == null) {
            mLoadView = (LoadView) rootView.findViewById(R.id.xiami_recommend_load_view);
        }
        if (mScrollView == null) {
            mScrollView = (ScrollView) rootView.findViewById(R.id.xiami_recommend_scroll_view);
        }

        if (loadingStatus == 36870 || loadingStatus == 36867) {
            mScrollView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(R.string.online_not_network);
        } else if (loadingStatus == 36868) {
            mScrollView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);

        } else if (loadingStatus == 36869) {
            mScrollView.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
            mTopAdvImage.setVisibility(View.VISIBLE);

        }
    }

    private void initAdvViewPager(View view) {
    }

    public void processAdvImageView() {
    }

    /**
     * Called once from the first onCreateView; the matching unregisterReceiver is in onDestroy.
     */
    public void registerMessage() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
        filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_TODAY_MUSIC);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_LAST_ALBUM);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ALBUM);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_RADIO);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ARTISTS);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the song-update action does anything; all other registered actions fall into
            // empty branches.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    boolean isMusicFlagShow = false;

                    // Today's list shows the marker on the first song whose id matches the
                    // broadcast song and whose getFrom() is 6; if none matches, the marker is
                    // hidden.
                    MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();
                    for (int i = 0; i < mTodayMusicList.size(); i++) {
                        MusicInfo todaymusic = mTodayMusicList.get(i);
                        if (music != null && music.getFrom() == 6 && todaymusic.get_id().equals(music.get_id())) {
                            mTodayAdapter.showPlayFlag(i);
                            isMusicFlagShow = true;
                            break;
                        }
                    }
                    if (!isMusicFlagShow) {
                        mTodayAdapter.hidelayFlag();
                    }
                    boolean isRadioMusicFlagShow = false;
                    // A radio is marked when the broadcast song is flagged as a radio song and the
                    // radio's object_id equals the current player's play-list id; otherwise the
                    // radio marker is hidden.
                    for (int i = 0; i < mRecommendXiamiRadioList.size(); i++) {
                        XiaMiRadioInfo xiamitadio = mRecommendXiamiRadioList.get(i);
                        AppContext.writeLog("radio_info", xiamitadio.object_id);
                        if (playInfo != null && music != null && music.isXiaMiRadio) {
                            if (xiamitadio.object_id.equals(playInfo.getPlayListID())) {
                                mRecommedRadioAdapter.showPlayFlag(i);
                                isRadioMusicFlagShow = true;
                                break;
                            }
                        }
                    }
                    if (!isRadioMusicFlagShow) {
                        mRecommedRadioAdapter.hidelayFlag();
                    }
                } catch (Exception e) {
                }

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_TODAY_MUSIC)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_LAST_ALBUM)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ALBUM)) {
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_RADIO)) {

            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ARTISTS)) {

            }
        }
    };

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
        super.onDestroy();
        // Pairs with registerMessage; the receiver is registered once per fragment instance, in
        // its first onCreateView.
        mContext.unregisterReceiver(mListenerReceiver);
    }

    @SuppressLint("HandlerLeak")
    public Handler mMsgHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 39045 || msg.what == 39044) {
            } else if (msg.what == 36868) {
                setLayoutStatus(msg.what, mRootView);
            } else if (msg.what == 36867) {
                setLayoutStatus(msg.what, mRootView);
            } else if (msg.what == 4097 || msg.what == 39041
                    || msg.what == 39042 || msg.what == 39043) {
            } else if (msg.what == 8195) {
                UIHelper.ToastMessage(mContext, mContext.getString(R.string.re_download_toast));
            } else if (msg.what == 8196) {
                UIHelper.ToastMessage(mContext, mContext.getString(R.string.re_download_error_toast));
            } else if (msg.what == 4103) {
                // For 4103, msg.obj is the song name string that downloadMusicList posts when the
                // file already exists.
                UIHelper.ToastMessage(AppContext.mContext, (String) msg.obj + " " + AppContext.mContext.getString(R.string.downloaded));
            } else if (msg.what == 65650) {
                // For 65650, msg.obj must be a MusicInfo; its title and format form the file name
                // shown in the toast.
                MusicInfo music = (MusicInfo) msg.obj;
                UIHelper.ToastMessage(AppContext.mContext,
                        DownloadBean.getValidFileName(music.getTitle() + "." + music.getFormat()) + " "
                                + AppContext.mContext.getString(R.string.add2_playlist_faild));

            } else if (msg.what == 36869) {
                ResultInfo result = (ResultInfo) msg.obj;
                showView(mRootView, result);
            }
        }
    };

    /**
     * Resets the page to loading: the LoadView is shown at once, the posted 36868 hides the scroll
     * view on the next handler pass, and all five sections are hidden until showView reveals the
     * ones with data.
     */
    private void initLodaView() {
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mMsgHandle.sendEmptyMessage(36868);
        mTodayMusicListLayout.setVisibility(View.GONE);
        mRecommendAlbumRankLayout.setVisibility(View.GONE);
        mNewAlbumLyout.setVisibility(View.GONE);
        mRecommendXiamiRadioLayout.setVisibility(View.GONE);
        mRecommendSingerLayout.setVisibility(View.GONE);

    }

    /**
     * Reload path for the LoadView: shows the loading state, then runs a full fetch on a new
     * thread without the 700 ms delay and posts the result to mMsgHandle as 36869.
     */
    public void getAllMusicList() {
        initLodaView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo resultInfo = getAllDate(0);
                Message message = Message.obtain();
                message.obj = resultInfo;
                message.what = 36869;
                mMsgHandle.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds a ResultInfo whose object is a HashMap keyed by the section constants. With no
     * network (type 0 from getNetworkType) the map stays empty, so showView sees no new data.
     */
    private ResultInfo getAllDate(int type) {
        ResultInfo result = new ResultInfo();
        long start = System.currentTimeMillis();
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        result.object = hashmap;
        if (AppContext.getNetworkType(mContext) != 0) {
            // The refresh path adds today's songs only when the response has a non-empty list, so
            // an empty refresh leaves the shown list untouched.
            if (type == 1) {
                ResultInfo resultTodayMusicList = XiaMiHelper.getXiaMiTodayMusicList(1, 10, "", false, 0);
                if (resultTodayMusicList != null && resultTodayMusicList.object != null) {
                    ArrayList<MusicInfo> todaymusic = (ArrayList<MusicInfo>) resultTodayMusicList.object;
                    if (todaymusic.size() > 0) {
                        hashmap.put(TODAY_MUSIC, todaymusic);
                    }
                }
            } else {
                // The full path fetches the five sections one after another on the calling thread
                // and stores each response's object even when it is empty.
                hashmap.put(TODAY_MUSIC, XiaMiHelper.getXiaMiTodayMusicList(1, 10, "", false, 0).object);
                hashmap.put(NEW_ALBUM, XiaMiHelper.getXiaMiNewAlbumList(1, 6, false, 0).object);
                hashmap.put(RECOMMEND_RADIO, (ArrayList<XiaMiRadioInfo>) XiaMiHelper.GetXiaMiRecommendRadioList(1, 6, false, 0).object);
                hashmap.put(RECOMMEND_ALBUM, XiaMiHelper.GetXiaMiRecommendAlbumList("huayu", 1, 6, false, 0).object);
                hashmap.put(SINGER, (ArrayList<SingerInfo>) XiaMiHelper.GetXiaMiRecommendArtistsList(1, 4, false, 0).object);
                long end = System.currentTimeMillis();
                AppContext.writeLog("collect", "get recommend list duration:" + (end - start));
            }

        }
        return result;
    }

    /**
     * Must run on the UI thread because it changes adapters and views. Today's list is replaced,
     * the other sections are added to, and each section becomes visible only when its list is
     * non-empty. The page then shows the failed state if all five lists are empty, and otherwise
     * shows the content and marks the load as done.
     */
    private void showView(View rootView, ResultInfo resultInfo) {
        HashMap<String, Object> hashmap = (HashMap<String, Object>) resultInfo.object;
        if (hashmap.containsKey(TODAY_MUSIC)) {
            ArrayList<MusicInfo> todayMusicList = (ArrayList<MusicInfo>) hashmap.get(TODAY_MUSIC);
            mTodayMusicList.clear();
            mTodayMusicList.addAll(todayMusicList);
            if (mTodayMusicList.size() > 0) {
                mTodayAdapter.notifyDataSetChanged();
                mTodayMusicListLayout.setVisibility(View.VISIBLE);
                mTodayMusicListView.setVisibility(View.VISIBLE);

                // set list height
                int height_list;
                if (UIHelper.isPad(mContext)) {
                    height_list = UIHelper.computerScaleForHeight(mContext, 70);
                } else {
                    height_list = UIHelper.computerBigScaleForHeight(mContext, 110);
                }
                // Today's list is sized to fit every row; for example, ten songs with a row of 110
                // and a divider of 1 give 10 * 110 + 10 * 1 = 1110, with no extra margin, unlike
                // the radio and singer lists.
                mTodayMusicListView.getLayoutParams().height = height_list * mTodayMusicList.size() + mTodayMusicListView.getDividerHeight()
                        * mTodayMusicList.size();
            }
        }
        if (hashmap.containsKey(NEW_ALBUM)) {
            ArrayList<MusicAlbumInfo> newAlbumList = (ArrayList<MusicAlbumInfo>) hashmap.get(NEW_ALBUM);
            // At most six albums are taken; a list of 9 adds entries 0 to 5, and a list of 4 adds
            // all four.
            int len_album = newAlbumList.size() > 6 ? 6 : newAlbumList.size();
            mNewAlbumList.addAll(newAlbumList.subList(0, len_album));
            if (mNewAlbumList != null && mNewAlbumList.size() > 0) {
                mNewAlbumAdapter.notifyDataSetChanged();
                mNewAlbumLyout.setVisibility(View.VISIBLE);
                mNewAlbumListView.setVisibility(View.VISIBLE);
            }

        }

        if (hashmap.containsKey(RECOMMEND_RADIO)) {
            ArrayList<XiaMiRadioInfo> recommedRadioList = (ArrayList<XiaMiRadioInfo>) hashmap.get(RECOMMEND_RADIO);
            mRecommendXiamiRadioList.addAll(recommedRadioList);
            if (mRecommendXiamiRadioList != null && mRecommendXiamiRadioList.size() > 0) {
                mRecommedRadioAdapter.notifyDataSetChanged();
                mRecommendRadioListView.setVisibility(View.VISIBLE);
                mRecommendXiamiRadioLayout.setVisibility(View.VISIBLE);
            }
        }

        if (hashmap.containsKey(RECOMMEND_ALBUM)) {
            ArrayList<MusicAlbumInfo> recommedAlbumList = (ArrayList<MusicAlbumInfo>) hashmap.get(RECOMMEND_ALBUM);
            // Same six-entry cap as the new albums: subList(0, len_album) never goes past the end
            // of the list.
            int len_album = recommedAlbumList.size() > 6 ? 6 : recommedAlbumList.size();
            mRecommendAlbumList.addAll(recommedAlbumList.subList(0, len_album));
            if (mRecommendAlbumList != null && mRecommendAlbumList.size() > 0) {
                mRecommendAlbumRankAdapter.notifyDataSetChanged();
                mRecommendAlbumRankLayout.setVisibility(View.VISIBLE);
                mRecommendAlbumRankListView.setVisibility(View.VISIBLE);
            }
        }

        if (hashmap.containsKey(SINGER)) {
            mRecommendSingerList.addAll((ArrayList<SingerInfo>) hashmap.get(SINGER));
            if (mRecommendSingerList != null && mRecommendSingerList.size() > 0) {
                mRecommendSingerAdapter.notifyDataSetChanged();
                mRecommendSingerListView.setVisibility(View.VISIBLE);
                mRecommendSingerLayout.setVisibility(View.VISIBLE);
            }
        }

        if (mTodayMusicList.size() == 0 && mNewAlbumList.size() == 0 && mRecommendXiamiRadioList.size() == 0
                && mRecommendAlbumList.size() == 0 && mRecommendSingerList.size() == 0) {
            // 36867 leaves mHasLoadedOnce false, so a later onLazyLoad can try the load again.
            setLayoutStatus(36867, rootView);
        } else {
            mHasLoadedOnce = true;
            setLayoutStatus(36869, rootView);
        }
    }

    @Override
    public void onReload() {
        // Called through the LoadView observer set in initViews.
        getAllMusicList();
    }

    @Override
    public void onSearch() {
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.xiami_today_music_download:
            startDownload();
            break;
        case R.id.xiami_new_album_list_more:
            MainContainerActivity.changeFragment(new XiaMiAlbumListFragment());
            break;
        case R.id.xiami_recommend_singer_list_more:
            MainContainerActivity.changeFragment(new XiaMiSingerTypeFragment());
            break;
        default:
            break;
        }
    }

    /**
     * Asks for confirmation before downloading; only the positive button starts the downloads,
     * which cover the whole of today's list.
     */
    public void startDownload() {
        new AlertDialog.Builder(mContext).setTitle(R.string.download).setMessage(R.string.download_tip)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadMusicList(mTodayMusicList);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs on a new thread and reads the passed list, which here is the live mTodayMusicList. A
     * file is treated as present when FILE_FOLDER plus the valid "title.format" name already
     * exists; then only a 4103 toast is posted, otherwise OnlineHelper starts the download and
     * reports through mMsgHandle.
     */
    private void downloadMusicList(final ArrayList<MusicInfo> arrayList) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < arrayList.size(); i++) {
                    String downPath;
                    downPath = FileDownloadManager.FILE_FOLDER
                            + DownloadBean.getValidFileName(arrayList.get(i).getTitle() + "." + arrayList.get(i).getFormat());

                    File downFile = new File(downPath);
                    if (downFile.exists()) {
                        Message msg = new Message();
                        msg.what = 4103;
                        msg.obj = arrayList.get(i).getName();
                        mMsgHandle.sendMessage(msg);
                    } else {
                        OnlineHelper.startDownLoad(arrayList.get(i), FileDownloadManager.FILE_FOLDER, mMsgHandle, mContext);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The source view's id selects the action; each list stores its item in a view tag, which
        // is read back here.
        switch (parent.getId()) {
        case R.id.xiami_today_music_list_view: {
            if (view.getTag() != null) {
                // The MusicInfo is stored as the tag of the row's title TextView, not of the row
                // itself. Playback gets the whole today list, the song's today_id, the clicked
                // position and the title text.
                MusicInfo music = (MusicInfo) ((TextView) view.findViewById(R.id.music_item_title)).getTag();
                if (music != null) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, mTodayMusicList, music.today_id, position,
                            ((TextView) view.findViewById(R.id.music_item_title)).getText().toString());
                    mTodayAdapter.showPlayFlag(position);
                }
            }
            break;
        }

        // Both album grids open the same album detail fragment, using the MusicAlbumInfo tagged on
        // the item's album image.
        case R.id.xiami_recommend_new_album_list:
        case R.id.xiami_recommend_album_ranking_list:
            if (view.getTag() != null) {
                MusicAlbumInfo albumInfo = (MusicAlbumInfo) ((ImageView) view.findViewById(R.id.album_image)).getTag();
                MainContainerActivity.changeFragment(XiaMiAlbumMusicListFragment.newInstance(albumInfo));
            }
            break;
        case R.id.xiami_recommend_radio_list_view: {
            // Unlike the other lists, there is no row-tag check here; the tagged radio goes
            // straight to playRecommendRadio.
            XiaMiRadioInfo recommendRadio = ((XiaMiRadioInfo) ((TextView) view.findViewById(R.id.music_item_title)).getTag());
            playRecommendRadio(recommendRadio, position);
            break;
        }
        case R.id.xiami_recommend_singer_list_view:
            if (view.getTag() != null) {
                // Opens the singer's song list only when the title view carries a SingerInfo tag.
                SingerInfo recommendSinger = (SingerInfo) ((TextView) view.findViewById(R.id.music_item_title)).getTag();
                if (recommendSinger != null) {
                    MainContainerActivity.changeFragment(XiaMiSingerMusicListFragment.newInstance(recommendSinger));
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
