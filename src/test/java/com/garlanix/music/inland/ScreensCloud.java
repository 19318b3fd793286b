package com.garlanix.music.inland;

import android.os.Looper;

import com.garlanix.common.utils.Codec;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.provider.UploadPictureManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import standin.cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the generation-C screens: the cloud stand-in on loopback with one user, the app
 * pointed at it (music.cloud.url) and the app's singletons that hold the address or the account
 * dropped, so each test class starts afresh.
 */
public class ScreensCloud {

    public static final String USER = "ann@example.com";
    public static final String PASSWORD = "secret1";

    public final CloudServer server;

    public ScreensCloud() throws Exception {
        server = new CloudServer("127.0.0.1", 0).start();
        System.setProperty("music.cloud.url", server.url());
        for (Class<?> c : new Class<?>[]{ApiServiceFactory.class, LTAccountManager.class, DynamicLayoutManager.class,
                FavoritesManager.class, UploadPictureManager.class, com.garlanix.music.inland.audio.upload.UploadAudioManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        get("app/register.php?user=" + USER + "&pwd=" + Codec.hexMD5(PASSWORD));
        // the application class of the manifest does not start the database: the test does
        com.raizlabs.android.dbflow.config.FlowManager.destroy();
        com.raizlabs.android.dbflow.config.FlowManager.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Logs the test user in as the login screen does: the cloud's login, then the account stored. */
    public void login(android.content.Context context) {
        com.garlanix.music.common.model.LoginParam param = new com.garlanix.music.common.model.LoginParam();
        param.setLoginType(com.garlanix.music.common.model.LoginType.Password);
        param.setUserName(USER);
        param.setPassword(Codec.hexMD5(PASSWORD));
        com.garlanix.music.common.model.LoginResult result = ApiServiceFactory.getInstance(context).getRxApiService()
                .login(param).toBlocking().first();
        LTAccountManager.getManager(context).addAccount(USER, PASSWORD,
                com.garlanix.music.common.model.LoginType.Password, result);
    }

    public void stop() {
        com.raizlabs.android.dbflow.config.FlowManager.destroy();
        server.stop();
        System.clearProperty("music.cloud.url");
    }

    private void get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
            }
        }
    }

    /** Runs the main looper until the condition holds (the app's work runs on io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
