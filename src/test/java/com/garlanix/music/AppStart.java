package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.set.ui.EasyGuideActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.StartAnimationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import standin.cloud.CloudServer;
import standin.lyrics.LyricsServer;
import standin.speaker.SpeakerStandIn;

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Dtest=AppStart). It starts the
 * stand-ins on loopback, points the app at them through the music.* settings, creates the real AppContext and
 * StartAnimationActivity, lets the splash hand on, and writes each screen it shows to target/screens/ as a PNG
 * with a .txt of the screen's visible text. It fails if the launcher stops handing on to the guide (first run)
 * or to the home (later runs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final File SCREENS = new File("target/screens");
    private static SpeakerStandIn speakers;
    private static CloudServer cloud;
    private static LyricsServer lyrics;

    @BeforeClass
    public static void startStandIns() throws IOException {
        // two speakers on a loopback net of their own, free ports, so that other runs on this machine don't collide
        String net = "127." + (100 + new Random().nextInt(150)) + "." + new Random().nextInt(250) + ".";
        int ssdpPort;
        int webPort;
        try (DatagramSocket udp = new DatagramSocket(new InetSocketAddress(net + "2", 0));
             ServerSocket tcp = new ServerSocket(0)) {
            ssdpPort = udp.getLocalPort();
            webPort = tcp.getLocalPort();
        }
        speakers = SpeakerStandIn.start(net + "2", ssdpPort, webPort, net + "2", net + "3");
        System.setProperty("music.ssdp.address", net + "2");
        System.setProperty("music.ssdp.port", String.valueOf(ssdpPort));
        System.setProperty("music.speaker.webport", String.valueOf(webPort));
        cloud = new CloudServer("127.0.0.1", 0).start();
        System.setProperty("music.cloud.url", cloud.url());
        lyrics = new LyricsServer("127.0.0.1", 0, new File("stubs/lyrics")).start();
        System.setProperty("music.lrc.url", lyrics.getUrl());
        SCREENS.mkdirs();
    }

    @AfterClass
    public static void stopStandIns() {
        speakers.stop();
        cloud.stop();
        lyrics.stop();
    }

    @Test
    public void firstRunShowsTheSplashThenTheGuide() throws IOException {
        Intent next = splash("1-first-run-splash");
        assertEquals(EasyGuideActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(EasyGuideActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        shot(guide, "2-first-run-guide");
        // the guide's first step: the speaker models on the screen, none of the later steps' views
        assertTrue(DrawnScreen.onScreen(guide.findViewById(R.id.easy_guide_select_product_list)));
        assertEquals(null, guide.findViewById(R.id.easy_guide_connect_completed_title));
    }

    @Test
    public void laterRunShowsTheSplashThenTheHomeAndItsFourTabs() throws IOException {
        AppConfig.setAlreadyRun(RuntimeEnvironment.getApplication());
        Intent next = splash("3-later-run-splash");
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainContainerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) home.findViewById(R.id.main_pager);
        int[] tabs = {R.id.top_bar_discover_music_menu, R.id.top_bar_myself_music_menu,
                R.id.top_bar_controller_menu, R.id.top_bar_more_menu};
        String[] names = {"discover", "myself", "controller", "more"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((RadioButton) home.findViewById(tabs[i])).isChecked());
            shot(home, "4-home-tab-" + (i + 1) + "-" + names[i]);
        }
        // the speaker monitor started by the splash finds both stand-in speakers; the mini bar's chooser lists them
        for (int i = 0; i < 100 && PlayerHelper.get().getBoxPlayerList().size() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(2, PlayerHelper.get().getBoxPlayerList().size());
        home.findViewById(R.id.mini_push).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the device chooser did not open", chooser);
        ListView players = (ListView) chooser.getContentView().findViewById(R.id.push_menu_player_list);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            listed.append(((PlayerInfo) players.getAdapter().getItem(i)).getName()).append('\n');
        }
        assertTrue(listed.toString(), listed.indexOf("Speaker-1") >= 0 && listed.indexOf("Speaker-2") >= 0);
        shotView(chooser.getContentView(), "5-home-device-chooser");
        try (OutputStreamWriter out = new OutputStreamWriter(
                new FileOutputStream(new File(SCREENS, "5-home-device-chooser.txt"), true), StandardCharsets.UTF_8)) {
            out.write(listed.toString());
        }
    }

    /** Starts the launcher, shows its screen, lets its 4 s fade end, and returns the screen it starts. */
    private Intent splash(String name) throws IOException {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertNotNull(AppContext.getInstance());
        // the phone is on the speakers' Wi-Fi
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        StartAnimationActivity splash = Robolectric.buildActivity(StartAnimationActivity.class).setup().get();
        runStartedServices(app);
        shot(splash, name);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().endsWith("Activity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no screen", next);
        return next;
    }

    /** Robolectric records startService calls; as the host, create and start each service the app asked for. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices(AppContext app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates the services the app asked to start (the host only records startService). */
    @SuppressWarnings("unchecked")
    private static void startServices(AppContext app) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null;
                intent = shadowOf(app).getNextStartedService()) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void shot(Activity activity, String name) throws IOException {
        shotView(activity.getWindow().getDecorView(), name, activity.getClass().getSimpleName());
    }

    private static void shotView(View root, String name) throws IOException {
        shotView(root, name, "");
    }

    private static void shotView(View root, String name, String title) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder(title).append('\n');
        visibleText(root, text);
        try (OutputStreamWriter out = new OutputStreamWriter(
                new FileOutputStream(new File(SCREENS, name + ".txt")), StandardCharsets.UTF_8)) {
            out.write(text.toString());
        }
    }

    private static void visibleText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
