/*
 * Shows one artist's detail screen. A collapsing header holds the artist name, like, collect and
 * play counts, and a cover image that blurs more as the app bar collapses; below it sit two tabs
 * of songs and albums. The artist comes from the arguments set by newInstance and feeds both the
 * presenter, created in onCreate, and the tab pages built through SimpleAdapter. The presenter
 * reports back through the MusicListFragmentView callbacks, which fill the counts and reveal the
 * menu rows. The cover is decoded on a background executor into mBitmap, which the app bar offset
 * listener blurs with a RenderScript context that lives from onCreate to onDestroy.
 */
package com.garlanix.music.inland.xiami;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;
import com.garlanix.music.common.model.AlbumMoreInfo;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.MusicListFragmentPresenter;
import com.garlanix.music.inland.MusicListFragmentView;
import com.garlanix.music.ui.CommentActivity;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class XiamiSingerDetailFragment extends ContainerChildFragment implements TabFragmentDelegate, MusicListFragmentView {

    /**
     * Bundle key under which newInstance stores the artist and onCreate reads it back.
     */
    private static final String ARG_SINGER = "singer";

    // 标签页标题
    private static int[] titles = new int[]{
            R.string.xiami_hot_songs,
            R.string.album
    };

    /**
     * Created and attached to this view in onCreate, asked for more info in onActivityCreated, and
     * cancelled in onDestroy.
     */
    MusicListFragmentPresenter musicListFragmentPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.album_image)
    ImageView albumImage;
    @BindView(R.id.playlist_title)
    TextView playlistTitle;
    @BindView(R.id.header_author_name)
    TextView headerAuthorName;
    @BindView(R.id.header_play_count)
    TextView headerPlayCount;
    @BindView(R.id.header_song_count)
    TextView songCount;
    @BindView(R.id.collect_imgview)
    ImageView collectImgview;
    @BindView(R.id.nice_imgview)
    ImageView niceImgview;
    @BindView(R.id.nice_count)
    TextView niceCount;
    @BindView(R.id.header_collect_count)
    TextView headerCollectCount;
    @BindView(R.id.online_music_top_menu_layout)
    RelativeLayout onlineMusicTopMenuLayout;
    @BindView(R.id.playlist_info_v7)
    LinearLayout playlistInfoV7;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * May be null when no arguments were set; initView and the share and channel handlers check
     * for that before using it.
     */
    private HameArtistInfo xiamiSingerInfo;
    private RenderScript renderScript;
    /**
     * A single background thread shared by every instance, on which Fresco delivers the decoded
     * cover to the subscriber in initView.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The artist travels in the arguments bundle, so it is restored along with the fragment when
     * the system recreates it.
     */
    public static XiamiSingerDetailFragment newInstance(HameArtistInfo item) {
        XiamiSingerDetailFragment fragment = new XiamiSingerDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SINGER, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists because the offset listener set up in initView uses it
        // for every blur pass.
        renderScript = RenderScript.create(getContext());
        if (getArguments() != null) {
            xiamiSingerInfo = getArguments().getParcelable(ARG_SINGER);
        }
        musicListFragmentPresenter = new MusicListFragmentPresenter(getContext(), xiamiSingerInfo);
        musicListFragmentPresenter.onCreate();
        musicListFragmentPresenter.attachView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (musicListFragmentPresenter != null) {
            // Runs after onCreate has created the presenter and attached this view, so results can
            // reach the view callbacks.
            musicListFragmentPresenter.getMoreInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xiami_singer_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which uses the @BindView fields.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        setToolbar(mToolbar);
        showBackButton(true, R.drawable.white_return_selector);
        // Tab pages come from this fragment through TabFragmentDelegate; a limit of 2 with two
        // tabs keeps both pages alive while the user switches between them.
        mViewPager.setAdapter(new SimpleAdapter(getChildFragmentManager(), this));
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        if (xiamiSingerInfo != null) {
            headerAuthorName.setText(xiamiSingerInfo.getItemTitle());
            playlistTitle.setText(xiamiSingerInfo.getItemTitle());
            Uri uri = null;
            try {
                // An empty or missing icon leaves uri null and skips the fetch; a parse exception
                // is printed and has the same effect.
                if (!TextUtils.isEmpty(xiamiSingerInfo.getItemIcon())) {
                    uri = Uri.parse(xiamiSingerInfo.getItemIcon());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
                // Decodes at about 256x256, so each blur pass during scrolling works on a small
                // bitmap.
                requestBuilder.setResizeOptions(new ResizeOptions(256, 256));
                ImageRequest imageRequest = requestBuilder.build();
                DataSource<CloseableReference<CloseableImage>> result = imagePipeline.fetchDecodedImage(imageRequest, getContext());
                result.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        dataSource.getFailureCause();
                    }

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // Fresco releases the bitmap passed here once this call returns, so a copy
                        // is kept in mBitmap; this runs on executor, not the main thread.
                        mBitmap = Bitmap.createBitmap(bitmap);
                    }
                }, executor);
            }
        }

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Offsets are zero or negative while the bar collapses, so the absolute value measures
            // how far it has scrolled.
            verticalOffset = Math.abs(verticalOffset);
            // The radius grows linearly with scroll. With a scroll range of 500 and an offset of
            // -250, 25/500*250*0.8 gives 10, and an offset equal to the range gives 20. With a
            // range of 0 the float division yields Infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0, and the clamps below map those to 25 or 1.
            int bluerRadius = (int) (25.0F / appBarLayout.getTotalScrollRange() * verticalOffset * 0.8);
            // ScriptIntrinsicBlur accepts radii only in (0, 25], so the value is clamped to 1..25.
            if (bluerRadius <= 0) {
                bluerRadius = 1;
            } else if (bluerRadius > 25) {

                bluerRadius = 25;
            }
            if (mBitmap != null) {
                // A fresh mutable ARGB_8888 copy is blurred each time, so mBitmap stays sharp and
                // every pass starts from the original rather than stacking blur on blur.
                Bitmap bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Allocation inAllocation = Allocation.createFromBitmap(renderScript, bitmap);
                Type t = inAllocation.getType();
                Allocation outAllocation = Allocation.createTyped(renderScript, t);

                // U8_4 matches the four 8-bit channels of the ARGB_8888 copy.
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blurScript.setRadius(bluerRadius);
                blurScript.setInput(inAllocation);
                blurScript.forEach(outAllocation);

                outAllocation.copyTo(bitmap);

                // The allocations, script and type are created on each offset change, so they are
                // released as soon as the result is copied back.
                inAllocation.destroy();
                outAllocation.destroy();
                blurScript.destroy();
                t.destroy();

                // albumImage gets its picture only here, so nothing shows there until a decoded
                // cover exists and the bar reports an offset.
                albumImage.setImageBitmap(bitmap);
            }
            // Toolbar opacity follows the radius: a radius of 1 gives alpha 4, 10 gives 40, and 25
            // gives 100 out of 255, so the bar stays partly transparent.
            mToolbar.getBackground().setAlpha(bluerRadius * 4);
        });
    }

    @Override
    public int getCount() {
        // SimpleAdapter asks for the tab count through the delegate; it is the length of titles.
        return titles.length;
    }

    @Override
    public String getTitle(int position) {
        return getString(titles[position]);
    }

    /**
     * Written by the image subscriber on the executor thread and read by the offset listener; it
     * stays null until the first decode succeeds.
     */
    Bitmap mBitmap = null;

    @Override
    public Fragment getFragment(int position) {
        // Positions match titles: 0 is the hot-songs list keyed by artist id and 1 is the album
        // list keyed by artist name. Any other position yields null, and xiamiSingerInfo must be
        // non-null here.
        if (position == 0) {
            return XiaMiSingerMusicListFragment.newInstance(xiamiSingerInfo.getId());
        } else if (position == 1) {
            return XiaMiSingerAlbumFragment.newInstance(xiamiSingerInfo.getName());
        }
        return null;
    }

    /**
     * Forwards count, titles and pages to a TabFragmentDelegate, so the owning fragment decides
     * the tabs. Being static, it keeps no implicit reference to the outer fragment.
     */
    public static class SimpleAdapter extends FragmentStatePagerAdapter {

        private TabFragmentDelegate mDelegate;

        public SimpleAdapter(FragmentManager fm, TabFragmentDelegate delegate) {
            super(fm);
            mDelegate = delegate;
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mDelegate.getFragment(position);
        }
    }

    @Override
    public void startLoad(boolean isRefresh, RefreshDirection refreshDirection) {

    }

    @Override
    public void loadFaild(RefreshDirection refreshDirection, int code, String msg) {

    }

    @Override
    public void sendMusicCount(int count, int tracksCount) {
        // Shows tracksCount rather than count, and hands the same figure to the presenter.
        songCount.setText(String.valueOf(tracksCount));
        musicListFragmentPresenter.setTaskCount(tracksCount);
    }

    @Override
    public void onLoadingSuccess(int code, List<MusicInfo> data, RefreshDirection refreshType) {

    }

    @Override
    public void upPlaylistInfo(AlbumMoreInfo info) {
        headerPlayCount.setText(String.valueOf(info.getPlayCount()));
        setNiceImgviewBg(info.isNice(), info.getNiceCount());
        setCollectImgview(info.isCollect(), info.getCollectCount());
        // The top menu and info rows are made visible here, once the info has arrived.
        onlineMusicTopMenuLayout.setVisibility(View.VISIBLE);
        playlistInfoV7.setVisibility(View.VISIBLE);
    }

    /**
     * upPlaylistInfo calls this with the loaded like state and count.
     */
    @Override
    public void setNiceImgviewBg(boolean isNice, int count) {
        if (isNice) {
            niceImgview.setImageResource(R.drawable.menu_nice_v7_pressed);
        } else {
            niceImgview.setImageResource(R.drawable.menu_nice_v7_normal);
        }
        niceCount.setText(String.valueOf(count));
    }

    @Override
    public void setCollectImgview(boolean isCollect, int count) {
        if (isCollect) {
            collectImgview.setImageResource(R.drawable.menu_favorite_v7_pressed);
        } else {
            collectImgview.setImageResource(R.drawable.menu_favorite_v7_normal);
        }
        headerCollectCount.setText(String.valueOf(count));
    }

    @OnClick(R.id.share_layout)
    public void onShareClick(View view) {
        // Sharing is skipped when no artist was passed in.
        if (xiamiSingerInfo != null) {
            ShareActivity.launch(getContext(), ShareDateUtils.transformToShareDataInfo(xiamiSingerInfo));
        }
    }

    @OnClick({R.id.nice_layout, R.id.collect_layout, R.id.controller_channel_layout, R.id.more_layout, R.id.comment_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controller_channel_layout:
                // The channel screen is launched with the remote device and the artist's id and
                // name. Any other device type only shows a select-device toast.
                getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                    if (musicDevice instanceof RemoteDevice) {
                        if (xiamiSingerInfo != null) {
                            SetChannelActivity.launch(getActivity(), musicDevice, xiamiSingerInfo.getId(), xiamiSingerInfo.getName());
                        }
                    } else {
                        ToastUtils.show(getContext(), R.string.select_device);
                    }
                });
                break;
            case R.id.more_layout:
                OperatorMenuHelper.showItemDataMoreMenu(getContext(), getDeviceActivity(), xiamiSingerInfo);
                break;
            case R.id.nice_layout:
                if (musicListFragmentPresenter != null) {
                    musicListFragmentPresenter.nice();
                }
                break;
            case R.id.collect_layout:
                if (musicListFragmentPresenter != null) {
                    musicListFragmentPresenter.favorites();
                }
                break;
            case R.id.comment_layout:
                CommentActivity.launch(getContext(), xiamiSingerInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RenderScript context created in onCreate, then cancels the presenter.
        if (renderScript != null) {
            renderScript.destroy();
        }
        musicListFragmentPresenter.onCancel();
    }
}
