package com.garlanix.music.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.speaker.SpeakerStandIn;

/** Job 1: the app's SSDP search lists both stand-in speakers with the name, address and port they announce. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	@Test
	public void bothSpeakersAreListed() throws Exception {
		speakers.findBoth();
		PlayerInfo one = PlayerHelper.get().getPlayerFromUrl("127.0.0.2");
		PlayerInfo two = PlayerHelper.get().getPlayerFromUrl("127.0.0.3");
		assertNotNull(one);
		assertNotNull(two);
		assertEquals("Speaker-1", one.getName());
		assertEquals("Speaker-2", two.getName());
		assertEquals(SpeakerStandIn.DEVICE_PORT, two.getPort());
		assertEquals("00e04c871202", two.getMac());
	}
}
