/*
 * Checks AppContext under Robolectric: that the manifest runs it as the application, that its
 * broadcast helper reaches receivers registered on the application, that writeLog writes only
 * while AppConfig.LOG_SWITCH is true, and that judgeTime debounces taps of each kind on its own.
 * The tests share static state (the instance, the log switch, judgeTime's last times), so the log
 * test turns the switch off again before it reads the file.
 */
package com.garlanix.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.garlanix.music.api.BroadcastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /** The manifest's application is AppContext; its onCreate sets the instance AppConfig's static initialiser reads. */
    @Test
    public void startsAsTheApplicationSoAppConfigLoads() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        assertSame(app, AppContext.getInstance());
        // FUNC_SHARE is fixed when AppConfig first loads, so this holds only if the app type was
        // set by then; sharing is on exactly when the app type is 0.
        assertEquals(AppContext.getAppType() == 0, AppConfig.FUNC_SHARE);
        // the broadcast actions are the same strings under both names
        assertEquals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG, AppContext.BROADCAST_MUSIC_UPDATE_SONG);
        // The exit action is the package name plus a dot and a suffix, so it cannot clash with
        // another package's actions of the same suffix.
        assertTrue(AppContext.BROADCAST_APP_EXIT.startsWith(AppContext.getPackageNameEx() + "."));
    }

    @Test
    public void sendHameBroadcastReachesARegisteredReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction() + ":" + intent.getStringExtra("k"));
            }
        }, new IntentFilter(AppContext.BROADCAST_CONNECTED_2_BOX));
        AppContext.sendHameBroadcast(new Intent(AppContext.BROADCAST_CONNECTED_2_BOX).putExtra("k", "v"));
        // Robolectric queues the broadcast on the main looper; without idling it the receiver has
        // not run yet and got is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(AppContext.BROADCAST_CONNECTED_2_BOX + ":v", got.get(0));
    }

    /** writeLog appends to the debug log file while the log switch is on, and writes nothing while it is off. */
    @Test
    public void writeLogAppendsToTheLogFileOnlyWhenSwitchedOn() throws Exception {
        RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "hamemusic_debug.txt");
        // Deleting first makes the exists check after the switched-off call mean something even
        // when an earlier run left the file behind.
        file.delete();
        AppConfig.LOG_SWITCH = false;
        AppContext.writeLog("tag", "hidden");
        assertFalse(file.exists());
        AppConfig.LOG_SWITCH = true;
        AppContext.writeLog("tag", "first");
        AppContext.writeLog("tag", "second");
        // Switched off before the reads so that a failing assertion does not leave logging on for
        // later tests, which share the static switch.
        AppConfig.LOG_SWITCH = false;
        // The file is decoded as GBK; the tag and messages here are ASCII, which GBK encodes byte
        // for byte, so the checks do not depend on that choice.
        String text = new String(Files.readAllBytes(file.toPath()), Charset.forName("GBK"));
        assertTrue(text.contains("tag: first"));
        assertTrue(text.indexOf("tag: first") < text.indexOf("tag: second"));
    }

    /** A second play/pause or next tap within the interval is refused; the two kinds are counted apart. */
    @Test
    public void judgeTimeRefusesARepeatWithinTheInterval() {
        assertTrue(AppContext.judgeTime(0));
        // Two calls in a row fall well inside the interval, so the second call of kind 0 is
        // refused while the first call of kind 1 still passes.
        assertFalse(AppContext.judgeTime(0));
        assertTrue(AppContext.judgeTime(1));
        assertFalse(AppContext.judgeTime(1));
    }
}
