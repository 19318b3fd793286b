/*
 * Shows the songs of one online album in a paged list. Pages of 20 songs are fetched on background
 * threads and handed to mHandler, which appends them on the UI thread and updates the full-screen
 * loader and the list footer. The list tag tracks paging state: 1 means another page may be
 * loaded, 2 means a fetch is running and 3 means the album is complete. A scroll listener starts
 * the next fetch when the footer comes into view. A broadcast receiver keeps the playing-row
 * marker and the play menu icon in step with player events, and the grid menu and cover buttons
 * hand the loaded list to the player helpers.
 */
package com.garlanix.music.xiami.ui;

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
import com.garlanix.music.adapter.AlbumMusicAdapter;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

/**
 * 虾米专辑的歌曲列表
 */
@SuppressLint("HandlerLeak")
public class XiaMiAlbumMusicListActivity extends Activity implements ReloadObserver, ListViewSelectedObserver {
    private Context mContext;
    /**
     * Backs the song adapter as the same list object, so rows appear only when mHandler appends to
     * it and notifies the adapter. refreshPlayingFlag also reads it from a worker thread.
     */
    private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
    private MusicAlbumInfo mAlbum;
    /**
     * Next page number to request, starting at 1. The fetch thread advances it only after a
     * non-empty page, so a failed or empty request asks for the same page again.
     */
    private int mPager = 1;
    private OnlineMenuItemAdapter mMenuItemAdapter;
    private AlbumMusicAdapter mAlbumMusicAdapter;
    private TextView mLoadMoreText;
    private ProgressBar mLoadMoreProgress;
    /**
     * Written by the fetch thread. It stays false only when a page returned exactly 20 songs.
     */
    private boolean mAllLoaded = false;
    private View mListFooter;
    private PullToRefreshListView mAlbumMusicList;
    private MiniBarView mMiniBarView;
    private ImageView mAlbumcoverBg;
    private ImageButton mBack2Home;
    private Button mCover_aKeyPush;
    private Button mAlarmClockList;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mCoverLayout;
    private TextView mTopTitle, mTopSearchView;
    private TextView mConverSingerName;
    private LoadView mLoadView;
    private GridView mMainMenuListView;
    private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
    /**
     * Parallel to mMenuTitles: index i of both arrays becomes grid cell i. Only cells 3 and 4 have
     * handlers in mMenuItemClick, and initMenuItem reads cell 4, so the order matters.
     */
    private int[] mMenuIcons = new int[]{-1, -1, -1, R.drawable.playlist_more, R.drawable.playlist_play};
    private int[] mMenuTitles = new int[]{-1, -1, -1, R.string.more_menu, R.string.cloud_play};
    /**
     * Index of the row showing the playing marker, or -1 for none. The adapter sets it through
     * onSelected.
     */
    private int mSelectedPos = -1;
    private PushPopupMenu mOperatingPopMeun;
    private Intent mGetIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with the removal in onDestroy.
        AppManager.activityStack.add(this);
        setContentView(R.layout.album_music_list_layout);

        mContext = this;
        mGetIntent = getIntent();
        mAlbum = (MusicAlbumInfo) getIntent().getExtras().get("music_album_info");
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
        // Matches the registration made in onCreate through registerMessage.
        unregisterReceiver(mListenerReceiver);
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    /**
     * Subscribes mListenerReceiver to song changes, sound box selection, a sound box being taken
     * over, and player initialisation.
     */
    public void registerMessage() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        intentFilter.addAction(AppContext.BROADCAST_SELECT_MUSICBOX);
        intentFilter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
        intentFilter.addAction(AppContext.BROADCAST_INIT_PLAYER);

        mContext.registerReceiver(mListenerReceiver, intentFilter);
    }

    /**
     * For a song change, it hides the marker on the old row, then looks up the new song off the
     * main thread. Both sound box events reset the play icon, and player initialisation redraws
     * every row.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && (intent.getAction() != null)) {
                if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
                    try {
                        MusicInfo mi = (MusicInfo) intent.getExtras().get("music");
                        int oldSelectedPos = mSelectedPos;
                        // Bounds check, because mSelectedPos may be -1 or point past the current
                        // list.
                        if ((mSelectedPos >= 0) && (mSelectedPos < mMusicList.size())) {
                            mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
                        }
                        refreshPlayingFlag(mi);
                    } catch (Exception e) {
                        AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                    }
                } else if (intent.getAction().equals(AppContext.BROADCAST_SELECT_MUSICBOX)) {
                    initMenuItem();
                } else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
                    initMenuItem();
                } else if (intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)) {
                    if (mAlbumMusicAdapter != null) {
                        mAlbumMusicAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Scans mMusicList for the first song with the same _id and posts 0x1009 with its index, so a
     * match at the third row sends arg1 = 2. If nothing matches, it posts 0x1089 to redraw all
     * rows. A null song sends nothing.
     */
    public void refreshPlayingFlag(final MusicInfo mi) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean isExist = false;
                if (mi != null) {
                    for (int i = 0; i < mMusicList.size(); i++) {
                        MusicInfo info = mMusicList.get(i);
                        if (mi.get_id().equals(info.get_id())) {
                            Message msg = new Message();
                            msg.what = 0x1009;
                            msg.arg1 = i;
                            mHandler.sendMessage(msg);
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        mHandler.sendEmptyMessage(0x1089);
                    }
                }
            }
        }).start();
    }

    /**
     * Every message is handled on the thread that built this handler, which is where all view and
     * list updates happen. 0x1001 is a fetched page, 0x0703 means cloud play started, 0x9003 shows
     * the no-network state, and 0x1009 and 0x1089 come from refreshPlayingFlag.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x1001) {
                if (msg.obj != null) {
                    // A null list, as from a failed request, leaves the rows unchanged.
                    mMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
                }
                mLoadView.setVisibility(View.GONE);
                // The list is shown when the result code is 0 or rows already exist. For example,
                // code 1 with 40 rows loaded still shows the list. Tag 3 stops further paging, and
                // tag 1 lets the next scroll to the footer fetch again.
                if ((msg.arg1 == 0) || (mMusicList.size() > 0)) {
                    if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mAlbumMusicList.setTag(3);
                        mLoadMoreProgress.setVisibility(View.GONE);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mAlbumMusicList.setTag(1);
                    }
                    mAlbumMusicList.setVisibility(View.VISIBLE);
                    mAlbumMusicAdapter.notifyDataSetChanged();
                } else {
                    // Reached only with a non-zero code and no rows. Code 1 shows a generic
                    // failure, and any other code shows the no-network state through 0x9003.
                    if (msg.arg1 == 1) {
                        if (mMusicList.size() <= 0) {
                            mLoadView.setVisibility(View.VISIBLE);
                            mLoadView.setLoadFailedStatus(-1);
                        }
                    } else {
                        if (mMusicList.size() <= 0) {
                            mHandler.sendEmptyMessage(0x9003);
                        }
                    }
                }
            } else if (msg.what == 0x0703) {
                UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
                mMenuItemAdapter.notifyDataSetChanged();
            } else if (msg.what == 0x9003) {//no network
                mLoadView.setVisibility(View.VISIBLE);
                mAlbumMusicList.setVisibility(View.GONE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            } else if (msg.what == 0x1009) {
                int selectedPos = msg.arg1;
                mAlbumMusicAdapter.showOrHidePlayingFlag(selectedPos, View.VISIBLE);
            } else if (msg.what == 0x1089) {
                mAlbumMusicAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Turns a pause icon on cell 4 back into play. This needs the five menu items that initViews
     * builds, because it reads index 4.
     */
    private void initMenuItem() {
        if (mMenuItems.get(4).iconId == R.drawable.playlist_pause) {
            mMenuItems.get(4).iconId = R.drawable.playlist_play;
        }
        mMenuItemAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up and scales the views, binds the song adapter and footer, installs the paging scroll
     * listener and builds the five-cell menu grid.
     */
    public void initViews() {
        mLoadView = (LoadView) findViewById(R.id.album_music_load);
        mLoadView.setObserver(this);
        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_musiclist_header);
        // Sizes are scaled by UIHelper from fixed design values.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);
        mAlbumMusicList = (PullToRefreshListView) findViewById(R.id.album_music_listview);

        mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
        mListFooter.invalidate();
        mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);

        mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
        mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBack2Home.setBackgroundResource(R.drawable.back_selector);
        mBack2Home.setOnClickListener(onClick);

        mTopTitle = (TextView) findViewById(R.id.header_title);
        mTopTitle.setText(mAlbum.title);
        // The title gets the screen width minus two back-button widths, leaving room on both
        // sides. For example, a 1080 screen with a 120 button gives 840.
        mTopTitle.getLayoutParams().width = UIHelper.getScreenWidth(mContext) - mBack2Home.getLayoutParams().width * 2;

        mConverSingerName = (TextView) findViewById(R.id.tv_albumCover_name);
        mConverSingerName.setText(mAlbum.title);

        mTopSearchView = (TextView) findViewById(R.id.header_more_text);
        mTopSearchView.setOnClickListener(onClick);
        mTopSearchView.setVisibility(View.INVISIBLE);

        //加载歌曲列表适配器
        mAlbumMusicAdapter = new AlbumMusicAdapter(mContext, mMusicList);
        mAlbumMusicAdapter.notifyDataSetChanged();
        mAlbumMusicList.setAdapter(mAlbumMusicAdapter);
        // The adapter gets the list view and this activity as observer, which is how onSelected
        // receives the flagged row.
        mAlbumMusicAdapter.setmListView(mAlbumMusicList);
        mAlbumMusicAdapter.setObserver(this);

        mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);

        mCover_aKeyPush = (Button) findViewById(R.id.igv_albumCover_akey_push);
        mCover_aKeyPush.setOnClickListener(onClick);

        mCoverLayout = (RelativeLayout) findViewById(R.id.layout_albumcover_part);
        mCoverLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
        mCover_aKeyPush.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
        mCover_aKeyPush.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
        mAlbumcoverBg = (ImageView) findViewById(R.id.image_albumcover_bg);
        mAlbumcoverBg.setBackgroundResource(R.drawable.xiami_header_background);

        // The footer's position is what the scroll listener compares with the last visible
        // position to detect the end of the list.
        mAlbumMusicList.addFooterView(mListFooter);
        mAlbumMusicList.setOnItemClickListener(onItemClick);
        mAlbumMusicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Forwarded first so the pull-to-refresh list still gets scroll state changes.
                mAlbumMusicList.onScrollStateChanged(view, scrollState);
                // Nothing to page while empty. The first page comes from onCreate or onReload.
                if (mMusicList.isEmpty()) {
                    return;
                }
                boolean loadMore = false;
                try {
                    // Any exception counts as the footer not being visible.
                    loadMore = view.getPositionForView(mListFooter) == view.getLastVisiblePosition();
                } catch (Exception e) {
                    loadMore = false;
                }
                // A missing tag reads as 0, and only state 1 can start a load.
                String sTag = mAlbumMusicList.getTag() == null ? "0" : mAlbumMusicList.getTag().toString();
                int lvDataState = Integer.parseInt(sTag);
                if (loadMore && lvDataState == 1) {
                    // Setting state 2 before fetching keeps later scroll events from starting
                    // another fetch until mHandler sets 1 or 3.
                    mAlbumMusicList.setTag(2);
                    mLoadMoreText.setText(R.string.load_ing);
                    mLoadMoreProgress.setVisibility(View.VISIBLE);

                    // A multiple of 20 means every page so far was full, so more may exist. With
                    // 40 rows, page 3 is requested. With 35 rows, the last page was short and no
                    // fetch starts.
                    if (mMusicList.size() % 20 == 0) {
                        getMusicList();
                    } else {
                        if (mAllLoaded) {
                            mLoadMoreText.setText(R.string.load_complete);
                            mLoadMoreProgress.setVisibility(View.GONE);
                            mAlbumMusicList.setTag(3);
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mAlbumMusicList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
        mAlarmClockList.setVisibility(View.VISIBLE);
        mAlarmClockList.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 68);
        mAlarmClockList.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 87);
        mAlarmClockList.setOnClickListener(onClick);

        //加载菜单列表适配器
        for (int i = 0; i < mMenuIcons.length; i++) {
            OnlineMenuItem mMenuItem = new OnlineMenuItem();
            mMenuItem.iconId = mMenuIcons[i];
            mMenuItem.titleId = mMenuTitles[i];
            mMenuItems.add(mMenuItem);
        }
        mMainMenuListView = (GridView) findViewById(R.id.online_menu_list);
        // A transparent selector, so tapped cells show no highlight.
        mMainMenuListView.setSelector(new ColorDrawable(0));
        mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
        mMainMenuListView.setAdapter(mMenuItemAdapter);
        mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mMenuItemClick(position, view);
            }
        });

        mCover_aKeyPush.setVisibility(View.GONE);
        mAlarmClockList.setVisibility(View.GONE);
    }

    /**
     * Fetches the next page of 20 songs for mAlbum on a background thread and posts it with
     * 0x1001, whose handler appends it to mMusicList. The full-screen loader appears only for
     * the first page, so later pages load under the footer instead.
     */
    public void getMusicList() {
        // The full-screen loader appears only while no rows exist.
        if (mMusicList.size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            mAlbumMusicList.setVisibility(View.GONE);
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread. mPager and mAllLoaded are changed here while the UI
                // thread reads them, and nothing guards against a second fetch other than the tag
                // being set to 2 before this is called. The rows are appended in mHandler.
                ResultInfo resultInfo = XiaMiHelper.GetXiaMiAlbumMusicList(mAlbum.getId(), mPager, 20);
                // On failure the object may be null, and the checks below handle that.
                ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) resultInfo.object;
                if ((musicList != null) && (musicList.size() > 0)) {
                    mPager++;
                }
                // Tracing the branches: 20 songs leave mAllLoaded false, while 7 songs, 0 songs or
                // null all set it to true.
                if ((musicList != null) && (musicList.size() > 0)) {
                    mAllLoaded = false;
                } else {
                    mAllLoaded = true;
                }
                if ((musicList != null) && (musicList.size() != 20)) {
                    mAllLoaded = true;
                }
                Message msg = new Message();
                msg.what = 0x1001;
                // The handler reads the code as 0 for success, 1 for failure and any other value
                // as no network.
                msg.arg1 = resultInfo.code;
                msg.obj = musicList;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Acts only on cells 3 and 4. Both do nothing while the loader is visible, that is, during the
     * first load or after a failure.
     */
    private void mMenuItemClick(int index, View view) {
        switch (index) {
            case 3:
                if (mLoadView.getVisibility() == View.GONE) {
                    MusicListInfo playListInfo = new MusicListInfo();
                    playListInfo.mMusicListFrom = 1;
                    playListInfo.mMusicListId = mAlbum.getId();
                    playListInfo.mMusicListName = mAlbum.getTitle();
                    playListInfo.logo = mAlbum.pic_url;
                    playListInfo.mMusicListSuName = mAlbum.sub_title;
                    playListInfo.mMusicListExplain = mAlbum.singer_name;

                    // An empty subtitle or singer name is replaced by the app name before the
                    // popup gets it.
                    if (playListInfo.mMusicListSuName.equals("")) {
                        playListInfo.mMusicListSuName = mContext.getResources().getString(R.string.app_name);
                    }
                    if (playListInfo.mMusicListExplain.equals("")) {
                        playListInfo.mMusicListExplain = mContext.getResources().getString(R.string.app_name);
                    }

                    mOperatingPopMeun = new PushPopupMenu(mContext, 1799, playListInfo, view);
                    // The popup is anchored at the tapped cell's image.
                    mOperatingPopMeun.showAtLocation((View) view.findViewById(R.id.online_menu_img), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                }
                break;
            case 4:
                // Needs at least one loaded song. With a sound box player, it starts cloud play
                // from the first row, clears the local marker and toasts through 0x0703. Otherwise
                // it plays the whole list locally.
                if ((mLoadView.getVisibility() == View.GONE) && (mMusicList.size() > 0)) {
                    if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
                        PlayerHelper.get().playOnlineMusicForCloudPlay(mMusicList.get(0), mContext, mMusicList, mAlbum.getId(), 0, mTopTitle.getText().toString() + new PlayFrom().getOnlineAlbumStr());
                        mAlbumMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
                        mSelectedPos = -1;
                        mHandler.sendEmptyMessage(0x0703);
                    } else {
                        AppContext.mPlayerHelper.playTheList(mMusicList, mContext, mAlbum.getId(), mAlbum.getId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only rows carrying a tag respond. The song is read from the title view's tag, and the click
     * position is passed as the start index within mMusicList.
     */
    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (arg1.getTag() != null) {
                TextView tvMusicName = (TextView) arg1.findViewById(R.id.singer_music_item_title);
                MusicInfo mInfo = (MusicInfo) tvMusicName.getTag();
                if (mInfo != null) {
                    PlayerHelper.get().playOnlineMusicForCloudPlay(mInfo, mContext, mMusicList, mAlbum.getId(), arg2, mTopTitle.getText().toString() + new PlayFrom().getOnlineAlbumStr());
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBarView.setPushVolume(keyCode);
        }
    }

    public View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.igv_alarm_clock_list_push:
                    if (mLoadView.getVisibility() == View.GONE) {
                        // The alarm screen opens only when the current player's type is 1, and it
                        // receives the loaded list as an extra.
                        if (AppContext.mPlayerHelper.getCurPlayer().getType() == 1) {
                            Intent intent = new Intent(XiaMiAlbumMusicListActivity.this, AlarmClockSetActivity.class);
                            intent.putExtra("musicList", mMusicList);
                            startActivity(intent);
                        } else {
                            UIHelper.ToastMessage(mContext, R.string.select_set_device);
                        }
                    }
                    break;
                case R.id.header_return_home:
                    finish();
                    break;
                case R.id.igv_albumCover_akey_push:
                    if (mLoadView.getVisibility() == View.GONE) {
                        // One-key push needs at least one sound box player. Otherwise a short
                        // toast reports that no device was found.
                        if (AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0) {
                            AppContext.mPlayerHelper.switch2BoxOnlinePlayerForAkey(mMusicList, mContext, mConverSingerName.getText().toString() + new PlayFrom().getOnlineAlbumStr(), mCover_aKeyPush);
                        } else {
                            String promit = mContext.getString(R.string.not_found_device);
                            Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.header_search:
                    Intent intent = new Intent(mContext, XiaMiSearchActivity.class);
                    mContext.startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onReload() {
        getMusicList();
    }

    @Override
    public void onSelected(int lunch) {
        mSelectedPos = lunch;
    }
}
