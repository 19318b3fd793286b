/*
 * Builds a lazily loaded home screen for an online audio section, made of a category grid, two
 * hot-entry images, an auto-rotating banner pager and a recommended album list. Loading starts
 * when onLazyLoad or onReload posts message 0x1000 to mMsgHandle, which runs getHomeInfoEX on a
 * ten-thread pool. That task's background step fills the shared category, banner and album lists,
 * and its onPostExecute on the main thread binds them to adapters and builds the banner pages. The
 * handler also drives the banner's eight-second auto-advance, shows the load-failure state, and
 * plays a track that getDynamicSongsInfo fetches on a worker thread. Taps navigate by passing new
 * fragments to MainContainerActivity.changeFragment.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaDynamicInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.widget.PageTransFormeForAnim;
import com.garlanix.music.ximalaya.adapter.XimalayaCategoryListAdapter;
import com.garlanix.music.ximalaya.adapter.XimalayaCategoryRecommendAlbumsListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 喜马拉雅FM主页fragment。
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class XimalayaVoiceFragment extends MyFragment implements ReloadObserver, LoginObserver {

    // Full category list from the home request. It is written by background code, and the grid's
    // expand tap also edits one of its entries in place.
    private ArrayList<XimalayaCategory> mCategoryList = new ArrayList<XimalayaCategory>();
    // Categories the grid adapter actually shows. The expand and collapse taps switch it between
    // all entries of mCategoryList and the first ten.
    private ArrayList<XimalayaCategory> mCategoryViewList = new ArrayList<XimalayaCategory>();
    // Banner items. Item i matches page i in mPageViews and dot i in mDots, and banner taps use
    // mSelectPager to index into this list.
    private ArrayList<XimalayaDynamicInfo> mDynamicList = new ArrayList<XimalayaDynamicInfo>();
    private ArrayList<XimalayaAlbumInfo> mRecommendAlbumList = new ArrayList<XimalayaAlbumInfo>();
    // Indicator dot views for the banner, looked up through mLayoutIds in the same order as the
    // pages.
    private ArrayList<View> mDots = new ArrayList<View>();
    // Placeholder drawables per banner slot. Slot i uses entry i as its stub, empty-URI and
    // failure image, so six slots have a placeholder.
    private int[] mImageResID = {R.drawable.focus_image_default1, R.drawable.focus_image_default2, R.drawable.focus_image_default3, R.drawable.focus_image_default4, R.drawable.focus_image_default5, R.drawable.focus_image_default6};
    // Banner page views, appended once per banner item. The pager adapter's count and the
    // auto-advance wrap are both based on this list's size.
    private ArrayList<View> mPageViews = new ArrayList<View>();
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    private Context mContext;
    private View mViewLayout;
    private ViewPager mPersonalRecommendViewPager;
    private MyGridView mPersonalRadioCategoryView;
    private LoadView mLoadView;
    private FrameLayout mDynamicLayout;
    private ListView mRecommendAlbumView;
    private ScrollView mScrollView;

    private XimalayaCategoryRecommendAlbumsListAdapter mRecommendAdapter;
    private XimalayaCategoryListAdapter mCategoryAdapter;
    // Created eagerly so it can be attached to the pager as soon as mPageViews has been filled.
    private MyAdapter mDynamicAdapter = new MyAdapter();
    private RelativeLayout mHotsLayout;
    private ImageView mHotHostView;
    private ImageView mHotSongsView;
    private TextView mRecommendAlbumTitle;
    private RelativeLayout mRecommendAlbumMoreLayout;
    private TextView mRecommendAlbumMoreTitle;
    private ImageView mRecommendAlbumMoreImage;
    // Index of the banner page on screen. MyPageChangeListener updates it, and banner taps read it
    // to choose the item in mDynamicList.
    private int mSelectPager = 0;

    // Set once the layout has been inflated in onCreateView; onLazyLoad does nothing before then.
    private boolean mIsPrepared = false; // 视图创建完毕
    // Set by getHomeInfoEX when at least one of the three sections comes back, which makes later
    // onLazyLoad calls return early.
    private boolean mHasLoadedOnce = false; // 是否已经加载过数据
    // getHomeInfoEX runs on this pool through executeOnExecutor, not on AsyncTask's default
    // executor.
    ExecutorService mExecutorService = Executors.newFixedThreadPool(10);
    // Dot view ids in banner order. Its length of six caps how many banner pages onPostExecute
    // builds.
    private int[] mLayoutIds = {R.id.discover_personal_recommend_scorll_dot0, R.id.discover_personal_recommend_scorll_dot1, R.id.discover_personal_recommend_scorll_dot2, R.id.discover_personal_recommend_scorll_dot3, R.id.discover_personal_recommend_scorll_dot4, R.id.discover_personal_recommend_scorll_dot5};

    /**
     * 初始化方法。
     *
     * @param type 类型
     */
    public static XimalayaVoiceFragment newInstance(String type) {
        // The type goes into the arguments bundle under the key "type", which Android keeps when
        // it recreates the fragment.
        XimalayaVoiceFragment fragment = new XimalayaVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in mViewLayout, so a new view lifecycle reuses the
        // existing widgets and loaded data. Setup, the prepared flag and the first lazy-load check
        // run only when nothing has been cached yet.
        if (mViewLayout == null) {
            mViewLayout = inflater.inflate(R.layout.discover_personal_radio_layout, container, false);
            // mContext has to be set before initViews, which uses it for scaling and for building
            // adapters.
            mContext = getActivity();
            initViews(mViewLayout);
            initDynamicViews(mViewLayout);
            mIsPrepared = true;
            // onLazyLoad still checks visibility and mHasLoadedOnce, so this call posts a load
            // only if the fragment is already visible and has not loaded yet.
            onLazyLoad();
        }
        // The cached view can still be attached to the container from the previous view lifecycle.
        // Detaching it first avoids the "child already has a parent" error when the same view is
        // returned again.
        ViewGroup viewGroup = (ViewGroup) mViewLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mViewLayout);
        }
        return mViewLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化页面UI控件。
     */
    public void initViews(View view) {
        // UIHelper.computerBigScaleForHeight scales these sizes from design units. The value 80
        // sizes the square "more" button, and 160 sets the height of the two hot images.
        int scaleHeight_80 = UIHelper.computerBigScaleForHeight(mContext, 80);
        int scaleHeight_160 = UIHelper.computerBigScaleForHeight(mContext, 160);
        mLoadView = (LoadView) view.findViewById(R.id.discover_personal_load_view);
        mPersonalRadioCategoryView = (MyGridView) view.findViewById(R.id.discover_personal_category_list);
        mHotsLayout = (RelativeLayout) view.findViewById(R.id.discover_personal_top_songs_layout);
        mHotHostView = (ImageView) view.findViewById(R.id.discover_personal_top_host);
        mHotSongsView = (ImageView) view.findViewById(R.id.discover_personal_top_songs);
        mRecommendAlbumView = (ListView) view.findViewById(R.id.discover_personal_recommend_album_list_view);
        mDynamicLayout = (FrameLayout) view.findViewById(R.id.discover_personal_recommend_scorll_layout);
        // The banner frame's height is also scaled, from 340 design units.
        mDynamicLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 340);

        mRecommendAlbumTitle = (TextView) view.findViewById(R.id.xiami_collection_title);
        mRecommendAlbumTitle.setText(R.string.recommend_album);

        mRecommendAlbumMoreLayout = (RelativeLayout) view.findViewById(R.id.xiami_collection_category);
        mRecommendAlbumMoreTitle = (TextView) view.findViewById(R.id.xiami_collection_category_text);
        mRecommendAlbumMoreImage = (ImageView) view.findViewById(R.id.xiami_collection_category_image);
        // Colour 0 is fully transparent, so the button shows no background of its own.
        mRecommendAlbumMoreLayout.setBackgroundColor(0);
        mRecommendAlbumMoreLayout.setVisibility(View.VISIBLE);
        mRecommendAlbumMoreTitle.setText(R.string.more_menu);
        mRecommendAlbumMoreLayout.getLayoutParams().height = scaleHeight_80;
        mRecommendAlbumMoreLayout.getLayoutParams().width = scaleHeight_80;
        mScrollView = (ScrollView) view.findViewById(R.id.discover_personal_scroll_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecommendAlbumMoreImage.getLayoutParams();
        layoutParams.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
        mRecommendAlbumMoreImage.setBackgroundResource(R.drawable.subject_more);

        // A transparent selector means a tapped grid cell shows no highlight.
        mPersonalRadioCategoryView.setSelector(new ColorDrawable(0));

        int scaledTimes = 4;
        int marginTimes = 10;
        // Width left for the two hot images is the screen width minus four scaled 10-unit margins.
        // For example, if a scaled margin is 15 px on a 1080 px screen, 1080 - 15 * 4 = 1020, and
        // each image gets 510 px.
        int scaledWidth = UIHelper.getScreenWidth(mContext) - UIHelper.computerBigScaleForHeight(mContext, marginTimes) * scaledTimes;
        mHotHostView.getLayoutParams().width = scaledWidth / 2;
        mHotSongsView.getLayoutParams().width = scaledWidth / 2;
        mHotHostView.getLayoutParams().height = scaleHeight_160;
        mHotSongsView.getLayoutParams().height = scaleHeight_160;
        // The hot images, banner, grid and album list start hidden, with the load view in its
        // loading state. A successful load through onPostExecute or the 0x1001 branch reveals
        // them.
        mHotsLayout.setVisibility(View.GONE);
        mDynamicLayout.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        // This fragment is the load view's observer, so the load view can call back this
        // fragment's ReloadObserver methods.
        mLoadView.setObserver(this);
        mPersonalRadioCategoryView.setVisibility(View.GONE);

        // The adapter is bound to mCategoryViewList, not mCategoryList, so expanding or collapsing
        // works by replacing that list's contents and notifying the adapter.
        mCategoryAdapter = new XimalayaCategoryListAdapter(mContext, mCategoryViewList);
        mCategoryAdapter.notifyDataSetChanged();
        mPersonalRadioCategoryView.setAdapter(mCategoryAdapter);
        mRecommendAlbumView.setVisibility(View.GONE);
        mRecommendAlbumView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A row counts only if its view carries a tag. The album itself is read from the
                // tag on the title view inside the row, not from the row.
                if (arg1.getTag() != null) {
                    View temp = arg1.findViewById(R.id.ximalaya_category_recommend_album_item_title);
                    XimalayaAlbumInfo tag = (XimalayaAlbumInfo) temp.getTag();
                    if (tag != null) {
                        MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(tag));
                    }
                }
            }
        });
        mPersonalRadioCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Same tag pattern as the album list: the category object comes from the title
                // view's tag.
                if (arg1.getTag() != null) {
                    View temp = arg1.findViewById(R.id.ximalaya_category_title);
                    XimalayaCategory tag = (XimalayaCategory) temp.getTag();
                    // Ids "0" and "00" mark the grid's expand and collapse cells, and neither one
                    // navigates. Any other id opens that category's sub-category list.
                    if (tag.id.equals("0") || tag.id.equals("00")) {// 其它
                        if (tag.id.equals("0")) {
                            try {
                                // For "0", the adapter's stored category is copied field by field
                                // into mCategoryList at the adapter's index before the full list
                                // is shown. The empty catch ignores any failure of this copy, so
                                // the grid still expands.
                                XimalayaCategory categoryNumber10 = mCategoryAdapter.getmCategoryNumber10();
                                int index = mCategoryAdapter.getIndex();
                                mCategoryList.get(index).id = categoryNumber10.id;
                                mCategoryList.get(index).key = categoryNumber10.key;
                                mCategoryList.get(index).title = categoryNumber10.title;
                                mCategoryList.get(index).cover_url = categoryNumber10.cover_url;
                            } catch (Exception e) {

                            }
                            // The clone is shallow, so the view list holds the same category
                            // objects as mCategoryList. Setting the adapter again afterwards makes
                            // the grid rebuild its cells.
                            ArrayList<XimalayaCategory> categoryCopy = (ArrayList<XimalayaCategory>) mCategoryList.clone();
                            mCategoryViewList.clear();
                            mCategoryViewList.addAll(categoryCopy);
                            mCategoryAdapter.setDataSize(mCategoryList.size());
                            mCategoryAdapter.notifyDataSetChanged();
                            mPersonalRadioCategoryView.setAdapter(mCategoryAdapter);
                        } else if (tag.id.equals("00")) {
                            // For "00", the view list shrinks back to the first ten entries, while
                            // the adapter's data size stays the full count.
                            ArrayList<XimalayaCategory> categoryCopy = (ArrayList<XimalayaCategory>) mCategoryList.clone();
                            mCategoryViewList.clear();
                            mCategoryViewList.addAll(categoryCopy.subList(0, 10));
                            mCategoryAdapter.setDataSize(mCategoryList.size());
                            mCategoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        MainContainerActivity.changeFragment(XimalayaSubCategoryListFragment.newInstance(tag));
                    }
                }
            }
        });
        mHotHostView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the hot-anchor page as a new fragment.
                MainContainerActivity.changeFragment(new XimalayaHotAnchorFragment());
            }
        });
        mHotSongsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the hot-voice page as a new fragment.
                MainContainerActivity.changeFragment(new XimalayaHotVoiceMainFragment());
            }
        });
        mRecommendAlbumMoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Builds a sub-category with a fixed id string, named with the recommended-album
                // title, and opens the album listing for it.
                XimalayaSubCategory category = new XimalayaSubCategory();
                category.id = "*BHA0_all*";
                category.name = mContext.getString(R.string.recommend_album);
                MainContainerActivity.changeFragment(XimalayaCategoryMainAlbumsFragment.newInstance(category));
            }
        });
    }

    // Only finds the banner pager and sets its page animation. Pages are added later, when banner
    // data arrives.
    public void initDynamicViews(View view) {
        mPersonalRecommendViewPager = (ViewPager) view.findViewById(R.id.discover_personal_recommend_scorll_pager);
        mPersonalRecommendViewPager.setPageTransformer(true, new PageTransFormeForAnim());
    }

    /**
     * Fragment内部的消息处理Handler。
     */
    public Handler mMsgHandle = new Handler() {
        // mMsgHandle is bound to the looper of the thread that constructs the fragment, so its
        // branches touch views there. 0x1000 starts a load. 0x1001, 0x1002 and 0x1003 show
        // categories, albums and banners. 0x1004 advances the banner, 0x1005 plays a fetched
        // track, and 0x9003 shows the failure state.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1001) {
                // arg1 carries the request's result code, and a negative value means the request
                // failed.
                if (msg.arg1 >= 0) {
                    if (mCategoryList != null) {
                        // The adapter is given the full category count, even while the view list
                        // holds only the first ten entries.
                        mCategoryAdapter.setDataSize(mCategoryList.size());
                        mCategoryAdapter.notifyDataSetChanged();
                        mPersonalRadioCategoryView.setVisibility(View.VISIBLE);
                        mHotsLayout.setVisibility(View.VISIBLE);
                        mDynamicLayout.setVisibility(View.VISIBLE);
                        mLoadView.setVisibility(View.GONE);
                    }
                } else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            } else if (msg.what == 0x1002) {
                if (msg.arg1 >= 0) {
                    if (mRecommendAlbumList != null) {
                        // A new adapter is built on each message. The list-height helper runs
                        // last, after the list has its new adapter and is visible.
                        mRecommendAdapter = new XimalayaCategoryRecommendAlbumsListAdapter(mContext, mRecommendAlbumList);
                        mRecommendAdapter.notifyDataSetChanged();
                        mRecommendAlbumView.setAdapter(mRecommendAdapter);
                        mRecommendAlbumView.setVisibility(View.VISIBLE);
                        UIHelper.setListViewHeightBasedOnChildren2(mRecommendAlbumView);
                    }

                } else {
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            } else if (msg.what == 0x1003) {// 动态数据
                if (msg.arg1 >= 0) {
                    if (mDynamicList != null) {
                        // Builds banner pages the same way as getHomeInfoEX.onPostExecute, but
                        // this loop has no cap from the number of dot ids.
                        for (int i = 0; i < mDynamicList.size(); i++) {
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showStubImage(mImageResID[i])
                                    .showImageForEmptyUri(mImageResID[i])
                                    .showImageOnFail(mImageResID[i]).cacheInMemory()
                                    .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();

                            View view = View.inflate(mContext, R.layout.ximalaya_viewpager_image_layout, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_image_view);
                            if (imageView != null) {
                                imageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // The tap uses mSelectPager rather than the loop index, so
                                        // it acts on whichever page is showing when tapped. The
                                        // bound check skips the tap if that index is past the end
                                        // of the list.
                                        if (mSelectPager <= mDynamicList.size() - 1) {
                                            XimalayaDynamicInfo temp = mDynamicList.get(mSelectPager);
                                            // Type "2" opens an album built from the banner's
                                            // fields, using the banner picture for all three logo
                                            // sizes. Type "3" fetches the track by trackId, and
                                            // playback follows through 0x1005. Other types do
                                            // nothing.
                                            if (temp.type.equals("2")) {// 专辑跳转
                                                XimalayaAlbumInfo info = new XimalayaAlbumInfo();
                                                info.id = temp.albumId;
                                                info.title = temp.shortTitle;
                                                info.description = temp.longTitle;
                                                info.logo_large = temp.pic;
                                                info.logo_small = temp.pic;
                                                info.logo_middle = temp.pic;
                                                if (info != null) {
                                                    MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(info));
                                                }
                                            } else if (temp.type.equals("3")) {// 声音跳转
                                                getDynamicSongsInfo(temp.trackId);
                                            }
                                            if (temp.type.equals("7")) {

                                            }
                                        }
                                    }
                                });
                                imageView.setTag(mDynamicList.get(i));
                                mImageLoader.displayImage(mContext, mDynamicList.get(i).pic, imageView, options, 0);
                                mPageViews.add(view);
                                // The dot for page i is looked up by mLayoutIds[i] and made
                                // visible, so the number of visible dots follows the number of
                                // pages.
                                mDots.add(mViewLayout.findViewById(mLayoutIds[i]));
                                mDots.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                        // The adapter reads mPageViews, so it is attached after the loop has
                        // appended the pages.
                        mPersonalRecommendViewPager.setAdapter(mDynamicAdapter);
                        mPersonalRecommendViewPager.setOnPageChangeListener(new MyPageChangeListener());

                        mDynamicAdapter.notifyDataSetChanged();
                        mPersonalRecommendViewPager.setCurrentItem(0);
                        // Starts the auto-advance loop, in which each 0x1004 message schedules the
                        // next one eight seconds later.
                        mMsgHandle.sendEmptyMessageDelayed(0x1004, 8 * 1000);
                    }
                }
            } else if (msg.what == 0x1000) {
                // A new task object is created each time, because an AsyncTask instance can be
                // executed only once.
                getHomeInfoEX exe = new getHomeInfoEX();
                exe.executeOnExecutor(mExecutorService);
            } else if (msg.what == 0x9003) {
                mLoadView.setVisibility(View.VISIBLE);
                mLoadView.setLoadFailedStatus(R.string.online_not_network);
            } else if (msg.what == 0x1004) {// 动态数据部分自动轮播部分
                // Moves to the next page and wraps around. With three pages, the current item 2
                // gives 3, which is reset to 0.
                int position = mPersonalRecommendViewPager.getCurrentItem() + 1;
                if (position >= mPageViews.size()) {
                    position = 0;
                }
                mPersonalRecommendViewPager.setCurrentItem(position);
                // Reschedules itself, so the loop keeps running until onDestroy removes the
                // pending messages.
                mMsgHandle.sendEmptyMessageDelayed(0x1004, 8 * 1000);
            } else if (msg.what == 0x1005) { // 动态虾米音乐数据
                // obj holds the ResultInfo from XiaMiHelper.GetXiaMiSongUrl. The progress dialog
                // opened by getDynamicSongsInfo is hidden whatever the result, and only code 0
                // with a non-null object leads to playback.
                ResultInfo info = (ResultInfo) msg.obj;
                UIHelper.hideProgDialog();
                if (info.code == 0) {
                    if (info.object != null) {
                        MusicInfo temp = (MusicInfo) info.object;
                        temp.isSearch = true;
                        ArrayList<MusicInfo> selectList = new ArrayList<MusicInfo>();
                        selectList.add(temp);
                        // Plays a one-item list, so the fetched track is both the queue and the
                        // current song. The last argument is the track name joined with PlayFrom's
                        // online-album text.
                        PlayerHelper.get().playOnlineMusicForCloudPlay(temp, mContext, selectList, temp.get_id(), 0, temp.getName() + new PlayFrom().getOnlineAlbumStr());
                    }
                }
            }
        }
    };

    // Shows a progress dialog on the calling thread, fetches the track on a plain worker thread,
    // and posts the result as 0x1005. This way, hiding the dialog and starting playback both
    // happen on the handler's thread.
    public void getDynamicSongsInfo(final String songID) {
        UIHelper.showProgDialog(mContext, mContext.getString(R.string.ximalaya_loading_voice));
        Thread th = new Thread(new Runnable() {
            public void run() {
                ResultInfo info = XiaMiHelper.GetXiaMiSongUrl(songID);
                Message msg = new Message();
                msg.what = 0x1005;
                msg.obj = info;
                mMsgHandle.sendMessage(msg);
            }
        });
        th.start();
    }

    /**
     * 获取首页数据。
     */
    public void getHomeInfo() {
        Thread th = new Thread(new Runnable() {
            public void run() {
                ResultInfo info = XimalayaHelper.getXimalayaHomeInfo(false, 0);
                if (info != null && info.object != null) {
                    if (info.code >= 0) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> objectList = (HashMap<String, Object>) info.object;
                        if (objectList.containsKey("category")) {
                            Message msg = new Message();
                            msg.what = 0x1001;
                            msg.arg1 = info.code;
                            mCategoryList.clear();
                            mCategoryList.addAll((ArrayList<XimalayaCategory>) objectList.get("category"));
                            // The first ten categories are appended to the view list without
                            // clearing it first.
                            mCategoryViewList.addAll(mCategoryList.subList(0, 10));
                            mMsgHandle.sendMessage(msg);
                        }
                        if (objectList.containsKey("dynamic")) {
                            Message msg = new Message();
                            msg.what = 0x1003;
                            msg.arg1 = info.code;
                            mDynamicList.clear();
                            mDynamicList.addAll((ArrayList<XimalayaDynamicInfo>) objectList.get("dynamic"));
                            mMsgHandle.sendMessage(msg);
                        }
                        if (objectList.containsKey("album")) {
                            Message msg = new Message();
                            msg.what = 0x1002;
                            msg.arg1 = info.code;
                            mRecommendAlbumList.clear();
                            mRecommendAlbumList.addAll((ArrayList<XimalayaAlbumInfo>) objectList.get("album"));
                            mMsgHandle.sendMessage(msg);
                        }
                    } else {
                        mMsgHandle.sendEmptyMessage(0x9003);
                    }
                }
            }
        });
        th.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including the self-rescheduling 0x1004 banner tick and
        // any late 0x1005 result.
        mMsgHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onReload() {
        // Puts the load view back into its loading state before posting 0x1000, so a retry shows
        // progress right away.
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setLoadingStatus(R.string.online_loading);
        mMsgHandle.sendEmptyMessage(0x1000);
    }

    @Override
    public void onSearch() {

    }

    @Override
    public void login() {
        // Opens LoginActivity with an AdditionalInfo that carries this fragment's class and a
        // fixed target code. FLAG_ACTIVITY_NEW_TASK is added to the intent before it is started
        // from mContext.
        Intent intent = new Intent(mContext, LoginActivity.class);
        AdditionalInfo additional = new AdditionalInfo();
        additional.activity = XimalayaVoiceFragment.class;
        additional.to = 67859;
        intent.putExtra("additional", additional);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onBack() {
        // Returns false for every back event.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false here as well, like onBack.
        return false;
    }

    @Override
    protected void onLazyLoad() {
        // 延迟加载，当Fragment的视图创建完毕且对用户可见才进行数据加载
        if (!mIsPrepared || !mVisible || mHasLoadedOnce) {
            return;
        }
        // Posting 0x1000 rather than starting the task directly means the load always begins from
        // the handler's thread, the same path onReload uses.
        mMsgHandle.sendEmptyMessage(0x1000);
    }

    // Pages live in mPageViews for the fragment's lifetime. instantiateItem adds a page to the
    // pager only if it has no parent, and destroyItem leaves it attached, so pages are never
    // removed from the pager. isViewFromObject can compare by identity because instantiateItem
    // returns the page view itself.
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // The parent check keeps the same page view from being added a second time when
                // the pager asks for it again.
                if (mPageViews.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mPageViews.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mPageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state.
            return null;
        }

    }

    // Records the selected page in mSelectPager for banner taps, and moves the highlight by
    // resetting the previous dot to normal and marking the new one as focused.
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0 to match the setCurrentItem(0) call made after the pages are built.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            mSelectPager = position;
            // Dots change only while oldPosition is within the current page count.
            if (oldPosition <= mPageViews.size() - 1) {
                mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                mDots.get(position).setBackgroundResource(R.drawable.dot_focused);
                oldPosition = position;
            }
        }

    }

    // doInBackground fills the three shared lists off the main thread. onPostExecute then builds
    // the screen only if the code is non-negative and all three lists are non-empty; otherwise it
    // shows the failure view.
    private class getHomeInfoEX extends AsyncTask<String, String, ResultInfo> {

        @Override
        protected ResultInfo doInBackground(String... params) {
            try {
                // Every load, retries included, waits half a second before the request is sent.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long b = System.currentTimeMillis();
            // Counts missing sections. For example, a response with only "category" gives 2 and
            // still counts as loaded; only when all three are missing (3) is the code set to -1.
            int dataError = 0;
            ResultInfo info = XimalayaHelper.getXimalayaHomeInfo(false, 0);
            if (info != null && info.object != null) {
                if (info.code >= 0) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> objectList = (HashMap<String, Object>) info.object;
                    if (objectList.containsKey("category")) {
                        mCategoryList.clear();
                        mCategoryList.addAll((ArrayList<XimalayaCategory>) objectList.get("category"));
                    } else {
                        dataError++;
                    }
                    if (objectList.containsKey("dynamic")) {
                        mDynamicList.clear();
                        mDynamicList.addAll((ArrayList<XimalayaDynamicInfo>) objectList.get("dynamic"));
                    } else {
                        dataError++;
                    }
                    if (objectList.containsKey("album")) {
                        mRecommendAlbumList.clear();
                        mRecommendAlbumList.addAll((ArrayList<XimalayaAlbumInfo>) objectList.get("album"));
                    } else {
                        dataError++;
                    }
                    if (dataError == 3) {
                        info.code = -1;
                    } else {
                        mHasLoadedOnce = true;
                    }
                }
            }
            // Logs the request time measured from after the sleep, so the half-second pause is not
            // included.
            AppContext.writeLog("getHomeInfoEX", "getHomeInfoEX--time**" + (System.currentTimeMillis() - b));
            return info;
        }

        @Override
        protected void onPreExecute() {
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ResultInfo result) {
            // With a null result or null object, neither branch runs, and the load view keeps the
            // loading state set in onPreExecute.
            if (result != null && result.object != null) {
                // Every section must be non-empty here, so a partial response that already set
                // mHasLoadedOnce still ends in the failure view.
                if (result.code >= 0 && mCategoryList.size() > 0 && mRecommendAlbumList.size() > 0 && mDynamicList.size() > 0) {
                    mScrollView.setVisibility(View.VISIBLE);
                    if (mCategoryList != null) {
                        mCategoryViewList.clear();
                        // Math.min keeps subList in range when fewer than ten categories arrive;
                        // for example, 7 categories gives subList(0, 7), and all seven are shown.
                        mCategoryViewList.addAll(mCategoryList.subList(0, Math.min(10, mCategoryList.size())));
                        mCategoryAdapter.setDataSize(mCategoryList.size());
                        mCategoryAdapter.notifyDataSetChanged();
                        mPersonalRadioCategoryView.setVisibility(View.VISIBLE);
                        mHotsLayout.setVisibility(View.VISIBLE);
                        mDynamicLayout.setVisibility(View.VISIBLE);
                        mLoadView.setVisibility(View.GONE);
                    }
                    if (mRecommendAlbumList != null) {
                        mRecommendAdapter = new XimalayaCategoryRecommendAlbumsListAdapter(mContext, mRecommendAlbumList);
                        mRecommendAdapter.notifyDataSetChanged();
                        mRecommendAlbumView.setAdapter(mRecommendAdapter);
                        mRecommendAlbumView.setVisibility(View.VISIBLE);
                        UIHelper.setListViewHeightBasedOnChildren2(mRecommendAlbumView);
                    }
                    if (mDynamicList != null) {
                        // Builds one banner page, one default image and one dot for each banner
                        // item, up to the number of dots available. It also starts the auto-advance loop.
                        for (int i = 0; i < mDynamicList.size() && i < mLayoutIds.length; i++) {
                            // Slot i takes its stub, empty-URI and failure images from
                            // mImageResID[i]. Images are cached in memory and on disc and decoded
                            // as RGB_565, which uses two bytes per pixel.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showStubImage(mImageResID[i])
                                    .showImageForEmptyUri(mImageResID[i])
                                    .showImageOnFail(mImageResID[i]).cacheInMemory()
                                    .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();

                            View view = View.inflate(mContext, R.layout.ximalaya_viewpager_image_layout, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_image_view);
                            if (imageView != null) {
                                imageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (mSelectPager <= mDynamicList.size() - 1) {
                                            XimalayaDynamicInfo temp = mDynamicList.get(mSelectPager);
                                            if (temp.type.equals("2")) {// 专辑跳转
                                                XimalayaAlbumInfo info = new XimalayaAlbumInfo();
                                                info.id = temp.albumId;
                                                // Unlike the handler's copy, an album id that is
                                                // empty falls back to the banner item's id converted
                                                // to text.
                                                if (info.id.equals("")) {
                                                    info.id = temp.id + "";
                                                }
                                                info.title = temp.shortTitle;
                                                info.description = temp.longTitle;
                                                info.logo_large = temp.pic;
                                                info.logo_small = temp.pic;
                                                info.logo_middle = temp.pic;
                                                if (info != null) {
                                                    MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(info));
                                                }
                                            } else if (temp.type.equals("3")) {// 声音跳转
                                                getDynamicSongsInfo(temp.trackId);
                                            }
                                            if (temp.type.equals("7")) {

                                            }
                                        }
                                    }
                                });
                                imageView.setTag(mDynamicList.get(i));
                                mImageLoader.displayImage(mContext, mDynamicList.get(i).pic, imageView, options, 0);
                                mPageViews.add(view);
                                mDots.add(mViewLayout.findViewById(mLayoutIds[i]));
                                mDots.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                        // The page-change listener is attached here, so dot updates begin only
                        // after the pages exist.
                        mPersonalRecommendViewPager.setAdapter(mDynamicAdapter);
                        mPersonalRecommendViewPager.setOnPageChangeListener(new MyPageChangeListener());

                        mDynamicAdapter.notifyDataSetChanged();
                        mPersonalRecommendViewPager.setCurrentItem(0);
                        mMsgHandle.sendEmptyMessageDelayed(0x1004, 8 * 1000);
                    }
                } else {
                    // On failure the whole scroll content is hidden and the load view shows the
                    // no-network message.
                    mScrollView.setVisibility(View.GONE);
                    mLoadView.setVisibility(View.VISIBLE);
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            }
            super.onPostExecute(result);
        }
    }

}
