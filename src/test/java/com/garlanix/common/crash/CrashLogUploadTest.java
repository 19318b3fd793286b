/*
 * Runs under Robolectric with CloudRule's log server. A thread throws an uncaught exception, and
 * the test waits for exactly one crash_ file in the log folder on external storage. It then calls
 * the application's onCreate again and waits for the folder to empty. Finally it checks that the
 * server holds one saved log record for this package, and that the record's URL leads to a zip
 * whose crash_ entry contains the exception's message.
 */
package com.garlanix.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.garlanix.common.log.Logger;
import com.garlanix.music.AppContext;
import com.garlanix.music.CloudRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A crash is written to the crash log by the handler the application installs at its start, and
 * at the next start the log reaches the log server (the cloud stand-in) zipped, with its record.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogUploadTest {

    @Rule
    public CloudRule mCloud = new CloudRule(CloudRule.LOG);

    @Before
    public void setUp() throws Exception {
        // Emulated external storage gives the crash log folder a place to be written in the
        // Robolectric environment.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
    }

    @Test
    public void aCrashsLogReachesTheLogServerAtTheNextStart() throws Exception {
        // the application's start installed the crash handler
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the player");
        });
        crashing.start();
        // join only waits for the thread to die; the crash log may still be in progress, hence the
        // polling below.
        crashing.join();

        File folder = new File(Environment.getExternalStorageDirectory(), Logger.getLogPath());
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms, for up to 10 seconds, until a crash file appears.
        while (System.currentTimeMillis() < end && crashLogs(folder).length == 0) {
            Thread.sleep(20);
        }
        // The short extra wait lets a second file appear before the test checks that there is
        // exactly one.
        Thread.sleep(200);
        assertEquals(1, crashLogs(folder).length);

        // the next start uploads it
        app.onCreate();
        end = System.currentTimeMillis() + 10000;
        // The upload removes the file, so an empty folder marks the upload as done; the 10-second
        // limit keeps the test from hanging.
        while (System.currentTimeMillis() < end && crashLogs(folder).length > 0) {
            Thread.sleep(20);
        }
        assertEquals(0, crashLogs(folder).length);
        List<Map<String, String>> saved = mCloud.server.savedLogs();
        assertEquals(1, saved.size());
        assertEquals(app.getPackageName(), saved.get(0).get("ext_bagname"));
        String url = saved.get(0).get("url");
        // The uploaded file is looked up on the server by the last path segment of the record's
        // URL.
        byte[] zip = mCloud.server.uploadedLog(url.substring(url.lastIndexOf('/') + 1));
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        ZipEntry entry = in.getNextEntry();
        assertTrue(entry.getName(), entry.getName().startsWith("crash_"));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            text.write(buf, 0, n);
        }
        assertTrue(new String(text.toByteArray(), StandardCharsets.UTF_8).contains("boom in the player"));
    }

    private static File[] crashLogs(File folder) {
        // listFiles returns null when the folder does not exist, and that case counts as no logs.
        File[] logs = folder.listFiles((dir, name) -> name.startsWith("crash_"));
        return logs == null ? new File[0] : logs;
    }
}
