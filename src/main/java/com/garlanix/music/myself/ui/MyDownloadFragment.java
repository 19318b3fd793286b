/*
 * Shows the user's downloads on two ViewPager pages: finished entries and entries in any other
 * task state. On the first view build, a worker thread reads the download records through
 * LocalHelper and posts them to mMsgHandler. The handler splits them by taskState into
 * mMusicListDownloaded and mMusicListDownloading, which back the two DownloadMusicAdapter
 * instances and are only changed in place, each change followed by notifyDataSetChanged. A
 * BroadcastReceiver, registered when the view is built and unregistered in onDestroy, applies
 * progress, deletion and now-playing updates to those lists. Tapping a row plays existing files
 * through PlayerHelper, or opens a confirm dialog whose callbacks reDownload and deletTask restart
 * or remove the task.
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
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.DownloadMusicAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ConfirmDownloadObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

/**
 * The two list pages and the tab indicator are built once per fragment instance, because
 * onCreateView caches its root view in mLayoutView.
 */
@SuppressLint("Recycle")
public class MyDownloadFragment extends MyFragment implements
        ConfirmDownloadObserver, View.OnClickListener {

    /**
     * Set from getActivity in onCreate and used for inflation, dialogs, toasts, service starts and
     * registering the receiver.
     */
    private Context mContext;

    /**
     * Indicator line under the tabs, half the screen wide; TranslateAnimation with fillAfter moves
     * it between x = 0 and x = mPosition_one.
     */
    private ImageView mLine;

    /**
     * Tab buttons: a click moves the pager, and the page change listener then sets the checked
     * tab.
     */
    private RadioButton mTab_downloaded;
    private RadioButton mTab_downloading;

    /**
     * Cached root view; when it is non-null, onCreateView skips all setup and only detaches it
     * from any old parent.
     */
    private View mLayoutView;

    private RelativeLayout mTopBarLayout;

    /**
     * Indicator x offset in pixels for the second tab, half the screen width; a 1080 px wide
     * screen gives 540.
     */
    private int mPosition_one = 0;

    private ViewPager mPager;

    private PullToRefreshListView mDownloadedMusicList;
    private DownloadMusicAdapter mDownloadedAdapter;

    private PullToRefreshListView mDownloadingMusicList;
    private DownloadMusicAdapter mDownloadingAdapter;

    private LoadView mDownloadedLoadView;
    private LoadView mDownloadingLoadView;
    /**
     * Both lists are handed to their adapters at construction and afterwards only mutated in
     * place, never reassigned; each add or remove is followed by notifyDataSetChanged on the
     * matching adapter.
     */
    private ArrayList<DownloadBean> mMusicListDownloaded = new ArrayList<DownloadBean>();
    private ArrayList<DownloadBean> mMusicListDownloading = new ArrayList<DownloadBean>();

    /**
     * Tab index, 0 or 1, that the indicator line last animated to; onPageSelected compares it with
     * the new page to decide the animation direction.
     */
    private int mCurrIndex = 0; // 当前页卡编号

    /**
     * Last built indicator animation; onPageSelected replays it when no new one is built, so it
     * stays null until the first tab change unless the fragment opens on the second tab.
     */
    private Animation mAnimation;
    private ImageView mLgvLoadFailed;
    private ViewPagerAdapter mPagerAdapter;
    private ArrayList<View> mViewList = new ArrayList<View>();
    /**
     * Read from the "download" argument; when true the view opens on the downloading page.
     */
    private Boolean mDownload = false;

    /**
     * The flag is stored in the arguments Bundle under "download", which onCreate reads back, so
     * it survives fragment re-creation from arguments.
     */
    public static MyDownloadFragment newInstance(boolean download) {
        MyDownloadFragment newFragment = new MyDownloadFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("download", download);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without the key mDownload keeps its default of false and the first page is shown.
        if ( bundle.containsKey("download") ) {
            mDownload = bundle.getBoolean("download");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // All setup runs only on the first call; later calls reuse the same views, adapters and
        // registered receiver.
        if ( mLayoutView == null ) {
            mLayoutView = inflater.inflate(R.layout.music_download_list_layout,
                    container, false);
            // Order matters: mPosition_one must be set before any animation uses it, the page
            // views and adapters from initViewPager must exist before getDownloadMusicList touches
            // the load views, and the receiver is registered only once the adapters it calls
            // exist.
            InitWidth();
            initView();
            initViewPager();
            getDownloadMusicList();
            registerMessage();

            // Opening on the downloading page: ViewPager clamps the requested item to its last
            // page, index 1, and the indicator is animated from 0 to mPosition_one with mCurrIndex
            // set to 1, so a later switch to page 0 animates back.
            if ( mDownload ) {
                mPager.setCurrentItem(3);

                mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
                // Tab text colours are set directly here, whereas page changes only call
                // setChecked.
                mTab_downloaded
                        .setTextColor(AppRes.getColor(R.color.color12));
                mTab_downloading
                        .setTextColor(AppRes.getColor(R.color.color4));
                if ( mAnimation != null ) {
                    mCurrIndex = 1;
                    mAnimation.setFillAfter(true); // True:图片停在动画结束位置
                    mAnimation.setDuration(300);
                    mLine.startAnimation(mAnimation);
                }

            }
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mLayoutView.getParent();
        if ( parent != null ) {
            parent.removeView(mLayoutView);
        }

        return mLayoutView;
    }

    /**
     * Both pages are inflated from the same item layout, so each list and load view is looked up
     * inside its own page view, not in mLayoutView, where the shared ids would be ambiguous.
     */
    @SuppressLint("InflateParams")
    private void initViewPager() {
        mPager = (ViewPager) mLayoutView.findViewById(R.id.myself_download_pager);

        mViewList.add(LayoutInflater.from(mContext).inflate( // 已下载的
                R.layout.myself_download_item, null));
        mViewList.add(LayoutInflater.from(mContext).inflate( // 下载中的
                R.layout.myself_download_item, null));

        // With a limit of 2 both pages stay attached to the pager, so swiping between them does
        // not destroy either list.
        mPager.setOffscreenPageLimit(2);
        mPagerAdapter = new ViewPagerAdapter();
        mPager.setAdapter(mPagerAdapter);

        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mPager.setCurrentItem(0);

        // 已下载的
        mDownloadedMusicList = (PullToRefreshListView) (mViewList.get(0))
                .findViewById(R.id.download_music_listview);
        mDownloadedLoadView = (LoadView) (mViewList.get(0))
                .findViewById(R.id.download_load_view);
        // Page 0 shows mMusicListDownloaded; its row clicks use index 0, which builds a local
        // playlist from finished files.
        mDownloadedAdapter = new DownloadMusicAdapter(mContext,
                mMusicListDownloaded, this);
        mDownloadedAdapter
        .setListView(mDownloadedMusicList);
        mDownloadedMusicList.setAdapter(mDownloadedAdapter);
        mDownloadedMusicList.setOnItemClickListener(new MyItemOnclickListener(
                0));

        // 下载中的
        mDownloadingMusicList = (PullToRefreshListView) (mViewList.get(1))
                .findViewById(R.id.download_music_listview);
        mDownloadingLoadView = (LoadView) (mViewList.get(1))
                .findViewById(R.id.download_load_view);
        // Page 1 shows mMusicListDownloading; its row clicks use index 1, which plays through
        // playOnlineMusic.
        mDownloadingAdapter = new DownloadMusicAdapter(mContext,
                mMusicListDownloading, this);
        mDownloadingAdapter
        .setListView(mDownloadingMusicList);
        mDownloadingMusicList.setAdapter(mDownloadingAdapter);
        mDownloadingMusicList.setOnItemClickListener(new MyItemOnclickListener(
                1));
    }

    /**
     * 指示线的偏移量：屏幕宽度的1/2.
     */
    private void InitWidth() {
        mPosition_one = (int) (UIHelper.getScreenWidth(mContext) / 2.0);
    }

    /**
     * Each page object is the view itself from mViewList, so isViewFromObject is an identity check
     * and getCount is always the number of views in that list.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // The view is added only when it has no parent, so a page still attached is not
                // added twice; any exception during the add is ignored and the view is returned
                // anyway.
                if ( mViewList.get(position).getParent() == null ) {
                    ((ViewPager) container).addView(mViewList.get(position), 0);
                }
            }
            catch ( Exception e ) {
            }

            return mViewList.get(position);
        }

        /**
         * Removal only detaches the view; mViewList keeps it, so instantiateItem can attach the
         * same view again with its list and adapter intact.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * Keeps the checked tab and the indicator line in step with the visible page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

            switch ( position ) {
            case 0: // 已下载的
                // A new animation is built only when actually changing tabs; for example, going
                // from page 1 to page 0 on a 1080 px screen moves the line from 540 to 0.
                if ( mCurrIndex == 1 ) {
                    mAnimation = new TranslateAnimation(mPosition_one, 0, 0, 0);
                }
                mTab_downloaded.setChecked(true);
                break;
            case 1: // 下载中的
                if ( mCurrIndex == 0 ) {
                    mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
                }

                mTab_downloading.setChecked(true);
                break;
            default:
                break;
            }
            // If the same page is selected again, the previous animation is replayed and ends
            // where the line already is; before any animation exists nothing moves and mCurrIndex
            // stays unchanged.
            if ( mAnimation != null ) {
                mCurrIndex = position;

                mAnimation.setFillAfter(true); // True:图片停在动画结束位置
                mAnimation.setDuration(300);
                mLine.startAnimation(mAnimation);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Each page is handled on its own: an empty list hides the list view and shows its load view
     * with status -14, and a non-empty list shows the list and hides the load view. It is called
     * after every change to either list.
     */
    private void showDownloadStatus() {
        if ( mMusicListDownloaded.size() <= 0 ) {
            mDownloadedLoadView.setVisibility(View.VISIBLE);
            mDownloadedMusicList.setVisibility(View.GONE);
            mDownloadedLoadView.setLoadFailedStatus(-14);
        }
        else {
            mDownloadedLoadView.setVisibility(View.GONE);
            mDownloadedMusicList.setVisibility(View.VISIBLE);
        }
        if ( mMusicListDownloading.size() <= 0 ) {
            mDownloadingLoadView.setVisibility(View.VISIBLE);
            mDownloadingMusicList.setVisibility(View.GONE);
            mDownloadingLoadView.setLoadFailedStatus(-14);
        }
        else {
            mDownloadingLoadView.setVisibility(View.GONE);
            mDownloadingMusicList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler for the tab buttons; index is the page it opens, 0 for downloaded and 1 for
     * downloading.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyItemOnclickListener implements AdapterView.OnItemClickListener {
        /**
         * Chooses how a tapped row is played; it has no effect on rows whose file is missing.
         */
        private int index = 0;// 0:已下载 1.下载中

        public MyItemOnclickListener(int i) {
            index = i;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The DownloadBean is read from the tag of the row's title view rather than from the
            // list by position; a row without a tag does nothing.
            View title = view.findViewById(R.id.singer_music_item_title);
            DownloadBean mbean = (DownloadBean)title.getTag();
            if (mbean != null ) {
                // The record's url is treated as a local file path; its existence decides between
                // re-download and playback.
                File local_path = new File(mbean.url);
                // 本地资源已删除
                if ( !local_path.exists() ) {
                    MusicInfo bean = new MusicInfo();
                    // A record with no stored size takes the loaded byte count instead, so the
                    // size passed to the dialog is not zero when any bytes were received.
                    if ( mbean.size == 0
                            && mbean.getLoadedSize() != 0 )
                        mbean.size = mbean.getLoadedSize();
                    // tmpUrl keeps the old local path, which reDownload checks, while url becomes
                    // the remote download_url used to fetch the file again.
                    bean.tmpUrl = mbean.url;

                    bean.setUrl(mbean.download_url);
                    bean.itemcode = mbean.itemcode;
                    bean.lcode = mbean.lcode;
                    bean.labelid = mbean.labelid;
                    bean.setName(mbean.name);
                    // A name without a '.' is its own title and has no format.
                    bean.setTitle(mbean.getNameWithoutExtension());
                    bean.setFormat(mbean.name.lastIndexOf(".") == -1 ? "" : mbean.name.substring(
                            mbean.name.lastIndexOf("."),
                            mbean.name.length()));
                    // Strips the dot from the extracted suffix, for example "song.flac" gives
                    // ".flac" and then "flac"; every dot is removed, but the substring holds only
                    // one.
                    bean.setFormat(bean.getFormat().replace(".", ""));
                    bean.setSize("" + mbean.size);
                    bean.setDuration(mbean.duration);
                    bean.setAlbum(mbean.album);
                    bean.setSinger(mbean.singer);
                    // The id normally comes from download_id, but records with from == 6 overwrite
                    // it with lcode, the id that reDownload passes on to look up a new url.
                    bean.set_id("" + mbean.download_id);
                    bean.setSongId(mbean.download_id);
                    bean.setFrom(mbean.from);
                    if ( mbean.from == 6 )
                        bean.set_id(mbean.lcode);
                    // Interrupted or failed tasks open the dialog with false and completed ones
                    // with true; records in any other state open nothing.
                    if ( mbean.taskState == DownloadBean.STATE_INTERRUPTED
                            || mbean.taskState == DownloadBean.STATE_EEROR ) {
                        UIHelper.createConfirmDownloadDialog(mContext,
                                bean, MyDownloadFragment.this, position, false, mbean);
                    }
                    else if ( mbean.taskState == DownloadBean.STATE_COMPLETED ) {
                        UIHelper.createConfirmDownloadDialog(mContext,
                                bean, MyDownloadFragment.this, position, true, mbean);
                    }
                }
                else {
                    // The file exists, so the tapped record is played as a local item (from 0) and
                    // built into a playlist.
                    MusicInfo music = new MusicInfo();
                    music.set_id(mbean.download_id + "");
                    music.setUrl(mbean.url);
                    music.setName(mbean.name);
                    music.setTitle(mbean.getNameWithoutExtension());
                    music.setSize(mbean.size + "");
                    music.setDuration(mbean.duration);
                    music.setAlbum(mbean.album);
                    music.setSinger(mbean.singer);
                    music.setFrom(0);

                    ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
                    // Stays -1 until a playlist entry with the tapped record's url is found.
                    int playIndex = -1;
                    // 已下载的
                    if ( index == 0 )
                    {
                        // The playlist is built only from finished entries, state 3, whose files
                        // still exist, so the clicked item's index in it is found by its url.
                        for ( int i = 0; i < mMusicListDownloaded.size(); i++ ) {
                            // Only completed records whose files still exist join the playlist;
                            // for example, with four completed records where the second file is
                            // gone and the fourth was tapped, the list has three items and
                            // playIndex is 2.
                            if(mMusicListDownloaded.get(i).taskState == DownloadBean.STATE_COMPLETED){
                                File localMusic = new File(
                                        mMusicListDownloaded.get(i).url);
                                if ( localMusic.exists() ) {
                                    MusicInfo bean = new MusicInfo();
                                    bean.set_id(mMusicListDownloaded.get(i)
                                            .download_id
                                            + "");
                                    bean.setUrl(mMusicListDownloaded.get(i)
                                            .url);
                                    bean.setName(mMusicListDownloaded.get(i)
                                            .name);
                                    bean.setTitle(mMusicListDownloaded
                                            .get(i)
                                            .getNameWithoutExtension());
                                    bean.setSize(mMusicListDownloaded.get(i)
                                            .size
                                            + "");
                                    bean.setDuration(mMusicListDownloaded.get(i)
                                            .duration);
                                    bean.setAlbum(mMusicListDownloaded.get(i)
                                            .album);
                                    bean.setSinger(mMusicListDownloaded.get(i)
                                            .singer);
                                    bean.setFrom(0);
                                    if ( mMusicListDownloaded.get(i).url.equals(mbean.url) )
                                        playIndex = list.size();
                                    list.add(bean);
                                }
                            }
                        }
                        String fromId = new PlayFrom()
                                .getLocalStr(mContext);
                        // If the tapped record was not collected, for example because its state is
                        // not completed, it is appended so playIndex always points into the list.
                        if ( playIndex < 0 ) {
                            playIndex = list.size();
                            list.add(music);
                        }
                        PlayerHelper.get().clickPlay(music, mContext, list, playIndex, fromId);
                    }
                    else
                        // 下载中的
                    {
                        // On the downloading page, completed entries are collected without
                        // checking their files and without an id, and playback goes through
                        // playOnlineMusic with an empty source id.
                        for ( int i = 0; i < mMusicListDownloading.size(); i++ ) {
                            if(mMusicListDownloading.get(i).taskState == DownloadBean.STATE_COMPLETED){
                                MusicInfo bean = new MusicInfo();
                                bean.setUrl(mMusicListDownloading.get(i).url);
                                bean.setName(mMusicListDownloading.get(i)
                                        .name);
                                bean.setTitle(mMusicListDownloading
                                        .get(i)
                                        .getNameWithoutExtension());
                                bean.setSize(mMusicListDownloading.get(i)
                                        .size
                                        + "");
                                bean.setDuration(mMusicListDownloading.get(i)
                                        .duration);
                                bean.setAlbum(mMusicListDownloading.get(i)
                                        .album);
                                bean.setSinger(mMusicListDownloading.get(i)
                                        .singer);
                                if ( mMusicListDownloading.get(i).url.equals(mbean.url) )
                                    playIndex = list.size();
                                list.add(bean);
                            }
                        }
                        // Same fallback as on the first page: an unmatched tapped record is
                        // appended and becomes the item to play.
                        if ( playIndex < 0 ) {
                            playIndex = list.size();
                            list.add(music);
                        }
                        PlayerHelper.get()
                        .playOnlineMusic(music, mContext, list, playIndex, "");
                    }
                }
            }
        }
    }

    /**
     * Listens for download progress, deletions and now-playing changes; the receiver is
     * unregistered in onDestroy, and because this runs only when the root view is first built, it
     * is registered once per fragment.
     */
    private void registerMessage() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
        intentFilter.addAction(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC);
        intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Empty lists first show a loading state. A worker thread then waits 300 ms, reads the records
     * through LocalHelper and sends them as message 4097 to mMsgHandler, which runs on the thread
     * that created the fragment and fills the lists there.
     */
    private void getDownloadMusicList() {
        if ( mMusicListDownloaded.size() <= 0 ) {
            mDownloadedMusicList.setVisibility(View.GONE);
            mDownloadedLoadView.setVisibility(View.VISIBLE);
            mDownloadedLoadView.setLoadingStatus(R.string.online_loading);
        }

        if ( mMusicListDownloading.size() <= 0 ) {
            mDownloadingMusicList.setVisibility(View.GONE);
            mDownloadingLoadView.setVisibility(View.VISIBLE);
            mDownloadingLoadView.setLoadingStatus(R.string.online_loading);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // An interrupted sleep is only printed; the records are still read and posted.
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                LocalHelper mLocalHelper = new LocalHelper();
                ArrayList<DownloadBean> list = mLocalHelper
                        .getDownloadMusicList(mContext);
                Message msg = new Message();
                msg.obj = list;
                msg.what = 4097;
                mMsgHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sets the title through the base class and scales the top bar, the indicator line and the
     * failed image from design units (90, 4, 232 by 233) with UIHelper.computerBigScaleForHeight;
     * each tab and the line take half the screen width.
     */
    private void initView() {
        super.initView(mLayoutView,
                AppRes.getString(R.string.my_download), -1);
        mTopBarLayout = (RelativeLayout) mLayoutView
                .findViewById(R.id.myself_download_main_top_bar_layout);
        mTopBarLayout.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 90);

        mLine = (ImageView) mLayoutView.findViewById(R.id.myself_download_top_line);
        mLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext) / 2;
        mLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
                mContext, 4);

        mLgvLoadFailed = (ImageView) mLayoutView.findViewById(R.id.load_failed_image);
        // The failed image in the main layout is hidden; the per-page load views show the empty
        // and loading states instead.
        mLgvLoadFailed.setVisibility(View.GONE);
        mLgvLoadFailed.getLayoutParams().height = UIHelper
                .computerBigScaleForHeight(mContext, 232);
        mLgvLoadFailed.getLayoutParams().width = UIHelper
                .computerBigScaleForHeight(mContext, 233);

        mTab_downloaded = (RadioButton) mLayoutView.findViewById(R.id.myself_downloaded);
        mTab_downloading = (RadioButton) mLayoutView.findViewById(R.id.myself_downloading);
        mTab_downloaded.setOnClickListener(new MyOnClickListener(0));
        mTab_downloading.setOnClickListener(new MyOnClickListener(1));

        mTab_downloaded.getLayoutParams().width = UIHelper
                .getScreenWidth(mContext) / 2;
        mTab_downloading.getLayoutParams().width = UIHelper
                .getScreenWidth(mContext) / 2;
        // The first tab starts checked, matching page 0 and mCurrIndex 0.
        mTab_downloaded.setChecked(true);
    }

    /**
     * Returning false leaves back handling to the caller.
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

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on the main thread for the three actions registered in registerMessage, and changes the
     * lists and adapters directly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ( intent.getAction().equals(
                    BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE) ) {
                Bundle mBundle = intent.getExtras();
                DownloadBean bean = (DownloadBean) mBundle.getSerializable("downinfo");
                if ( bean != null ) {
                    // A bean with status 12291 is moved from the downloading list (first entry
                    // with the same name) to the end of the downloaded list; any other status is
                    // passed to the downloading adapter to update the progress display.
                    if ( bean.mDownloadStatus == 12291 ) {
                        synchronized (mMusicListDownloading) {
                            for ( int i = 0; i < mMusicListDownloading.size(); i++ ) {
                                if ( mMusicListDownloading.get(i).name.equals(bean.name) ) {
                                    mMusicListDownloading.remove(i);
                                    AppContext.writeLog(
                                            "mMusicListDownloading",
                                            mMusicListDownloading.size()
                                                    + ":mMusicListDownloading:"
                                                    + bean.name);
                                    break;
                                }
                            }
                        }

                        // Appended without a duplicate check, so a repeated broadcast for the same
                        // bean adds a second row.
                        mMusicListDownloaded.add(bean);
                        showDownloadStatus();
                        mDownloadedAdapter.notifyDataSetChanged();
                        mDownloadingAdapter.notifyDataSetChanged();
                    }
                    else {
                        // Progress display errors are printed and the broadcast is otherwise
                        // ignored.
                        try {
                            mDownloadingAdapter.showDownloadProgress(
                                    bean, mMusicListDownloading);
                        }
                        catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else if ( intent.getAction().equals(
                    BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC) ) {
                // The deleteUrl extra is matched against both the local url and the remote
                // download_url of each record, and only the first match in each list is removed.
                Bundle mBundle = intent.getExtras();
                String url = mBundle.getString("deleteUrl");

                try {
                    // A synthetic ACTION_CANCEL ends any touch gesture in progress on both lists
                    // before their rows change; failures are ignored.
                    mDownloadedMusicList.dispatchTouchEvent(MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0));
                    mDownloadingMusicList
                            .dispatchTouchEvent(MotionEvent.obtain(
                                    SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
                catch ( Exception e ) {
                }

                for ( int i = 0; i < mMusicListDownloaded.size(); i++ ) {
                    if ( mMusicListDownloaded.get(i).url.equals(url)
                            || mMusicListDownloaded.get(i).download_url
                            .equals(url) ) {
                        // The id is captured before removal so it can be compared with the
                        // currently playing music.
                        String deleteID = mMusicListDownloaded.get(i).download_id
                                + "";
                        mMusicListDownloaded.remove(i);
                        PlayerInfo player = PlayerHelper.get().getCurPlayer();
                        if ( player != null ) {
                            MusicInfo curInfo = player.getCurPlayingMusic();
                            // The service is started with MSG 6 only when the current music has a
                            // non-empty id, status 8, and, on a second read of the current music,
                            // the same id as the deleted record.
                            if ( curInfo != null
                                    && !curInfo.get_id().equals("")
                                    && curInfo.getStatus() == 8) {
                                String servicePlayerID = curInfo.get_id();
                                curInfo = player.getCurPlayingMusic();
                                if ( curInfo != null ) {
                                    if ( curInfo.get_id().equals(servicePlayerID)
                                            && curInfo.get_id().equals(deleteID) ) {
                                        Intent intentA = new Intent(mContext, MusicPlayerServiceEx.class);
                                        intentA.putExtra("MSG", 6);
                                        mContext.startService(intentA);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

                // The same url or download_url match removes at most one entry from the
                // downloading list.
                for ( int i = 0; i < mMusicListDownloading.size(); i++ ) {
                    if ( mMusicListDownloading.get(i).url.equals(url)
                            || mMusicListDownloading.get(i).download_url
                            .equals(url) ) {
                        mMusicListDownloading.remove(i);
                        break;
                    }
                }
                // Both adapters are refreshed before showDownloadStatus, which may swap an emptied
                // list for its load view.
                mDownloadedAdapter.notifyDataSetChanged();
                mDownloadingAdapter.notifyDataSetChanged();
                showDownloadStatus();
            }
            else if ( intent.getAction().equals(
                    BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG) ) {

                // The play flag moves to the first row in each list whose url equals the broadcast
                // music's url and is hidden in a list with no match; for example, a match at row 2
                // of the downloaded list calls showPlayFlag(2) there and hidePlayFlag on the
                // downloading adapter. Any exception is only logged.
                try {
                    Bundle mBundle = intent.getExtras();
                    MusicInfo selectedItem_Objeck = (MusicInfo) mBundle
                            .get("music");

                    boolean isDownloadFinished = false;
                    boolean isDownloading = false;

                    for ( int i = 0; i < mMusicListDownloaded.size(); i++ ) {
                        DownloadBean info = mMusicListDownloaded.get(i);
                        if ( selectedItem_Objeck != null
                                && selectedItem_Objeck.getUrl().equals(
                                info.url) ) {
                            isDownloadFinished = true;
                            mDownloadedAdapter.showPlayFlag(i);
                            break;
                        }
                    }
                    for ( int i = 0; i < mMusicListDownloading.size(); i++ ) {
                        DownloadBean info = mMusicListDownloading.get(i);
                        if ( selectedItem_Objeck != null
                                && selectedItem_Objeck.getUrl().equals(
                                info.url) ) {
                            isDownloading = true;
                            mDownloadingAdapter.showPlayFlag(i);
                            break;
                        }
                    }
                    if ( !isDownloadFinished )
                        mDownloadedAdapter.hidePlayFlag();
                    if ( !isDownloading )
                        mDownloadingAdapter.hidePlayFlag();
                }
                catch ( Exception e ) {
                    AppContext
                            .writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
                }
            }
        }
    };

    /**
     * Created in a field initializer, so it delivers on the looper of the thread that builds the
     * fragment; every list change from worker threads goes through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch ( msg.what ) {
            case 4097:
                @SuppressWarnings("unchecked")
                ArrayList<DownloadBean> list = (ArrayList<DownloadBean>) ((ArrayList<DownloadBean>) msg.obj)
                        .clone();

                // An empty result leaves the loading views in place, and showDownloadStatus then
                // switches them to the empty status.
                if ( list != null && list.size() > 0 ) {
                    for ( int i = 0; i < list.size(); i++ ) {
                        if(list.get(i).taskState == DownloadBean.STATE_COMPLETED)
                            mMusicListDownloaded.add(list.get(i));
                        else
                            mMusicListDownloading.add(list.get(i));
                    }
                    mDownloadedAdapter.notifyDataSetChanged();
                    mDownloadingAdapter.notifyDataSetChanged();

                    mDownloadedMusicList
                            .setVisibility(View.VISIBLE);
                    mDownloadingMusicList
                            .setVisibility(View.VISIBLE);

                    mDownloadedLoadView.setVisibility(View.GONE);
                    mDownloadingLoadView.setVisibility(View.GONE);
                }
                showDownloadStatus();
                break;
            // Sent by reDownload so that moveDownloadBean runs on this handler's thread.
            case 4641: {
                moveDownloadBean((DownloadBean) msg.obj);
                break;
            }
            // Sent before a new play address is fetched for sources 4 and 6.
            case 8195: {
                UIHelper.ToastMessage(
                        mContext,
                        mContext.getString(R.string.re_download_toast));
                break;
            }
            // Sent when no play address was obtained and the download is abandoned.
            case 8196: {
                UIHelper.ToastMessage(
                        mContext,
                        mContext.getString(R.string.re_download_error_toast));
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Deletion goes through LocalHelper only; rows here are removed when the delete broadcast
     * reaches the receiver.
     */
    @Override
    public void deletTask(MusicInfo bean) {
        LocalHelper helper = new LocalHelper();
        helper.deleteDownloadMusic(bean, mContext);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * First the record is moved to the downloading list through message 4641; this happens even
     * when the checks below stop the download.
     */
    @Override
    public void reDownload(final MusicInfo music, int position, final DownloadBean downloadBean) {
        // 先移到下载中
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = downloadBean;
                msg.what = 4641;
                mMsgHandler.sendMessage(msg);
            }
        }).start();

        // A null music only moves the record and starts no download.
        if ( music != null ) {
            boolean localHas = LocalHelper.localMusicExist(music.getTitle(), music.getSinger(),
                    mContext);
            // If a song with the same title and singer exists locally and the file at tmpUrl is
            // still present, a toast names the file and nothing is downloaded.
            if ( localHas ) {
                File localFile = new File(music.tmpUrl);
                if ( localFile.exists() ) {
                    UIHelper.ToastMessage(
                            AppContext.mContext,
                            DownloadBean.getValidFileName(music.getTitle() + "." + music.getFormat())
                                    + " "
                                    + AppContext.mContext.getString(R.string.add2_playlist_faild));
                    return;
                }
            }

            // For sources 4 and 6, a fresh play address is fetched on a worker thread, and the
            // download continues on the UI thread once it returns. Message 8195 shows the retry
            // toast first. If the url ends up empty, message 8196 reports the failure and the
            // download is abandoned.
            if ( music.getFrom() == 4
                    || music.getFrom() == 6 ) {// 重新获取播放地址
                mMsgHandler.sendEmptyMessage(8195);
                Thread dt = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Source 4 hands the music and its lcode, itemcode and labelid to
                        // OnlineHelper; source 6 takes the url from XiaMiHelper's result, but only
                        // when that url is non-empty, so the old url is kept otherwise.
                        if ( music.getFrom() == 4 )
                            OnlineHelper.getKKAudioTrackPlayUrl(music,
                                    music.lcode,
                                    music.itemcode,
                                    music.labelid);
                        else {
                            ResultInfo result = XiaMiHelper
                                    .GetXiaMiSongUrl(music.get_id());
                            MusicInfo musicInfo = (MusicInfo) result.object;
                            if (musicInfo.getUrl() != null
                                    && !musicInfo.getUrl().equals("") )
                                music.setUrl(musicInfo.getUrl());
                        }
                        // Posted back to the handler's thread so that startDownload, which updates
                        // the downloading adapter, does not run on the worker thread.
                        mMsgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ( music.getUrl().equals("") ) {
                                    mMsgHandler.sendEmptyMessage(8196);
                                    return;
                                }
                                startDownload(music);
                            }
                        });
                    }
                });
                dt.start();
                return;
            }
            startDownload(music);
        }
    }

    /**
     * An existing manager record for the url is reused; otherwise a new DownloadBean is converted
     * from the music. The bean is reset to waiting, given a file name, handed to
     * AppContext.mFileDownMgr and shown in the downloading list.
     */
    private void startDownload(final MusicInfo music) {
            DownloadBean bean = AppContext.mFileDownMgr.isLoaded(music.getUrl());
            if ( bean == null ) {
                bean = music.transOnlineform2DownloadBean(music);
            }
            bean.download_id = music.getSongId();
            // getSize must hold a decimal number, such as the "" + size strings built in the click
            // handler; anything else makes Long.valueOf throw.
            bean.size = Long.valueOf(music.getSize());

            bean.setTargetUrl(FileDownloadManager.FILE_FOLDER);
            bean.setDownloadStatus(12290);
            // The action set here is the one the receiver listens for, so progress for this bean
            // reaches receiver's progress branch.
            bean.setmUpdateBroadcast(BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
            bean.taskState = DownloadBean.STATE_WATTING;

            // 处理在线 专辑 为空的情况
            if ( bean.album.equals("") )
                bean.album = "<unknown>";
            // The file name joins title, singer and album with underscores after removing
            // underscores from each part, then appends the name's last extension. For example,
            // title "My_Song", singer "Bob", empty album and name "My_Song.mp3" give
            // "MySong_Bob_<unknown>.mp3".
            if ( bean.name.indexOf(".") != -1 ) {
                bean.tmpName = bean.title.replace("_", "")
                        + "_"
                        + bean.singer.replace("_", "")
                        + "_"
                        + bean.album.replace("_", "")
                        + bean.name
                                .replace("_", "")
                                .substring(
                                        bean.name.replace("_", "")
                                                .lastIndexOf("."),
                                        bean.name.replace("_", "")
                                                .length());
            } else {
                // A name without a dot gets the ".mp3" extension.
                bean.tmpName = bean.title.replace("_", "")
                        + "_"
                        + bean.singer.replace("_", "")
                        + "_"
                        + bean.album.replace("_", "") + ".mp3";
            }
            // When a slash is present, every slash and every space is removed; for example "AC/DC
            // Live_x_y.mp3" becomes "ACDCLive_x_y.mp3".
            if ( bean.tmpName.indexOf("/") != -1 ) {
                bean.tmpName = bean.tmpName.replace("/", "")
                        .replace(" ", "");
            }
            // 确保文件名后缀不为空
            try {
                int i = bean.tmpName.lastIndexOf(".");
                // Only a name ending in a bare dot is changed: the music's format is appended, or,
                // when that is empty, an extension guessed from the url in the order m4a, ape,
                // wma, wav, flac, with mp3 as the default, so "A_B_C." with a ".flac" url becomes
                // "A_B_C.flac".
                if ( i == bean.tmpName.length() - 1 ) {
                    if ( !music.getFormat().equals("") ) {
                        bean.tmpName = bean.tmpName + music.getFormat();
                    }
                    else {
                        if ( bean.url.contains(".m4a") )
                            bean.tmpName = bean.tmpName + "m4a";
                        else if ( bean.url.contains(".ape") )
                            bean.tmpName = bean.tmpName + "ape";
                        else if ( bean.url.contains(".wma") )
                            bean.tmpName = bean.tmpName + "wma";
                        else if ( bean.url.contains(".wav") )
                            bean.tmpName = bean.tmpName + "wav";
                        else if ( bean.url.contains(".flac") )
                            bean.tmpName = bean.tmpName + "flac";
                        else
                            bean.tmpName = bean.tmpName + "mp3";
                    }
                }
            } catch (Exception e1) {
            }
            // The bean is handed to the manager, a notification is shown, and the downloading
            // adapter updates its row using mMusicListDownloading.
            AppContext.mFileDownMgr.newDownloadFile(bean, true);
            AppContext.notifiDownloadMusicNotification(bean);

            mDownloadingAdapter.showDownloadProgress(bean,
                    mMusicListDownloading);
    }

    /**
     * Removes the first downloaded entry with the same name and adds the bean to the downloading
     * list unless an entry with that name is already there, so repeated retries of one song keep a
     * single row.
     */
    private void moveDownloadBean(DownloadBean bean) {
        // 先从已下载中删除
        synchronized (mMusicListDownloaded) {
            for ( int i = 0; i < mMusicListDownloaded.size(); i++ ) {
                if ( mMusicListDownloaded.get(i).name.equals(bean.name) ) {
                    mMusicListDownloaded.remove(i);
                    mDownloadedAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        boolean has = false;
        synchronized (mMusicListDownloading) {
            for ( int i = 0; i < mMusicListDownloading.size(); i++ ) {
                if ( mMusicListDownloading.get(i).name.equals(bean.name) ) {
                    has = true;
                    break;
                }
            }
        }
        if ( !has ) {
            mMusicListDownloading.add(bean);
            mDownloadingAdapter.notifyDataSetChanged();
        }
        // Refreshes both pages, since either list may have become empty or non-empty.
        showDownloadStatus();
    }

    /**
     * Unregisters the receiver registered in onCreateView before the base class tears down the
     * fragment.
     */
    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
