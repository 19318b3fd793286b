package com.garlanix.music.sdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.garlanix.http.server.HttpActionConfig;
import com.garlanix.http.server.LocalHttpServer;
import com.garlanix.http.server.LocalHttpServerDelegate;
import com.garlanix.music.sdk.local.server.action.DownloadCheckFileAction;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.speaker.SpeakerRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * Before the firmware push to an MT7628 speaker the phone serves its check program at /check and
 * has the speaker fetch it over telnet: the stand-in speaker ends up with the whole file.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnetUtilTest {

    /** The speaker's address: a loopback net of its own per run, so parallel runs do not meet. */
    private static final String IP = SpeakerRule.loopbackNet() + "2";
    private SpeakerStandIn mStandIn;
    private LocalHttpServer mServer;

    @After
    public void tearDown() {
        System.clearProperty("music.speaker.telnetport");
        if (mServer != null) {
            mServer.stop();
        }
        if (mStandIn != null) {
            mStandIn.stop();
        }
    }

    @Test
    public void speakerFetchesThePhonesCheckProgramOverTelnet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        final HttpCheckFileManger checkFileManger = HttpCheckFileManger.getInstance(app);
        final int[] port = {0};
        mServer = new LocalHttpServer(app, new HttpActionConfig.Builder()
                .addHttpAction(new DownloadCheckFileAction(checkFileManger)).build());
        mServer.setLocalHttpServerDelegate(new LocalHttpServerDelegate() {
            @Override
            public void onHttpBindSuccess(int p) {
                port[0] = p;
                checkFileManger.onHttpPortChanged(p);
            }

            @Override
            public void onHttpBindFailed() {
            }
        });
        mServer.start();
        long end = System.currentTimeMillis() + 10000;
        while (port[0] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(checkFileManger.getUrl(), checkFileManger.getUrl().equals("http://127.0.0.1:" + port[0] + "/check"));

        TelnetUtil telnetUtil = new TelnetUtil();
        assertTrue(telnetUtil.connect(telnetSpeaker()));
        assertTrue(telnetUtil.updateBoxCheck(checkFileManger.getUrl()));
        assertEquals(19716, mStandIn.speaker(IP).checkBytes);
    }

    /**
     * The speaker cannot fetch the check program and its shell waits for the next command with the
     * session open: the phone stops waiting for the download's last line and goes on, before the
     * stand-in's own 15-second idle limit closes the session.
     */
    @Test
    public void failedFetchOnTheSpeakerEndsTheWaitWhileTheSessionStaysOpen() throws Exception {
        TelnetUtil telnetUtil = new TelnetUtil();
        assertTrue(telnetUtil.connect(telnetSpeaker()));
        long start = System.currentTimeMillis();
        telnetUtil.updateBoxCheck("http://127.0.0.1:1/check");
        long waited = System.currentTimeMillis() - start;
        assertTrue("waited " + waited + " ms", waited < 14000);
    }

    /** Starts the stand-in speaker with its telnet shell and returns it as the phone finds it. */
    private RemoteDevice telnetSpeaker() throws Exception {
        int[] ports = SpeakerRule.freePorts(IP);
        mStandIn = SpeakerStandIn.start(IP, ports[0], ports[1], IP);
        mStandIn.listenTelnet(2344);
        System.setProperty("music.speaker.telnetport", "2344");
        Speaker speaker = mStandIn.speaker(IP);
        return RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "Location: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + speaker.name + "\r\n"
                + "USN: uuid:" + speaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
    }
}
