/*
 * Runs RemoteDeviceSettingController against a SpeakerStandIn speaker on loopback. Before each
 * test, setUp takes the next address on this run's loopback net and a pair of free ports,
 * publishes the web port through a system property, starts the speaker server, and builds a
 * RemoteDevice from SSDP response text before wrapping it in a controller. Each test then calls
 * the controller through a Result, which idles the main looper until the callback answers, and
 * checks what the Speaker object now holds. Afterwards, tearDown clears the property and stops the
 * server, so no test sees another's speaker or settings.
 */
package com.garlanix.music.sdk.playback.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.ConnectInfo;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.speaker.SpeakerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The SDK's settings controller against the speaker stand-in: the speaker's timers
 * (/control?cmd=112: add, change, list, delete) and the Wi-Fi the set-up wizard sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceSettingControllerTest {

    /** A speaker address of its own for each test, so no kept-alive connection reaches a stopped one. */
    private static int sNextSpeaker = 1;
    /** Their loopback net, one of its own per run, so parallel runs do not meet. */
    private static final String NET = SpeakerRule.loopbackNet();
    /**
     * This test's speaker address, set fresh in setUp.
     */
    private String IP;
    private SpeakerStandIn mStandIn;
    private Speaker mSpeaker;
    /**
     * Built in setUp for the device at IP and used by every test except the one that builds its
     * own device.
     */
    private RemoteDeviceSettingController<RemoteDevice> mController;

    @Before
    public void setUp() throws Exception {
        // The counter is shared by all tests in the class: the first gets NET + "1", the next NET
        // + "2", and so on.
        IP = NET + sNextSpeaker++;
        // Both free ports are passed to the speaker server, and ports[1] is also the web port
        // handed to the SDK.
        int[] ports = SpeakerRule.freePorts(IP);
        System.setProperty("music.speaker.webport", String.valueOf(ports[1]));
        mStandIn = SpeakerStandIn.start(IP, ports[0], ports[1], IP);
        mSpeaker = mStandIn.speaker(IP);
        // Location gives the speaker's host and device port, the HAME line ends with its name, and
        // USN carries its uuid.
        RemoteDevice device = RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "Location: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + mSpeaker.name + "\r\n"
                + "USN: uuid:" + mSpeaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
        mController = new RemoteDeviceSettingController<>(device, RemoteDeviceClient.getInstance());
    }

    @After
    public void tearDown() {
        System.clearProperty("music.speaker.webport");
        mStandIn.stop();
    }

    /** The wizard's Wi-Fi step: the speaker's Wi-Fi list, the chosen one sent with its password, then the connect state it polls. */
    @Test
    public void wifiSentToTheSpeakerConnectsIt() throws Exception {
        // Starting at status 0 means the status 1 read at the end can only come from the Wi-Fi
        // being sent.
        mSpeaker.connectStatus = 0;
        Result<List<BoxWifiInfo>> surrounding = new Result<>();
        mController.getSurroundingWifi(surrounding);
        BoxWifiInfo home = null;
        // If several entries are named HomeNet, the last one is kept.
        for (BoxWifiInfo info : surrounding.await()) {
            if ("HomeNet".equals(info.getSsid())) {
                home = info;
            }
        }
        assertNotNull(home);
        home.setPassword("homepass1");
        Result<Void> sent = new Result<>();
        // The chosen network goes out with its password, and the speaker records it as its parent
        // Wi-Fi.
        mController.wanWifi(home, sent);
        sent.await();
        assertEquals("HomeNet", mSpeaker.parentWifi);

        Result<ConnectInfo> connect = new Result<>();
        mController.getDeviceConnectInfo(connect);
        assertEquals(1, connect.await().getStatus());
    }

    /** SSDP header names ignore case: a speaker answering "LOCATION:" is found and reached. */
    @Test
    public void speakerAnsweringWithUpperCaseLocationIsReached() throws Exception {
        // The response is identical to the one in setUp except that the header name is in upper
        // case.
        RemoteDevice device = RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "LOCATION: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + mSpeaker.name + "\r\n"
                + "USN: uuid:" + mSpeaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
        // A null device means the header with the upper-case name was not parsed.
        assertNotNull("the speaker answering LOCATION was dropped", device);
        Result<List<BoxWifiInfo>> surrounding = new Result<>();
        // A non-empty Wi-Fi list proves the address taken from LOCATION actually reaches the
        // speaker.
        new RemoteDeviceSettingController<>(device, RemoteDeviceClient.getInstance()).getSurroundingWifi(surrounding);
        assertTrue(surrounding.await().size() > 0);
    }

    @Test
    public void timerAddedChangedAndDeletedShowsOnTheSpeaker() throws Exception {
        DeviceTimer timer = new DeviceTimer();
        timer.setId("song-1");
        timer.setName("Morning");
        timer.setTime("07:30");
        timer.setDuration(600L);
        timer.setWeekFlag(5);
        timer.setType(1);
        Result<Void> added = new Result<>();
        mController.addDeviceTimer(timer, added);
        added.await();
        // The speaker stores one alarm as a map of strings, keyed by field name.
        assertEquals(1, mSpeaker.alarms.size());
        Map<String, String> alarm = mSpeaker.alarms.get(0);
        assertEquals("07:30", alarm.get("time"));
        assertEquals("song-1", alarm.get("id"));

        Result<List<DeviceTimer>> listed = new Result<>();
        mController.getDeviceTimer(listed);
        // The listed timer carries the index the speaker assigned, so it is the one changed and
        // deleted below; the unsaved original has no index.
        DeviceTimer stored = listed.await().get(0);
        assertEquals(Integer.parseInt(alarm.get("index")), stored.getIndex());
        assertEquals(5, stored.getWeekFlag());
        assertTrue(stored.isEnable());

        // Changing the time and disabling the timer must both reach the speaker, which stores
        // enable as "0".
        stored.setTime("08:15");
        stored.setEnable(false);
        Result<Void> modified = new Result<>();
        mController.modifyDeviceTimer(stored, modified);
        modified.await();
        assertEquals("08:15", mSpeaker.alarms.get(0).get("time"));
        assertEquals("0", mSpeaker.alarms.get(0).get("enable"));

        Result<Void> deleted = new Result<>();
        mController.deleteDeviceTimer(stored, deleted);
        deleted.await();
        assertTrue(mSpeaker.alarms.isEmpty());
    }

    @Test
    public void changingATimerTheSpeakerDoesNotHaveFails() throws Exception {
        DeviceTimer timer = new DeviceTimer();
        // Index 9 does not exist on the speaker, which holds no alarms in this test.
        timer.setIndex(9);
        timer.setTime("09:00");
        timer.setDuration(60L);
        Result<Void> modified = new Result<>();
        mController.modifyDeviceTimer(timer, modified);
        // awaitAnswer is used instead of await because a failure is expected here, and await would
        // reject it.
        modified.awaitAnswer();
        // The controller reports the refusal with error code -1.
        assertEquals(Integer.valueOf(-1), modified.errorCode);
    }

    /** Waits, running the main looper, until the callback has an answer. */
    static class Result<T> implements CommonCallback<T> {
        /**
         * The fields are volatile because the callback may run on another thread while awaitAnswer
         * polls on the test thread.
         */
        volatile boolean done;
        volatile T data;
        volatile Integer errorCode;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T data) {
            // data is written before done, so a reader that sees done also sees data.
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int errorCode, String err) {
            this.errorCode = errorCode;
            done = true;
        }

        /** Waits for the answer and expects it to be a success. */
        T await() throws InterruptedException {
            awaitAnswer();
            // errorCode stays null unless onFailed ran, so null means success.
            assertNull("failed: " + errorCode, errorCode);
            return data;
        }

        /**
         * Every 10 ms it idles the main looper so callbacks posted there can run; it fails with
         * "no answer" after 10 s.
         */
        void awaitAnswer() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
        }
    }
}
