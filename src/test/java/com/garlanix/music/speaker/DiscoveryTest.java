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

/** The app's SSDP search lists both stand-in speakers with the name, address and port they announce. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	@Rule
	public SpeakerRule speakers = new SpeakerRule();

	/** Answers of different lengths (one speaker has a long name) are each read whole. */
	@Test
	public void bothSpeakersAreListed() throws Exception {
		speakers.standIn.speaker(speakers.two).name = "Living Room Speaker Upstairs";
		speakers.findBoth();
		PlayerInfo one = PlayerHelper.get().getPlayerFromUrl(speakers.one);
		PlayerInfo two = PlayerHelper.get().getPlayerFromUrl(speakers.two);
		assertNotNull(one);
		assertNotNull(two);
		assertEquals("Speaker-1", one.getName());
		assertEquals("Living Room Speaker Upstairs", two.getName());
		assertEquals(SpeakerStandIn.DEVICE_PORT, two.getPort());
		assertEquals("00e04c871202", two.getMac());
	}
}
