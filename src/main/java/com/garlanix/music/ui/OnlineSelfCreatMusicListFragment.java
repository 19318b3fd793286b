/*
 * Shows one online playlist: a header with its statistics and artwork, and a paged song list
 * inside a one-page ViewPager. The playlist arrives through the fragment arguments, and both
 * network loads start from onCreateView. The playlist details are loaded on a background thread.
 * The songs are loaded a page of 20 at a time by getLocalMusicList, whose results come back to
 * mMsgHandler as message 4105 and are merged by refreshDataListView. A BroadcastReceiver and a few
 * observers keep the list, the playing marker and the menu current. The footer's tag and
 * mAllLoaded together decide whether scrolling to the bottom fetches another page.
 */
package com.garlanix.music.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SelfCreatMusicListAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.MusicGroup;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicDownloadPushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class OnlineSelfCreatMusicListFragment extends MyFragment implements
        OnClickListener {
    /**
     * The songs on screen. The adapter created in initData holds this same list object, so after
     * initData it must be changed in place with clear, add or remove, and never reassigned.
     */
    private ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
    private SelfCreatMusicListAdapter mMusicAdapter;
    private PullToRefreshListView mListview;
    private RelativeLayout mLayoutListViewPart;
    private String mPlayListName;
    /**
     * The playlist being shown. It is set from the arguments in onCreate and replaced in
     * onActivityResult when a related playlist is picked; most methods dereference it without a
     * null check.
     */
    private PlayListInfo mPlayListBean = null;
    private View mListFooter;
    /**
     * Songs built by MusicGroup.initHameAudioData in initData; they are used only when mLoadFlag
     * is 518, and they are delivered as if they were a single loaded page.
     */
    private ArrayList<MusicInfo> mHameAudio = new ArrayList<MusicInfo>();
    /**
     * Load mode read by getLocalMusicList: 516 pages through the server list, 518 posts
     * mHameAudio, and 519 restarts at page 0 for a newly chosen playlist; refreshDataListView
     * turns 519 into 516 once the first result arrives.
     */
    private int mLoadFlag;
    /**
     * Set once no more pages should be requested; it is cleared only when the playlist changes or
     * is restored by the download popup observer.
     */
    private boolean mAllLoaded = false;
    private TextView mLoadMoreText;

    private ProgressBar mLoadMoreProgress;
    private LoadView mLoadView;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions authorOptions;
    private Context mContext;
    private View mLayoutView;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mContentLayout;
    private TextView mText_toptitle;

    private TextView mPlayListSongsCount;

    private ImageView mPlayListAuthorImg;

    private RadioGroup mPlayListOptLayout;
    private RadioButton mMusicListButton;
    private RadioButton mIntroductionButton;
    private RadioButton mEvaluationButton;
    private TextView mPlayListAuthor;
    private ImageView mTopAlbumImage;
    private TextView mPlayListTitle;
    private TextView mPlayListNices;
    private TextView mPlayListPlayTimes;
    private TextView mPlayListCollectTimes;
    private RelativeLayout mPlayListNiceLayout;
    private ImageView mPlayListNiceImage;
    private ImageView mPlayListCollectImage;
    private ViewPager mViewPager;
    // 自定义PagerAdapter
    private ViewPagerAdapter mViewPagerAdapter;
    private ViewGroup mRootLayout;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private FrameLayout mPlayListTopLayout;
    private ImageView mPlayListImage;
    /**
     * Title string id of the last menu item tapped; the playlist-operation broadcast and the login
     * observer read it to know which action to perform.
     */
    private int mCurOpt;
    /**
     * Zero-based index of the next page to request. It is incremented only when a page returns at
     * least one song, so an empty page is never skipped past.
     */
    private int mCurPager = 0;
    private int mCurSetPager;
    private int mCurRelatedPager = 0;
    private int mCurCommentsPager = 0;

    private boolean mAddPlayTimesFlag = false;
    private RelativeLayout mTopAlbumLayout;
    private ImageView mPlayTimesImage;

    private float x1;
    private float x2;
    private float y1;
    private float y2;
    /**
     * Adapter position the adapter last reported through listViewSelectedObserver, or -1 when
     * none; it is used to clear the playing marker on that row before another row is marked.
     */
    private int mSelectedPos = -1;

    private RelativeLayout mBottomCommentLayout;
    private RelativeLayout mPlayListAuthorLayou;
    private RelativeLayout mTopInfoLayout;
    private RelativeLayout mTopTitleLayout;
    private ImageView mPlayListCommentImage;
    private RelativeLayout mPlayListCommentLayout;
    private TextView mPlayListComments;
    private TextView mPlayListIntroduce;
    private OnlineMenuHelper menuHelper;

    /**
     * Packs the load mode and the playlist into the arguments, where onCreate reads them back
     * under the keys "flag" and "bean". The fragment must be created this way, because initView
     * dereferences mPlayListBean.
     */
    public static OnlineSelfCreatMusicListFragment newInstance(int flag,
            PlayListInfo bean) {
        OnlineSelfCreatMusicListFragment newFragment = new OnlineSelfCreatMusicListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("flag", flag);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Both keys are required. If either is missing, mLoadFlag stays 0 and mPlayListBean stays
        // null, and the later view setup then fails on the null bean.
        if (bundle != null && bundle.containsKey("flag") && bundle.containsKey("bean")) {
            mLoadFlag = bundle.getInt("flag");
            mPlayListBean = (PlayListInfo) bundle.getSerializable("bean");
            mPlayListName = mPlayListBean.playListName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated and wired only once per fragment instance. Later calls reuse the
        // cached view, so the receiver registration and the two initial loads also run only once.
        if (mLayoutView == null) {
            mLayoutView = inflater.inflate(R.layout.online_playlist_list,
                    container, false);
            // 缓存图片信息
            authorOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.playlist_album)
                    .showImageForEmptyUri(R.drawable.playlist_album)
                    .showImageOnFail(R.drawable.playlist_album).cacheInMemory()
                    .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
            initView();
            initData();
            registerMessage();
            // Message 4096 loads the first page after 700 ms, but only when
            // AppContext.getNetworkType reports a non-zero type. The details request below waits
            // 600 ms on its own thread, so the two loads run independently.
            mMsgHandler.sendEmptyMessageDelayed(4096, 700);
            getPlayListInfo(2);
        }

        // A cached view may still be attached to the container from an earlier onCreateView. It is
        // detached first, because Android will not add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if (parent != null) {
            parent.removeView(mLayoutView);
        }
        return mLayoutView;
    }

    /**
     * Requests the playlist details from the user helper off the main thread, after a 600 ms
     * pause. The mode is passed straight through: 2 is used on first load and on switching
     * playlists, and the handler's 67857 case hands msg.arg1 to updatePlayListInfo, where only
     * mode 2 reloads the author image.
     */
    public void getPlayListInfo(int changePlayList) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(600);
                    AppContext.mUserHelper.getPlayListInfo(mMsgHandler, mPlayListBean, changePlayList);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread, so every view update from the background loaders arrives here by
     * message code. Each case either starts a load, refreshes the header or the list, or shows a
     * toast or dialog.
     */
    public Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1287:
                    getLocalMusicList();
                    break;
                // 1793 re-reads the playlist details in mode 1, which keeps the already loaded
                // author image.
                case 1793:
                    getPlayListInfo(1);
                    break;
                case 4096:
                    if (AppContext.getNetworkType(mContext) != 0) {
                        getLocalMusicList();
                    }
                    break;
                // 4105 carries a ResultInfo for one page of songs, posted by getLocalMusicList for
                // mode 518 and handled for every mode by refreshDataListView.
                case 4105:
                    refreshDataListView(msg);
                    break;
                case 4233:
                    mMusicAdapter.notifyDataSetChanged();
                    break;
                case 67857:
                    updatePlayListInfo(msg.arg1);
                    break;
                // Reply to addPlayListPlayTimes. On success the play count is bumped locally by
                // one and the header is redrawn in mode 1, with no new details request. For
                // example, a count of 41 is shown as 42.
                case 1794:
                    mAddPlayTimesFlag = false;
                    boolean success = (Boolean) msg.obj;
                    if (success) {
                        mPlayListBean.playtimes++;
                        updatePlayListInfo(1);
                    }
                    break;
                case 1795:
                    UIHelper.ToastMessage(mContext,
                            R.string.cloud_player_has_started);
                    break;
                case 628995:
                    UIHelper.ToastMessage(mContext,
                            mContext.getString(R.string.comment_null));
                    break;
                case 628997:
                    UIHelper.showProgDialog(mContext, mContext.getString(R.string.comments_submitted));
                    break;
                // Sent by refreshPlayingFlag with the row index of the song now playing in arg1;
                // mode 0 of showOrHidePlayingFlag is used to show the marker, and mode 4 elsewhere
                // to clear it.
                case 4249:
                    int pos = msg.arg1;
                    mMusicAdapter.showOrHidePlayingFlag(pos, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the list in step with the rest of the app. It is registered in registerMessage for six
     * actions and unregistered in onDestroy.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST)) {
                String midString = intent.getExtras().getString(
                        "musicId");

                // Removes at most one row: the first one whose id matches the broadcast musicId. A
                // null musicId matches nothing, and the list is then only redrawn.
                int removeId = -1;
                for (int i = 0; i < mMusicData.size(); i++) {
                    String id = mMusicData.get(i).get_id();
                    if (midString != null && id.equals(midString)) {
                        removeId = i;
                        break;
                    }
                }
                if (removeId != -1) {
                    mMusicData.remove(removeId);
                }
                // When the last song has been removed, the list is swapped for the LoadView in its
                // failed state, and the footer is set to tag 3 so that scrolling cannot start
                // another load.
                if (mMusicData.size() == 0) {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadMoreText.setText(R.string.load_complete);
                    mListview.setTag(3);
                    mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                    mLoadView.setLoadFailedStatus(-1);
                    mListview.setVisibility(View.GONE);
                } else {
                    if (mMusicAdapter != null) {
                        mMusicAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals(
                    BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
                try {
                    MusicInfo music = (MusicInfo) intent.getExtras().get(
                            "music");
                    // The marker is cleared on the previously selected row, with a bounds check
                    // because rows may have been removed since it was recorded; refreshPlayingFlag
                    // then finds the new song's row.
                    int pos = mSelectedPos;
                    if (mSelectedPos >= 0
                            && mSelectedPos < mMusicData.size()) {
                        mMusicAdapter.showOrHidePlayingFlag(
                                mSelectedPos, 4);
                    }

                    refreshPlayingFlag(music);

                } catch (Exception e) {
                    AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"
                            + e.toString());
                }
            } else if (intent
                    .getAction()
                    .equals(BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
                if (menuHelper != null) {
                    menuHelper.notifyDataSetChanged();
                }
            } else if (intent
                    .getAction()
                    .equals(BroadcastUtil.BRAODCAST_ONLINE_PLAYLIST_OPT)) {
                // Sent after an operation chosen from the menu needs to be carried out. mCurOpt
                // picks whether the playlist is praised or collected, and the helper replies to
                // mMsgHandler.
                AppContext.mUserHelper.getUserInfo().isChangeCollect = true;
                if (mCurOpt == R.string.online_music_nice) {
                    AppContext.mUserHelper.praiseGivePlayList(mPlayListBean.id,
                            mMsgHandler);
                } else if (mCurOpt == R.string.collect) {
                    AppContext.mUserHelper.collectPlayList(mPlayListBean.id,
                            mMsgHandler);
                } else if (mCurOpt == R.string.share) {
                } else if (mCurOpt == R.string.comment_publish) {
                }
            } else if (intent
                    .getAction()
                    .equals(
                            BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST)
                    || intent
                            .getAction()
                            .equals(
                                    BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_ICON)) {
                getPlayListInfo(1);
            }
        }
    };

    /**
     * Starts local playback of the tapped row through clickPlay, using the MusicInfo stored as a
     * tag on the row's title view and passing the whole list so playback can continue past it.
     */
    public OnItemClickListener onItemclick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            View titleTv = view
                    .findViewById(R.id.tv_local_singles_title);
            MusicInfo music = (MusicInfo) titleTv.getTag();
            PlayerHelper.get().clickPlay(music,  mContext,
                    mMusicData, position, mPlayListName);
            mMusicAdapter.notifyDataSetChanged();
                }
    };

    /**
     * Registers for the six actions that mListenerReceiver tests. It is called once, from the
     * first onCreateView, matching the single unregister in onDestroy.
     */
    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST);
        filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        filter.addAction(BroadcastUtil.BRAODCAST_ONLINE_PLAYLIST_OPT);
        filter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
        filter.addAction(BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST);
        filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_ICON);
        mContext.registerReceiver(mListenerReceiver, filter);
    }

    /**
     * Searches mMusicData on a worker thread and sends the result back to the handler. The index
     * of the first row with the same id goes out as 4249; when no row matches, 4233 only redraws
     * the list. A null song sends nothing.
     */
    public void refreshPlayingFlag(final MusicInfo music) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean exist = false;
                if (music == null) {
                    return;
                }
                for (int i = 0; i < mMusicData.size(); i++) {
                    MusicInfo musicInfo = mMusicData.get(i);
                    if (music.get_id().equals(musicInfo.get_id())) {
                        Message msg = new Message();
                        msg.what = 4249;
                        msg.arg1 = i;
                        mMsgHandler.sendMessage(msg);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    mMsgHandler
                            .sendEmptyMessage(4233);
                }
            }
        }).start();

    }

    /**
     * Copies the bean's counters and texts into the header. Mode 2 also reloads the author image,
     * and both icons are chosen from is_collect and is_nice, where any value above 0 counts as
     * set. For example, with nicetimes 7 and playtimes 120, the header reads "7" and "120"
     * followed by the people and cloud_play strings.
     */
    public void updatePlayListInfo(int changePlayList) {
        if (mPlayListBean != null) {
            mPlayListTitle.setText(mPlayListBean
                    .getPlayListName());
            mPlayListNices.setText("" + mPlayListBean.nicetimes);
            mPlayListPlayTimes.setText(mPlayListBean.playtimes
                     + mContext.getString(R.string.people)
                    + mContext.getString(R.string.cloud_play));
            mPlayListCollectTimes.setText(mPlayListBean.collecttimes
                     + mContext.getString(R.string.people)
                    + mContext.getString(R.string.collect));
            mPlayListIntroduce.setText(""
                    + mPlayListBean.note);
            // The song count is written here only when it is not the string "0". Otherwise the
            // label keeps the text set by refreshDataListView or the layout.
            if (!mPlayListBean.getPlayListSongsCount().equals("0")) {
                mPlayListSongsCount.setText(mPlayListBean
                        .getPlayListSongsCount()
                        + mContext.getString(R.string.songs));
            }
            
            if(changePlayList == 2){
                mImageLoader.displayImage(mContext,mPlayListBean.authorPic, mPlayListAuthorImg,authorOptions,12);    
            }
            mPlayListAuthorImg.setVisibility(View.VISIBLE);

            mPlayListAuthor.setText(mContext.getResources().getString(
                    R.string.playlist_author)
                    + ":"
                    + mPlayListBean.author);

            if (mPlayListBean.is_collect > 0) {
                mPlayListCollectImage
                        .setBackgroundResource(R.drawable.online_playlist_nocollect_icon_select_ex);
            } else {
                mPlayListCollectImage
                        .setBackgroundResource(R.drawable.online_playlist_nocollect_icon_ex);
            }

            if (mPlayListBean.is_nice > 0) {
                mPlayListNiceImage
                        .setBackgroundResource(R.drawable.playlist_nice_select_image);
            } else {
                mPlayListNiceImage
                        .setBackgroundResource(R.drawable.playlist_nice_image);
            }
            
            // The menu helper is told the collect state so that its collect entry matches the icon
            // drawn above.
            if(menuHelper!=null){
                menuHelper.setCollectType(mPlayListBean.is_collect);
                menuHelper.notifyDataSetChanged(); 
            }
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                mMsgHandler.sendEmptyMessage(628996);
            }
        }).start();

    }

    /**
     * Looks up and sizes the header and list views. Each size goes through
     * UIHelper.computerBigScaleForHeight with a design value such as 34, 25 or 100, so the widgets
     * scale with the screen. It also builds the one pager page, the footer, the menu and both
     * listeners on the song list.
     */
    public void initView() {

        super.initView(mLayoutView, mPlayListName, -1);
        int width_34 = UIHelper.computerBigScaleForHeight(mContext, 34);
        int width_25 = UIHelper.computerBigScaleForHeight(mContext, 25);
        int height_100 = UIHelper.computerBigScaleForHeight(mContext, 100);
        mPlayListAuthorImg = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_author_image);
        mPlayListAuthorImg.getLayoutParams().height = height_100;
        mPlayListAuthorImg.getLayoutParams().width = height_100;

        RelativeLayout online_playlist_info_layout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_info_layout);
        online_playlist_info_layout.getLayoutParams().height = height_100;
        mPlayListAuthorLayou = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_info_top_author_layout);
        mPlayListAuthorLayou.setOnClickListener(this);

        mText_toptitle = (TextView) mLayoutView
                .findViewById(R.id.header_title);
        mRootLayout = (ViewGroup) mLayoutView
                .findViewById(R.id.online_playlist_layout_root);

        mViewPager = (ViewPager) mLayoutView
                .findViewById(R.id.online_playlist_opts_pager);
        // The pager holds a single page, the music list. mListview and mLoadView are looked up
        // inside this page and not in mLayoutView.
        mViewList.add(LayoutInflater.from(mContext).inflate(
                R.layout.online_playlist_musiclist_layout, null));
        
        int type = AppContext.getAppType();
        if (type == 1) {
            mViewList.get(0).setBackgroundColor(
                    AppRes.getColor(R.color.main_container_color));
            mLayoutView.setBackgroundColor(AppRes
                    .getColor(R.color.main_container_color));
        }
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new NetworkOnPageChangeListener());
        mPlayListTopLayout = (FrameLayout) mLayoutView
                .findViewById(R.id.online_playlist_top_album);
        mTopAlbumLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_info_top_album_layout);
        mTopTitleLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_info_top_title_layout);
        mTopAlbumLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 169);
        mTopAlbumLayout.getLayoutParams().width = UIHelper
                .computerBigScaleForHeight(mContext, 206);
        mTopInfoLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_info_top_layout);

        mPlayListIntroduce = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_introduce);
        mPlayListIntroduce.setVisibility(View.GONE);
        mPlayListIntroduce.setOnClickListener(this);
        mPlayListTitle = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_title);
        mPlayListNices = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_nice);
        mPlayListAuthor = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_author);
        mPlayListPlayTimes = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_playtimes);
        mPlayListSongsCount = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_music_count);
        mPlayListCollectTimes = (TextView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_collect);

        mPlayListCollectImage = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_collect_image);

        mPlayListNiceImage = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_nice_image);

        mPlayListNiceLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.playlist_info_nice_layout);
        mPlayListNiceLayout.setOnClickListener(this);

        mPlayListCommentLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.playlist_info_comment_layout);
        mPlayListCommentLayout.setOnClickListener(this);

        mPlayListCommentImage = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_comment_image);
        mPlayListCommentImage.getLayoutParams().height = width_34;
        mPlayListCommentImage.getLayoutParams().width = width_34;
        mPlayListCommentImage.setOnClickListener(this);

        mLayoutView
                .findViewById(R.id.online_playlist_info_top_comment).setOnClickListener(this);
        mPlayListImage = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_album_image);

        mPlayTimesImage = (ImageView) mLayoutView
                .findViewById(R.id.online_playlist_info_top_playtimes_image);
              
        mBottomCommentLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_comment_input_layout);
        mBottomCommentLayout.setVisibility(View.GONE);

        mPlayListNiceImage.getLayoutParams().height = width_34;
        mPlayListNiceImage.getLayoutParams().width = width_34;
        mPlayListCollectImage.getLayoutParams().height = width_25;
        mPlayListCollectImage.getLayoutParams().width = width_25;
        mPlayTimesImage.getLayoutParams().height = width_25;
        mPlayTimesImage.getLayoutParams().width = width_25;
        // The footer is inflated separately and added in initData. Its text, progress bar and the
        // list's tag together make up the load-more state.
        mListFooter = View.inflate(mContext, R.layout.foot_view, null);
        mListFooter.invalidate();

        mLoadMoreText = (TextView) mListFooter
                .findViewById(R.id.listview_foot_more);
        mLoadMoreProgress = (ProgressBar) mListFooter
                .findViewById(R.id.listview_foot_progress);

        mContentLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_content_part_layout);
        mLayoutListViewPart = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_list_view_part);

        mListview = (PullToRefreshListView) mViewList.get(0).findViewById(
                R.id.online_playlist_musiclist_listview);

        mHeaderLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.online_playlist_head);
        mLoadView = (LoadView) mViewList.get(0).findViewById(
                R.id.online_playlist_musiclist_load_view);
        mPlayListOptLayout = (RadioGroup) mLayoutView
                .findViewById(R.id.online_playlist_opt_group);
        mPlayListOptLayout.setVisibility(View.GONE);
        mMusicListButton = (RadioButton) mLayoutView
                .findViewById(R.id.online_playlist_opt_musiclist);
        mIntroductionButton = (RadioButton) mLayoutView
                .findViewById(R.id.online_playlist_opt_introduction);
        mIntroductionButton.setVisibility(View.GONE);
        mEvaluationButton = (RadioButton) mLayoutView
                .findViewById(R.id.online_playlist_opt_evaluation);
        mEvaluationButton.setText(R.string.about);
        mMusicListButton.setChecked(true);
        mMusicListButton.setOnClickListener(new SetOnClickListener(0));
        mEvaluationButton.setOnClickListener(new SetOnClickListener(1));

        LayoutParams lp;
        lp = (LayoutParams) mPlayListOptLayout
                .getLayoutParams();
        lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
        lp.bottomMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.leftMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.rightMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.height = UIHelper
                .computerBigScaleForHeight(mContext, 75);// 高度写死

        lp = (LayoutParams) mTopInfoLayout
                .getLayoutParams();
        lp.leftMargin = UIHelper
                .computerBigScaleForHeight(mContext, 10);
        lp.rightMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);

        lp = (LayoutParams) mTopTitleLayout
                .getLayoutParams();
        lp.leftMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.topMargin = UIHelper
                .computerBigScaleForHeight(mContext, 10);
        lp.bottomMargin = UIHelper
                .computerBigScaleForHeight(mContext, 10);

        lp = (LayoutParams) mPlayListIntroduce
                .getLayoutParams();
        lp.topMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.bottomMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.leftMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);
        lp.rightMargin = UIHelper
                .computerBigScaleForHeight(mContext, 20);

        mPlayListImage.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 350);
        mBottomCommentLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 123);
        mHeaderLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 112);

        RelativeLayout head = (RelativeLayout) mLayoutView.findViewById(R.id.header_layout_root);
        head.setBackgroundResource(R.drawable.music_player_topbar_background);
        // The list starts hidden behind the LoadView in loading state 0; refreshDataListView swaps
        // them once the first result arrives.
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(0);
        mListview.setVisibility(View.GONE);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.online_playlist_default_background)
                .showImageForEmptyUri(
                        R.drawable.online_playlist_default_background)
                .showImageOnFail(R.drawable.online_playlist_default_background)
                .cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The cover and the author image are requested at once from the arguments' bean. Both use
        // RGB_565 with memory and disk caching, and fall back to the default drawables when the
        // URI is empty or the load fails.
        mImageLoader.displayImage(mContext, mPlayListBean.pic,
                mPlayListImage, options, 0);
        mImageLoader.displayImage(mContext, mPlayListBean.authorPic,
                mPlayListAuthorImg, authorOptions, 12);       
        
        // Builds the online menu for this playlist with type 12 and connects fragmentObserver, so
        // the menu can open and close the download popup through this fragment.
        menuHelper = new OnlineMenuHelper();  
        menuHelper.initOnlineMenu(12, mLayoutView, mContext, R.id.online_menu_list, mPlayListBean);  
        fragmentObserver=new PlayListFragmentObserver();
        menuHelper.setPushPopuMenuObserver( fragmentObserver );


        AppContext.getInstance();
        if (AppContext.getAppType() == 1) {
            mLayoutView.findViewById(R.id.online_menu_list).setBackgroundResource(R.drawable.music_player_topbar_grey_background);
        } else {
            mLayoutView.findViewById(R.id.online_menu_list).setBackgroundResource(R.drawable.item_selected_bg);           
        }

        // Rows whose layout has no music_item_title view are ignored. Otherwise the tagged song is
        // sent to cloud play with the whole list, and the playlist's play count is incremented on
        // the server.
        mListview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                TextView titleTv = (TextView) view
                        .findViewById(R.id.music_item_title);
                if (titleTv != null) {
                    final MusicInfo music = (MusicInfo) titleTv
                            .getTag();
                    PlayerHelper
                            .get().playOnlineMusicForCloudPlay(
                                    music, mContext,
                                    mMusicData, mPlayListBean.id,
                                    position,
                                    mPlayListBean.id);
                    addPlayListPlayTimes();
                }

            }

        });

        // list tag states: 1 = idle, 2 = loading more, 3 = everything loaded
        mListview.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list's own pull-to-refresh handling is forwarded first, so it still runs
                // when the list is empty and no paging takes place.
                mListview.onScrollStateChanged(view, scrollState);
                if (mMusicData.isEmpty())
                    return;

                boolean scrollEnd = false;
                try {

                    // Paging starts only when the footer row is the last visible position;
                    // getPositionForView can throw for a detached view, and that counts as not at
                    // the end.
                    if (view.getPositionForView(mListFooter) == view
                            .getLastVisiblePosition()) {
                        scrollEnd = true;
                    }
                } catch (Exception e) {
                    scrollEnd = false;
                }

                // A missing tag is treated as state 0, which never matches 1, so nothing loads
                // before refreshDataListView has set the tag for the first time.
                String state = "0";
                if (mListview.getTag() == null) {
                    state = "0";
                } else {
                    state = mListview.getTag().toString();
                }
                int lvDataState = Integer.parseInt(state);

                // Moving to tag 2 before the request blocks any repeat load while one is in
                // flight, because only tag 1 passes this test. refreshDataListView later sets tag
                // 1 or 3 again.
                if (scrollEnd && lvDataState == 1) {
                    mListview.setTag(2);
                    mLoadMoreText.setText(R.string.load_ing);
                    mLoadMoreProgress.setVisibility(ProgressBar.VISIBLE);
                    if (!mAllLoaded) {
                        getLocalMusicList();
                    } else {
                        if (mAllLoaded) {
                            mLoadMoreText.setText(R.string.load_complete);
                            mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                            mListview.setTag(3);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                mListview.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        });
    }

    /**
     * Asks the server to count one more play of this playlist; the reply comes back to the handler
     * as 1794.
     */
    private void addPlayListPlayTimes() {
        AppContext.mUserHelper.addPlayTimesToPlayList(
                mPlayListBean.id, mMsgHandler);
    }

    
    /**
     * Observer passed to the menu helper so the download popup can share and hand back the paging
     * state. It has to be a field because StartFragment passes it on to the popup.
     */
    private PlayListFragmentObserver fragmentObserver;
    class PlayListFragmentObserver implements FragmentObserver,
            Serializable {

        @Override
        public void StartFragment() {
            XimalayaCategoryAlbumMusicDownloadPushPopupMenu popupMenu = new XimalayaCategoryAlbumMusicDownloadPushPopupMenu(
                    mContext, mPlayListBean.id, mMusicData, mAllLoaded, mCheckNum, mCurPager, fragmentObserver, "", mPlayListBean, true);
            popupMenu.showAtLocation((View) mLayoutView
                    .findViewById(R.id.online_playlist_info_top_author_image),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public void FinishFragment(Object obj) {

            // The map must carry the keys "pager", "allLoad", "checkNum" and "musiclist". A
            // missing numeric key would fail when it is unboxed.
            HashMap<String, Object> map = (HashMap<String, Object>) obj;
            mCurPager=(Integer)map.get("pager");
            mAllLoaded=(Boolean)map.get("allLoad");
            mCheckNum=(Integer)map.get("checkNum");
            ArrayList<MusicInfo> tmpMusicList = (ArrayList<MusicInfo>) map.get("musiclist");
            // The rows are replaced only when the popup returns a different number of songs. The
            // footer is then set to done or idle from the returned mAllLoaded, while page and
            // flags are taken over in every case.
            if(tmpMusicList.size()!=mMusicData.size()){
                mMusicData.clear();
                mMusicData.addAll(tmpMusicList);
                mMusicAdapter.notifyDataSetChanged();
                if (mAllLoaded) {
                    mLoadMoreText.setText(R.string.load_complete);
                    mListview.setTag(3);
                    mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                } else {
                    mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                    mListview.setTag(1);
                } 
              }
        }

    }

    /**
     * Handles a tap on an online menu entry. It acts only when the loading view is hidden or the
     * footer already reads load complete, so the menu is inactive during the first load.
     */
    private void mMenuItemClick(int item, View view) {
        if (mLoadView.getVisibility() != View.VISIBLE
                || getResources().getString(R.string.load_complete).equals(
                        mLoadMoreText.getText())) {
            OnlineMenuItem obj=(OnlineMenuItem) view.findViewById(R.id.online_menu_title).getTag();
            if(obj!=null){
                mCurOpt=obj.titleId;
                // The tapped entry's title id is kept in mCurOpt before dispatching, so the
                // playlist-operation broadcast and the login observer can repeat the same choice.
                switch (obj.titleId) {
                    
                case R.string.cloud_play:
                    if (mMusicData != null && mMusicData.size() > 0) {

                        // Cloud play needs at least one box player and a current box player.
                        // Playback then starts from row 0, the old marker is cleared, the play
                        // count is incremented and a toast confirms it.
                        if (PlayerHelper.get().getBoxPlayerNumbers() > 0
                                && PlayerHelper.get().getCurBoxPlayer() != null) {

                            PlayerHelper
                                    .get()
                                    .playOnlineMusicForCloudPlay(
                                            mMusicData.get(0), mContext,
                                            mMusicData, mPlayListBean.id, 0,
                                            mPlayListBean.id);
                            mMusicAdapter.showOrHidePlayingFlag(mSelectedPos,
                                    4);
                            mSelectedPos = -1;

                            addPlayListPlayTimes();
                            mMsgHandler
                                    .sendEmptyMessage(1795);
                        }
                        // Independently of the box players, a current player of type 0 also plays
                        // the list locally from row 0, through the same clickPlay path as a tapped
                        // row.
                        if (PlayerHelper.get().getCurPlayer() != null) {
                            if (PlayerHelper.get().getCurPlayer().getType() == 0) {
                                PlayerHelper.get().clickPlay(
                                        mMusicData.get(0), mContext,
                                        mMusicData, 0, mPlayListName);
                                mMusicAdapter
                                        .notifyDataSetChanged();
                            } 
                        }
                    }
                    break;
                // Opens the more-options popup, type 1800, for this playlist, anchored at the
                // entry's image.
                case R.string.more_menu:
                    PushPopupMenu mOperatingPopMeun = new PushPopupMenu(mContext,
                            1800,
                            mPlayListBean, view);
                    mOperatingPopMeun.showAtLocation((View) view
                            .findViewById(R.id.online_menu_img),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                default:
                    break;
            }
            }
        }
    }

    /**
     * Must run after initView, because it uses mListview and mListFooter. The list field is
     * re-created here before the adapter takes it, so the field and the adapter share one list
     * object.
     */
    public void initData() {

        mHameAudio = new MusicGroup().initHameAudioData();
        mMusicData = new ArrayList<MusicInfo>();
        mMusicAdapter = new SelfCreatMusicListAdapter(mMusicData, mContext,
                mPlayListName, mPlayListBean);
        // The footer is added before setAdapter, as older ListView versions require.
        mListview.addFooterView(mListFooter);
        mListview.setAdapter(mMusicAdapter);
        mMusicAdapter.notifyDataSetChanged();
        // The adapter receives the list view and the selection observer, which is how mSelectedPos
        // is kept up to date.
        mMusicAdapter.setmListView(mListview);
        mMusicAdapter.setObserver(listViewSelectedObserver);
    }

    /**
     * Fetches up to 20 related playlists for mCurRelatedPager on a worker thread and posts the
     * result as message 628994.
     */
    public void getRelatedList() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo infoResult = OnlineHelper.getRelateList(mPlayListBean.mIsMyself,
                        mPlayListBean.id, mCurRelatedPager, 20);
                Message msg = new Message();

                msg.what = 628994;
                msg.obj = infoResult;
                mMsgHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Starts loading the next page for the current mode. Modes 516 and 519 ask the user helper for
     * page mCurPager with 20 songs, and mode 518 answers at once with mHameAudio. Every path ends
     * in a 4105 message handled by refreshDataListView.
     */
    public void getLocalMusicList() {
        if (mLoadFlag == 516) {
            mText_toptitle.setText(mPlayListName);
            if (mPlayListBean != null) {
                AppContext.mUserHelper.getMusicListFromPlayListEx(
                        mPlayListBean, mMsgHandler, mCurPager, 20);
            }
        } else if (mLoadFlag == 518) {
            // The local songs are wrapped as a successful result (code 0) tagged with the current
            // playlist id, so they pass the id check in refreshDataListView like a server page.
            mText_toptitle.setText(mPlayListName);
            Message msg = Message.obtain();
            msg.what = 4105;
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.code = 0;
            resultInfo.arg2 = mPlayListBean.id;
            resultInfo.object = mHameAudio;
            msg.obj = resultInfo;
            mMsgHandler.sendMessage(msg);
        } else if (mLoadFlag == 519) {
            // Mode 519 follows a playlist switch. It takes the new title and forces page 0, so the
            // first page of the new playlist is requested.
            mPlayListName = mPlayListBean.getPlayListName();
            mText_toptitle.setText(mPlayListName);
            Log.e("music_debug", "mplayListName");
            mCurPager = 0;
            if (mPlayListBean != null) {
                AppContext.mUserHelper.getMusicListFromPlayListEx(
                        mPlayListBean, mMsgHandler, mCurPager, 20);
            }
        }
    }

    /**
     * Merges one page result into the list and the footer state. Results whose arg2 is not the
     * current playlist id are dropped, which discards late replies for a playlist that has since
     * been replaced. A negative code shows the failed state, and a positive code keeps the rows
     * but marks loading as finished.
     */
    public void refreshDataListView(Message msg) {
        ResultInfo result = (ResultInfo) msg.obj;
        if (result.arg2.equals(mPlayListBean.id)) {
            if (result.code >= 0) {
                // The first result after a switch clears the old playlist's rows here, before the
                // new ones are appended, and moves the mode to 516 so later pages append normally.
                if (mLoadFlag == 519) {
                    mLoadFlag = 516;
                    mMusicData.clear();
                    mMusicAdapter.notifyDataSetChanged();
                }
                if (result.code == 0) {

                    int total = 0;
                    // The server total comes from a non-empty arg3. If that is unreadable or 0, a
                    // positive arg1 is used instead. For example, arg3 "" and arg1 35 give a label
                    // of 35 songs.
                    if (!result.arg3.equals("")) {
                        try {
                            total = Integer.parseInt(result.arg3);
                        } catch (Exception e) {

                        }
                    }
                    if (total == 0 && result.arg1 > 0) {
                        total = result.arg1;
                        mPlayListSongsCount
                                .setText(total + mContext.getString(R.string.songs));
                    } else {
                        mPlayListSongsCount
                                .setText(total + mContext.getString(R.string.songs));
                    }

                    ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) result.object;
                    if (mLoadFlag == 519) {
                        mLoadFlag = 516;
                    }

                    AppContext.writeLog("", "mCurPager:" + mCurPager
                            + "--musicList:" + musicList.size());
                    // The page index moves on only when songs arrived. After pages of 20 and 20,
                    // mCurPager is 2 and the next request asks for the third page.
                    if (musicList.size() > 0) {
                        mCurPager++;
                        mMusicData.addAll(musicList);
                        mMusicAdapter.notifyDataSetChanged();
                    }

                    AppContext.writeLog("", "end--mCurPager:" + mCurPager);
                    // An empty page ends up marking everything loaded whatever the id's prefix,
                    // since the else-if below also tests for an empty page. Ids starting with any
                    // of the listed prefixes are marked loaded after any successful page.
                    if (!mPlayListBean.id.startsWith("D")
                            && musicList.size() == 0) {
                        mAllLoaded = true;
                    }
                    if (mPlayListBean.id.startsWith("*AA")
                            || mPlayListBean.id.startsWith("*AB")
                            || mPlayListBean.id.startsWith("*AF")
                            || mPlayListBean.id.startsWith("*AK")
                            || mPlayListBean.id.startsWith("*AP")) {
                        mAllLoaded = true;
                    } else if (mPlayListBean.id.startsWith("*CAA")) {
                        mAllLoaded = true;
                    } else if (musicList.size() == 0) {
                        mAllLoaded = true;
                    }

                    // Loading also stops when the row count reaches the total. With a total of 45
                    // and pages of 20, 20 and 5, the third page brings the list to 45 and sets
                    // mAllLoaded.
                    if (total == mMusicData.size()) {
                        mAllLoaded = true;
                    }

                    // Footer tag 3 with load_complete blocks further paging; tag 1 with the pull
                    // label allows the scroll listener to request the next page.
                    if (mAllLoaded) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mListview.setTag(3);
                        mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                    } else {
                        mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
                        mListview.setTag(1);
                    }
                }
                // An empty list after a successful result shows the LoadView's failed state in
                // place of the list, and disables paging.
                if (mMusicData.size() == 0) {
                    mLoadMoreText.setText(R.string.load_complete);
                    mListview.setTag(3);
                    mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                    mLoadView.setLoadFailedStatus(-1);
                    mListview.setVisibility(View.GONE);
                } else {
                    mLoadView.setVisibility(View.GONE);
                    mListview.setVisibility(View.VISIBLE);
                    // A positive code keeps the rows on screen but ends paging, because that
                    // result carries no page to append.
                    if (result.code != 0) {
                        mLoadMoreText.setText(R.string.load_complete);
                        mListview.setTag(3);
                        mLoadMoreProgress.setVisibility(ProgressBar.GONE);
                    }
                }
            } else {
                mLoadView.setLoadFailedStatus(-1);
                mListview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the pager to a fixed page index when its radio button is tapped. The list button
     * uses 0 and the about button uses 1, and mCurSetPager is kept in step.
     */
    public class SetOnClickListener implements OnClickListener {
        private int index = 0;

        public SetOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
            mCurSetPager = index;
        }

    }

    /**
     * Dispatches clicks from the header views registered in initView.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle = null;
        switch (v.getId()) {
            // Opens the related playlists screen for result 4097. A playlist chosen there replaces
            // this one in onActivityResult.
            case R.id.online_playlist_info_top_author_layout:
                Intent relatedActivity = new Intent(mContext, RelatedListActivity.class);
                Bundle relatedBundle = new Bundle();
                relatedBundle.putSerializable("bean", mPlayListBean);
                relatedActivity.putExtras(relatedBundle);
                startActivityForResult(relatedActivity, 4097);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
                break;
            case R.id.playlist_info_nice_layout:
                // Praising needs a logged-in user. Otherwise the login screen is opened with an
                // AdditionalInfo that names this fragment, the playlist and the target code
                // 1085474.
                if (AppContext.mUserHelper.isLogin()) {
                    AppContext.mUserHelper.praiseGivePlayList(
                            mPlayListBean.id, mMsgHandler);
                } else {
                    AdditionalInfo additional=new AdditionalInfo();
                    additional.activity=OnlineSelfCreatMusicListFragment.class;
                    additional.playList=mPlayListBean;
                    additional.to=1085474;
                    UIHelper.showLoginActivity(mContext, additional);
                }
                break;
            // The comment row, its image and its text all open the comment screen for this
            // playlist.
            case R.id.playlist_info_comment_layout:
            case R.id.online_playlist_info_top_comment_image:
            case R.id.online_playlist_info_top_comment:
                intent = new Intent(mContext, CommentActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("bean", mPlayListBean);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.back_right_out);
                break;
            case R.id.online_playlist_introduce:
                UIHelper.showPopProgDialog(mContext, mPlayListBean);
                break;
        }
    }

    /**
     * Handles the related playlist chosen under request 4097. A different id switches the whole
     * fragment to the new playlist, while the same playlist or an empty result leaves everything
     * as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("bean")) {
                        PlayListInfo playList = (PlayListInfo) bundle
                                .getSerializable("bean");
                        if (!mPlayListBean.id.equals(playList.id)) {
                            if (playList != null
                                    && !mPlayListBean.id.equals(playList.id)) {
                                // The view goes back to the music list tab in loading state before
                                // the bean is replaced, so the old rows are hidden while the new
                                // ones are fetched.
                                mMusicListButton.setChecked(true);
                                mViewPager.setCurrentItem(0);
                                mLoadView.setLoadingStatus(0);
                                mPlayListBean = playList;
                                mPlayListName = playList.playListName;
                                mAllLoaded = false;
                                // Mode 519, together with the page reset below, makes the next
                                // load start at page 0; its first result clears the old rows in
                                // refreshDataListView.
                                mLoadFlag = 519;

                                if (menuHelper != null ) {
                                    menuHelper.initOnlineMenu(12, mLayoutView, mContext, R.id.online_menu_list, mPlayListBean);
                                    menuHelper.notifyDataSetChanged();
                                }
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .showStubImage(R.drawable.online_playlist_default_background)
                                        .showImageForEmptyUri(
                                                R.drawable.online_playlist_default_background)
                                        .showImageOnFail(
                                                R.drawable.online_playlist_default_background)
                                        .cacheInMemory().cacheOnDisc()
                                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                                mImageLoader.displayImage(mContext, mPlayListBean.pic, mPlayListImage, options, 0);
                                // Mode 2 re-reads the details and reloads the author image of the
                                // new playlist. The song list follows through message 4096 after
                                // 500 ms.
                                getPlayListInfo(2);
                                mLoadView.setVisibility(View.VISIBLE);
                                mListview.setVisibility(View.GONE);
                                if (mMusicAdapter != null) {
                                    mMusicAdapter.notifyDataSetChanged();
                                }
                                mCurPager = 0;
                                mCurCommentsPager = 0;
                                mMsgHandler.sendEmptyMessageDelayed(4096, 500);
                            }

                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unregisters the receiver that the first onCreateView registered.
     */
    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mListenerReceiver);
        super.onDestroy();
    }

    /**
     * Serves the pages kept in mViewList, using each page view itself as its key. It uses the
     * older PagerAdapter overloads whose container is a View.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        // 获得size
        public int getCount() {
            return mViewList.size();
        }

        /**
         * A page whose view is still attached from an earlier pass is not added again, because
         * adding a view that already has a parent would throw. The view is returned as the page
         * key in either case.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // 在ViewGroup中添加mListViews中position位置的View,并返回该View，作为该View的标识
            try {
                if (mViewList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // 删除mListViews中position位置的view
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // 判断view与数据(即instantiateItem()返回的值)是否相同
            // 由于instantiateItem()返回view本身在ViewPager中的唯一标识，只要判断object是否是该View即可；
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the pager keeps no state of its own; the pages are rebuilt from
         * mViewList.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Both back hooks return false, so this fragment never consumes a back press itself.
     */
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

    /**
     * Keeps the radio buttons in step with swipes. Both known pages hide the comment input bar and
     * show the activity's mini player bar; other positions change nothing.
     */
    public class NetworkOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mCurSetPager = position;
            switch (mCurSetPager) {
                case 0:
                    mMusicListButton.setChecked(true);
                    mBottomCommentLayout.setVisibility(View.GONE);
                    setMiniBar(true);
                    break;
                case 1:
                    mEvaluationButton.setChecked(true);
                    mBottomCommentLayout.setVisibility(View.GONE);
                    setMiniBar(true);
                    break;
                default:
                    break;

            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d("dd", "aa");
        }

    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Opens the login screen with the pending menu choice in mCurOpt and the playlist attached.
     * Target code 67848 lets the login flow return here and repeat that choice.
     */
    LoginObserver loginObserver = new LoginObserver() {

        @Override
        public void login() {

            Intent intent = new Intent(mContext, LoginActivity.class);
            AdditionalInfo additional = new AdditionalInfo();
            additional.activity = OnlineSelfCreatMusicListFragment.class;
            additional.to = 67848;
            additional.opt = mCurOpt;
            intent.putExtra("additional", additional);
            intent.putExtra("playlist", mPlayListBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };

    /**
     * Receives the row position that the adapter reports as selected, so the receiver can clear
     * that row's playing marker when the song changes.
     */
    ListViewSelectedObserver listViewSelectedObserver=new ListViewSelectedObserver() {
        
        @Override
        public void onSelected(int position) {
            mSelectedPos = position;
        }
    };
    
    /**
     * Count handed to and returned by the download popup through PlayListFragmentObserver; it is
     * kept only so the popup can resume with it.
     */
    int mCheckNum=0;
    
    /**
     * Shows or hides the activity's mini player bar. It calls getActivity(), so it only works
     * while the fragment is attached.
     */
    public void setMiniBar(boolean flag) {
        if (flag) {
            getActivity().findViewById(R.id.main_music_minibar).setVisibility(
                    View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.main_music_minibar).setVisibility(
                    View.GONE);
        }
    }

    /**
     * The mini player bar is shown again before the view goes away, so a hidden bar is not left
     * behind for the next screen.
     */
    @Override
    public void onDestroyView() {
        setMiniBar(true);
        super.onDestroyView();
    }
}
