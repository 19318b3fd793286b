/*
 * Checks that MusicDeviceManagerImpl keeps every speaker when several threads call
 * onDevicePrepared at once. Each of 200 rounds builds a new manager without a local device and
 * starts eight threads that spin until a latch opens, then report one speaker each. After all
 * threads have been joined, the manager must list exactly eight devices.
 */
package com.garlanix.music.sdk.playback.core;

import static org.junit.Assert.assertEquals;

import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Each found speaker's heartbeat thread reports it prepared; speakers that answer the same search are
 * prepared at the same moment, and each of them is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDeviceManagerImplTest {

    @Test
    public void speakersPreparedAtOnceAreAllListed() throws Exception {
        // Lost updates from a race show up only some of the time, so the scenario is repeated many
        // times.
        for (int round = 0; round < 200; round++) {
            MusicDeviceManagerImpl manager = new MusicDeviceManagerImpl(RuntimeEnvironment.getApplication(),
                    MusicPlayerConfig.builder().setHasLocalDevice(false).build());
            CountDownLatch start = new CountDownLatch(1);
            List<Thread> heartbeats = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                RemoteDevice speaker = new RemoteDevice();
                // The MAC joins round and index; for example round 3, speaker 5 gives
                // "00e04c871235", and with index 0 to 7 the eight MACs in one round never collide.
                speaker.setMac("00e04c8712" + round + i);
                speaker.setGroupInfo(GroupInfo.single());
                Thread heartbeat = new Thread(() -> {
                    // Spinning keeps each thread running, so all of them call in at nearly the
                    // same moment once the latch opens.
                    while (start.getCount() > 0) {
                        Thread.onSpinWait();
                    }
                    manager.onDevicePrepared(speaker);
                });
                heartbeat.start();
                heartbeats.add(heartbeat);
            }
            // Opening the latch releases all eight threads together.
            start.countDown();
            // Joining ensures every call has returned before the list is counted.
            for (Thread heartbeat : heartbeats) {
                heartbeat.join();
            }
            assertEquals("round " + round, 8, manager.getAllMusicDevice().size());
        }
    }
}
