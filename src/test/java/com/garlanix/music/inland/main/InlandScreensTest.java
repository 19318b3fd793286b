package com.garlanix.music.inland.main;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.databinding.DataBindingUtil;

import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.OnlineDownloadInfo;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.databinding.FragmentMiniPlayBarBinding;
import com.garlanix.music.databinding.LocalSingeRecylerviewItemBinding;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.InlandDeviceListActivity;
import com.garlanix.music.inland.MusicListDownloadActivity;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.garlanix.music.inland.account.UserDetailActivity;
import com.garlanix.music.inland.common.ChoosePictureActivity;
import com.garlanix.music.inland.myself.download.MyDownloadFragment;
import com.garlanix.music.inland.myself.download.OnlineRecordFragment;
import com.garlanix.music.helper.MediaStoreFixture;
import com.garlanix.music.inland.myself.local.LocalMusicFragment;
import com.garlanix.music.inland.myself.local.LocalMusicManagerActivity;
import com.garlanix.music.inland.myself.playlist.AddMusicToLocalMenuActivity;
import com.garlanix.music.inland.recent.RecentMainFragment;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.udisk.UdiskMusicListFragment;
import com.garlanix.music.inland.util.OperatorMenuHelper;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.speaker.SpeakerRule;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garlanix.music.inland.ScreensCloud.top;

/**
 * Generation C's screens reached from its home (InlandMainActivity) as the program reaches them,
 * with the cloud stand-in (logged in) and two speaker stand-ins found by the music service: the mini
 * bar's device list (a speaker chosen, the other grouped with it), the sidebar's entries (the chosen
 * speaker's U-disk list, local music played on it and its manager, downloads), the "my music" tab's recent page and user header; a playlist's download
 * that ends in the downloaded list and the cloud's download record; share, the picture chooser
 * and the WeChat entries.
 */
@RunWith(RobolectricTestRunner.class)
public class InlandScreensTest {

    /** The speakers' loopback net, one of its own per run, so parallel runs do not meet. */
    private static final String NET = SpeakerRule.loopbackNet();
    private static final String IP = NET + "2";
    /** A second speaker, to group with the first. */
    private static final String IP2 = NET + "3";
    @Rule
    public ScreensCloud mCloud = new ScreensCloud();
    private SpeakerStandIn mStandIn;
    private MusicDeviceManager mManager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mStandIn = SpeakerRule.startStandIn(IP, IP2);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the app's music service, which the home binds, finds the speaker
        mCloud.start();
        mCloud.login(app);
        mManager = mCloud.devices;
        mManager.startScan();
        ScreensCloud.waitFor(mManager::isThereRemoteDevice);
    }

    @After
    public void tearDown() {
        // the search's socket would hold its port for the rest of the run
        mManager.stopScan();
        SpeakerRule.stopStandIn(mStandIn);
    }

    private static RecyclerView laidOut(View root, int id) {
        return ScreensCloud.laidOut((RecyclerView) root.findViewById(id));
    }

    /** The title on the page's toolbar. */
    private static String title(Fragment fragment) {
        return String.valueOf(toolbar(fragment.getView()).getTitle());
    }

    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sidebar, once the cloud's sidebar layout is listed, opened by the home's menu button and drawn. */
    private static View openSidebar(InlandMainActivity home) throws Exception {
        View sidebar = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SidebarFragment) {
                sidebar = f.getView();
            }
        }
        RecyclerView menu = sidebar.findViewById(R.id.menu_recycler_view);
        ScreensCloud.waitFor(() -> menu.getAdapter().getItemCount() == 3);
        home.findViewById(R.id.menu_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawnScreen.drawn(home);
        return sidebar;
    }

    /** Clicks the sidebar's entry at the given place, a row a finger can tap in the sidebar the home's menu button opens. */
    private static void clickSidebar(InlandMainActivity home, int position) throws Exception {
        View entry = ((RecyclerView) openSidebar(home).findViewById(R.id.menu_recycler_view)).getChildAt(position);
        assertTrue(DrawnScreen.onScreen(entry) && entry.getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
        entry.performClick();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeOpensTheSidebarAndMinePages() throws Exception {
        // a song on the phone, as the media scanner lists it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Harbor.mp3");
        Files.write(file.toPath(), new byte[320 * 1024]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, "Harbor");
        row.put(MediaStore.Audio.Media.ARTIST, "Ann Lee");
        MediaStoreFixture.install().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // a local playlist kept on the phone
        LocalMusicMenu trip = new LocalMusicMenu();
        trip.setTitle("Road trip");
        trip.save();
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        Context context = home;
        // the mini bar's device button lists the speaker found; choosing it makes it the current device
        Fragment miniBar = home.getSupportFragmentManager().findFragmentById(R.id.main_music_minibar);
        FragmentMiniPlayBarBinding bar = DataBindingUtil.getBinding(miniBar.getView());
        bar.deviceIconView.performClick();
        InlandDeviceListActivity devices = follow(home, InlandDeviceListActivity.class);
        RecyclerView deviceList = (RecyclerView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        ScreensCloud.waitFor(() -> deviceList.getAdapter().getItemCount() > 0);
        String speaker = mStandIn.speaker(IP).name;
        View speakerRow = null;
        for (int i = 0; i < ScreensCloud.laidOut(deviceList).getChildCount(); i++) {
            TextView name = deviceList.getChildAt(i).findViewById(com.garlanix.music.common.R.id.device_name_text_view);
            if (speaker.equals(name.getText().toString())) {
                speakerRow = deviceList.getChildAt(i);
            }
        }
        speakerRow.performClick();
        ScreensCloud.waitFor(devices::isFinishing);
        assertTrue(mManager.getCurrentMusicDevice() instanceof RemoteDevice);

        // the sidebar's header: the top picture holds the app's icon, drawn, and the padded version line; Settings and
        // Add speaker are rows a finger can tap
        View sidebar = openSidebar(home);
        TextView version = sidebar.findViewById(R.id.app_version_text_view);
        SimpleDraweeView icon = sidebar.findViewById(R.id.icon_view);
        Rect top = new Rect(), in = new Rect();
        sidebar.findViewById(R.id.sidebar_top_bg_imageview).getGlobalVisibleRect(top);
        assertTrue(DrawnScreen.onScreen(version) && version.getPaddingLeft() > 0 && version.getGlobalVisibleRect(in) && top.contains(in));
        assertTrue(DrawnScreen.onScreen(icon) && icon.getHierarchy().hasPlaceholderImage() && icon.getGlobalVisibleRect(in) && top.contains(in));
        for (int id : new int[] {R.id.setting_view, R.id.add_box_view}) {
            assertTrue(DrawnScreen.onScreen(sidebar.findViewById(id)) && sidebar.findViewById(id).getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
        }

        // the sidebar's U-disk entry lists the current speaker's U-disk songs
        clickSidebar(home, 2);
        Fragment udisk = top(home);
        assertTrue(udisk instanceof UdiskMusicListFragment);
        assertEquals(context.getString(R.string.u_driver_music_list), title(udisk));
        RecyclerView songs = udisk.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> songs.getAdapter().getItemCount() == 3);
        assertEquals("Morning.mp3", ((BaseRecyclerAdapter<MusicInfo, ?>) songs.getAdapter()).getData(0).getName());
        // a song tapped plays from the speaker's U-disk, and the mini bar names it
        laidOut(udisk.getView(), R.id.recycler_view).getChildAt(1).performClick();
        ScreensCloud.waitFor(() -> "Rain.mp3".equals(bar.titleTextView.getText().toString()));
        assertEquals("udriver", mStandIn.speaker(IP).from);
        // the tapped row stands on the drawn screen, its play mark beside its name
        DrawnScreen.drawn(home);
        View rain = songs.getChildAt(1);
        Rect mark = new Rect(), name = new Rect();
        assertTrue(DrawnScreen.onScreen(rain) && rain.findViewById(R.id.local_playing).getGlobalVisibleRect(mark)
                && rain.findViewById(R.id.local_title).getGlobalVisibleRect(name) && mark.right <= name.left);
        assertEquals("-BAA1", mStandIn.speaker(IP).playlistId);

        // the local music page lists the phone's song; "manage" opens it for editing
        clickSidebar(home, 0);
        Fragment local = top(home);
        assertTrue(local instanceof LocalMusicFragment);
        assertEquals(context.getString(R.string.local_music), title(local));
        ViewPager localTabs = local.getView().findViewById(R.id.view_pager);
        View singles = ((Fragment) localTabs.getAdapter().instantiateItem(localTabs, 0)).getView();
        RecyclerView localSongs = singles.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> localSongs.getAdapter().getItemCount() == 1);
        assertEquals("Harbor", ((BaseRecyclerAdapter<LocalMusicInfo, ?>) localSongs.getAdapter()).getData(0).getName());
        // drawn, the song's row shows its menu button
        DrawnScreen.drawn(home);
        LocalSingeRecylerviewItemBinding harbor = DataBindingUtil.getBinding(localSongs.getChildAt(0));
        assertTrue(DrawnScreen.onScreen(harbor.localOperating));
        assertNotNull("the row's menu button draws nothing", harbor.localOperating.getDrawable());
        // tapped, it plays on the speaker, which pulls it from the phone's server; the mini bar names it
        laidOut(singles, R.id.recycler_view).getChildAt(0).performClick();
        // (the server's first answers load its classes: allow time)
        long end = System.currentTimeMillis() + 30000;
        while (mStandIn.speaker(IP).pulledBytes == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(file.length(), mStandIn.speaker(IP).pulledBytes);
        ScreensCloud.waitFor(() -> "Harbor".equals(bar.titleTextView.getText().toString()));
        singles.findViewById(R.id.local_manager_music).performClick();
        LocalMusicManagerActivity manage = follow(home, LocalMusicManagerActivity.class);
        RecyclerView managed = laidOut(manage.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(1, managed.getAdapter().getItemCount());
        // the chosen song goes to the local playlists' chooser (started once the presenter's thread has answered)
        managed.getChildAt(0).performClick();
        manage.findViewById(R.id.bt_add_playlist).performClick();
        ScreensCloud.waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        AddMusicToLocalMenuActivity toPlaylist = follow(manage, AddMusicToLocalMenuActivity.class);
        assertEquals(context.getString(R.string.add_to_playlist), toPlaylist.getTitle().toString());
        // it lists the stored playlist; the one tapped keeps the song
        ListView menus = (ListView) ((ViewGroup) toPlaylist.findViewById(android.R.id.content)).getChildAt(0);
        ScreensCloud.waitFor(() -> menus.getAdapter().getCount() == 1);
        assertEquals("Road trip", menus.getAdapter().getItem(0));
        menus.performItemClick(null, 0, 0);
        ScreensCloud.waitFor(toPlaylist::isFinishing);
        assertEquals("Harbor", trip.getLocalMusicDataList().get(0).getName());
        // the same song again: the chooser says the playlist holds it already, and stays
        manage.findViewById(R.id.bt_add_playlist).performClick();
        ScreensCloud.waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        AddMusicToLocalMenuActivity again = follow(manage, AddMusicToLocalMenuActivity.class);
        ListView menusAgain = (ListView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        ScreensCloud.waitFor(() -> menusAgain.getAdapter().getCount() == 1);
        menusAgain.performItemClick(null, 0, 0);
        String repeat = context.getString(com.garlanix.music.common.R.string.add2_playlist_repeat);
        ScreensCloud.waitFor(() -> repeat.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());

        clickSidebar(home, 1);
        Fragment downloads = top(home);
        assertTrue(downloads instanceof MyDownloadFragment);
        assertEquals(context.getString(R.string.myself_download), title(downloads));
        // drawn, its toolbar's title shows whole beside the menu
        DrawnScreen.drawn(home);
        Toolbar downloadsBar = toolbar(downloads.getView());
        TextView shownTitle = null;
        for (int i = 0; i < downloadsBar.getChildCount(); i++) {
            View v = downloadsBar.getChildAt(i);
            shownTitle = v instanceof TextView && title(downloads).equals(((TextView) v).getText().toString()) ? (TextView) v : shownTitle;
        }
        assertTrue(String.valueOf(shownTitle), HomeScreen.fits(shownTitle));

        // "my music": the recent page, and the header opens the account with the user's name
        home.onBackPressed();
        home.onBackPressed();
        home.onBackPressed();
        ViewPager tabs = home.findViewById(R.id.view_pager);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View mine = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView();
        ScreensCloud.waitFor(() -> ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        laidOut(mine, R.id.recycler_view).getChildAt(1).findViewById(R.id.title_layout).performClick();
        Fragment recent = top(home);
        assertTrue(recent instanceof RecentMainFragment);
        assertEquals(context.getString(R.string.recent_play), title(recent));

        mine.findViewById(R.id.top_layout).performClick();
        UserDetailActivity user = follow(home, UserDetailActivity.class);
        ViewGroup rows = (ViewGroup) ((ViewGroup) user.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ScreensCloud.USER, ((TextView) rows.getChildAt(0)).getText().toString());
    }

    /** The row of the list whose text view of the given id reads name, once listed. */
    private static View row(RecyclerView list, int id, String name) throws Exception {
        View[] found = new View[1];
        ScreensCloud.waitFor(() -> {
            found[0] = null;
            for (int i = 0; i < ScreensCloud.laidOut(list).getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && name.equals(text.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The device list's group button on a speaker lists the others; the one ticked joins its group (on both
     * speakers), and the list shows it under the first, also when the speakers are found again; unticked, it leaves.
     */
    @Test
    public void deviceListGroupsASpeakerWithAnother() throws Exception {
        Speaker one = mStandIn.speaker(IP);
        Speaker two = mStandIn.speaker(IP2);
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        Fragment miniBar = home.getSupportFragmentManager().findFragmentById(R.id.main_music_minibar);
        ((FragmentMiniPlayBarBinding) DataBindingUtil.getBinding(miniBar.getView())).deviceIconView.performClick();
        InlandDeviceListActivity devices = follow(home, InlandDeviceListActivity.class);
        RecyclerView deviceList = (RecyclerView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        row(deviceList, com.garlanix.music.common.R.id.device_name_text_view, two.name);
        row(deviceList, com.garlanix.music.common.R.id.device_name_text_view, one.name)
                .findViewById(com.garlanix.music.common.R.id.set_group_view).performClick();
        RecyclerView choices = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        row(choices, com.garlanix.music.common.R.id.device_name, two.name).performClick();
        ScreensCloud.waitFor(() -> one.slaves.size() == 1 && one.mac.equals(two.master));
        // the member's name, sound channel and settings stand on the drawn list (its row found again for each
        // drawing, as a speaker's later report rebuilds the list)
        ScreensCloud.waitFor(() -> {
            View member = row(row(deviceList, com.garlanix.music.common.R.id.device_name_text_view, one.name)
                    .findViewById(com.garlanix.music.common.R.id.child_recycler_view),
                    com.garlanix.music.common.R.id.child_device_name_text_view, two.name);
            deviceList.requestLayout();
            DrawnScreen.drawn(devices);
            boolean shown = true;
            for (int id : new int[] {com.garlanix.music.common.R.id.child_device_name_text_view,
                    com.garlanix.music.common.R.id.child_sound_track_view, com.garlanix.music.common.R.id.child_device_setting_view})
                shown &= DrawnScreen.onScreen(member.findViewById(id));
            return shown;
        });
        // the phone and the group
        assertEquals(2, deviceList.getAdapter().getItemCount());
        assertTrue(row(choices, com.garlanix.music.common.R.id.device_name, two.name)
                .findViewById(com.garlanix.music.common.R.id.device_select).isSelected());
        // found again (as when the phone's Wi-Fi comes back), the speakers' own answers show the group; the
        // search's answers are all handled (its stop is told after them) before the list is emptied
        boolean[] stopped = new boolean[1];
        mManager.registerObserver(new SimpleMusicDeviceManagerObserver() {
            @Override
            public void onScanDeviceStop(MusicDeviceManager manager) {
                stopped[0] = true;
            }
        });
        // still searching, or again if its 31 s are over, so that a stop is told
        mManager.startScan();
        mManager.stopScan();
        ScreensCloud.waitFor(() -> stopped[0]);
        mManager.removeAllMusicDevice();
        ScreensCloud.waitFor(() -> deviceList.getAdapter().getItemCount() == 1);
        mManager.startScan();
        View group = row(deviceList, com.garlanix.music.common.R.id.device_name_text_view, one.name);
        row(group.findViewById(com.garlanix.music.common.R.id.child_recycler_view),
                com.garlanix.music.common.R.id.child_device_name_text_view, two.name);

        // unticked, it leaves the group
        row(choices, com.garlanix.music.common.R.id.device_name, two.name).performClick();
        ScreensCloud.waitFor(() -> one.slaves.isEmpty() && two.master.isEmpty());
        ScreensCloud.waitFor(() -> deviceList.getAdapter().getItemCount() == 3);
    }

    @Test
    public void downloadEndsInTheDownloadedAndLocalListsAndShareHandsOnTheSong() throws Exception {
        InlandMainActivity home = homeWithStorage();
        HameAlbumInfo playlist = rainyDay();
        String song = downloadFirstSong(home, playlist);

        // the download service runs what the screen started (the music service, which the screens bind, runs already)
        assertNotNull(new StartedServices().run(DownloadService.class).get(DownloadService.class));
        File saved = new File(DownloadService.FILE_FOLDER + song + ".wav");
        ScreensCloud.waitFor(saved::exists);

        // the same song chosen again: the download service toasts that it is on the phone already
        downloadFirstSong(home, playlist);
        new StartedServices().run(DownloadService.class);
        ScreensCloud.waitFor(() -> "Already added".equals(ShadowToast.getTextOfLatestToast()));

        // the sidebar's downloads page lists it under "downloaded"
        clickSidebar(home, 1);
        Fragment downloads = top(home);
        ViewPager tabs = downloads.getView().findViewById(R.id.view_pager);
        View downloaded = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
        RecyclerView list = downloaded.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(song, ((DownloadModel) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData(0)).getName());

        // the download went into the cloud's record, which the page's menu opens
        Toolbar bar = toolbar(downloads.getView());
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        Fragment record = top(home);
        assertTrue(record instanceof OnlineRecordFragment);
        RecyclerView recorded = record.getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> recorded.getAdapter().getItemCount() == 1);
        assertEquals(song, ((OnlineDownloadInfo) ((BaseRecyclerAdapter<?, ?>) recorded.getAdapter()).getData(0)).getMusicName());

        // a song's "share" hands its name to the system's share chooser
        CloudMusicInfo shared = new CloudMusicInfo();
        shared.setPlaybackId("H1001");
        shared.setName("Blue River");
        OperatorMenuHelper.showMusicOperatorMenu(home, home, shared);
        ScreensCloud.clickMenu("Share");
        ShareActivity share = follow(home, ShareActivity.class);
        assertTrue(share.isFinishing());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Blue River"));
    }

    @Test
    public void downloadWritesOverATempFileLeftByAnInterruptedOne() throws Exception {
        InlandMainActivity home = homeWithStorage();
        HameAlbumInfo playlist = rainyDay();
        String song = downloadFirstSong(home, playlist);
        // the part of the song that a download the app was closed in left behind
        File saved = new File(DownloadService.FILE_FOLDER + song + ".wav");
        saved.delete();
        saved.getParentFile().mkdirs();
        Files.write(new File(DownloadService.FILE_FOLDER + song + ".temp").toPath(), new byte[] {1});
        new StartedServices().run(DownloadService.class);
        try {
            ScreensCloud.waitFor(saved::exists);
        } finally {
            saved.delete();
        }
    }

    @Test
    public void downloadOfASongTheCatalogueDoesNotKnowWithABadAddressFailsAndTheServiceStops() throws Exception {
        homeWithStorage();
        DownloadModel lost = new DownloadModel();
        lost.setDownloadId("H9999");
        lost.setName("Lost Song");
        lost.setUrl("lost song.wav");
        DownloadService.downloadDownloadModel(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(lost)));
        DownloadService service = new StartedServices().run(DownloadService.class).get(DownloadService.class).get();
        ScreensCloud.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowToast.showedToast("Download failed"));
    }

    /** Generation C's home, on a phone whose storage is mounted and has room. */
    private static InlandMainActivity homeWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        MediaStoreFixture.install();
        return Robolectric.buildActivity(InlandMainActivity.class).setup().get();
    }

    /** The catalogue's "Rainy Day" playlist. */
    private static HameAlbumInfo rainyDay() {
        HameAlbumInfo playlist = new HameAlbumInfo();
        playlist.setId("*AAD01");
        playlist.setTitle("Rainy Day");
        return playlist;
    }

    /**
     * The playlist's menu > Download opens its choose page, titled with the playlist; the first song ticked and
     * Download tapped, the page closes. Returns the ticked song's title.
     */
    private static String downloadFirstSong(InlandMainActivity home, HameAlbumInfo playlist) throws Exception {
        OperatorMenuHelper.showItemDataMoreMenu(home, home, playlist);
        ScreensCloud.clickMenu("Download");
        MusicListDownloadActivity choose = follow(home, MusicListDownloadActivity.class);
        assertEquals(playlist.getTitle(), choose.getTitle().toString());
        ViewGroup page = (ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView songs = (RecyclerView) page.getChildAt(0);
        ScreensCloud.waitFor(() -> songs.getAdapter().getItemCount() == 3);
        ScreensCloud.laidOut(songs).getChildAt(0).performClick();
        String song = ((TextView) songs.getChildAt(0).findViewById(R.id.tv_local_singles_title)).getText().toString();
        page.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        return song;
    }

    /**
     * The sidebar's My downloads > Records with two songs in the cloud's record: drawn, its strip shows Delete,
     * Download and Add to playlist side by side, each title whole, and each record is a row, its name whole right of
     * its tick; the song ticked is downloaded (the page, opened again, lists it once), the one ticked next goes to the
     * cloud list chooser and, deleted, leaves the page and the cloud.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsStripDownloadsAddsAndDeletesTheTickedSong() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        MediaStoreFixture.install();
        String token = LTAccountManager.getManager(RuntimeEnvironment.getApplication()).getTokenObservable().toBlocking().first();
        for (String song : new String[] {"id=H1001&name=Blue+River&format=wav", "id=H1002&name=River+Song&format=wav"}) {
            mCloud.get("downloadRecord?token=" + token + "&" + song);
        }
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        clickSidebar(home, 1);
        Toolbar bar = toolbar(top(home).getView());
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        View record = top(home).getView();
        RecyclerView recorded = record.findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> recorded.getAdapter().getItemCount() == 2);
        // drawn at 320 px, the strip's three entries share its width, each title whole
        DrawnScreen.drawn(home);
        ViewGroup strip = record.findViewById(R.id.bottomMenuView);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = strip.getChildAt(i).findViewById(R.id.title_text_view);
            assertTrue(title.getText().toString(), HomeScreen.fits(title));
        }
        // the first record is a row: its name, whole, right of its tick
        View first = recorded.getChildAt(0);
        TextView name = first.findViewById(R.id.online_download_music_name);
        Rect tick = new Rect(), named = new Rect();
        first.findViewById(R.id.online_download_opt_check).getGlobalVisibleRect(tick);
        name.getGlobalVisibleRect(named);
        assertTrue("tick " + tick + ", name " + named, tick.right <= named.left && HomeScreen.fits(name));

        String records = "downRecordList?page=1&size=20&token=" + token;
        String seeded = mCloud.get(records).toString();

        row(recorded, R.id.online_download_music_name, "Blue River").performClick();
        clickStrip(strip, R.string.download);
        // the service is started once the presenter's io thread has collected the ticked records
        StartedServices started = new StartedServices();
        ScreensCloud.waitFor(() -> started.run(DownloadService.class).get(DownloadService.class) != null);
        ScreensCloud.waitFor(new File(DownloadService.FILE_FOLDER + "Blue River.wav")::exists);
        // the page, told of the new file, lists the song again as downloaded (the ticks cleared)
        ScreensCloud.waitFor(() -> {
            boolean marked = false;
            for (Object listed : ((BaseRecyclerAdapter<?, ?>) recorded.getAdapter()).getDataList()) {
                marked |= ((OnlineDownloadInfo) listed).isDownloaded();
            }
            return marked;
        });
        // the service records the download in the cloud
        ScreensCloud.waitFor(() -> !seeded.equals(mCloud.get(records).toString()));

        View riverSong = row(recorded, R.id.online_download_music_name, "River Song");
        riverSong.performClick();
        clickStrip(strip, R.string.online_record_add_2_playlist);
        ScreensCloud.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(AddMusicToCloudMenuActivity.class.getName(), choose.getComponent().getClassName());
        ArrayList<MusicInfo> handed = choose.getParcelableArrayListExtra("music_list");
        assertEquals("River Song", handed.get(0).getName());
        assertEquals(1, handed.size());

        String id = ((OnlineDownloadInfo) ((BaseRecyclerAdapter<?, ?>) recorded.getAdapter()).getData(recorded.getChildAdapterPosition(riverSong))).getId();
        clickStrip(strip, R.string.delete);
        ScreensCloud.waitFor(() -> !ScreensCloud.titles(recorded).contains("River Song"));
        assertTrue(ScreensCloud.titles(recorded).contains("Blue River"));
        assertFalse(mCloud.get(records).toString().contains("\"id\":\"" + id + "\""));

        // opened again, the page lists the downloaded song once
        home.onBackPressed();
        Toolbar again = toolbar(top(home).getView());
        again.getMenu().performIdentifierAction(again.getMenu().getItem(0).getItemId(), 0);
        RecyclerView reopened = top(home).getView().findViewById(R.id.recycler_view);
        ScreensCloud.waitFor(() -> reopened.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Blue River"), ScreensCloud.titles(reopened));
    }

    /** Clicks the entry of the record page's strip titled with the given string. */
    private static void clickStrip(ViewGroup strip, int title) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getContext().getString(title).equals(((TextView) strip.getChildAt(i).findViewById(R.id.title_text_view)).getText().toString())) {
                strip.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no strip entry " + strip.getContext().getString(title));
    }

    @Test
    public void homeRecreatedAsOnRotationStillOpensItsSidebar() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().recreate().get();
        assertTrue("the restored sidebar is not shown in the drawer",
                DrawnScreen.onScreen(openSidebar(home).findViewById(R.id.menu_recycler_view)));
    }

    @Test
    public void picturePickerAndWeChatEntriesOpen() throws Exception {
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        Bundle param = new Bundle();
        param.putString(ChoosePictureActivity.EXTRAS_TITLE, "Head picture");
        ChoosePictureActivity.launchForResult(home, param, 1);
        ChoosePictureActivity picker = follow(home, ChoosePictureActivity.class);
        assertEquals("Head picture", ((TextView) picker.findViewById(R.id.title_text_view)).getText().toString());
        RecyclerView pictures = picker.findViewById(R.id.recycler_view);
        assertEquals(picker.getResources().obtainTypedArray(R.array.default_image).length(), pictures.getAdapter().getItemCount());

        // WeChat answers a sign-in: each package's entry hands the code to the login screen and closes
        for (Class<? extends Activity> entry : Arrays.asList(com.garlanix.music.letong.wxapi.WXEntryActivity.class,
                com.fenbefen.music.wxapi.WXEntryActivity.class, com.evlador.music.wxapi.WXEntryActivity.class)) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            String content = "weixin://sendresp";
            int version = 638058496;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(answer)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_content", content)
                    .putExtra("_mmessage_sdkVersion", version)
                    .putExtra("_mmessage_appPackage", "com.tencent.mm")
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
            Activity wx = Robolectric.buildActivity(entry, intent).setup().get();
            assertTrue(wx.isFinishing());
            Intent login = shadowOf(wx).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            WeichatLoginResult result = (WeichatLoginResult) login.getSerializableExtra("weichat_login_result");
            assertEquals(WeichatLoginResult.Status.Success, result.getStatus());
            assertEquals("wx-code-1", result.getCode());
        }
    }
}
