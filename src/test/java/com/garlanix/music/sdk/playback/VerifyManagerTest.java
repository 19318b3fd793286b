package com.garlanix.music.sdk.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import standin.cloud.CloudServer;

/**
 * The SDK licence check against its server stand-in, which refuses every request: the vendor's own
 * packages are not asked and pass; another package asks, is refused, and stops passing.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyManagerTest {

    private CloudServer mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServer("127.0.0.1", 0).start();
        System.setProperty("music.verify.url", mCloud.url() + "app/app_sdk_verify.php");
    }

    @After
    public void tearDown() {
        System.clearProperty("music.verify.url");
        mCloud.stop();
    }

    private VerifyManager newVerifyManager(String packageName) throws Exception {
        Constructor<VerifyManager> constructor = VerifyManager.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        VerifyManager manager = constructor.newInstance(RuntimeEnvironment.getApplication());
        Field appId = VerifyManager.class.getDeclaredField("mAppId");
        appId.setAccessible(true);
        appId.set(manager, packageName);
        return manager;
    }

    @Test
    public void theAppsOwnPackageIsNotAskedAndPasses() throws Exception {
        VerifyManager manager = newVerifyManager(RuntimeEnvironment.getApplication().getPackageName());
        manager.doVerifyRequest();
        Thread.sleep(300);
        assertEquals(0, mCloud.verifyRequests());
        assertTrue(manager.isVerifyPassed());
    }

    @Test
    public void anotherPackageIsRefusedAndStopsPassing() throws Exception {
        VerifyManager manager = newVerifyManager("com.example.player");
        assertTrue(manager.isVerifyPassed());
        manager.doVerifyRequest();
        long end = System.currentTimeMillis() + 10000;
        while (manager.isVerifyPassed() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, mCloud.verifyRequests());
        assertFalse(manager.isVerifyPassed());
    }
}
