/*
 * Builds the inland home screen in code as a DrawerLayout that holds a vertical column, with the
 * main container above a mini play bar, plus a start-side sidebar that is four fifths of the
 * screen wide. Clicks from the main fragment, the sidebar, the dynamic-layout adapter and the mini
 * bar all arrive here. Most of them end in openLayout, which maps a LayoutKey to the page passed
 * to showFragment. The sidebar's generated view id is carried through the saved state so that
 * restored fragments find their container again. The device connection opened in onCreate is
 * closed in onDestroy.
 */
package com.garlanix.music.inland.main;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlanix.media.library.MediaManager;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerActivity;
import com.garlanix.music.common.guide.AddDeviceActivity;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RadioData;
import com.garlanix.music.inland.MusicListFragment;
import com.garlanix.music.inland.adapter.DynamicLayoutAdapter;
import com.garlanix.music.inland.dynamic.DynamicLayoutMoreFragment;
import com.garlanix.music.inland.kuke.KukeMainFragment;
import com.garlanix.music.inland.lygd.LygdMainFragment;
import com.garlanix.music.inland.myself.download.MyDownloadFragment;
import com.garlanix.music.inland.myself.favorite.FavoriteMusicListFragment;
import com.garlanix.music.inland.myself.local.LocalMusicFragment;
import com.garlanix.music.inland.recent.RecentMainFragment;
import com.garlanix.music.inland.search.SearchGlobeFragment;
import com.garlanix.music.inland.udisk.UdiskMusicListFragment;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.inland.xiami.XiamiMainFragment;
import com.garlanix.music.inland.ximalaya.XimalayaMainFragment;
import com.garlanix.music.sdk.playback.model.MusicInfo;

/**
 * 新版(inland)首页: 主页面 MainFragment(音乐馆、我的), 侧边栏 SidebarFragment 和底部的迷你播放条;
 * 动态布局各段的点击在这里打开对应的页面。
 */
public class InlandMainActivity extends ContainerActivity implements MainFragment.MainFragmentListener,
        SidebarFragment.OnSidebarFragmentListener, DynamicLayoutAdapter.DynamicLayoutListener,
        MiniPlayBarFragment.OnMiniPlayBarFragmentListener {

    /**
     * Request code handed to AddDeviceActivity when the sidebar's add-box entry is tapped.
     */
    private static final int REQUEST_ADD_DEVICE = 1;
    /**
     * Bundle key under which the sidebar container's runtime id is saved and then read back in
     * onCreate.
     */
    private static final String STATE_SIDEBAR_ID = "sidebar_container_id";

    private DrawerLayout mDrawerLayout;
    /**
     * The sidebar container's id is generated at runtime rather than taken from resources, so it
     * must survive recreation to keep pointing at the same fragment.
     */
    private FrameLayout mSidebarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first child added to the DrawerLayout is its main content; the child with START
        // gravity becomes the drawer.
        mDrawerLayout = new DrawerLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout mainView = new FrameLayout(this);
        mainView.setId(R.id.main_container);
        // A height of 0 with weight 1 gives the main container all the height the mini bar leaves
        // after measuring itself with WRAP_CONTENT.
        content.addView(mainView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout miniBarView = new FrameLayout(this);
        miniBarView.setId(R.id.main_music_minibar);
        content.addView(miniBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDrawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSidebarView = new FrameLayout(this);
        // On recreation the fragment manager re-attaches SidebarFragment by its old container id,
        // so that id is reused. A fresh id is generated only when none was saved.
        int sidebarId = savedInstanceState == null ? View.NO_ID
                : savedInstanceState.getInt(STATE_SIDEBAR_ID, View.NO_ID);
        mSidebarView.setId(sidebarId != View.NO_ID ? sidebarId : View.generateViewId());
        mSidebarView.setBackgroundColor(0xffffffff);
        // Drawer width is integer four fifths of the screen width; for example, 1080 * 4 / 5 = 864
        // pixels.
        DrawerLayout.LayoutParams sidebarParams = new DrawerLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        sidebarParams.gravity = GravityCompat.START;
        mDrawerLayout.addView(mSidebarView, sidebarParams);
        setContentView(mDrawerLayout);
        // Runs on every creation, including recreation, and is paired with doDisconnect in
        // onDestroy.
        getMusicDeviceManagerDelegate().doConnect();
        // the phone's songs into the media provider (media/library), as the app starts its services
        MediaManager.getInstance(this).startScan(Environment.getExternalStorageDirectory().getPath());

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores them into the same container ids and adding again would stack
        // duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, MainFragment.newInstance())
                    .add(R.id.main_music_minibar, new MiniPlayBarFragment())
                    .add(mSidebarView.getId(), SidebarFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SIDEBAR_ID, mSidebarView.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMusicDeviceManagerDelegate().doDisconnect();
    }

    @Override
    protected int containerLayoutId() {
        return R.id.main_container;
    }

    @Override
    public void onGlobalSearchClick() {
        showFragment(SearchGlobeFragment.newInstance());
    }

    @Override
    public void onShowSidebarMenuClick() {
        mDrawerLayout.openDrawer(mSidebarView);
    }

    @Override
    public void onSidebarSettingClick() {
        // 新版没有设置页, 只收起侧边栏
        mDrawerLayout.closeDrawer(mSidebarView);
    }

    @Override
    public void onSidebarAddBoxClick() {
        // Closes the drawer, then starts the add-device screen for a result under
        // REQUEST_ADD_DEVICE.
        mDrawerLayout.closeDrawer(mSidebarView);
        AddDeviceActivity.launch(this, REQUEST_ADD_DEVICE);
    }

    @Override
    public void onSidebarMenuItemClick(LayoutInfo layoutInfo) {
        mDrawerLayout.closeDrawer(mSidebarView);
        openLayout(layoutInfo);
    }

    @Override
    public void onMoreClick(LayoutInfo layoutInfo) {
        // A section's more link goes through the same key dispatch as a sidebar entry, so keyed
        // sections open their own page and the rest open DynamicLayoutMoreFragment.
        openLayout(layoutInfo);
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Dispatches on the item's runtime type: nested layouts open as pages, radio entries and
        // songs play on the current player, and playlists open as a list. Any other type is
        // ignored.
        if (dynamicData instanceof LayoutInfo) {
            openLayout((LayoutInfo) dynamicData);
        } else if (dynamicData instanceof RadioData) {
            RadioData radioData = (RadioData) dynamicData;
            // The radio entry is converted to a cloud music item and played with the entry's own
            // id, unlike the song branch, which passes the section's id.
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(player ->
                    player.startPlay(radioData.transformToCloudMusicInfo(), radioData.getId()));
        } else if (dynamicData instanceof MusicMenuData) {
            HameAlbumInfo playlist = ((MusicMenuData) dynamicData).transformToHameAlbumInfo();
            // A null conversion result or an empty playlist id leaves the click without effect.
            if (playlist != null && !TextUtils.isEmpty(playlist.getId())) {
                // The flag is true only when the tapped item sits in the MyMusicMenu section.
                showFragment(MusicListFragment.newInstance(playlist, LayoutKey.MyMusicMenu == layoutInfo.getLayoutKey()));
            }
        } else if (dynamicData instanceof MusicInfo) {
            MusicInfo musicInfo = (MusicInfo) dynamicData;
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(player -> player.startPlay(musicInfo, layoutInfo.getId()));
        }
    }

    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Only radio entries and songs get an operation menu; a radio entry is converted to a
        // cloud music item first.
        if (dynamicData instanceof RadioData) {
            OperatorMenuHelper.showMusicOperatorMenu(this, this, ((RadioData) dynamicData).transformToCloudMusicInfo());
        } else if (dynamicData instanceof MusicInfo) {
            OperatorMenuHelper.showMusicOperatorMenu(this, this, (MusicInfo) dynamicData);
        }
    }

    @Override
    public void onMiniBarItemClick() {
        // 新版的播放页不在这些文件里, 迷你播放条本身即可控制播放
    }

    /**
     * 按段的 key 打开它的页面; 其他的段打开它的"更多"列表。
     */
    private void openLayout(LayoutInfo layoutInfo) {
        LayoutKey key = layoutInfo.getLayoutKey();
        // Switching on a null enum throws a NullPointerException, so a missing key becomes
        // Undefined, which has no case and reaches default.
        if (key == null) {
            key = LayoutKey.Undefined;
        }
        switch (key) {
            case Search:
                showFragment(SearchGlobeFragment.newInstance());
                break;
            case Xiami:
                showFragment(XiamiMainFragment.newInstance());
                break;
            case Ximalaya:
                showFragment(XimalayaMainFragment.newInstance());
                break;
            case Kuke:
                showFragment(KukeMainFragment.newInstance());
                break;
            case LYGD:
                // The LYGD and RecentPlay pages receive the whole LayoutInfo; the other keyed
                // pages are built without it.
                showFragment(LygdMainFragment.newInstance(layoutInfo));
                break;
            case RecentPlay:
                showFragment(RecentMainFragment.newInstance(layoutInfo));
                break;
            case LocalMusic:
            case InterLocalMusic:
                showFragment(LocalMusicFragment.newInstance());
                break;
            case MyDownload:
                showFragment(MyDownloadFragment.newInstance());
                break;
            case MyFavorites:
                showFragment(new FavoriteMusicListFragment());
                break;
            case UDiskMusic:
                // The U-disk list needs the current device, so the page is shown from inside
                // callOnCurrentDevice rather than right away.
                getMusicDeviceManagerDelegate().callOnCurrentDevice(device ->
                        showFragment(UdiskMusicListFragment.newInstance(device)));
                break;
            default:
                // Every other key, Undefined included, opens the section's more list built from
                // the LayoutInfo.
                showFragment(DynamicLayoutMoreFragment.newInstance(layoutInfo));
                break;
        }
    }
}
