package com.garlanix.music.sdk.playback.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;
import com.garlanix.music.sdk.playback.model.DeviceTimer;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;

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
 * The speaker's timers through the SDK's settings controller (/control?cmd=112) against the
 * speaker stand-in: add, change, list and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceSettingControllerTest {

    private static final String IP = "127.0.0.41";
    private SpeakerStandIn mStandIn;
    private Speaker mSpeaker;
    private RemoteDeviceSettingController<RemoteDevice> mController;

    @Before
    public void setUp() throws Exception {
        mStandIn = SpeakerStandIn.start(IP, 19041, 8041, IP);
        mSpeaker = mStandIn.speaker(IP);
        RemoteDevice device = RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "Location: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + mSpeaker.name + "\r\n"
                + "USN: uuid:" + mSpeaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
        mController = new RemoteDeviceSettingController<>(device, RemoteDeviceClient.getInstance());
    }

    @After
    public void tearDown() {
        mStandIn.stop();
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
        assertEquals(1, mSpeaker.alarms.size());
        Map<String, String> alarm = mSpeaker.alarms.get(0);
        assertEquals("07:30", alarm.get("time"));
        assertEquals("song-1", alarm.get("id"));

        Result<List<DeviceTimer>> listed = new Result<>();
        mController.getDeviceTimer(listed);
        DeviceTimer stored = listed.await().get(0);
        assertEquals(Integer.parseInt(alarm.get("index")), stored.getIndex());
        assertEquals(5, stored.getWeekFlag());
        assertTrue(stored.isEnable());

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
        timer.setIndex(9);
        timer.setTime("09:00");
        timer.setDuration(60L);
        Result<Void> modified = new Result<>();
        mController.modifyDeviceTimer(timer, modified);
        modified.awaitAnswer();
        assertEquals(Integer.valueOf(-1), modified.errorCode);
    }

    /** Waits, running the main looper, until the callback has an answer. */
    static class Result<T> implements CommonCallback<T> {
        volatile boolean done;
        volatile T data;
        volatile Integer errorCode;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T data) {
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
            assertNull("failed: " + errorCode, errorCode);
            return data;
        }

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
