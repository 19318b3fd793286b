/*
 * Shows one album or playlist, passed in through the fragment arguments, as a collapsing header
 * with cover, author, title and counters above a pull-to-refresh track list that loads more pages
 * as it scrolls. Loading goes through a MusicListFragmentPresenter, which is created and attached
 * in onCreate. The fragment asks it for pages through refreshDataList, and results come back
 * through the view callbacks startLoad, onLoadingSuccess, loadFaild, sendMusicCount and
 * upPlaylistInfo. The cover is fetched once into mBitmap on a background executor. After that,
 * each app bar offset change blurs a fresh copy of it with RenderScript, so the header blurs more
 * as it collapses. Track taps start playback on the current player, and header buttons forward
 * like, favourite, comment, channel, share and related-album actions.
 */
package com.garlanix.music.inland;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.support.v8.renderscript.Type;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.model.AlbumMoreInfo;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ImageViewUtils;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.adapter.PlayableAdapter;
import com.garlanix.music.ui.CommentActivity;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MusicListFragment extends ContainerChildFragment implements MusicListFragmentView, PlayableAdapter.PlayableAdapterListener<MusicInfo>, LoadingView.LoadingViewListener {
    /**
     * Bundle keys: the album parcelable, and a flag marking the list as the signed-in user's own,
     * which picks the header avatar source and is passed to the track operation menu.
     */
    private static String ALBUM_KEY = "hame_album", FROM_MYSELF = "from_myself";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.error_view)
    TextView mErrorView;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.header_author_image)
    SimpleDraweeView headerAuthorImage;
    @BindView(R.id.header_author_name)
    TextView headerAuthorName;
    @BindView(R.id.playlist_title)
    TextView playlistTitle;
    @BindView(R.id.online_music_top_menu_layout)
    RelativeLayout onlineMusicTopMenuLayout;
    @BindView(R.id.alpha_view)
    View alphaView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.album_image)
    ImageView albumImage;
    @BindView(R.id.tmp_view)
    View tmpView;
    @BindView(R.id.header_song_count)
    TextView songCount;
    @BindView(R.id.header_play_count)
    TextView headerPlayCount;
    @BindView(R.id.header_collect_count)
    TextView headerCollectCount;
    @BindView(R.id.nice_count)
    TextView niceCount;
    @BindView(R.id.nice_imgview)
    ImageView niceImgview;
    @BindView(R.id.collect_imgview)
    ImageView collectImgview;
    @BindView(R.id.playlist_info_v7)
    LinearLayout playlistInfoV7;
    @BindView(R.id.share_playlist)
    ImageView sharePlaylist;
    /**
     * Holds the same object as mPlayableAdapter, both set from onCreateAdapter; this base-typed
     * reference serves the list operations, the typed one serves removeItem.
     */
    private BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> mAdapter;
    PlayableAdapter<MusicInfo> mPlayableAdapter;
    /**
     * Static, so one background thread is shared by every instance of this fragment; the Fresco
     * bitmap callback runs on it, which means mBitmap is written there and read on the main thread
     * by the offset listener.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The fragment's copy of the decoded cover, null until a fetch succeeds; every blur pass
     * starts from it, and onDestroy recycles it.
     */
    Bitmap mBitmap = null;
    /**
     * Created in onCreate and destroyed in onDestroy; each blur pass builds and frees its own
     * allocations on this context in between.
     */
    private RenderScript renderScript;
    /**
     * Request code matched in onActivityResult before a returned album is accepted.
     */
    private static final int RELATED_CODE = 1;

    /**
     * Only the album is stored, so getBoolean(FROM_MYSELF, false) reads false for fragments built
     * through this overload.
     */
    public static MusicListFragment newInstance(HameAlbumInfo bean) {
        MusicListFragment newFragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ALBUM_KEY, bean);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Adds the flag to the bundle the one-argument overload already attached, so both keys end up
     * in the same arguments.
     */
    public static MusicListFragment newInstance(HameAlbumInfo bean, boolean isMySelf) {
        MusicListFragment fragment = newInstance(bean);
        fragment.getArguments().putBoolean(FROM_MYSELF, isMySelf);
        return fragment;
    }

    /**
     * Read from the arguments on every call rather than cached, so once onActivityResult replaces
     * ALBUM_KEY every later caller sees the new album.
     */
    private HameAlbumInfo getPlaylistInfo() {
        Bundle args = getArguments();
        return args.getParcelable(ALBUM_KEY);
    }

    /**
     * Registers this fragment as the adapter listener, which routes row taps to
     * onPlayableInfoItemClick and menu taps to onPlayableInfoOperateClick.
     */
    protected BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        mPlayableAdapter = new PlayableAdapter<>(getContext());
        mPlayableAdapter.setShowIconView(false);
        mPlayableAdapter.setPlayableAdapterListener(this);
        return mPlayableAdapter;
    }

    /**
     * Set to null in onDestroy, which is why refreshDataList and several click handlers test it
     * before use.
     */
    MusicListFragmentPresenter musicListFragmentPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = onCreateAdapter();
        renderScript = RenderScript.create(getContext());
        // The presenter is built once per fragment instance with the argument album, then started,
        // then given this fragment as its view.
        if (null == musicListFragmentPresenter) {
            musicListFragmentPresenter = new MusicListFragmentPresenter(getContext(), getPlaylistInfo());
            musicListFragmentPresenter.onCreate();
            musicListFragmentPresenter.attachView(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-forced first-page load; with isForce false, startLoad switches the header to its
        // plain loading look until data arrives.
        refreshDataList(false, RefreshDirection.New);
    }

    protected BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * For first-page loads the progress bar stays hidden while the swipe spinner already shows, so
     * only one indicator runs; paging loads always show it.
     */
    protected void onLoadingStart(RefreshDirection direction) {
        if (direction == RefreshDirection.New) {
            if (!mRefreshLayout.isRefreshing()) {
                mProgressBar.show();
            }
        } else {
            mProgressBar.show();
        }
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Error text appears only when the first page fails and the list is still empty: code 1 gets
     * the empty-data text and icon, any other code the generic one. With rows already shown, a
     * toast appears instead; paging failures show no message, but both indicators are still
     * stopped.
     */
    protected void onLoadingFailed(RefreshDirection direction, int errorCode, String errorMessage) {
        if (direction == RefreshDirection.New) {
            if (getAdapter().getItemCount() == 0) {
                if (errorCode == 1) {
                    mErrorView.setText(R.string.refresh_error_empty);
                    mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.icon_error_data_empty), null, null);
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.setText(R.string.loading_data_error);
                    mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.icon_error_data_default), null, null);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.show(getContext(), errorMessage);
            }
        }
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }

    protected void setDataList(List<MusicInfo> dataList) {
        mAdapter.setDataList(dataList);
    }

    protected void addDataList(List<MusicInfo> dataList) {
        mAdapter.addDataList(dataList);
    }

    protected List<MusicInfo> getDataList() {
        return mAdapter.getDataList();
    }

    /**
     * Retries the first page unless the loading view says a load is already running.
     */
    @Override
    public void onLoadingViewClick(LoadingView.Status status) {
        if (status != LoadingView.Status.Loading) {
            refreshDataList(false, RefreshDirection.New);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.online_music_recycler_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView and initData, because both use the bound fields.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    /**
     * Fills the header from the current album and starts the cover fetch that feeds the blur; it
     * is called again from onActivityResult when the album changes.
     */
    private void initData() {
        setToolbar(toolbar);
        showBackButton(true, R.drawable.white_return_selector);
        final HameAlbumInfo playlistInfo = getPlaylistInfo();
        if (null != playlistInfo) {
            // For the user's own list the avatar comes from the signed-in account, and is left
            // unset when no one is logged in; otherwise the album cover is used.
            boolean isMyself = getArguments().getBoolean(FROM_MYSELF, false);
            if (isMyself) {
                LTAccountManager accountManager = LTAccountManager.getManager(getContext());
                UserInfo userInfo = LTAccountManager.getManager(getContext()).getUserInfo();
                if (accountManager.isLogin() && userInfo != null) {
                    headerAuthorImage.setImageURI(userInfo.getHeadPicUrl());
                }
            } else {
                headerAuthorImage.setImageURI(playlistInfo.getCoverUrl());
            }
            headerAuthorName.setText(playlistInfo.getArtistName());
            playlistTitle.setText(playlistInfo.getTitle());
            Uri uri = null;
            // Any exception from building the large-image URL leaves uri null, so no cover is
            // fetched and mBitmap keeps its previous value.
            try {
                String avatarUrl = ImageViewUtils.getBigImageUrl(playlistInfo.getCoverUrl());
                if (!TextUtils.isEmpty(avatarUrl)) {
                    uri = Uri.parse(avatarUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
                // Decoding at about 256x256 keeps the source small, since a copy of it is blurred
                // on every offset change.
                builder.setResizeOptions(new ResizeOptions(256, 256));
                ImageRequest request = builder.build();
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = imagePipeline.fetchDecodedImage(request, getContext());

                dataSource.subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // The failure is dropped; no bitmap is stored, and the header blur keeps
                        // whatever source it had before.
                        dataSource.getFailureCause();
                    }

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Keeps the result of Bitmap.createBitmap rather than the callback
                            // argument, whose lifetime belongs to the pipeline's closeable
                            // reference; this runs on executor.
                            mBitmap = Bitmap.createBitmap(bitmap);
                        }
                    }
                }, executor);
            }
        }
    }

    protected void initView() {
        // Resolves the theme's accent color attribute to a resource id, then to a color for the
        // spinner.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), ThemeHelper.getResourcedId(getContext(), R.attr.colorAccent)));
        // A pull gesture forces a refetch of the first page, and isForce true makes startLoad skip
        // setFirstLoadingView, so the header stays as it is.
        mRefreshLayout.setOnRefreshListener(() -> refreshDataList(true, RefreshDirection.New));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider), true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Loads the next page when scrolling down within three rows of the end; with 50
                // rows, last visible index 47 gives 47 >= 47 and triggers it. Every qualifying
                // scroll event calls refreshDataList again.
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    refreshDataList(false, RefreshDirection.Old);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {

            int absOffset = Math.abs(verticalOffset);
            //模糊半径随折叠程度变化，限制在1~25之间
            int blurRadius = (int) (25f / appBarLayout.getTotalScrollRange() * absOffset * 0.8);
            // ScriptIntrinsicBlur accepts radii from just above 0 up to 25, so the expanded case,
            // which computes 0, is raised to 1.
            if (blurRadius <= 0) {
                blurRadius = 1;
            } else if (blurRadius > 25) {
                blurRadius = 25;
            }
            if (null != mBitmap) {
                // Blurs a mutable ARGB_8888 copy, so mBitmap stays sharp and each pass starts from
                // the original instead of stacking blur on earlier output.
                Bitmap bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Allocation allocation = Allocation.createFromBitmap(renderScript, bitmap);
                Type t = allocation.getType();
                Allocation blurredAllocation = Allocation.createTyped(renderScript, t);
                // The U8_4 element matches the four 8-bit channels of the ARGB_8888 copy that the
                // allocation wraps.
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                //模糊半径设为0~25，越大越模糊
                blurScript.setRadius(blurRadius);
                blurScript.setInput(allocation);
                //模糊处理
                blurScript.forEach(blurredAllocation);
                //将blurredAllocation复制到bitmap中
                blurredAllocation.copyTo(bitmap);

                //释放内存
                allocation.destroy();
                // The allocations, script and type are created on every offset change, so they are
                // destroyed at the end of the same pass.
                blurredAllocation.destroy();
                blurScript.destroy();
                t.destroy();

                Drawable old = albumImage.getDrawable();
                albumImage.setImageBitmap(bitmap);
                boolean canRecycle = false;
                if (null != old && old instanceof BitmapDrawable) {
                    canRecycle = true;
                }
            }
            // Toolbar opacity follows the blur radius out of 255: radius 1 gives 4 and full
            // collapse, radius 20, gives 80; this step runs even before the cover has loaded.
            toolbar.getBackground().setAlpha(blurRadius * 4);
        });

    }

    /**
     * Does nothing after onDestroy has cleared the presenter.
     */
    protected void refreshDataList(boolean isForce, RefreshDirection direction) {
        if (musicListFragmentPresenter != null) {
            musicListFragmentPresenter.getMusiclist(isForce, direction);
        }

    }

    @Override
    public void onPlayableInfoItemClick(PlayableAdapter<MusicInfo> adapter, MusicInfo musicInfo, int position) {
        // Playback starts inside the callback for the current player, with the track and the album
        // id, and only then does the presenter count a play.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> {
            musicPlayerController.startPlay(musicInfo, getPlaylistInfo().getId());
            musicListFragmentPresenter.addPlayTimes();
        });
    }

    @Override
    public void onPlayableInfoOperateClick(PlayableAdapter<MusicInfo> adapter, final MusicInfo musicInfo, int position) {
        // Only the remove-from-playlist item is acted on here, at menu start: the presenter
        // deletes the track, and the row leaves the adapter only on success. Deletion failures and
        // the menu's own success and failure callbacks are ignored.
        OperatorMenuHelper.showMusicOperatorMenu(getContext(), getDeviceActivity(), musicInfo, getArguments().getBoolean(FROM_MYSELF, false), new OperatorMenuHelper.Callback() {
            @Override
            public void onStart(MusicInfo musicInfo, int itemId) {
                if (R.id.music_operator_remove_from_playlist == itemId) {
                    musicListFragmentPresenter.deleteMusic(musicInfo, new CommonCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorMessage) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            mPlayableAdapter.removeItem(musicInfo);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(MusicInfo musicInfo, int itemId) {

            }

            @Override
            public void onFailed(MusicInfo musicInfo, int itemId, int errorCode, String errorMessge) {

            }
        });
    }

    /**
     * Non-forced first-page loads come from first entry, retries and album changes, and they strip
     * the header down to a white toolbar with black text; forced pull refreshes keep the current
     * header.
     */
    @Override
    public void startLoad(boolean isForce, RefreshDirection direction) {
        if (direction == RefreshDirection.New && !isForce) {
            setFirstLoadingView();
        }
        onLoadingStart(direction);
    }

    /**
     * 设置第一次进入界面的图
     */
    private void setFirstLoadingView() {
        // The info row and top menu come back in upPlaylistInfo; the remaining views come back in
        // setFirstLoadedView.
        playlistInfoV7.setVisibility(View.GONE);
        onlineMusicTopMenuLayout.setVisibility(View.GONE);
        albumImage.setVisibility(View.GONE);
        tmpView.setVisibility(View.GONE);
        sharePlaylist.setVisibility(View.INVISIBLE);
        toolbar.setBackgroundColor(Color.WHITE);
        playlistTitle.setTextColor(Color.BLACK);
        alphaView.setVisibility(View.GONE);
        showBackButton(true, R.drawable.black_return_selector);
    }

    /**
     * Restores the dark header that setFirstLoadingView removed, except the info row and top menu,
     * which wait for upPlaylistInfo.
     */
    private void setFirstLoadedView() {
        albumImage.setVisibility(View.VISIBLE);
        tmpView.setVisibility(View.VISIBLE);
        playlistTitle.setTextColor(Color.WHITE);
        sharePlaylist.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(Color.BLACK);
        alphaView.setVisibility(View.VISIBLE);
        showBackButton(true, R.drawable.white_return_selector);
    }

    @Override
    public void loadFaild(RefreshDirection refreshDirection, int code, String errorMsg) {
        onLoadingFailed(refreshDirection, code, errorMsg);
    }

    /**
     * Only rowCount is shown as the song count; count is not used.
     */
    @Override
    public void sendMusicCount(int count, int rowCount) {
        songCount.setText(String.valueOf(rowCount));
    }


    /**
     * A first-page result restores the header and replaces the list, showing the empty-data text
     * when data is null or empty; a paging result is appended and hides any error text.
     */
    @Override
    public void onLoadingSuccess(int count, List<MusicInfo> data, RefreshDirection direction) {
        if (direction == RefreshDirection.New) {
            setFirstLoadedView();
            setDataList(data);
            mErrorView.setVisibility(View.GONE);
            if (data == null || data.isEmpty()) {
                mErrorView.setText(R.string.loading_data_empty);
                mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.icon_error_data_empty), null, null);
                mErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            addDataList(data);
            mErrorView.setVisibility(View.GONE);
        }
        mProgressBar.hide();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void upPlaylistInfo(AlbumMoreInfo moreInfo) {
        headerPlayCount.setText(String.valueOf(moreInfo.getPlayCount()));
        setNiceImgviewBg(moreInfo.isNice(), moreInfo.getNiceCount());
        setCollectImgview(moreInfo.isCollect(), moreInfo.getCollectCount());
        onlineMusicTopMenuLayout.setVisibility(View.VISIBLE);
        playlistInfoV7.setVisibility(View.VISIBLE);
    }

    /**
     * The pressed icon marks that the user has already liked; the count is shown exactly as
     * passed.
     */
    @Override
    public void setNiceImgviewBg(boolean isSet, int count) {
        if (isSet) {
            niceImgview.setImageResource(R.drawable.menu_nice_v7_pressed);
        } else {
            niceImgview.setImageResource(R.drawable.menu_nice_v7_normal);
        }
        niceCount.setText(String.valueOf(count));
    }

    /**
     * Same pattern as setNiceImgviewBg, applied to the favourite icon and its counter.
     */
    @Override
    public void setCollectImgview(boolean isSet, int count) {

        if (isSet) {
            collectImgview.setImageResource(R.drawable.menu_favorite_v7_pressed);
        } else {
            collectImgview.setImageResource(R.drawable.menu_favorite_v7_normal);
        }
        headerCollectCount.setText(String.valueOf(count));
    }

    /**
     * Frees the RenderScript context, cancels and clears the presenter so later refresh calls and
     * click handlers do nothing, and recycles the cover copy once it is not already recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderScript != null) {
            renderScript.destroy();
        }
        if (null != musicListFragmentPresenter) {
            musicListFragmentPresenter.onCancel();
            musicListFragmentPresenter = null;
        }
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * One handler serves five header buttons; like and favourite go to the presenter, while the
     * others open screens or menus.
     */
    @OnClick({R.id.nice_layout, R.id.collect_layout, R.id.controller_channel_layout, R.id.comment_layout, R.id.more_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controller_channel_layout: {

                // Channel setup is opened only when the current device is a RemoteDevice and the
                // album is known; any other device gets a prompt to select one.
                getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                    if (musicDevice instanceof RemoteDevice) {
                        HameAlbumInfo albumInfo = getPlaylistInfo();
                        if (null != albumInfo) {
                            SetChannelActivity.launch(getActivity(), musicDevice, albumInfo.getId(), albumInfo.getTitle());
                        }
                    } else {
                        ToastUtils.show(getContext(), R.string.select_device);
                    }
                });
                break;
            }
            case R.id.collect_layout: {
                if (null != musicListFragmentPresenter) {
                    musicListFragmentPresenter.favorites();
                }
                break;
            }
            case R.id.comment_layout: {
                CommentActivity.launch(getContext(), getPlaylistInfo());
                break;
            }
            case R.id.nice_layout: {
                if (null != musicListFragmentPresenter) {
                    musicListFragmentPresenter.nice();
                }
                break;
            }
            case R.id.more_layout: {
                OperatorMenuHelper.showItemDataMoreMenu(getContext(), getDeviceActivity(), getPlaylistInfo());
                break;
            }
        }
    }

    @OnClick(R.id.share_playlist)
    public void onShareClick(View view) {
        HameAlbumInfo playlistInfo = getPlaylistInfo();
        if (playlistInfo != null) {
            ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(playlistInfo));
        }
    }

    @OnClick(R.id.playlist_related)
    public void onRelatedClick() {
    }

    /**
     * Acts only on RELATED_CODE with RESULT_OK and a non-null "album" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RELATED_CODE && resultCode == Activity.RESULT_OK && null != data && null != data.getParcelableExtra("album")) {
            HameAlbumInfo tmpAlbum = data.getParcelableExtra("album");
            // Returning the same album id changes nothing. A different album clears the list,
            // replaces the argument so getPlaylistInfo returns it, updates the presenter, rebuilds
            // the header and cover, and reloads the first page without forcing.
            if (null != tmpAlbum && !tmpAlbum.getId().equals(getPlaylistInfo().getId())) {
                getAdapter().setDataList(new ArrayList<>());
                getArguments().putParcelable(ALBUM_KEY, tmpAlbum);
                musicListFragmentPresenter.setmHameAlbumInfo(tmpAlbum);
                initData();
                refreshDataList(false, RefreshDirection.New);
            }
        }
    }
}
