/*
 * Shows the tracks of one album, fetched 20 at a time on worker threads by XimalayaHelper and
 * handed to the main thread as a 0x1001 Handler message that appends them to the shared
 * mMusicList. onCreate reads the album extra, builds the views, requests the first page and
 * registers a broadcast receiver that onDestroy unregisters. The scroll listener requests further
 * pages when the footer row becomes the last visible row, using the list view's tag as a small
 * state machine (1 ready, 2 loading, 3 all loaded). One OnlineMenuItem list and adapter feed both
 * the header menu grid and a floating copy that update() and scrolling reveal; its items 3 and 4
 * open a share-style popup or start playback of the whole list. Song-change broadcasts trigger a
 * background scan that posts one show or hide message per row to move the playing marker.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshExListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;

import java.util.ArrayList;

/**
 * Silences the lint warning for the anonymous Handler subclass below, which keeps an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class XimalayaCategoryAlbumMusicListActivity extends Activity implements ReloadObserver, HeaderMenuUpdateObserver, ListViewSelectedObserver {
    private Context mContext;

    private LoadView mLoadView;

    private RelativeLayout mHeaderLayout;

    private Button mCover_aKeyPush;

    private Button mAlarmClockList;

    private PullToRefreshExListView mMusicListView;

    private View mListFooter;

    private View mListHeader;

    private TextView mLoadMoreText;

    private ProgressBar mLoadMoreProgress;

    private ImageButton mBack2Home;

    private MiniBarView mMiniBarView;

    private TextView mTopTitle;

    private TextView mTopSearchView;

    private ImageView mMusicListAlbumImage;

    private TextView mConverSingerName;

    private XimalayaMusicForExAdapter mMusicAdapter;

    /**
     * Grows page by page and is never cleared; the adapter holds this same instance, so appending
     * here and notifying the adapter is enough to show new rows. refreshPlayingFlag also reads it
     * from a worker thread.
     */
    private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();

    private XimalayaAlbumInfo mAlbum;

    /**
     * Next page number to request, starting at 1; it advances only when a page returns at least
     * one song, so a failed or empty request asks for the same page again.
     */
    private int mPager = 1;

    /**
     * Written by the worker thread after a successful request and read by the Handler and the
     * scroll listener to decide whether the footer shows "load complete".
     */
    private boolean mAllLoaded = false;

    private PushPopupMenu mOperatingPopMeun;

    private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();

    private OnlineMenuItemAdapter mMenuItemAdapter;

    private GridView mMainMenuListView;

    private GridView mAlternateMenuListView;

    private AlphaAnimation mAlphaAnim;

    int[] mHeaderMenuLocation = new int[2];

    int[] mAlternateLocation2 = new int[2];

    /**
     * Row reported through onSelected; -1 means no row, and the cloud-play menu item hides that
     * row's playing marker and resets it to -1.
     */
    private int mSelectedPos = -1;

    /**
     * Parallel to mMenuTitles: index i of both becomes menu item i, and those indexes are the
     * positions that mMenuItemClick switches on. The first three slots hold -1; only positions 3
     * (more) and 4 (play) have click actions.
     */
    private int[] mMenuIcons = { -1, -1, -1, R.drawable.playlist_more, R.drawable.playlist_play };

    private int[] mMenuTitles = { -1, -1, -1, R.string.more_menu, R.string.cloud_play
    };

    /**
     * Dispatches on the action: a song change rescans the list for the playing song, a box
     * selection or robbed box resets the play icon, and player initialisation redraws all rows. A
     * missing or wrongly typed "music" extra is caught and logged instead of crashing.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    MusicInfo music = (MusicInfo) intent.getExtras().get("music");
                    refreshPlayingFlag(music);
                } catch (Exception e) {
                    AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                }
            } else if (intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)) {
                initMenuItem();
            } else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
                initMenuItem();
            } else if (intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)) {
                if (mMusicAdapter != null) {
                    mMusicAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Runs on the main thread and is the only place that updates views after background work;
     * worker threads reach it through message codes.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Page result: arg1 is the request's result code and obj the new songs. Rows are shown
            // when the code is 0 or any songs are already loaded, so a failed later page keeps the
            // list and, with mAllLoaded still false, sets tag 1 so the next scroll retries. With
            // an empty list, code 1 shows the load-failed view and any other nonzero code chains
            // to the no-network view.
            if (msg.what == 0x1001) {
                mLoadView.setVisibility(View.GONE);
                if (msg.obj != null) {
                    mMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
                }
                if (msg.arg1 == 0 || mMusicList.size() > 0) {
                    mMusicAdapter.notifyDataSetChanged();
                    mMusicListView.setVisibility(View.VISIBLE);
                    if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        // Tag 3 makes the scroll listener stop requesting pages; tag 1 lets the
                        // next scroll to the footer load more.
                        mMusicListView.setTag(3);
                        mLoadMoreProgress.setVisibility(View.GONE);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mMusicListView.setTag(1);
                    }
                } else if (msg.arg1 == 1) {
                    if (mMusicList.size() <= 0) {
                        mLoadView.setVisibility(View.VISIBLE);
                        mLoadView.setLoadFailedStatus(-1);
                    }
                } else {
                    if (mMusicList.size() <= 0) {
                        mHandler.sendEmptyMessage(0x9003);
                    }
                }
            } else if (msg.what == 0x0703) {
                // 提示"云播放已启动"
                UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
                mMenuItemAdapter.notifyDataSetChanged();
            } else if (msg.what == 0x9003) {
                mLoadView.setVisibility(View.VISIBLE);
                mMusicListView.setVisibility(View.GONE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            } else if (msg.what == 0x1009) {
                // arg1 is the list index plus one, as computed in refreshPlayingFlag, and is
                // passed to the adapter unchanged.
                int pos = msg.arg1;
                mMusicAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
            } else if (msg.what == 0x1099) {
                int pos = msg.arg1;
                mMusicAdapter.showOrHidePlayingFlag(pos, View.INVISIBLE);
            } else if (msg.what == 0x1089) {
                // Sent when the playing song is not in this album, so every row is redrawn.
                mMusicAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Rows carrying a view tag are song rows; the MusicInfo is read from the title view's tag. The
     * position minus one is used as the index into mMusicList when starting playback, matching the
     * plus-one offset used for the playing marker.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            if (view.getTag() != null) {
                MusicInfo music = (MusicInfo) view.findViewById(R.id.ximalaya_music_item_title).getTag();
                if (music != null) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, mMusicList, mAlbum.id, arg2 - 1, mTopTitle.getText().toString() +
                            new PlayFrom().getOnlineAlbumStr());
                }
            }
        }
    };

    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.header_return_home:
                finish();
                break;
            case R.id.igv_albumCover_akey_push:
                // Both header buttons respond only after the loading view has been hidden, that is
                // once a page result has been shown.
                if (mLoadView.getVisibility() == View.GONE) {
                    // One-key push needs at least one box player; with none a short "device not
                    // found" toast is shown.
                    int boxNumbers = AppContext.mPlayerHelper.getBoxPlayerNumbers();
                    if (boxNumbers > 0) {
                        // 一键推送
                        AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(mMusicList, mContext, mConverSingerName.getText().toString() +
                                new PlayFrom().getOnlineAlbumStr(), mCover_aKeyPush);
                    } else {
                        String promit = mContext.getString(R.string.not_found_device);
                        Toast msg = Toast.makeText(mContext, promit, Toast.LENGTH_SHORT);
                        msg.show();
                    }
                }
                break;
            // 闹钟列表管理入口
            case R.id.igv_alarm_clock_list_push:
                if (mLoadView.getVisibility() == View.GONE) {
                    // The alarm clock screen opens only when the current player's type is 1, and
                    // it receives every song loaded so far.
                    if (AppContext.mPlayerHelper.getCurPlayer().getType() == 1) {
                        Intent intent = new Intent(XimalayaCategoryAlbumMusicListActivity.this, AlarmClockSetActivity.class);
                        intent.putExtra("musicList", mMusicList);
                        startActivity(intent);
                    } else {
                        UIHelper.ToastMessage(mContext, R.string.select_set_device);
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.activityStack.add(this);
        setContentView(R.layout.newversion_music_list_layout);
        mContext = this;
        // The "album" extra is required: initViews reads its title and every page request uses its
        // id, so it is read before either runs.
        mAlbum = (XimalayaAlbumInfo) getIntent().getExtras().get("album");
        // initViews must run before getMusicList, which shows the loading view and hides the list
        // view it sets up.
        initViews();
        getMusicList();
        registerMessage();
    }

    @Override
    protected void onResume() {
        mMiniBarView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.activityStack.remove(this);
        // Pairs with registerMessage in onCreate; mContext is this activity, so the receiver is
        // unregistered from the same context it was registered on.
        this.unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
        filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
        filter.addAction(AppContext.BROADCAST_INIT_PLAYER);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    /**
     * Walks every loaded song on a new thread and posts one message per row: show the marker where
     * the id matches, hide it elsewhere. For three songs with the playing one at index 1 it posts
     * hide 1, show 2, hide 3. Every matching id shows a marker, and when none matches it also
     * posts a full redraw. A null song posts nothing.
     */
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean exist = false;
                if (music != null) {
                    for (int i = 0; i < mMusicList.size(); i++) {
                        MusicInfo musicInfo = mMusicList.get(i);
                        if (music.get_id().equals(musicInfo.get_id())) {
                            Message msg = new Message();
                            msg.what = 0x1009;
                            msg.arg1 = i + 1;
                            mHandler.sendMessage(msg);
                            exist = true;
                        } else {
                            Message msg = new Message();
                            msg.what = 0x1099;
                            msg.arg1 = i + 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                    if (!exist) {
                        mHandler.sendEmptyMessage(0x1089);
                    }
                }
            }
        }).start();
    }

    /**
     * 将云播放菜单图标复位为播放状态
     */
    private void initMenuItem() {
        // Index 4 is the play item; initViews fills all five items before the receiver is
        // registered, so the index exists when a broadcast arrives.
        if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
            mMenuItems.get(4).iconId = R.drawable.playlist_play;
        }
        mMenuItemAdapter.notifyDataSetChanged();
    }

    public void initViews() {
        mLoadView = (LoadView) findViewById(R.id.album_music_load);
        mLoadView.setObserver(this);

        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
        // Scales the header to 74 units of the reference layout for the current screen.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);

        mMusicListView = (PullToRefreshExListView) findViewById(R.id.album_music_listview);
        mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
        mListHeader = View.inflate(this, R.layout.music_list_header_layout, null);
        mListHeader.invalidate();

        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.setOnClickListener(onClick);
        int bianWidth = UIHelper.computerScaleForHeight(mContext, 74);
        mBack2Home.getLayoutParams().width = bianWidth;

        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(mAlbum.title);
        // Leaves room for a button-sized margin on each side; for example a 1080 pixel screen with
        // bianWidth 100 gives a 880 pixel title.
        mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - bianWidth * 2;
        mConverSingerName = (TextView) mListHeader.findViewById(R.id.tv_albumCover_name);
        mConverSingerName.setText(mAlbum.title);

        mTopSearchView = (TextView) findViewById(R.id.header_more_text);
        mTopSearchView.setOnClickListener(onClick);
        mTopSearchView.setVisibility(View.INVISIBLE);
        // Added before setAdapter, which older ListView versions require for footer views.
        mMusicListView.addFooterView(mListFooter);
        mMusicListView.setHeaderInfo(mContext, mListHeader, this);
        // The adapter shares mMusicList rather than a copy, so the Handler's addAll and notify are
        // enough to show new rows.
        mMusicAdapter = new XimalayaMusicForExAdapter(mContext, mMusicList);
        mMusicAdapter.notifyDataSetChanged();
        mMusicListView.setAdapter(mMusicAdapter);
        mMusicAdapter.setmListView(mMusicListView);
        mMusicAdapter.setObserver(this);

        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        mCover_aKeyPush = (Button) mListHeader.findViewById(R.id.igv_albumCover_akey_push);
        mCover_aKeyPush.setOnClickListener(onClick);
        mMusicListAlbumImage = (ImageView) mListHeader.findViewById(R.id.image_albumcover_bg);
        mMusicListAlbumImage.setBackgroundResource(R.drawable.ximalaya_header_background);

        // Fades the floating menu in from 30% to full opacity over one second; the end listener
        // removes the finished animation.
        mAlphaAnim = new AlphaAnimation(0.3f, 1f);
        mAlphaAnim.setDuration(1 * 1000);
        mAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                mAlternateMenuListView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });

        mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
        mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);

        mMusicListView.setOnItemClickListener(onItemClick);
        mMainMenuListView = (GridView) mListHeader.findViewById(R.id.online_menu_list);
        mMainMenuListView.setSelector(new ColorDrawable(0));
        mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
        mMainMenuListView.setAdapter(mMenuItemAdapter);

        mAlternateMenuListView = (GridView) findViewById(R.id.alternate_online_menu_list);
        mAlternateMenuListView.setSelector(new ColorDrawable(0));
        // 菜单栏数据设置，需要共用
        mAlternateMenuListView.setAdapter(mMenuItemAdapter);
        mAlternateMenuListView.setVisibility(View.GONE);

        mAlternateMenuListView.setSelector(new ColorDrawable(0));
        mMusicListView.setSelector(new ColorDrawable(0));

        mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwards the event so the pull-to-refresh list still gets its own scroll
                // handling despite this replacement listener.
                mMusicListView.onScrollStateChanged(view, scrollState);
                if (!mMusicList.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        // The footer counts as reached only when it is the last visible row; any
                        // exception leaves scrollEnd false, so no page is requested.
                        if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                    }

                    // A list without a tag is treated as state 0, which never starts a load.
                    String state = "0";
                    if (mMusicListView.getTag() == null) {
                        state = "0";
                    } else {
                        state = mMusicListView.getTag().toString();
                    }
                    int lvDataState = Integer.parseInt(state);
                    if (scrollEnd && lvDataState == 1) {
                        // Setting tag 2 before requesting keeps further scroll events from
                        // starting a second request while one is running.
                        mMusicListView.setTag(2);
                        mLoadMoreText.setText(R.string.load_ing);
                        mLoadMoreProgress.setVisibility(View.VISIBLE);
                        // Requests more only when the loaded count is a whole number of 20-song
                        // pages: with 40 songs page 3 is fetched, while 33 songs means the last
                        // page was short, so the footer shows "load complete" when mAllLoaded is
                        // set.
                        if (mMusicList.size() % 20 == 0) {
                            getMusicList();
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

                // Once the list has scrolled past its first two rows the floating menu is shown
                // with the fade; this listener never hides it again.
                if (firstVisibleItem > 1) {
                    if (mAlternateMenuListView.getVisibility() == View.GONE) {
                        mAlternateMenuListView.setVisibility(View.VISIBLE);
                        mAlternateMenuListView.startAnimation(mAlphaAnim);
                    }
                }
            }
        });

        mAlarmClockList = (Button) mListHeader.findViewById(R.id.igv_alarm_clock_list_push);
        mAlarmClockList.setVisibility(View.VISIBLE);
        mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
        mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
        mAlarmClockList.setOnClickListener(onClick);

        // Builds the five menu items from the parallel arrays; initMenuItem and both grids depend
        // on this list being filled here.
        for (int i = 0; i < mMenuIcons.length; i++) {
            OnlineMenuItem item = new OnlineMenuItem();
            item.iconId = mMenuIcons[i];
            item.titleId = mMenuTitles[i];
            mMenuItems.add(item);
        }

        mAlternateMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMenuItemClick(position, view);
            }
        });

        mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMenuItemClick(position, view);
            }
        });

        // Both header buttons end up hidden, overriding the VISIBLE set earlier for the alarm
        // clock button.
        mCover_aKeyPush.setVisibility(View.GONE);
        mAlarmClockList.setVisibility(View.GONE);
    }

    /**
     * Shows the full-screen loading view only while nothing has loaded, then fetches page mPager
     * of 20 songs on a new thread and posts the outcome as message 0x1001. Called from onCreate,
     * from the scroll listener and from a LoadView retry.
     */
    public void getMusicList() {
        if (mMusicList.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mMusicListView.setVisibility(View.GONE);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo resultInfo = XimalayaHelper.getXimalayaCategoryAlbumsMusicList(mAlbum.id, mPager, 20);
                ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) resultInfo.object;

                if (musicList != null && musicList.size() > 0) {
                    mPager++;
                }

                // A successful null or short page, for example 13 songs, marks the album as fully
                // loaded; a failed request leaves the flag as it was.
                if (resultInfo.code == 0) {
                    mAllLoaded = musicList == null || musicList.size() != 20;
                }

                Message msg = new Message();
                msg.what = 0x1001;
                // The result code travels in arg1 even when the list is null, so the Handler can
                // choose between failure views.
                msg.arg1 = resultInfo.code;
                msg.obj = musicList;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The position is the index into mMenuItems; positions 0 to 2 have no case and do nothing.
     */
    private void mMenuItemClick(int item, View view) {
        switch (item) {
        // 更多菜单
        case 3:
            if (mLoadView.getVisibility() == View.GONE) {
                MusicListInfo info = new MusicListInfo();
                info.mMusicListFrom = 1;
                info.mMusicListId = mAlbum.id;
                info.mMusicListName = mAlbum.title;
                info.logo = mAlbum.logo_middle;
                info.mMusicListSuName = mAlbum.description;
                info.mMusicListExplain = mAlbum.nickname;
                // An album without a nickname shows the app name as its explanation.
                if (info.mMusicListExplain.equals("")) {
                    info.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
                }
                // Anchors the popup to the tapped item's icon, centred along the bottom.
                mOperatingPopMeun = new PushPopupMenu(mContext, 0x707, info, view);
                mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        // 云播放
        case 4:
            // Plays only after a page has loaded. With a box player the list starts at index 0,
            // the chosen row's marker is hidden and a toast confirms it through message 0x0703;
            // otherwise the whole list goes to playTheList, with the album id passed for both id
            // parameters.
            if (mLoadView.getVisibility() == View.GONE && mMusicList.size() > 0) {
                if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0), mContext, mMusicList, mAlbum.id, 0, mTopTitle.getText().toString() +
                            new PlayFrom().getOnlineAlbumStr());
                    mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
                    mSelectedPos = -1;
                    mHandler.sendEmptyMessage(0x0703);
                } else {
                    AppContext.mPlayerHelper.playTheList(mMusicList, mContext, mAlbum.id, mAlbum.id);
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default behaviour; any other key goes to the mini bar's volume control,
        // whose return value decides whether the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBarView.setPushVolume(keyCode);
        }
    }

    @Override
    public void onReload() {
        getMusicList();
    }

    @Override
    public void update(int pos) {
        AppContext.writeLog("xiege_menu", "pos:" + pos);
        if (pos <= UIHelper.computerBigScaleForHeight(mContext, 110)) {
            if (mAlternateMenuListView.getVisibility() == View.GONE) {
                mAlternateMenuListView.setVisibility(View.VISIBLE);
                mAlternateMenuListView.startAnimation(mAlphaAnim);
                mMainMenuListView.setVisibility(View.GONE);
            }
        } else {
            mMainMenuListView.setVisibility(View.VISIBLE);
            mAlternateMenuListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelected(int position) {
        // Stores the row so the play action can hide that row's playing marker before starting
        // from the first song.
        mSelectedPos = position;
    }
}
