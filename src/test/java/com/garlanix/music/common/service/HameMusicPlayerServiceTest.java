package com.garlanix.music.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.garlanix.media.library.HameMediaContentProvider;
import com.garlanix.media.library.MediaInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPHeader;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayMusicCmd;
import com.garlanix.music.sdk.upgrade.HttpCheckFileManger;
import com.garlanix.music.speaker.SpeakerRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;

import standin.speaker.Speaker;
import standin.speaker.SpeakerStandIn;

/**
 * The phone's music server: the app's music service serves a song of the media library; the
 * stand-in speaker, told to play it, lists the phone's songs and pulls the song's file.
 */
@RunWith(RobolectricTestRunner.class)
public class HameMusicPlayerServiceTest {

    /** The speaker's address: a loopback net of its own per run, so parallel runs do not meet. */
    private static final String IP = SpeakerRule.loopbackNet() + "2";
    private SpeakerStandIn mStandIn;
    private ServiceController<HameMusicPlayerService> mService;

    @After
    public void tearDown() {
        if (mService != null) {
            mService.destroy();
        }
        if (mStandIn != null) {
            mStandIn.stop();
        }
    }

    @Test
    public void speakerListsAndFetchesAPhoneSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shadow Wi-Fi manager a loopback address, for any code that reads the phone's
        // address from the connection info.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // Registers the provider under the authority that the insert below uses.
        Robolectric.setupContentProvider(HameMediaContentProvider.class, app.getPackageName() + ".media");

        File song = new File(app.getCacheDir(), "Rain.mp3");
        // Fills 30000 bytes with the pattern 0, 1, …, 255, 0, …; the speaker's pulled count must
        // match this length.
        byte[] bytes = new byte[30000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(song);
        out.write(bytes);
        out.close();
        Uri info = Uri.parse("content://" + app.getPackageName() + ".media/info");
        // Inserts one library row that points at the file written above, so the service has a song
        // to offer.
        app.getContentResolver().insert(info, new MediaInfo("Rain", "Band", "Album", 2017, null, 1, null,
                128, 44100, 2, 3, song.getParent(), song.getName(), song.getAbsolutePath()).transformToContentValues());

        mService = Robolectric.buildService(HameMusicPlayerService.class).create();
        // the service hands the bound port to the song and check-file providers on the main thread
        long end = System.currentTimeMillis() + 10000;
        int port = 0;
        // port starts at 0, so the loop always runs at least once. It keeps going until the
        // service has saved a port and the check-file URL ends in it; for example, port 40213 ends
        // the loop once the URL ends ":40213/check".
        while (!HttpCheckFileManger.getInstance(app).getUrl().endsWith(":" + port + "/check") || port == 0) {
            // Checked before each try, so a service that never binds fails the test after 10
            // seconds.
            assertTrue("no port", System.currentTimeMillis() < end);
            port = app.getSharedPreferences("http_server", Context.MODE_PRIVATE).getInt("port", 0);
            // Runs the main-thread task that passes the port to the providers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Builds the local playlist from the single library song; its playback and playlist ids go
        // into the play command.
        HameMusicInfo playing = HttpLocalMusicManagerV2.getInstance(app).setupLocalPlaylist(1, null, null);

        int[] ports = SpeakerRule.freePorts(IP);
        mStandIn = SpeakerStandIn.start(IP, ports[0], ports[1], IP);
        Speaker speaker = mStandIn.speaker(IP);
        RemoteDevice device = RemoteDevice.build(new SSDPHeader("HTTP/1.1 200 OK\r\n"
                + "Location: http://" + IP + ":" + SpeakerStandIn.DEVICE_PORT + "/\r\n"
                + "HAME:0:0:0:" + speaker.name + "\r\n"
                + "USN: uuid:" + speaker.uuid + "::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"));
        RemoteDeviceClient.getInstance().sendCommand(device, PlayMusicCmd.create(playing.getPlaybackId(), playing.getPlaylistId()));

        // the first requests load the server's classes through the test class loader: allow time
        end = System.currentTimeMillis() + 30000;
        // Stops at the first pulled byte or after 30 seconds without failing; the assertions below
        // report a timeout or a short download.
        while (speaker.pulledBytes == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The message is the whole listing, so a failure shows what the speaker actually saw.
        assertTrue(speaker.phoneList, speaker.phoneList.contains("\"songName\":\"Rain\""));
        assertEquals("Rain", speaker.songName);
        assertEquals(bytes.length, speaker.pulledBytes);
    }
}
