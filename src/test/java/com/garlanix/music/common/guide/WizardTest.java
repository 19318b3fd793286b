/*
 * Drives the set-up wizard activities end to end under Robolectric against the speaker that
 * SpeakerRule starts on a loopback address of its own for each test. Helpers set the phone's Wi-Fi
 * as the system services report it (phoneOn), start and bind the music service (startService,
 * findTheSpeaker), and advance the main looper until an expected fragment is on top (waitFor).
 * Each test clicks through one path (Wi-Fi list, hand-entered network, ADSL, SoftAP, BLE),
 * changing the phone's network mid-flow in the order the wizard waits for, and finally reads the
 * Speaker object's fields to see what the wizard sent.
 */
package com.garlanix.music.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.RadioButton;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.music.DrawnScreen;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.common.R;
import com.garlanix.music.common.service.HameMusicPlayerService;
import com.garlanix.music.inland.ScreensCloud;
import com.garlanix.music.inland.main.InlandMainActivity;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.ui.HomeScreen;
import com.garlanix.music.speaker.SpeakerRule;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The set-up wizard on screen against the speaker stand-in: the phone joined to the speaker's own
 * Wi-Fi, the user picks the home network and its password, and the wizard ends on its completed screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    /** A speaker address of its own for each test, so no device known from an earlier test is found. */
    private static int sNextSpeaker = 1;
    /** Their loopback net, one of its own per run, so parallel runs do not meet. */
    private static final String NET = SpeakerRule.loopbackNet();
    /**
     * This test's speaker address: NET with a per-test number appended, set in setUp.
     */
    private String IP;
    private SpeakerStandIn mStandIn;
    /**
     * The speaker record the tests assert on at the end; setUp clears its Wi-Fi state first.
     */
    private Speaker mSpeaker;
    /**
     * Null unless the test started the music service; tearDown destroys it only then.
     */
    private ServiceController<HameMusicPlayerService> mService;
    /** The cloud stand-in and the music service, for a test that starts at generation C's home. */
    @Rule
    public ScreensCloud mCloud = new ScreensCloud();

    @Before
    public void setUp() throws Exception {
        // Post-increment on a static counter: the first test gets NET with 1 appended, the next
        // with 2, and so on for the JVM's life.
        IP = NET + sNextSpeaker++;
        // the process-wide Wi-Fi helper holds the Wi-Fi service of the application it first met:
        // each test has an application of its own
        java.lang.reflect.Field wifi = HMWifiManager.class.getDeclaredField("sInstance");
        // Clearing the static singleton makes the next HMWifiManager access build it anew on this
        // test's application.
        wifi.setAccessible(true);
        wifi.set(null, null);
        mStandIn = SpeakerRule.startStandIn(IP);
        mSpeaker = mStandIn.speaker(IP);
        // The speaker starts with no parent Wi-Fi and connectStatus 0, so a final "HomeNet" and 1
        // can come only from what the wizard sent during the test.
        mSpeaker.parentWifi = "";
        mSpeaker.connectStatus = 0;
    }

    @After
    public void tearDown() {
        if (mService != null) {
            // Destroyed before the speaker server stops.
            mService.destroy();
        }
        SpeakerRule.stopStandIn(mStandIn);
    }

    /** Puts the phone on the given Wi-Fi (the access point's MAC as the speaker reports its own). */
    private static void phoneOn(String ssid, String bssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The info carries SSID, BSSID and a loopback address and is set as WifiManager's
        // connection info, so code asking which Wi-Fi the phone is on sees this network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // ConnectivityManager reports Wi-Fi as connected too, so a check of the network state
        // agrees with the Wi-Fi info.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app's music service for the wizard to bind. */
    private MusicDeviceManager startService() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create() runs; the binder is taken from onBind directly and registered with the
        // shadow application, so a bindService for this same intent receives it.
        mService = Robolectric.buildService(HameMusicPlayerService.class).create();
        Intent intent = new Intent("com.garlanix.music.player.music").setPackage(app.getPackageName());
        MusicPlayerService.MusicPlayBinder binder = (MusicPlayerService.MusicPlayBinder) mService.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, HameMusicPlayerService.class), binder);
        return binder.getMusicPlayerManager();
    }

    /** Starts the music service and lets it find the speaker. */
    private void findTheSpeaker() throws Exception {
        // Scanning needs the manager from the bound service, so the service is started first.
        MusicDeviceManager manager = startService();
        manager.startScan();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to twenty seconds, idling the main looper between checks, until the manager
        // reports a remote device.
        while (!manager.isThereRemoteDevice()) {
            assertTrue("speaker not found", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (and the wizard's clock) until the activity's top screen is of the given class. */
    static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves Robolectric's clock half a second each round, so delayed posts
            // and timers in the wizard fire; plain idle() would leave them pending.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            java.util.List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
            // The last fragment in the manager's list is taken as the one on top; an empty list
            // gives null, which isInstance rejects.
            Fragment top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            if (type.isInstance(top)) {
                return type.cast(top);
            }
            Thread.sleep(20);
        }
        // The failure names the fragments present and whether the activity is finishing, to show
        // where the flow stopped.
        throw new AssertionError("never reached " + type.getSimpleName() + ", at "
                + activity.getSupportFragmentManager().getFragments() + " finishing " + activity.isFinishing());
    }

    /** The phone on the speaker's own network, the speaker found: the wizard, past its "connect to the internet". */
    private StartWizardActivity wizardOnTheSpeakersNetwork() throws Exception {
        // The BSSID is the speaker's MAC with a colon after every pair except the last:
        // "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF".
        phoneOn(mSpeaker.name, mSpeaker.mac.replaceAll("(..)(?!$)", "$1:"));
        findTheSpeaker();
        // Built only after the phone is on the speaker's network and the service has found the
        // speaker.
        StartWizardActivity activity = Robolectric.buildActivity(StartWizardActivity.class).setup().get();
        waitFor(activity, DeviceNoNetworkFragment.class).getView().findViewById(R.id.connect_internet).performClick();
        return activity;
    }

    /** The wizard's network list, once it lists the networks the speaker sees. */
    private static RecyclerView networksListed(StartWizardActivity activity) throws Exception {
        RecyclerView networks = (RecyclerView) waitFor(activity, WifiListFragment.class).getView().findViewById(R.id.wifi_list);
        long end = System.currentTimeMillis() + 10000;
        // The list can be attached before its rows arrive, so rows are waited for, up to ten
        // seconds.
        while (networks.getChildCount() == 0) {
            assertTrue("no networks listed", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return networks;
    }

    @Test
    public void wifiPathEndsCompletedWithTheSpeakerOnTheHomeNetwork() throws Exception {
        StartWizardActivity activity = wizardOnTheSpeakersNetwork();
        RecyclerView networks = networksListed(activity);
        // Tapping a row opens the password step for that network.
        networks.getChildAt(0).performClick();
        // back on the step shows the step before, the wizard open
        waitFor(activity, GuideInputWifiPass.class);
        activity.onBackPressed();
        waitFor(activity, WifiListFragment.class);
        assertFalse(activity.isFinishing());
        networks.getChildAt(0).performClick();
        GuideInputWifiPass pass = waitFor(activity, GuideInputWifiPass.class);
        ((EditText) pass.getView().findViewById(R.id.password_edit_text)).setText("homepass1");
        // The next button takes the entered password on to the progress step.
        pass.getView().findViewById(R.id.next_button).performClick();
        View progress = waitFor(activity, GuideWifiProgressFragment.class).getView();
        // the progress step holds the back key
        activity.onBackPressed();
        // The same View instance means the back press neither replaced the progress fragment nor
        // finished the activity.
        assertTrue(waitFor(activity, GuideWifiProgressFragment.class).getView() == progress && !activity.isFinishing());
        // while the phone is on a network of neither (the speaker's went with it), the step asks the user to join
        // the home one, its button on the screen
        phoneOn("Elsewhere", "02:00:00:00:00:09");
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to thirty seconds, moving the clock, until the prompt layout turns VISIBLE.
        while (progress.findViewById(R.id.set_phone_wifi_layout).getVisibility() != View.VISIBLE) {
            assertTrue("no Wi-Fi prompt", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
        DrawnScreen.drawn(activity);
        assertTrue(DrawnScreen.onScreen(progress.findViewById(R.id.set_phone_wifi)));
        // the speaker leaves its own network for the home one, and so does the phone
        phoneOn("HomeNet", "02:00:00:00:00:01");
        // Reaching the completed screen is not enough: the speaker must also hold the home SSID
        // and connectStatus 1.
        waitFor(activity, GuideCompletedFragment.class);
        assertEquals("HomeNet", mSpeaker.parentWifi);
        assertEquals(1, mSpeaker.connectStatus);
    }

    /** The network entered by hand: the list's last entry opens the form (name, security, password) that the
     * wizard sends to the speaker. */
    @Test
    public void otherNetworkEnteredByHandEndsCompleted() throws Exception {
        StartWizardActivity activity = wizardOnTheSpeakersNetwork();
        RecyclerView networks = networksListed(activity);
        // The list's last row, not a network, opens the hand-entry form.
        networks.getChildAt(networks.getChildCount() - 1).performClick();
        View form = waitFor(activity, OtherWifiFragment.class).getView();
        DrawnScreen.drawn(activity);
        assertTrue(DrawnScreen.onScreen(form.findViewById(R.id.connection_other_wifi_button)));
        ((EditText) form.findViewById(R.id.other_wifi_ssid)).setText("HomeNet");
        ((RadioButton) form.findViewWithTag(EncryptionEnum.WPA2)).setChecked(true);
        ((EditText) form.findViewById(R.id.other_wifi_pass)).setText("homepass1");
        // The form's name, WPA2 choice and password are sent with this click.
        form.findViewById(R.id.connection_other_wifi_button).performClick();
        waitFor(activity, GuideWifiProgressFragment.class);
        // Only the phone's move to HomeNet is set here; the progress step then has to reach
        // completion on its own.
        phoneOn("HomeNet", "02:00:00:00:00:01");
        waitFor(activity, GuideCompletedFragment.class);
        assertEquals("HomeNet", mSpeaker.parentWifi);
        assertEquals(1, mSpeaker.connectStatus);
    }

    /** Cable, ADSL: the wiring's network mode, the cable plugged in, the broadband account, and the speaker dials it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adslPathEndsCompletedWithTheSpeakerDialing() throws Exception {
        StartWizardActivity activity = wizardOnTheSpeakersNetwork();
        // cable_connection on the list step leaves the Wi-Fi path for the wired one.
        waitFor(activity, WifiListFragment.class).getView().findViewById(R.id.cable_connection).performClick();
        // the network mode's ADSL button reads so, whole on the screen
        TextView adsl = (TextView) waitFor(activity, SelectNetworkModeFragment.class).getView().findViewById(R.id.network_mode_adsl);
        DrawnScreen.drawn(activity);
        assertEquals(activity.getString(R.string.adsl), adsl.getText().toString());
        // The test runs in NATIVE graphics mode, so the label's text is measured with real fonts
        // before it is checked to fit.
        assertTrue(HomeScreen.fits(adsl));
        adsl.performClick();
        // This view is kept: after the toolbar back, its next button is clicked again.
        View cable = waitFor(activity, GuideInsertCableADSLFragment.class).getView();
        cable.findViewById(R.id.next).performClick();
        // the account step's toolbar arrow shows the step before, the wizard open
        Toolbar bar = (Toolbar) waitFor(activity, GuideADSLFragment.class).getView().findViewById(R.id.tool_bar);
        // The arrow is found by type: every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        waitFor(activity, GuideInsertCableADSLFragment.class);
        assertFalse(activity.isFinishing());
        cable.findViewById(R.id.next).performClick();
        View account = waitFor(activity, GuideADSLFragment.class).getView();
        ((EditText) account.findViewById(R.id.username_edit_text)).setText("dsl-user");
        ((EditText) account.findViewById(R.id.password_edit_text)).setText("dsl-pass");
        account.findViewById(R.id.next_button).performClick();
        waitFor(activity, GuideADSLProgressFragment.class);
        waitFor(activity, GuideCompletedFragment.class);
        // The WAN mode "pppoe" and the entered user name show what reached the speaker; the
        // password is not checked here.
        assertEquals("pppoe", mSpeaker.wanMode);
        assertEquals("dsl-user", mSpeaker.wan.get("user"));
    }

    /** SoftAP, from generation C's home (its sidebar's "add speaker"): the phone on the home network finds no
     * speaker; the user names the speaker type, gives the home network's password, joins the speaker's own Wi-Fi,
     * and the wizard sends it the home network. A wrong password times out, and Retry starts the guide again. */
    @Test
    public void softApPathEndsCompletedWithTheSpeakerOnTheHomeNetwork() throws Exception {
        // Set before the home activity starts; the password step later shows this SSID as the
        // network to join.
        phoneOn("HomeNet", "02:00:00:00:00:01");
        // the device-type list shows Fresco views; generation C's application, which would start
        // Fresco, is not the one this build runs (its native loader wants a library folder)
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The rule's start() runs before InlandMainActivity is built from it.
        mCloud.start();
        InlandMainActivity home = Robolectric.buildActivity(InlandMainActivity.class).setup().get();
        home.findViewById(com.garlanix.music.R.id.add_box_view).performClick();
        // The click only asks to start AddDeviceActivity; Robolectric records the intent, and the
        // test builds the activity from it.
        Intent add = shadowOf(home).getNextStartedActivity();
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class, add).setup().get();
        // The wrong password ends on the timeout screen; Retry restarts the guide in the same
        // activity, so the second round again waits for the type choice.
        softApSend(activity, "wrong-pass");
        waitFor(activity, GuideTimeOutFragment.class).getView().findViewById(R.id.retry).performClick();
        softApSend(activity, "homepass1");
        waitFor(activity, GuideCompletedFragment.class);
        assertEquals("HomeNet", mSpeaker.parentWifi);
        assertEquals(1, mSpeaker.connectStatus);
    }

    /** The SoftAP steps from the speaker-type choice to the phone back on the home network, the password sent. */
    private void softApSend(AddDeviceActivity activity, String password) throws Exception {
        SelectDeviceTypeFragment types = waitFor(activity, SelectDeviceTypeFragment.class);
        types.getView().findViewById(R.id.other_speakers).performClick();
        InputPassFragment pass = waitFor(activity, InputPassFragment.class);
        // The SSID field holds the phone's current network, HomeNet, set at the start of each
        // round.
        assertEquals("HomeNet", ((EditText) pass.getView().findViewById(R.id.input_ssid)).getText().toString());
        ((EditText) pass.getView().findViewById(R.id.input_pass)).setText(password);
        pass.getView().findViewById(R.id.confirm_btn).performClick();
        waitFor(activity, ConnectDeviceFragment.class);
        // the user joins the speaker's own Wi-Fi in the phone's settings: the speaker is the gateway
        phoneOn(mSpeaker.name, mSpeaker.mac.replaceAll("(..)(?!$)", "$1:"));
        DhcpInfo dhcp = new DhcpInfo();
        byte[] gateway = java.net.InetAddress.getByName(IP).getAddress();
        dhcp.gateway = java.nio.ByteBuffer.wrap(gateway).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // DHCP now reports the speaker's address as the gateway while the phone is on the
        // speaker's Wi-Fi.
        shadowOf(wifi).setDhcpInfo(dhcp);
        waitFor(activity, GuideWifiProgressFragment.class);
        // back on the home network, whose gateway is its router
        phoneOn("HomeNet", "02:00:00:00:00:01");
        // An empty DhcpInfo clears that gateway, so the next round starts from the home network
        // alone.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
    }

    /** BLE: the phone on the home network picks the Bluetooth kind of speaker, finds one in the scan (Robolectric's
     * Bluetooth shadows stand for the radio), gives the home network's password, and the SSID and password are
     * written to the speaker's set-up characteristic; the wizard goes on to its progress step. */
    @Test
    public void blePathRunsFromTheDeviceTypeChoiceToItsProgressStep() throws Exception {
        phoneOn("HomeNet", "02:00:00:00:00:01");
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // Set up as in the SoftAP test, since the device-type list shows Fresco views.
        Fresco.initialize(app);
        // The service is bound only; no scan is started on this path.
        startService();
        AddDeviceActivity chooser = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        SelectDeviceTypeFragment types = waitFor(chooser, SelectDeviceTypeFragment.class);
        RecyclerView kinds = (RecyclerView) types.getView().findViewById(R.id.recycler_view);
        View bluetooth = null;
        long end = System.currentTimeMillis() + 10000;
        // Rows are matched by title text, not position; each round idles the looper until the
        // ten-second deadline.
        while (bluetooth == null) {
            assertTrue("no Bluetooth kind offered", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < kinds.getChildCount(); i++) {
                TextView title = (TextView) kinds.getChildAt(i).findViewById(R.id.title_device_type);
                if (app.getString(R.string.ble_box_list).equals(title.getText().toString())) {
                    bluetooth = kinds.getChildAt(i);
                }
            }
        }
        DrawnScreen.drawn(chooser);
        assertTrue(DrawnScreen.onScreen(bluetooth) && DrawnScreen.onScreen(types.getView().findViewById(R.id.other_speakers)));
        bluetooth.performClick();
        // The Bluetooth choice starts AddDeviceActivity2; its recorded intent is used to build
        // that activity below.
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AddDeviceActivity2.class.getName(), next.getComponent().getClassName());

        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is switched on and the device named before the activity is built, so the
        // scan can report it.
        shadowOf(adapter).setEnabled(true);   // the phone's Bluetooth is on
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The name is "Speaker@" followed by the speaker's MAC as it stands, without colons.
        shadowOf(speaker).setName("Speaker@" + mSpeaker.mac);
        AddDeviceActivity2 activity = Robolectric.buildActivity(AddDeviceActivity2.class, next).setup().get();
        BleListNoBleMacFragment2 list = waitFor(activity, BleListNoBleMacFragment2.class);
        // The list step first asks for location through AccessFineLocationActivity; answering
        // RESULT_OK comes before the scan result is delivered.
        ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccessFineLocationActivity.class.getName(), permission.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null);
        // Robolectric's getSingleLeScanCallback presumes one registered LE scan callback; it is
        // handed the device with RSSI -40 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(speaker, -40, new byte[0]);
        RecyclerView found = (RecyclerView) list.getView().findViewById(R.id.recycler_view);
        end = System.currentTimeMillis() + 10000;
        while (found.getChildCount() == 0) {
            assertTrue("no speaker listed", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Tapping the listed speaker opens the SSID and password step.
        found.getChildAt(0).performClick();
        InputSsidAndPassFragment2 pass = waitFor(activity, InputSsidAndPassFragment2.class);
        assertEquals("HomeNet", ((EditText) pass.getView().findViewById(R.id.input_ssid)).getText().toString());
        ((EditText) pass.getView().findViewById(R.id.input_pass)).setText("homepass1");
        // drawn: the white title on the toolbar's ground, the submit button on screen
        DrawnScreen.drawn(activity);
        Drawable ground = pass.getView().findViewById(R.id.toolbar).getBackground();
        // The toolbar's ground is a ColorDrawable that is not white, so a white title on it can be
        // seen.
        assertTrue(ground instanceof ColorDrawable && ((ColorDrawable) ground).getColor() != Color.WHITE);
        assertTrue(DrawnScreen.onScreen(pass.getView().findViewById(R.id.submit)));
        // the speaker's set-up service, found once the phone is connected to it
        BluetoothGattService service = new BluetoothGattService(HMUUID.sServiceUuid2, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(HMUUID.sWriteCharacteristicUUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The interceptor runs when a GATT connection opens, adding the service with its writable
        // characteristic so service discovery finds it.
        shadowOf(speaker).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        pass.getView().findViewById(R.id.submit).performClick();
        end = System.currentTimeMillis() + 10000;
        // The connected state is reported only after submit has opened a GATT; reporting earlier
        // would reach no gatt.
        while (shadowOf(speaker).getBluetoothGatts().isEmpty()) {
            assertTrue("no connection asked", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reporting the connection moves the wizard on to its progress step.
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        waitFor(activity, GuideBleProgressFragment.class);
        // the password's frame came last: its header's batch, then the password
        BluetoothGatt gatt = shadowOf(speaker).getBluetoothGatts().get(0);
        // Only the latest write can be read, so the password's UTF-8 bytes being last is what is
        // checked.
        assertEquals("homepass1", new String(shadowOf(gatt).getLatestWrittenBytes(), "UTF-8"));
        // Fresco is shut down at the end so a later initialize in the same JVM starts over.
        Fresco.shutDown();
    }
}
