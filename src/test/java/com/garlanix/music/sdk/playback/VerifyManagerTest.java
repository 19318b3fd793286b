/*
 * Tests the SDK licence check against a CloudRule server that refuses every request and counts
 * what it receives. The helper builds VerifyManager through its Context constructor and then
 * overwrites mAppId by reflection, so each test picks the package name being checked. The app's
 * own package must cause no request and keep passing; another package starts out passing, sends
 * exactly one request, and stops passing once refused.
 */
package com.garlanix.music.sdk.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garlanix.music.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The SDK licence check against its server stand-in, which refuses every request: the vendor's own
 * packages are not asked and pass; another package asks, is refused, and stops passing.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyManagerTest {

    @Rule
    public CloudRule mCloud = new CloudRule(CloudRule.VERIFY);

    private VerifyManager newVerifyManager(String packageName) throws Exception {
        // getDeclaredConstructor together with setAccessible lets the constructor be called
        // whatever its access.
        Constructor<VerifyManager> constructor = VerifyManager.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        VerifyManager manager = constructor.newInstance(RuntimeEnvironment.getApplication());
        // mAppId is written after construction, replacing whatever value the constructor set.
        Field appId = VerifyManager.class.getDeclaredField("mAppId");
        appId.setAccessible(true);
        appId.set(manager, packageName);
        return manager;
    }

    @Test
    public void theAppsOwnPackageIsNotAskedAndPasses() throws Exception {
        VerifyManager manager = newVerifyManager(RuntimeEnvironment.getApplication().getPackageName());
        manager.doVerifyRequest();
        // The fixed wait gives a background request time to reach the server, so a count of zero
        // means none was sent rather than none had arrived yet.
        Thread.sleep(300);
        assertEquals(0, mCloud.server.verifyRequests());
        assertTrue(manager.isVerifyPassed());
    }

    @Test
    public void anotherPackageIsRefusedAndStopsPassing() throws Exception {
        VerifyManager manager = newVerifyManager("com.example.player");
        // A manager passes by default, before any request has been answered.
        assertTrue(manager.isVerifyPassed());
        manager.doVerifyRequest();
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s for the refusal to flip the result; the count checked after must be
        // exactly 1.
        while (manager.isVerifyPassed() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, mCloud.server.verifyRequests());
        assertFalse(manager.isVerifyPassed());
    }
}
