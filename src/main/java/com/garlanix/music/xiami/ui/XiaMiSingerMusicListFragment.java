/*
 * Shows one singer's songs and albums in two tabs, loading each list from XiaMiHelper on a
 * background thread and handing results to mHandler on the main thread. The singer comes from the
 * fragment arguments and drives the header, the cover images and both requests. The song tab loads
 * one page of 20 songs when its list is empty. The album tab loads pages of 20 as the user scrolls
 * to the footer, with the list's tag tracking the paging state. A broadcast receiver and
 * refreshPlayingFlag keep the playing marker in the song list pointed at the current track.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SingerMusicAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.OnlineMenuObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.DownloadMusicPopupWindow;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSingerAlbumListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示歌手歌曲及专辑界面类
 */
public class XiaMiSingerMusicListFragment extends MyFragment implements ReloadObserver, ListViewSelectedObserver, OnlineMenuObserver, RadioGroup.OnCheckedChangeListener {
    /**
     * Backing lists shared with the two adapters; the adapters hold these same instances, so
     * filling them and then calling notifyDataSetChanged is how new rows appear.
     */
    private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
    private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();

    private PullToRefreshListView mSingerMusicList;
    private Context mContext;
    private View mLayoutView;// 页面view
    private LoadView mLoadView;
    private TextView mMusicCounts;
    private SingerMusicAdapter mSingerMusicAdapter;
    private SingerInfo mXiamiSing;
    private TextView mConverSingerName;
    private Button mCover_aKeyPush;
    private Button mAlarmClockList;
    /**
     * Next page to request, starting at 1. Album loads advance it after each non-empty page, and
     * getMusicList resets it to 1 whenever the song list is empty, so both tabs share this
     * counter.
     */
    private int mPager = 1;
    /**
     * Set once an album page returns fewer than 20 items; cleared again when a load starts with an
     * empty list.
     */
    private boolean mAllLoaded = false;
    /**
     * Guards against starting a second request of the same kind while one is in flight; cleared in
     * mHandler when the result arrives.
     */
    private boolean mMusicLoading = false;
    private boolean mAlbumLoading = false;
    private View mListFooter;// listview底部的加载更多布局
    private TextView mLoadMoreText;// “加载更多”
    private ProgressBar mLoadMoreProgress;// 加载更多的圆形progressBar
    private PullToRefreshListView mSingerAlbumList;
    private XiaMiSingerAlbumListAdapter mSingerAlbumAdapter;
    private boolean mVisibleOpt = true;
    private RelativeLayout mCoverLayout;
    private ImageView mAlbumImageView;
    /**
     * Row index last reported through onSelected; -1 means none, and the receiver only clears a
     * marker when this is a valid index into mMusicList.
     */
    private int mSelectedPos = -1;
    private OnlineMenuHelper mMenuHelper;
    private LinearLayout mRadioGroupLayout;
    private ImageView mTopLine;
    /**
     * Horizontal offset of the second tab, set to half the screen width, used as the end point of
     * the tab indicator animation.
     */
    private int mPosition_one = 0;
    /**
     * Currently shown tab, 0 for songs and 1 for albums; onCheckedChanged ignores a check of the
     * tab already shown.
     */
    private int mCurrIndex = 0;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Last check count handed back through fragmentObserver.FinishFragment and passed into the
     * next download popup.
     */
    public int mCheckNum = 0;

    /**
     * Stores the singer under the "singer" key; onCreate reads it back, and the view setup
     * dereferences it, so callers should create the fragment through this method.
     */
    static XiaMiSingerMusicListFragment newInstance(SingerInfo singer) {
        XiaMiSingerMusicListFragment f = new XiaMiSingerMusicListFragment();
        Bundle args = new Bundle();
        args.putSerializable("singer", singer);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        final Bundle args = getArguments();
        if (args.containsKey("singer")) {
            mXiamiSing = (SingerInfo) args.getSerializable("singer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept across view re-creation, so initViews, the first
        // song load and the receiver registration each run only on the first call.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.album_music_list_layout, container, false);
            initViews();
            getMusicList();
            registerMessage();
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    /**
     * Scans mMusicList on a worker thread for the entry whose id matches the given track. A match
     * posts 4105 with the row index, and no match posts 4233 to redraw the list. A null track does
     * nothing.
     */
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;

                if (null == music) {
                    return;
                }

                for (int i = 0; i < mMusicList.size(); i++) {
                    MusicInfo musicInfo = mMusicList.get(i);
                    // Stops at the first match, so if the same id appears twice only the earlier
                    // row is marked.
                    if (music.get_id().equals(musicInfo.get_id())) {
                        Message msg = new Message();
                        msg.what = 4105;
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);

                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    mHandler.sendEmptyMessage(4233);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4097) {
                mMusicLoading = false;
                mLoadView.setVisibility(View.GONE);
                // The count text and the menu helper both reflect the full song list after the
                // load.
                mMusicCounts.setText(mMusicList.size() + mContext.getString(R.string.songs));
                mMenuHelper.setMusicCounts(mMusicList.size(), true);
                // Even with a failure code, songs already in the list are still shown; the failure
                // view only appears when nothing was loaded.
                if (msg.arg1 == 0 || mMusicList.size() > 0) {
                    mSingerMusicAdapter.notifyDataSetChanged();

                    if (mMusicList.size() == 0) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(-1);
                    } else {
                        mSingerMusicList.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == 1) {
                    if (mMusicList.size() <= 0) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mSingerMusicList.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(-1);
                    }
                } else {
                    // Any code other than 0 or 1 with an empty list is routed through 36867 so the
                    // network-error view is shown the same way from both tabs.
                    if (mMusicList.size() <= 0) {
                        mHandler.sendEmptyMessage(36867);
                    }

                }
            } else if (msg.what == 36867) {
                mLoadView.setVisibility(View.VISIBLE);
                mSingerMusicList.setVisibility(View.GONE);

                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            } else if (msg.what == 4098) {
                mAlbumLoading = false;
                mLoadView.setVisibility(View.GONE);
                if (msg.arg1 == 0 || mAlbumList.size() > 0) {
                    // The result object is cast to a list of albums, so the album request must
                    // return that type in ResultInfo.object.
                    ResultInfo rs = (ResultInfo) msg.obj;
                    ArrayList<MusicAlbumInfo> results = (ArrayList<MusicAlbumInfo>) rs.object;
                    int result = results.size();
                    if (result > 0) {
                        mPager += 1;
                        // A short page marks the end. For example, 20 albums advance mPager to the
                        // next page and keep paging open, while 13 albums also mark everything
                        // loaded.
                        if (result < 20) {
                            mAllLoaded = true;
                        }
                        mAlbumList.addAll(results);
                        mSingerAlbumAdapter.notifyDataSetChanged();
                    }
                    mSingerAlbumList.setVisibility(View.VISIBLE);
                    if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mLoadMoreProgress.setVisibility(View.GONE);
                        // The list's tag is the paging state read by the scroll listener: 1 means
                        // more can be requested, 2 means a request is running and 3 means all are
                        // loaded.
                        mSingerAlbumList.setTag(3);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mSingerAlbumList.setTag(1);
                    }
                } else if (msg.arg1 == 1) {
                    // These branches test mAlbumList, so an album failure shows the error view
                    // even once songs have loaded.
                    if (mAlbumList.size() <= 0) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mSingerAlbumList.setVisibility(View.GONE);
                        mLoadView.setLoadFailedStatus(-1);
                    }
                } else {
                    if (mAlbumList.size() <= 0) {
                        mHandler.sendEmptyMessage(36867);
                    }
                }
            } else if (msg.what == 4105) {
                int pos = msg.arg1;
                // Marks the matched row with argument 0; the receiver clears the old row with
                // argument 4 before this arrives.
                mSingerMusicAdapter.showOrHidePlayingFlag(pos, 0);
            } else if (msg.what == 4233) {
                mSingerMusicAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Listens for song changes and player initialisation; registered in onCreateView against
     * mContext and unregistered in onDestroy.
     */
    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // On a song change, the marker on the previously selected row is cleared at once, then
            // refreshPlayingFlag finds the new row asynchronously. Errors such as missing extras
            // are logged instead of thrown.
            if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    MusicInfo music = null;
                    Bundle bundle = intent.getExtras();
                    music = (MusicInfo) bundle.get("music");

                    if (mSelectedPos >= 0 && mSelectedPos < mMusicList.size()) {
                        mSingerMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
                    }
                    refreshPlayingFlag(music);
                } catch (Exception e) {
                    AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                }
            } else if (intent.getAction().equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {
                // The adapter is null until initViews has run, so this check keeps an early
                // broadcast from failing.
                if (mSingerMusicAdapter != null) {
                    mSingerMusicAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Splits the top bar into two visible tabs, each half the screen width, with the indicator
     * line the same width. On a 1080-pixel-wide screen both tabs and the line are 540 wide, and
     * mPosition_one is 540. The third and fourth buttons are hidden.
     */
    private void initRadioGroup() {
        int windwoWidth = UIHelper.getScreenWidth(mContext);
        int height_90 = UIHelper.computerBigScaleForHeight(mContext, 90);
        mRadioGroupLayout = (LinearLayout) mLayoutView.findViewById(R.id.album_top_radio_group);
        mRadioGroupLayout.getLayoutParams().height = height_90;
        mLayoutView.findViewById(R.id.discover_radio_main_top_shadow).setVisibility(View.GONE);
        RadioButton topBarOneButton = (RadioButton) mLayoutView.findViewById(R.id.top_bar_one_radio_button);
        RadioButton topBarTwoButton = (RadioButton) mLayoutView.findViewById(R.id.top_bar_two_radio_button);
        RadioButton topBarThreeButton = (RadioButton) mLayoutView.findViewById(R.id.top_bar_three_radio_button);
        RadioButton topBarFourButton = (RadioButton) mLayoutView.findViewById(R.id.top_bar_four_radio_button);
        topBarOneButton.getLayoutParams().width = windwoWidth / 2;
        topBarOneButton.getLayoutParams().height = height_90;
        topBarTwoButton.getLayoutParams().width = windwoWidth / 2;
        topBarTwoButton.getLayoutParams().height = height_90;
        RadioGroup mRaidoGroup = (RadioGroup) mLayoutView.findViewById(R.id.top_bar_radio_group);
        mRaidoGroup.setOnCheckedChangeListener(this);
        topBarThreeButton.setVisibility(View.GONE);
        topBarFourButton.setVisibility(View.GONE);
        mTopLine = (ImageView) mLayoutView.findViewById(R.id.xiami_music_top_line);
        mTopLine.getLayoutParams().width = windwoWidth / 2;
        mTopLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 4);

        mPosition_one = windwoWidth / 2;
        topBarOneButton.setText(R.string.xiami_hot_songs);
        topBarOneButton.setBackgroundResource(R.drawable.item_selected_bg);
        topBarTwoButton.setText(R.string.album);
        topBarTwoButton.setBackgroundResource(R.drawable.item_selected_bg);
        // mCurrIndex is set to 0 before the first tab is checked, so if the listener fires here it
        // sees tab 0 as already shown and does not start a second song load.
        mCurrIndex = 0;
        topBarOneButton.setChecked(true);
    }

    /**
     * Slides the indicator line horizontally from x to y over 300 ms. fillAfter keeps the line at
     * its end point, since the view's own position never changes.
     */
    private void animation(float x, float y) {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(x, y, 0, 0);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(300);
        mTopLine.startAnimation(mTranslateAnimation);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.top_bar_radio_group:
                if (checkedId == R.id.top_bar_one_radio_button) {
                    if (mCurrIndex != 0) {
                        animation(mPosition_one, 0);
                        getMusicList();
                        mCurrIndex = 0;
                    }
                } else if (checkedId == R.id.top_bar_two_radio_button) {
                    if (mCurrIndex != 1) {
                        animation(0, mPosition_one);
                        getSingerAlbumList(false);
                        mCurrIndex = 1;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Fills the header with the singer's name and picture. The picture is scaled to a 90 by 90
     * square, and the collect and play counts are hidden. It also binds mMusicCounts, which
     * mHandler needs when songs arrive.
     */
    private void initAlbumInfoLayout() {
        RelativeLayout albumCoverLayout = (RelativeLayout) mLayoutView.findViewById(R.id.image_albumcover_layout);
        ImageView albumImage = (ImageView) mLayoutView.findViewById(R.id.album_image);
        TextView singerName = (TextView) mLayoutView.findViewById(R.id.singer_name);
        TextView collectCounts = (TextView) mLayoutView.findViewById(R.id.collect_counts);
        collectCounts.setVisibility(View.GONE);
        TextView playCounts = (TextView) mLayoutView.findViewById(R.id.play_counts);
        playCounts.setVisibility(View.GONE);
        mMusicCounts = (TextView) mLayoutView.findViewById(R.id.music_counts);
        albumCoverLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
        albumImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
        albumImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 90);
        singerName.setText(mXiamiSing.getSingerName());
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.playlist_default)
                .showImageForEmptyUri(R.drawable.playlist_default).showImageOnFail(R.drawable.playlist_default).cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mImageLoader.displayImage(mContext, mXiamiSing.getPicUrl(), albumImage, options, 12);
    }

    /**
     * 初始化组建
     */
    public void initViews() {
        // The radio group and header must be set up before the lists, because getMusicList later
        // relies on the views bound here and in the lines that follow.
        super.initView(mLayoutView, mXiamiSing.getSingerName(), -1);
        initRadioGroup();
        initAlbumInfoLayout();
        mLoadView = (LoadView) mLayoutView.findViewById(R.id.album_music_load);
        mLoadView.setObserver(this);

        mSingerMusicList = (PullToRefreshListView) mLayoutView.findViewById(R.id.album_music_listview);
        mSingerAlbumList = (PullToRefreshListView) mLayoutView.findViewById(R.id.singer_album_listview);
        mSingerMusicList.setOnItemClickListener(onItemClick);
        mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);

        // The adapter wraps mMusicList itself, so rows added by getMusicList show up after
        // notifyDataSetChanged. The adapter reports row selection back through onSelected.
        mSingerMusicAdapter = new SingerMusicAdapter(mContext, mMusicList);
        mSingerMusicAdapter.notifyDataSetChanged();
        mSingerMusicList.setAdapter(mSingerMusicAdapter);
        mSingerMusicAdapter.setmListView(mSingerMusicList);
        mSingerMusicAdapter.setObserver(this);

        mSingerAlbumAdapter = new XiaMiSingerAlbumListAdapter(mContext, mAlbumList);
        mSingerAlbumAdapter.notifyDataSetChanged();
        // The load-more footer is added before setAdapter, and the scroll listener compares its
        // position with the last visible row to detect reaching the bottom.
        mSingerAlbumList.addFooterView(mListFooter);
        mSingerAlbumList.setAdapter(mSingerAlbumAdapter);

        mConverSingerName = (TextView) mLayoutView.findViewById(R.id.tv_albumCover_name);
        mCoverLayout = (RelativeLayout) mLayoutView.findViewById(R.id.layout_albumcover_part);
        mAlbumImageView = (ImageView) mLayoutView.findViewById(R.id.image_albumcover_bg);
        mAlbumImageView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);

        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ximalaya_header_background)
                .showImageForEmptyUri(R.drawable.ximalaya_header_background).showImageOnFail(R.drawable.ximalaya_header_background).cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mImageLoader.displayImage(mContext, mXiamiSing.getPicUrl(), mAlbumImageView, options, 0);

        mCover_aKeyPush = (Button) mLayoutView.findViewById(R.id.igv_albumCover_akey_push);
        mAlarmClockList = (Button) mLayoutView.findViewById(R.id.igv_alarm_clock_list_push);
        mCover_aKeyPush.setVisibility(View.GONE);
        mAlarmClockList.setVisibility(View.GONE);
        mSingerAlbumList.setVisibility(View.GONE);
        mMenuHelper = new OnlineMenuHelper();
        mMenuHelper.setmOnlineMenuObserver(this);
        mMenuHelper.setPushPopuMenuObserver(fragmentObserver);
        GridView mOnlineListView = (GridView) mLayoutView.findViewById(R.id.online_menu_list);
        mOnlineListView.setNumColumns(4);
        // Builds the online menu in a four-column grid for this singer. Its push popup goes
        // through fragmentObserver and its callbacks through this fragment.
        mMenuHelper.initOnlineMenu(64, mLayoutView, mContext, R.id.online_menu_list, mXiamiSing);
        if (AppContext.getInstance().getAppType() == 1) {
            mOnlineListView.setBackgroundResource(R.drawable.listview_item_selector);
        } else {
            mOnlineListView.setBackgroundResource(R.drawable.item_selected_bg);
        }
        RelativeLayout layout = (RelativeLayout) mLayoutView.findViewById(R.id.header_layout_root);
        layout.setBackgroundResource(R.drawable.music_player_topbar_background);
        mSingerAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Rows carry their album on the tag of the title view. Rows without a tag, such as
                // the footer, are ignored.
                if (arg1.getTag() != null) {
                    MusicAlbumInfo item = (MusicAlbumInfo) arg1.findViewById(R.id.music_item_title).getTag();
                    if (item != null) {
                        MainContainerActivity.changeFragment(XiaMiAlbumMusicListFragment.newInstance(item));
                    }
                }
            }
        });
        mSingerAlbumList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lvDataState;

            // Forwards the event to the pull-to-refresh list, then may request the next album page
            // when the footer is the last visible row and the tag says paging is open (1). A
            // missing tag counts as 0, so nothing loads until the first page has set it.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mSingerAlbumList.onScrollStateChanged(view, scrollState);

                if (!mAlbumList.isEmpty()) {
                    boolean loadmore = false;
                    try {
                        // getPositionForView can fail when the footer is not attached to the list;
                        // that is treated as not reaching the bottom.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) {
                            loadmore = true;
                        }
                    } catch (Exception e) {
                    }

                    String tag;
                    if (mSingerAlbumList.getTag() == null) {
                        tag = "0";
                    } else {
                        tag = mSingerAlbumList.getTag().toString();
                    }
                    lvDataState = Integer.parseInt(tag);

                    if (loadmore && (lvDataState == 1)) {
                        // Setting the tag to 2 right away stops further scroll events from firing
                        // another request while this one runs.
                        mSingerAlbumList.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // A count that is a multiple of 20 means every page so far was full, so
                        // another may exist. For example, 40 albums request a page, while 37
                        // albums mark the list complete if mAllLoaded is set.
                        if (mAlbumList.size() % 20 == 0) {
                            getSingerAlbumList(true);
                        } else if (mAllLoaded) {
                            mLoadMoreText.setText(R.string.load_complete);
                            mLoadMoreProgress.setVisibility(View.GONE);
                            mSingerAlbumList.setTag(3);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mSingerAlbumList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Links the online menu to the download popup. StartFragment opens the popup over the song
     * list with the singer, the loaded songs, the check count and the current page. FinishFragment
     * reads back the "checkNum" entry from a HashMap.
     */
    FragmentObserver fragmentObserver = new FragmentObserver() {

        @Override
        public void StartFragment() {
            DownloadMusicPopupWindow downloadMusicFragment = new DownloadMusicPopupWindow(mContext, mXiamiSing.getSingerId(), mMusicList, true, mCheckNum, mPager, fragmentObserver,
                    "");
            downloadMusicFragment.showAtLocation((View) mLayoutView.findViewById(R.id.album_music_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }

        @Override
        public void FinishFragment(Object object) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
            mCheckNum = (Integer) hashMap.get("checkNum");
        }
    };

    /**
     * With an empty album list it shows the loading view and fetches page mPager. With data and
     * loadmore false it only switches the visible list and returns. With loadmore true it fetches
     * the next page. Visibility is switched before the in-flight check, so a repeated tap still
     * shows the right tab.
     */
    public void getSingerAlbumList(boolean loadmore) {
        if (mMenuHelper != null) {
            mMenuHelper.setMainMenuListView(View.GONE);
        }
        if (mAlbumList.size() == 0) {
            mAllLoaded = false;
            mLoadView.setVisibility(View.VISIBLE);
            mSingerAlbumList.setVisibility(View.GONE);
            mSingerMusicList.setVisibility(View.GONE);
        } else if (!loadmore) {
            mLoadView.setVisibility(View.GONE);
            mSingerAlbumList.setVisibility(View.VISIBLE);
            mSingerMusicList.setVisibility(View.GONE);
            return;
        }
        if (mAlbumLoading) return;
        mAlbumLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Albums are fetched by singer name, while songs are fetched by singer id; each
                // request asks for 20 items.
                ResultInfo mResult = XiaMiHelper.GetXiaMiSearchAlbumList(mXiamiSing.getSingerName(), mPager, 20);
                Message msg = new Message();
                msg.what = 4098;
                msg.obj = mResult;
                msg.arg1 = mResult.code;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the song tab and loads songs only when the list is empty. A fetch always starts at
     * page 1, and later calls reuse what is already loaded, so only the first 20 songs are
     * requested.
     */
    public void getMusicList() {
        if (mMenuHelper != null) {
            mMenuHelper.setMainMenuListView(View.VISIBLE);
        }
        if (mMusicList.size() == 0) {
            mAllLoaded = false;
            mPager = 1;
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mSingerMusicList.setVisibility(View.GONE);
            mSingerAlbumList.setVisibility(View.GONE);
            // The loading view is shown before this check, so a repeated call while a request runs
            // only refreshes the view state.
            if (mMusicLoading) return;
            mMusicLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits half a second before the request runs.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ResultInfo mResult = XiaMiHelper.GetXiaMiSingerMusicList(mXiamiSing.getSingerId(), mPager, 20);

                    // Copies the returned list and appends the copy to mMusicList on this worker
                    // thread, then posts 4097 so the adapter is notified on the main thread.
                    ArrayList<MusicInfo> musics = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) mResult.object).clone();
                    if (musics != null && musics.size() > 0) {
                        mMusicList.addAll(musics);
                    }

                    Message msg = new Message();
                    msg.what = 4097;
                    msg.arg1 = mResult.code;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            mLoadView.setVisibility(View.GONE);
            mSingerAlbumList.setVisibility(View.GONE);
            mSingerMusicList.setVisibility(View.VISIBLE);
        }

    }

    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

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
    public void onReload() {
        // Called by the load view's retry; it only fetches if the song list is still empty,
        // otherwise it just shows the songs again.
        getMusicList();
    }

    @Override
    public void onSelected(int position) {
        // Remembered so the receiver can clear this row's marker when the track changes.
        mSelectedPos = position;
    }

    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            if (arg1.getTag() != null) {
                // Plays the tapped song with the whole loaded list as the queue. The source label
                // joins the header name text with the online-singer suffix from PlayFrom.
                MusicInfo item = (MusicInfo) arg1.findViewById(R.id.music_item_title).getTag();
                if (item != null) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(item, mContext, mMusicList,
                            mXiamiSing.getSingerId(), position, mConverSingerName.getText().toString() + new PlayFrom().getOnlineSingerStr());
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView. The receiver is registered once per
        // instance, so it is unregistered once here.
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void checkHotSongs() {

    }

    @Override
    public void checkAlbum() {

    }
}
