/*
 * Drives the app's first and later starts end to end. @BeforeClass brings up two loopback speakers
 * and a lyrics server and publishes their URLs as system properties, and the class rule does the
 * same for the cloud. Each test then runs the launcher through splash(), which fakes a Wi-Fi
 * connection named HomeNet, keeps the services and threads the launcher began in started and begun
 * for the @After, and returns the first activity intent it issued. The tests build that screen,
 * work its views, check sizes through DrawnScreen and HomeScreen, and save each screen with shot
 * or shotView.
 */
package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.set.ui.EasyGuideActivity;
import com.garlanix.music.speaker.SpeakerRule;
import com.garlanix.music.ui.ActivationLoginActivity;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.StartAnimationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.lyrics.LyricsServer;
import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Dtest=AppStart). It starts the
 * stand-ins on loopback, points the app at them through the music.* settings, creates the real AppContext and
 * StartAnimationActivity, lets the splash hand on, and writes each screen it shows to target/screens/ as a PNG
 * with a .txt of the screen's visible text. It fails if the launcher stops handing on to the guide (first run)
 * or to the home (later runs), if the guide's Wi-Fi pairing does not reach its "connected" step, if
 * generation C's home (InlandMainActivity) loses its own launcher entry, or if its developer mode stops listing
 * the cloud's ODMs or fetching the layouts again with the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory, so the PNGs and texts land under target/ when the tests
     * run from the project root.
     */
    private static final File SCREENS = new File("target/screens");
    /**
     * Static so both speakers outlive every test of the class; the tests look a speaker up by the
     * URL of the player the app chose.
     */
    private static SpeakerStandIn speakers;
    @ClassRule
    public static CloudRule cloud = new CloudRule(CloudRule.ADV);
    /**
     * Started on port 0 so the system picks a free port; its URL is published as music.lrc.url.
     */
    private static LyricsServer lyrics;
    /** The services the launcher started, run by the test. */
    private StartedServices started;
    /** The threads their start began. */
    private Set<Thread> begun;

    @BeforeClass
    public static void startStandIns() throws IOException {
        // two speakers on a loopback net of their own, free ports, so that other runs on this machine don't collide
        String net = SpeakerRule.loopbackNet();
        // The two speakers get the addresses formed by appending 2 and 3 to the net's prefix, so
        // the app's search finds each at an address of its own.
        speakers = SpeakerRule.startStandIn(net + "2", net + "3");
        lyrics = new LyricsServer("127.0.0.1", 0, new File("stubs/lyrics")).start();
        // Set in @BeforeClass so the setting is in place before any of the app's screens is built.
        System.setProperty("music.lrc.url", lyrics.getUrl());
        // mkdirs leaves an existing directory as it is, so the screens of earlier runs are
        // replaced file by file rather than cleared.
        SCREENS.mkdirs();
    }

    /**
     * The speaker search the launcher started ends with its test: left running (a search every 3 s, 1.5 s waits for an
     * answer), past 60 unanswered waits in a row (90 s) it clears the speakers of whichever test runs then, and again
     * every 90 s after; the speakers it listed would be the next test class's. It ends as SpeakerRule's.
     */
    @After
    public void stopSearch() {
        // started and begun stay null when a test never ran splash(), as in the generation C test;
        // a null service is passed on as it is.
        SpeakerRule.stopSearch(started == null ? null : started.get(DeviceMonitorService.class), begun);
    }

    @AfterClass
    public static void stopStandIns() {
        // Both servers stop after the last test of the class so that their ports are freed; the
        // class rule stops the cloud itself.
        SpeakerRule.stopStandIn(speakers);
        lyrics.stop();
    }

    @Test
    public void firstRunShowsTheSplashThenTheGuide() throws IOException {
        // Nothing here marks the app as already run, so the launcher hands on to the guide.
        Intent next = splash("1-first-run-splash");
        assertEquals(EasyGuideActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the idle after it lets
        // posted work run before the shot.
        Activity guide = Robolectric.buildActivity(EasyGuideActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        shot(guide, "2-first-run-guide");
        // the guide's first step: the speaker models on the screen, none of the later steps' views
        assertTrue(DrawnScreen.onScreen(guide.findViewById(R.id.easy_guide_select_product_list)));
        // findViewById finds nothing here because the connected step's layout is not inflated
        // until the guide reaches that step.
        assertEquals(null, guide.findViewById(R.id.easy_guide_connect_completed_title));

        // Wi-Fi pairing: the speaker's router password goes out by smart-config (AirKiss) until a speaker that
        // joined the phone's network answers the app's search; then the guide shows its "connected" step
        // (each guide step is a layout of its own on the one screen)
        ListView products = (ListView) guide.findViewById(R.id.easy_guide_select_product_list);
        // each model by a name of its own
        java.util.Set<String> models = new java.util.HashSet<>();
        // Only the rows the ListView has laid out are read, so matching the adapter's count also
        // checks that every model shows at once under a distinct name.
        for (int i = 0; i < products.getChildCount(); i++) {
            models.add(((TextView) products.getChildAt(i).findViewById(R.id.product_title)).getText().toString());
        }
        assertEquals(products.getAdapter().getCount(), models.size());
        // Picks the first model, which moves the guide on to its password step.
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        pause(500);   // the guide's own look at the network fills the password box once; type after it
        // HomeNet is the SSID that splash() gave the shadow WifiManager, so the guide took the
        // network name from the phone's connection.
        assertEquals("HomeNet", ((TextView) guide.findViewById(R.id.easy_input_password_router_ssid)).getText().toString());
        ((EditText) guide.findViewById(R.id.easy_input_password_text)).setText("homepass1");
        // the typed password and Next whole on the screen in the sizes the guide gives them, as the M-key step's Next
        DrawnScreen.drawn(guide);
        assertTrue(HomeScreen.fits((TextView) guide.findViewById(R.id.easy_input_password_text)));
        assertTrue(HomeScreen.fits((TextView) guide.findViewById(R.id.easy_input_password_next)));
        // with Show password on, the password above the box's underline (its background's padding)
        guide.findViewById(R.id.easy_input_password_show_onoff).performClick();
        DrawnScreen.drawn(guide);
        assertTrue(HomeScreen.aboveUnderline((EditText) guide.findViewById(R.id.easy_input_password_text)));
        guide.findViewById(R.id.easy_input_password_next).performClick();
        // Five seconds of the fake clock cover the step's 4 s wait with one second to spare.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);   // the M-key step's "next" waits 4 s
        DrawnScreen.drawn(guide);
        assertTrue(HomeScreen.fits((TextView) guide.findViewById(R.id.easy_guide_push_wps_next)));
        guide.findViewById(R.id.easy_guide_push_wps_next).performClick();
        ViewGroup content = (ViewGroup) guide.findViewById(android.R.id.content);
        View progress = content.getChildAt(0);
        // The loop ends when the guide swaps the content's first child for its next step, or after
        // 600 rounds; each round moves the clock up to 1 s and sleeps 100 ms of real time.
        for (int i = 0; i < 600 && content.getChildAt(0) == progress; i++) {
            // the progress ticks once a second; from 15 on the app searches for the speaker that paired
            if (!AppContext.mSendAirKiss) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            pause(100);
        }
        // A guide state of 1 is taken as the connected step; the message names the failure when
        // the loop ran out first.
        assertEquals("the guide did not reach its connected step", 1, AppConfig.getGuideState(guide));
        assertTrue(DrawnScreen.onScreen(guide.findViewById(R.id.easy_guide_connect_completed_title)));
        // its two buttons' labels whole in the sizes the guide gives them
        DrawnScreen.drawn(guide);
        assertTrue(HomeScreen.fits((TextView) guide.findViewById(R.id.easy_guide_connect_completed_try_music)));
        assertTrue(HomeScreen.fits((TextView) guide.findViewById(R.id.easy_guide_connect_completed_finish)));
        // The speaker the app now plays on is found by its URL; its parentWifi shows that the
        // pairing reached it with the phone's SSID.
        assertEquals("HomeNet", speakers.speaker(PlayerHelper.get().getCurBoxPlayer().getUrl()).parentWifi);
        shot(guide, "2b-first-run-guide-connected");
        // Done: the first run's login, its button, Register and the service terms whole on the screen
        guide.findViewById(R.id.easy_guide_connect_completed_finish).performClick();
        // Robolectric records started activities instead of launching them, so the test builds the
        // login itself from the recorded intent.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivationLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity activation = Robolectric.buildActivity(ActivationLoginActivity.class, login).setup().get();
        shot(activation, "2c-first-run-login");
        DrawnScreen.drawn(activation);
        assertTrue(DrawnScreen.onScreen(activation.findViewById(R.id.login_button)));
        assertTrue(HomeScreen.fits((TextView) activation.findViewById(R.id.register_view)));
        assertTrue(HomeScreen.fits((TextView) activation.findViewById(R.id.activation_service_terms)));
        // the home's Control tab, tapped straight from Discover (the page the home opens on), then shows the paired
        // speaker's volume, bass and treble as its heartbeat read them
        for (int i = 0; i < 50 && PlayerHelper.get().getCurBoxPlayer().volumeInfo.volume != 10; i++) {
            pause(100);
        }
        // Built without an intent, since this test reaches the home from the guide rather than
        // through the splash's hand-off.
        Activity home = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        home.findViewById(R.id.top_bar_controller_menu).performClick();
        TextView volume = (TextView) HomeScreen.shown(home, R.id.volume_seekbar_value);
        // The label can change after the heartbeat posts its reading, so it is polled as well.
        for (int i = 0; i < 50 && !"10".equals(volume.getText().toString()); i++) {
            pause(100);
        }
        assertEquals("10", volume.getText().toString());
        // Bass and treble are compared with the speaker's own fields, so the test does not rely on
        // fixed numbers.
        Speaker box = speakers.speaker(PlayerHelper.get().getCurBoxPlayer().getUrl());
        assertEquals(String.valueOf(box.bass), ((TextView) HomeScreen.shown(home, R.id.bass_seekbar_value)).getText().toString());
        assertEquals(String.valueOf(box.treble), ((TextView) HomeScreen.shown(home, R.id.hight_seekbar_value)).getText().toString());
    }

    /** Runs what the main looper has due, then lets the app's threads work for ms. */
    private static void pause(long ms) {
        // The first idle runs what is already due, which can release the app's threads; the second
        // runs what those threads posted during the sleep.
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapped so that an interrupt fails the test and is not swallowed, while callers need
            // not declare the checked exception.
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void laterRunShowsTheSplashThenTheHomeAndItsFourTabs() throws IOException {
        // Marking the app as already run before the splash is built makes the launcher hand on to
        // the home instead of the guide.
        AppConfig.setAlreadyRun(RuntimeEnvironment.getApplication());
        Intent next = splash("3-later-run-splash");
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainContainerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) home.findViewById(R.id.main_pager);
        int[] tabs = {R.id.top_bar_discover_music_menu, R.id.top_bar_myself_music_menu,
                R.id.top_bar_controller_menu, R.id.top_bar_more_menu};
        String[] names = {"discover", "myself", "controller", "more"};
        // tabs and names run in parallel: tab i must select pager page i, which ties the order of
        // the tabs to the pager's pages.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // One second of clock lets the pager finish its page change before the checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((RadioButton) home.findViewById(tabs[i])).isChecked());
            shot(home, "4-home-tab-" + (i + 1) + "-" + names[i]);
            // The window is drawn before each fit check, so the label is measured at its laid-out
            // size.
            DrawnScreen.drawn(home);
            assertTrue("the tab's label is cut", HomeScreen.fits((TextView) home.findViewById(tabs[i])));
        }
        // the More tab's terms of service, on the screen, open the help page under its header, its back button on the screen
        View terms = DrawnScreen.drawn(home).findViewById(R.id.service_terms);
        assertTrue(DrawnScreen.onScreen(terms));
        terms.performClick();
        Activity help = SpeakerRule.started(home);
        assertTrue(DrawnScreen.onScreen(help.findViewById(R.id.header_return_home)));
        // (the WebView stand-in keeps no frame; header_more, laid under the page, shows where the page lies)
        assertTrue(help.findViewById(R.id.header_more).getTop() >= help.findViewById(R.id.header_layout_root).getBottom());
        // Discover's rows: each title and its subtitle whole, apart from each other
        home.findViewById(tabs[0]).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView discover = (ListView) DrawnScreen.drawn(home).findViewById(R.id.discover_main_menu_list);
        // Only the rows the list has laid out are checked, which are the rows on the screen.
        for (int i = 0; i < discover.getChildCount(); i++) {
            TextView title = (TextView) discover.getChildAt(i).findViewById(R.id.menu_item_title);
            TextView sub = (TextView) discover.getChildAt(i).findViewById(R.id.menu_item_sub_title);
            // getGlobalVisibleRect fills each rect with the visible part of the view in window
            // coordinates, so overlapping texts show as intersecting rects.
            Rect titleBounds = new Rect(), subBounds = new Rect();
            title.getGlobalVisibleRect(titleBounds);
            sub.getGlobalVisibleRect(subBounds);
            assertTrue(title.getText() + " / " + sub.getText(), HomeScreen.fits(title) && HomeScreen.fits(sub)
                    && !Rect.intersects(titleBounds, subBounds));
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
        assertTrue(DrawnScreen.onScreen(DrawnScreen.drawn(home).findViewById(R.id.mini_push)));
        home.findViewById(R.id.mini_push).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric keeps the latest popup shown on the application's shadow; null means the
        // click opened none.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the device chooser did not open", chooser);
        ListView players = (ListView) chooser.getContentView().findViewById(R.id.push_menu_player_list);
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            // Each name is followed by a newline, so searching for a name plus a newline matches
            // only at the end of a row.
            listed.append(((PlayerInfo) players.getAdapter().getItem(i)).getName()).append('\n');
        }
        assertTrue(listed.toString(), listed.indexOf("Speaker-1") >= 0 && listed.indexOf("Speaker-2") >= 0);
        // the phone's own row, named as the mini bar names the phone
        assertTrue(listed.toString(), listed.indexOf(home.getString(R.string.local) + "\n") >= 0);
        // each row drawn on the screen
        DrawnScreen.drawn(players.getRootView());
        // Equal counts mean the popup laid out every row and left none to scroll to.
        assertEquals(players.getAdapter().getCount(), players.getChildCount());
        for (int i = 0; i < players.getChildCount(); i++) {
            assertTrue("a speaker's row is off the screen", DrawnScreen.onScreen(players.getChildAt(i)));
        }
        shotView(chooser.getContentView(), "5-home-device-chooser");
        // Opened for appending, so the chooser's names follow the visible text that shotView has
        // just written to the same file.
        try (OutputStreamWriter out = new OutputStreamWriter(
                new FileOutputStream(new File(SCREENS, "5-home-device-chooser.txt"), true), StandardCharsets.UTF_8)) {
            out.write(listed.toString());
        }
    }

    @Test
    public void generationCLauncherEntryOpensItsHomeWithMusicHallMyMusicAndSidebar() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // the launcher lists generation C's home under generation C's name
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = null;
        // Keeps the last match; entry stays null when InlandMainActivity is not among the launcher
        // activities.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (InlandMainActivity.class.getName().equals(info.activityInfo.name)) {
                entry = info;
            }
        }
        assertNotNull("generation C's home has no launcher entry", entry);
        assertEquals(app.getString(R.string.app_name_lt), entry.loadLabel(app.getPackageManager()).toString());
        // The same flags a launcher adds when it opens an app's task.
        Intent launch = new Intent(main).setClassName(app, entry.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // its own cloud stand-in with a user logged in (the home's layouts are the user's)
        ScreensCloud genC = new ScreensCloud().start();
        try {
            genC.login(app);
            InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class, launch).setup().get();
            RecyclerView hall = home.findViewById(R.id.recycler_view);
            // waitFor polls until the hall's list holds three items, the count the checks expect
            // from this server.
            ScreensCloud.waitFor(() -> hall.getAdapter().getItemCount() == 3);
            shot(home, "6-genc-home-music-hall");
            ViewPager tabs = home.findViewById(R.id.view_pager);
            tabs.setCurrentItem(1, false);
            // The page's fragment is taken from the adapter through instantiateItem; its view
            // holds the My Music list.
            RecyclerView mine = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 1))
                    .getView().findViewById(R.id.recycler_view);
            ScreensCloud.waitFor(() -> mine.getAdapter().getItemCount() == 3);
            shot(home, "7-genc-home-my-music");
            home.findViewById(R.id.menu_view).performClick();
            RecyclerView sidebar = home.findViewById(R.id.menu_recycler_view);
            ScreensCloud.waitFor(() -> sidebar.getAdapter().getItemCount() == 3);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shot(home, "8-genc-home-sidebar");

            // developer mode (ten quick taps on the sidebar's icon, confirmed): the version text lists the cloud's ODMs,
            // and the layouts are fetched again with the one chosen
            TextView version = home.findViewById(R.id.app_version_text_view);
            // The icon is found through the version text's parent, so it is the icon that sits
            // beside that text.
            View icon = ((View) version.getParent()).findViewById(R.id.icon_view);
            tenTaps(icon);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // the sidebar marks the mode with its label, whole on the screen
            View mark = DrawnScreen.drawn(home).findViewById(R.id.develop_text_view);
            assertTrue("the developer mode label is not a text", mark instanceof TextView);
            assertEquals("Developer mode", ((TextView) mark).getText().toString());
            assertTrue("the developer mode label is not whole on the screen", HomeScreen.fits((TextView) mark));
            version.performClick();
            // The ODM list shows once the server has answered, so the wait is on the latest dialog
            // being one with a list.
            ScreensCloud.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
            ListView odms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < odms.getAdapter().getCount(); i++) {
                rows.append(odms.getAdapter().getItem(i)).append('\n');
            }
            // The rows are the adapter items' string forms, in the order the server lists them.
            assertEquals("Garlanix->garlanix\nEvlador->evlador\nStand-in speakers->standin\n", rows.toString());
            // a finger's tap on the drawn Evlador row
            DrawnScreen.drawn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            View row = odms.getChildAt(1);
            assertTrue("the Evlador row is not on the screen", DrawnScreen.onScreen(row));
            long now = SystemClock.uptimeMillis();
            // The centre of the row in the list's own coordinates, which is where
            // dispatchTouchEvent on the list expects the touch.
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            odms.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // Down and up 50 ms apart make a plain tap rather than a long press.
            odms.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // layoutOdms holds the ODMs that layouts were requested with; the chosen row's ODM
            // appearing in it shows the layouts were fetched again with it.
            ScreensCloud.waitFor(() -> genC.server.layoutOdms().contains("evlador"));
            // ten taps more leave developer mode, which the app keeps past this screen, and take the label away
            tenTaps(icon);
            assertEquals("the developer mode label stays after the mode", View.GONE, mark.getVisibility());
        } finally {
            genC.stop();
            // Runs whether the test passed or failed, so a failure here does not leave the class's
            // tests on the wrong cloud.
            System.setProperty("music.cloud.url", cloud.server.url());
        }
    }

    /** Ten quick taps (its debouncing lets the next one in after each). */
    private static void tenTaps(View view) {
        for (int i = 0; i < 10; i++) {
            view.performClick();
            // Idling after each tap runs what the click posted before the next tap comes.
            ShadowLooper.idleMainLooper();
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
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        StartAnimationActivity splash = Robolectric.buildActivity(StartAnimationActivity.class).setup().get();
        // The services the launcher asked for are run here, and the threads begun during that run
        // are kept; stopSearch gets both after the test.
        begun = SpeakerRule.threadsBegun(() -> started = new StartedServices().run());
        shot(splash, name);
        // Five seconds of clock cover the splash's 4 s fade.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Skips recorded intents whose class does not end in Activity, the services the launcher
        // started; it stops at null or at an intent with no component.
        while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().endsWith("Activity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash started no screen", next);
        return next;
    }

    private static void shot(Activity activity, String name) throws IOException {
        shotView(activity.getWindow().getDecorView(), name, activity.getClass().getSimpleName());
    }

    private static void shotView(View root, String name) throws IOException {
        shotView(root, name, "");
    }

    private static void shotView(View root, String name, String title) throws IOException {
        // Falls back to 480 by 800 when the view was never laid out, as a popup's content can be.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring EXACTLY and laying out at 0,0 fixes the tree at w by h before drawing, so the
        // bitmap and the views have the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The title, the activity's simple name or empty for a bare view, heads the text file.
        StringBuilder text = new StringBuilder(title).append('\n');
        visibleText(root, text);
        // Not opened for appending, so each shot replaces a text file of the same name before the
        // chooser adds its names.
        try (OutputStreamWriter out = new OutputStreamWriter(
                new FileOutputStream(new File(SCREENS, name + ".txt")), StandardCharsets.UTF_8)) {
            out.write(text.toString());
        }
    }

    private static void visibleText(View view, StringBuilder text) {
        // isShown also checks the view's ancestors, and a hidden view hides its whole subtree, so
        // the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so that blank views add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited in their order in the group, so the text follows the order the
        // views were added in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
