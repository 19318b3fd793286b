package com.garlanix.music.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.CloudRule;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.R;
import com.garlanix.music.StartedServices;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.AdvInfoV2;
import com.garlanix.music.bean.CommentInfo;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalPlaylistTest;
import com.garlanix.music.helper.MusicDataDBHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.myself.ui.LocalMusicTabsTest;
import com.garlanix.music.myself.ui.MyselfFragment;
import com.garlanix.music.myself.ui.WebCodeActivity;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.helper.UserHelper;
import com.garlanix.music.service.CheckAdvIsRefreshService;
import com.garlanix.music.ui.CommentActivity;
import com.garlanix.music.speaker.SpeakerRule;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.ui.ModifyUserNameActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicActivity;
import com.garlanix.music.ui.ModifyUserPasswordActivity;
import com.garlanix.music.ui.StartAnimationActivity;
import com.garlanix.music.ui.UserActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The cloud jobs of generation B against the cloud stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudJobsTest {
    @Rule
    public SpeakerRule speakers = new SpeakerRule();
    @ClassRule
    public static CloudRule cloud = new CloudRule(CloudRule.UPLOAD, CloudRule.ADV);
    private static int users;
    private Context app;
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);   // also runs what the app posts delayed
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private Message waitForMessage(final int what) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Message m : messages) if (m.what == what) return true;
                return false;
            }
        });
        for (Message m : messages) if (m.what == what) { messages.remove(m); return m; }
        return null;
    }

    private static String newUser() {
        return "listener" + (++users) + "@mail.example";
    }

    /** A control of the drawn screen, on it, tapped. */
    private static void tap(View control) {
        assertTrue(DrawnScreen.onScreen(control));
        control.performClick();
    }

    /** Whether a field of the drawn screen stands on it with its hint whole, in the typeface it draws the hint in. */
    private static boolean hintFits(TextView field) {
        return DrawnScreen.onScreen(field) && field.getPaint().measureText(field.getHint().toString())
                <= field.getWidth() - field.getCompoundPaddingLeft() - field.getCompoundPaddingRight();
    }

    /** Registers through the e-mail page of the register screen, opened by the login screen's Register; the password's hint whole on both pages. */
    private void register(String user, String pass) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(DrawnScreen.drawn(login).findViewById(R.id.register_view));
        final Activity activity = SpeakerRule.started(login);
        assertTrue(hintFits((TextView) activity.findViewById(R.id.user_register_input_pass)));
        tap(activity.findViewById(R.id.online_email_menu));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        DrawnScreen.drawn(activity);
        assertTrue(hintFits((TextView) activity.findViewById(R.id.password_edit_text)));
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(user);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(pass);
        tap(activity.findViewById(R.id.email_register_button));
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
        assertEquals(app.getString(R.string.registration_email_prompt), ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen; returns it (finishing when logged in). */
    private LoginActivity login(String user, String pass) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_input_user)).setText(user);
        ((EditText) activity.findViewById(R.id.login_input_pass)).setText(pass);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    private void loggedIn(String user, String pass) throws Exception {
        register(user, pass);
        final LoginActivity activity = login(user, pass);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
    }

    @Test
    public void registerThenLogin() throws Exception {
        String user = newUser();
        register(user, "secret1");
        final LoginActivity activity = login(user, "secret1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
        assertTrue(AppContext.mUserHelper.isLogin());
        assertEquals(user, AppContext.mUserHelper.getUserName());
        assertFalse(AppContext.mUserHelper.getkey().isEmpty());
        // a second account under the same name is refused
        assertEquals(1, OnlineHelper.registerUser(user, "x", ""));

        // the logged-in user gets a web login code
        final Activity web = Robolectric.buildActivity(WebCodeActivity.class).setup().get();
        web.findViewById(R.id.web_code_get).performClick();
        final TextView code = (TextView) web.findViewById(R.id.web_code_text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return code.getText().toString().matches(".*\\d{6}"); }
        });
    }

    @Test
    public void myselfPageShowsTheNameOnceLoggedInAndLogsOut() throws Exception {
        String user = newUser();
        register(user, "secret1");
        // the home's Myself tab, with the music service the app's start brings up (its Controller tab asks it)
        Robolectric.buildService(MusicPlayerServiceEx.class).create();
        final Activity host = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        host.findViewById(R.id.top_bar_myself_music_menu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return host.findViewById(R.id.myself_login_status) != null; }
        });
        final TextView status = (TextView) host.findViewById(R.id.myself_login_status);
        assertEquals(app.getString(R.string.not_land), status.getText().toString());
        login(user, "secret1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return status.getText().toString().equals(AppContext.mUserHelper.getUserName()); }
        });
        assertEquals(app.getString(R.string.exit_land), ((TextView) host.findViewById(R.id.myself_login_button)).getText().toString());
        // the same button logs out
        host.findViewById(R.id.myself_login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return status.getText().toString().equals(app.getString(R.string.not_land)); }
        });
        assertFalse(AppContext.mUserHelper.isLogin());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
        String user = newUser();
        register(user, "secret1");
        final LoginActivity activity = login(user, "");
        final TextView tip = (TextView) activity.findViewById(R.id.login_error_tip);
        assertEquals(app.getString(R.string.user_or_pass_not_empty), tip.getText().toString());
        ((EditText) activity.findViewById(R.id.login_input_pass)).setText("wrong-one");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return tip.getText().toString().equals(activity.getString(R.string.login_pass_error)); }
        });
        assertFalse(activity.isFinishing());
        assertFalse(AppContext.mUserHelper.isLogin());
    }

    @Test
    public void cloudPlaylistCreateAddTwoSongsRenameDelete() throws Exception {
        loggedIn(newUser(), "secret1");
        PlayListInfo bean = new PlayListInfo();
        bean.setPlayListName("Road trip");
        bean.setNote("for the car");
        bean.pic = "R.drawable.chinese_music";
        new OnlineHelper().addPlayList(bean, app, handler);            // what ModifyPlayList does for a new cloud list
        ResultInfo created = (ResultInfo) waitForMessage(1281).obj;
        assertEquals(0, created.code);
        new OnlineHelper().addPlayList(bean, app, handler);            // the same name again
        assertEquals(2, ((ResultInfo) waitForMessage(1281).obj).error_type);
        String id = (String) created.object;

        // each song is added on the "add to a cloud playlist" screen, by tapping the list
        for (String title : new String[]{"First song", "Second song"}) {
            MusicInfo music = new MusicInfo();
            music.set_id("T0");
            music.setTitle(title);
            music.setSinger("Band");
            music.setUrl("http://127.0.0.1/" + title.replace(' ', '_') + ".mp3");
            music.setFormat("mp3");
            music.setSize("1000");
            Intent pick = new Intent(app, OnlineSelfCreatMusicActivity.class).putExtra("musicInfo", music);
            final Activity add = Robolectric.buildActivity(OnlineSelfCreatMusicActivity.class, pick).setup().get();
            final ListView lists = (ListView) add.findViewById(R.id.listview_self_creat_music);
            waitFor(new Callable<Boolean>() {
                public Boolean call() { return lists.getAdapter() != null && lists.getAdapter().getCount() == 1; }
            });
            lists.performItemClick(lists.getAdapter().getView(0, null, lists), 0, 0);
            waitFor(new Callable<Boolean>() {
                public Boolean call() { return add.isFinishing(); }
            });
            assertEquals(app.getString(R.string.add2_playlist_success), ShadowToast.getTextOfLatestToast());
        }
        PlayListInfo list = AppContext.mUserHelper.getPlayList().get(0);
        assertEquals("2", list.getPlayListSongsCount());
        AppContext.mUserHelper.getMusicListFromPlayListEx(list, handler, 0, 20);
        ResultInfo songs = (ResultInfo) waitForMessage(4105).obj;
        assertEquals("Second song", ((ArrayList<MusicInfo>) songs.object).get(1).getTitle());

        // rename on the edit screen, opened as the list menu opens it (PushPopupMenu, additional.to 3)
        AdditionalInfo additional = new AdditionalInfo();
        additional.to = 3;
        additional.playList = list;
        Intent intent = new Intent(app, ModifyPlayList.class).putExtra("additional", additional).putExtra("playList", list);
        final Activity edit = Robolectric.buildActivity(ModifyPlayList.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_playlist_name)).setText("Long drive");
        edit.findViewById(R.id.header_more_text).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return edit.isFinishing(); }
        });
        assertEquals(app.getString(R.string.edit_playlist_success), ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>() {   // the cover the list was given is uploaded to the cloud too
            public Boolean call() { return AppContext.mUserHelper.getPlayList().get(0).pic.startsWith(cloud.server.url()); }
        });
        assertEquals("Long drive", AppContext.mUserHelper.getPlayList().get(0).getPlayListName());

        AppContext.mUserHelper.delPlayList(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppContext.mUserHelper.getPlayList().isEmpty(); }
        });
        AppContext.mUserHelper.getMusicListFromPlayListEx(list, handler, 0, 20);
        assertTrue(((ResultInfo) waitForMessage(4105).obj).code != 0);   // the list is gone
    }

    /** My music, My speakers: a speaker found nearby is bound to the account, listed under the user's speakers and removed. */
    @Test
    public void mySpeakersBindListAndRemoveASpeaker() throws Exception {
        loggedIn(newUser(), "secret1");
        speakers.findBoth();
        speakers.use(speakers.one);
        org.robolectric.android.controller.ActivityController<MainContainerActivity> opened =
                Robolectric.buildActivity(MainContainerActivity.class).setup();
        MainContainerActivity home = opened.get();
        home.findViewById(R.id.top_bar_myself_music_menu).performClick();
        ListView menu = (ListView) LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.myself_main_menu_list);
        View speakersRow = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((MenuInfo) menu.getChildAt(i).findViewById(R.id.menu_item_title).getTag()).title == R.string.my_music_box) {
                speakersRow = menu.getChildAt(i);
                menu.performItemClick(menu.getChildAt(i), i, 0);
            }
        }
        final Activity mine = SpeakerRule.started(home);
        ListView near = (ListView) DrawnScreen.drawn(mine).findViewById(R.id.device_manager_near_box_listview);
        assertTrue(DrawnScreen.onScreen(near.getChildAt(0)));
        near.performItemClick(near.getChildAt(0), 0, 0);
        final ListView bound = (ListView) mine.findViewById(R.id.device_manager_my_box_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DrawnScreen.onScreen(LocalMusicTabsTest.shown(DrawnScreen.drawn(mine), R.id.near_box_play_button));
            }
        });
        String name = ((TextView) LocalMusicTabsTest.shown(bound, R.id.near_box_item_title)).getText().toString();
        assertEquals(((TextView) near.getChildAt(0).findViewById(R.id.near_box_item_title)).getText().toString(), name);
        assertEquals(1, AppContext.mUserHelper.getDeviceList().size());
        // back in My music, My speakers counts the speaker bound
        opened.pause().resume();
        final TextView count = (TextView) speakersRow.findViewById(R.id.menu_item_sub_title);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return "1".equals(count.getText().toString()); }
        });

        LocalMusicTabsTest.shown(bound, R.id.near_box_play_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppContext.mUserHelper.getDeviceList().isEmpty(); }
        });
    }

    /** My music's request that the speaker connect: once sent, its progress dialog closes and no failure shows. */
    @Test
    public void myselfConnectRequestClosesItsDialog() throws Exception {
        speakers.findBoth();
        speakers.use(speakers.one);
        MainContainerActivity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        home.findViewById(R.id.top_bar_myself_music_menu).performClick();
        LocalMusicTabsTest.shown(DrawnScreen.drawn(home), R.id.myself_main_menu_list);
        MyselfFragment mine = null;
        for (Fragment tabs : home.getSupportFragmentManager().getFragments())
            for (Fragment page : tabs.getChildFragmentManager().getFragments())
                if (page instanceof MyselfFragment) mine = (MyselfFragment) page;
        mine.sendConnectRequest();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return !progress.isShowing(); }
        });
        assertFalse(ShadowToast.showedToast(app.getString(R.string.send_request_faild)));
    }

    @Test
    public void collectAndCommentOnASquarePlaylist() throws Exception {
        // an author shares a list with a song, so it shows on the square
        loggedIn(newUser(), "secret1");
        String id = (String) AppContext.mUserHelper.createPlayList("Shared", "", "", "").object;
        MusicInfo music = new MusicInfo();
        music.set_id("T0");
        music.setTitle("Tune");
        music.setUrl("http://127.0.0.1/tune.mp3");
        AppContext.mUserHelper.addMusic2PlayList(id, music, handler);
        waitForMessage(1299);

        loggedIn(newUser(), "secret2");
        ArrayList<PlayListInfo> square = OnlineHelper.getOnlinePlayLists("GN", 0, 6, "playtimes", true);
        PlayListInfo shared = null;
        for (PlayListInfo p : square) if (p.id.equals(id)) shared = p;
        assertNotNull(shared);

        AppContext.mUserHelper.collectPlayList(shared.id, handler);
        assertEquals(0, waitForMessage(1797).arg1);
        AppContext.mUserHelper.collectPlayList(shared.id, handler);
        assertEquals(1, waitForMessage(1797).arg1);                    // already collected
        AppContext.mUserHelper.getCollectList(handler, 0, 20);
        ArrayList<PlayListInfo> collected = (ArrayList<PlayListInfo>) ((ResultInfo) waitForMessage(4105).obj).object;
        assertEquals(id, collected.get(0).id);

        Intent intent = new Intent(app, CommentActivity.class).putExtra("bean", shared);
        final Activity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.online_playlist_comment_input)).setText("Nice list");
        comment.findViewById(R.id.online_playlist_comment_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return comment.getString(R.string.published_comment).equals(ShadowToast.getTextOfLatestToast()); }
        });
        // the comment listed, its time in the app's words
        ListView listed = (ListView) comment.findViewById(R.id.online_playlist_comments_listview);
        View row = listed.getAdapter().getView(listed.getHeaderViewsCount(), null, listed);
        assertEquals(comment.getString(R.string.just), ((TextView) row.findViewById(R.id.playlist_comment_time)).getText().toString());
        ResultInfo comments = OnlineHelper.getPlayListComments(shared.id, 0, 20);
        assertEquals("Nice list", ((ArrayList<CommentInfo>) comments.object).get(0).comment);
        AppContext.mUserHelper.getPlayListInfo(handler, shared, 1);
        waitForMessage(67857);
        assertEquals(1, shared.is_collect);
        assertEquals(1, shared.collecttimes);
    }

    @Test
    public void changePasswordAndNicknameThenLogOut() throws Exception {
        final String user = newUser();
        loggedIn(user, "secret1");
        final Activity activity = Robolectric.buildActivity(ModifyUserPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.modify_password_input_old)).setText("secret1");
        ((EditText) activity.findViewById(R.id.modify_password_input_new)).setText("secret9");
        ((EditText) activity.findViewById(R.id.modify_password_input_renew)).setText("secret9");
        activity.findViewById(R.id.modify_password_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });
        assertEquals(1, OnlineHelper.loginVerifyV2("phone", user, "secret1", "", "", "", "", "", false));

        final Activity nick = Robolectric.buildActivity(ModifyUserNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.modify_nickname_input_user)).setText("Night Owl");
        nick.findViewById(R.id.modify_nickname_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return nick.isFinishing(); }
        });
        assertEquals(0, OnlineHelper.loginVerifyV2("phone", user, "secret9", "", "", "", "", "", false));
        assertEquals("NightOwl", AppContext.mUserHelper.getNickName());   // as the cloud keeps it

        final List<Boolean> flags = new ArrayList<Boolean>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                flags.add(intent.getBooleanExtra("flag", false));
            }
        }, new IntentFilter(BroadcastUtil.BROADCAST_LOGINOUT));
        final String key = AppContext.mUserHelper.getkey();
        // log out from the user's page, its last entry
        Activity page = Robolectric.buildActivity(UserActivity.class).setup().get();
        ListView options = (ListView) page.findViewById(R.id.user_manager_opt_list);
        int last = options.getAdapter().getCount() - 1;
        options.performItemClick(options.getAdapter().getView(last, null, options), last, last);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return !flags.isEmpty(); }
        });
        assertTrue(flags.get(0));
        assertFalse(AppContext.mUserHelper.isLogin());
        assertFalse(OnlineHelper.loginOutUser(user, key));               // the session is gone on the cloud
    }

    @Test
    public void aLocalListIsUploadedIntoANewCloudList() throws Exception {
        final String user = newUser();
        loggedIn(user, "secret1");
        // the phone is on Wi-Fi, which the upload waits for
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // a local list holding one song of the phone, in the tables My music's playlist screens write
        File file = LocalPlaylistTest.wav("Harbour Lights.wav");
        MusicInfo song = new MusicInfo();
        song.setSongId(77);
        song.setTitle("Harbour Lights");
        song.setName("Harbour Lights.wav");
        song.setSinger("Test Band");
        song.setAlbum("First Tones");
        song.setUrl(file.getPath());
        song.setDuration("00:01");
        song.setSize("" + file.length());
        MusicDataDBHelper db = new MusicDataDBHelper(app);
        db.insertMusicData(song);
        PlayListInfo local = new PlayListInfo();
        local.setPlayListName("Harbour");
        local.setNote("");
        local.pic = "R.drawable.chinese_music";
        db.insertPlayListName(local, false);
        db.insertSong2PlayList(app, song, "Harbour", false);

        // what the list menu's "upload to the cloud" does (PushPopupMenu.upLoadLocalPlayList)
        new UserHelper().uploadFile2SvrForPlayList(app, local);
        final PlayListInfo[] uploaded = new PlayListInfo[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (PlayListInfo l : OnlineHelper.getPlayList(user, AppContext.mUserHelper.getkey()))
                    if (l.getPlayListName().equals("Harbour") && l.getPlayListSongsCount().equals("1")) uploaded[0] = l;
                return uploaded[0] != null;
            }
        });
        // the app reads the new cloud list back: the song, at an address that serves what was uploaded
        AppContext.mUserHelper.getMusicListFromPlayListEx(uploaded[0], handler, 0, 20);
        MusicInfo back = ((ArrayList<MusicInfo>) ((ResultInfo) waitForMessage(4105).obj).object).get(0);
        assertEquals("Harbour Lights", back.getTitle());
        assertEquals("Test Band", back.getSinger());
        try (InputStream in = new URL(back.getUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Test
    public void discoverShowsTheCloudsBannersAndATapOpensTheirPage() throws Exception {
        AppConfig.setAlreadyRun(app);
        Robolectric.buildActivity(StartAnimationActivity.class).setup();
        // the launcher starts the banner service with its others; the host runs it
        StartedServices services = new StartedServices().run(CheckAdvIsRefreshService.class);
        assertTrue("the launcher did not start the banner service", services.get(CheckAdvIsRefreshService.class) != null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return AppConfig.getAdvInfoV2(app).size() == 2; }
        });
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());
        final Activity home = Robolectric.buildActivity(MainContainerActivity.class, next).setup().get();
        // Discover's banner shows the two pictures the cloud serves (64x34), as the service saved them
        final List<ImageView> banners = new ArrayList<ImageView>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                banners.clear();
                banners(home.findViewById(R.id.discover_top_adv_layout), banners);
                for (ImageView banner : banners) {
                    if (!(banner.getDrawable() instanceof BitmapDrawable)) return false;
                    Bitmap picture = ((BitmapDrawable) banner.getDrawable()).getBitmap();
                    if (picture.getWidth() != 64 || picture.getHeight() != 34) return false;
                }
                return banners.size() == 2;
            }
        });
        while (shadowOf((Application) app).getNextStartedActivity() != null) ;
        banners.get(0).performClick();
        Intent page = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(cloud.server.url() + "ads/1.html", page.getDataString());
    }

    /** The banner pictures (tagged with their advert) under that view. */
    private static void banners(View view, List<ImageView> into) {
        if (view instanceof ImageView && view.getTag() instanceof AdvInfoV2) into.add((ImageView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) banners(((ViewGroup) view).getChildAt(i), into);
    }
}
