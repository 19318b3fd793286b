/*
 * JUnit rule that brings up the cloud server through CloudRule, clears the app's process-wide
 * singletons, registers the test user and restarts DBFlow. It then creates the app's
 * HameMusicPlayerService and registers its binder, so the home's bindService receives it. stop()
 * undoes this in a fixed order that ends with Fresco's shutdown. The static helpers drive screens
 * from tests: waitFor runs the main looper until a condition holds, laidOut makes a RecyclerView
 * create its rows, and entry, clickMenu and titles read those rows.
 */
package com.garlanix.music.inland;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.common.utils.Codec;
import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.music.CloudRule;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.service.HameMusicPlayerService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.provider.UploadPictureManager;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.playback.VerifyManager;
import com.garlanix.music.sdk.upgrade.HttpCheckFileManger;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.cloud.CloudServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the generation-C screens: the cloud stand-in on loopback with one user, the app
 * pointed at it (music.cloud.url) and the app's singletons that hold the address or the account
 * dropped, so each test class starts afresh; the app's music service, which the home binds.
 * As a @Rule it is started before each test (new ScreensCloud(login)) or by the test (start()), and stopped after it.
 */
public class ScreensCloud extends ExternalResource {

    public static final String USER = "ann@example.com";
    public static final String PASSWORD = "secret1";

    private final CloudRule mCloud = new CloudRule();
    /**
     * Set by start(); while it is null, after() does not call stop().
     */
    public CloudServer server;
    /** The device manager of the app's music service, which the home binds. */
    public MusicDeviceManager devices;
    private ServiceController<HameMusicPlayerService> mMusicService;
    /** Started by the rule before each test (the test user logged in when mLogin), else by the test. */
    private final boolean mByRule, mLogin;

    /** Started by the test (start()). */
    public ScreensCloud() {
        mByRule = false;
        mLogin = false;
    }

    /** Started before each test, with the test user logged in when login. */
    public ScreensCloud(boolean login) {
        mByRule = true;
        mLogin = login;
    }

    @Override
    protected void before() throws Throwable {
        if (mByRule) {
            // Login comes after start(), since login goes through ApiServiceFactory, which start()
            // has just cleared.
            start();
        }
        if (mLogin) {
            login(RuntimeEnvironment.getApplication());
        }
    }

    @Override
    protected void after() {
        // A rule built without arguments whose test never called start() has nothing to stop.
        if (server != null) {
            stop();
        }
    }

    public ScreensCloud start() throws Exception {
        server = mCloud.start();
        // Cleared before any app code runs in this test, so each singleton is built again on first
        // use, for the current server and with no account.
        drop(ApiServiceFactory.class, LTAccountManager.class, DynamicLayoutManager.class, FavoritesManager.class,
                UploadPictureManager.class, com.garlanix.music.inland.audio.upload.UploadAudioManager.class);
        get("app/register.php?user=" + USER + "&pwd=" + Codec.hexMD5(PASSWORD));
        // the application class of the manifest does not start the database: the test does
        com.raizlabs.android.dbflow.config.FlowManager.destroy();
        // Destroyed first, so init sets DBFlow up for this test's application even when an earlier
        // test left it initialized.
        com.raizlabs.android.dbflow.config.FlowManager.init(org.robolectric.RuntimeEnvironment.getApplication());
        // the home binds the app's music service
        Application app = RuntimeEnvironment.getApplication();
        // Only created, not started; onBind is called directly to obtain the binder.
        mMusicService = Robolectric.buildService(HameMusicPlayerService.class).create();
        Intent intent = new Intent("com.garlanix.music.player.music").setPackage(app.getPackageName());
        MusicPlayerService.MusicPlayBinder binder = (MusicPlayerService.MusicPlayBinder) mMusicService.get().onBind(intent);
        // The shadow hands this binder to any bindService whose intent equals this one (action and
        // package), so the home reaches this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, HameMusicPlayerService.class), binder);
        // Kept so tests can inspect the devices of the service the home is bound to.
        devices = binder.getMusicPlayerManager();
        return this;
    }

    /** Logs the test user in as the login screen does: the cloud's login, then the account stored. */
    public void login(android.content.Context context) {
        // The server receives the password as a hex MD5, as at registration, while the stored
        // account gets the plain one.
        com.garlanix.music.common.model.LoginParam param = new com.garlanix.music.common.model.LoginParam();
        param.setLoginType(com.garlanix.music.common.model.LoginType.Password);
        param.setUserName(USER);
        param.setPassword(Codec.hexMD5(PASSWORD));
        com.garlanix.music.common.model.LoginResult result = ApiServiceFactory.getInstance(context).getRxApiService()
                .login(param).toBlocking().first();
        LTAccountManager.getManager(context).addAccount(USER, PASSWORD,
                com.garlanix.music.common.model.LoginType.Password, result);
    }

    public void stop() {
        // Destroyed first, before the singletons it relies on are cleared below.
        mMusicService.destroy();
        // a layout loader of this test's home still waiting on its sync would keep a thread of the loaders' shared
        // pool (five, process-wide) for good: the sync's end is given, so it returns
        try {
            // The private static instance; it stays null when nothing created the manager, and
            // then nothing is signalled.
            Field layouts = DynamicLayoutManager.class.getDeclaredField("instance");
            layouts.setAccessible(true);
            Method end = DynamicLayoutManager.class.getDeclaredMethod("changStatus", DynamicLayoutManager.Status.class);
            end.setAccessible(true);
            if (layouts.get(null) != null) {
                end.invoke(layouts.get(null), DynamicLayoutManager.Status.Failed);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or method fails the test here rather than leaving a loader thread
            // waiting.
            throw new AssertionError(e);
        }
        // the music service's singletons hold this test's application
        try {
            // Cleared after the service is destroyed, so the next test's service builds them anew
            // with its own application.
            drop(HttpCheckFileManger.class, HttpLocalMusicManager.class, HttpLocalMusicManagerV2.class, HMWifiManager.class, VerifyManager.class);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // DBFlow is torn down before the server stops; the next start() initializes it again.
        com.raizlabs.android.dbflow.config.FlowManager.destroy();
        mCloud.stop();
        // last: stopping ran the main looper, whose pending layouts still draw through Fresco
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
    }

    /** Drops the process-wide instance each class keeps of itself. */
    private static void drop(Class<?>... classes) throws IllegalAccessException {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields declared with exactly the class's type are cleared; an
                // instance held in a field of a parent or interface type stays. A static final
                // field would make set throw IllegalAccessException, which start() passes on and
                // stop() turns into an AssertionError.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** The cloud stand-in's answer to a path. */
    public JSONObject get(String path) throws Exception {
        // The path is appended to server.url() as given; openStream throws on an HTTP error, and a
        // body that isn't a JSON object makes the constructor throw. The stream is closed either
        // way.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds (the app's work runs on io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; the condition is checked first, so one already true returns without
        // idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs what io threads have posted; the sleep gives them time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The page the home shows in its main container, once the main looper has run. */
    public static Fragment top(InlandMainActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The list measured and laid out on a phone-sized screen, so that it binds its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // measure(0, 0) passes unspecified specs; the layout then fixes 1080×4000 pixels, so rows
        // within 4000 pixels get views and rows beyond do not.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Opens a page from the music hall's entry (a unit's item, as the cloud lays them out) with the given title. */
    public static void openFromMusicHall(InlandMainActivity home, String title) throws Exception {
        RecyclerView hall = home.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda keep the view it found for use after waitFor.
        android.view.View[] entry = new android.view.View[1];
        waitFor(() -> (entry[0] = entry(laidOut(hall), title)) != null);
        entry[0].performClick();
        // Called for its idling, so the opened page is in place; the fragment it returns isn't
        // needed.
        top(home);
    }

    private static android.view.View entry(RecyclerView hall, String title) {
        for (int i = 0; i < hall.getChildCount(); i++) {
            RecyclerView items = hall.getChildAt(i).findViewById(R.id.item_recycler_view);
            // Each section's inner list is laid out before its children are read; sections without
            // item_recycler_view are passed over.
            for (int k = 0; items != null && k < laidOut(items).getChildCount(); k++) {
                android.widget.TextView text = items.getChildAt(k).findViewById(R.id.item_title_text_view);
                if (text != null && title.equals(text.getText().toString())) {
                    return items.getChildAt(k);
                }
            }
        }
        // Null makes waitFor keep running the looper.
        return null;
    }

    /** Taps the entry of the bottom menu now shown (e.g. a song's menu) whose title is the given one, once its icon is drawn above it. */
    public static void clickMenu(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog's bottom sheet holds the menu's RecyclerView as its first child; with
        // no dialog shown, getLatestDialog returns null and the call throws.
        RecyclerView items = laidOut((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.support.design.R.id.design_bottom_sheet)).getChildAt(0));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i).findViewById(R.id.title_text_view)).getText().toString())) {
                // The entry's icon must already be set when it is tapped.
                assertNotNull(title, ((ImageView) items.getChildAt(i).findViewById(com.garlanix.music.common.R.id.icon_button)).getDrawable());
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The titles of a list's items (a song's name, another item's title); none while it has no adapter. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<String>();
        if (list != null && list.getAdapter() != null) {
            for (Object o : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getDataList()) {
                // Items of any type other than this MusicInfo or ItemDataInfo would throw
                // ClassCastException.
                out.add(o instanceof MusicInfo ? ((MusicInfo) o).getName() : ((ItemDataInfo) o).getItemTitle());
            }
        }
        return out;
    }
}
