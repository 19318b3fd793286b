/*
 * Tests UpdateFirmware sending a firmware file to a SpeakerStandIn speaker. setUp starts the
 * speaker server on a free-port pair at this run's loopback address and builds the RemoteDevice
 * from SSDP response text, and tearDown stops the server. The firmware helper writes a zero-filled
 * file of a given size to the cache directory and describes it in an UpdateInfo. A matching file
 * must be sent and fetched in full, and a file whose declared size differs must be refused before
 * anything is sent.
 */
package com.garlanix.music.sdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.UpdateInfo;
import com.garlanix.music.speaker.SpeakerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * A firmware push: the phone tells the speaker where to fetch the file (cmd=38) and the stand-in
 * speaker pulls all of it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFirmwareTest {

    /** The speaker's address: a loopback net of its own per run, so parallel runs do not meet. */
    private static final String IP = SpeakerRule.loopbackNet() + "2";
    private SpeakerStandIn mStandIn;
    private Speaker mSpeaker;
    private RemoteDevice mDevice;

    @Before
    public void setUp() throws Exception {
        // ports[0] and ports[1] both go to the speaker server, which serves the device at IP.
        int[] ports = SpeakerRule.freePorts(IP);
        mStandIn = SpeakerStandIn.start(IP, ports[0], ports[1], IP);
        mSpeaker = mStandIn.speaker(IP);
        mDevice = RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "Location: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + mSpeaker.name + "\r\n"
                + "USN: uuid:" + mSpeaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
    }

    @After
    public void tearDown() {
        mStandIn.stop();
    }

    /**
     * The file always has the same name, so each call overwrites the file left by the previous
     * one.
     */
    private UpdateInfo firmware(int size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "fw.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        UpdateInfo info = new UpdateInfo();
        info.localUrl = file.getAbsolutePath();
        // The declared size equals the real size unless a test changes it afterwards.
        info.sizeLong = size;
        info.oldFwVersion = "20160801120000";
        return info;
    }

    @Test
    public void firmwareReachesTheSpeaker() throws Exception {
        UpdateInfo info = firmware(200000);
        boolean sent = new UpdateFirmware().updataFirmware(RuntimeEnvironment.getApplication(), info, mDevice, "127.0.0.1",
                (progressInfo, message) -> { });
        // true only means the fetch command went out; the bytes arrive later, so the count is
        // polled.
        assertTrue(sent);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the speaker has every byte.
        while (mSpeaker.firmwareBytes != 200000 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(200000, mSpeaker.firmwareBytes);
    }

    @Test
    public void aFileOfAnotherSizeIsNotSent() throws Exception {
        // 1000 bytes on disk against 2000 declared: the mismatch must make the call return false.
        UpdateInfo info = firmware(1000);
        info.sizeLong = 2000;
        assertFalse(new UpdateFirmware().updataFirmware(RuntimeEnvironment.getApplication(), info, mDevice, "127.0.0.1",
                (progressInfo, message) -> { }));
        // A count of zero shows the speaker was never asked to fetch the file.
        assertEquals(0, mSpeaker.firmwareBytes);
    }
}
