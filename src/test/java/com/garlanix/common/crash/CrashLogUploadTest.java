package com.garlanix.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.garlanix.common.log.Logger;

import org.junit.After;
import org.junit.Before;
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

import standin.cloud.CloudServer;

/**
 * A crash is written to the crash log by the handler the application installs, and the log folder
 * reaches the log server (the cloud stand-in) zipped, with its record.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogUploadTest {

    private CloudServer mCloud;
    private Thread.UncaughtExceptionHandler mOldDefault;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServer("127.0.0.1", 0).start();
        System.setProperty("music.log.url", mCloud.url());
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        mOldDefault = Thread.getDefaultUncaughtExceptionHandler();
        // what the runtime would do after the log: here, nothing
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(mOldDefault);
        System.clearProperty("music.log.url");
        mCloud.stop();
    }

    @Test
    public void aCrashsLogReachesTheLogServer() throws Exception {
        new LoggerExceptionHandle(Logger.getLogger("crash"), true).attach();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the player");
        });
        crashing.start();
        crashing.join();

        File folder = new File(Environment.getExternalStorageDirectory(), Logger.getLogPath());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (folder.list() == null || folder.list().length == 0)) {
            Thread.sleep(20);
        }
        Thread.sleep(200);

        Application app = RuntimeEnvironment.getApplication();
        String id = UploadErrorLogFileManager.getInstance(app).uploadLogFile("android", "tester", folder,
                file -> file.getName().startsWith("crash_"));

        List<Map<String, String>> saved = mCloud.savedLogs();
        assertEquals(1, saved.size());
        assertEquals(String.valueOf(saved.size()), id);
        assertEquals("tester", saved.get(0).get("username"));
        assertEquals(app.getPackageName(), saved.get(0).get("ext_bagname"));
        String url = saved.get(0).get("url");
        byte[] zip = mCloud.uploadedLog(url.substring(url.lastIndexOf('/') + 1));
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
}
