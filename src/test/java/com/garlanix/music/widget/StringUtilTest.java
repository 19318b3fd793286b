/*
 * Pins the StringUtil conversions the speaker code relies on, each checked as a round trip or as a
 * fixed byte layout.
 */
package com.garlanix.music.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Rules the speaker jobs rest on: SSDP reply parsing, DLNA/progress time text, the P2P frame byte order. */
public class StringUtilTest {

    @Test
    public void ssdpReplyGivesItsLocation() {
        // parserPacket returns the value of the reply's Location header, and an empty string when
        // the reply has no Location line, as the second assertion shows.
        String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nLocation: http://127.0.0.5:49152/description.xml\r\n"
                + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n";
        assertEquals("http://127.0.0.5:49152/description.xml", StringUtil.parserPacket(reply));
        assertEquals("", StringUtil.parserPacket("HTTP/1.1 200 OK\r\n\r\n"));
    }

    @Test
    public void timesConvertBothWays() {
        // 3725 seconds is 3600 + 120 + 5, so the DLNA form is 01:02:05, and DMRStringToTime turns
        // it back into the same long.
        assertEquals("01:02:05", StringUtil.DMRTimeToString(3725));
        assertEquals(3725L, StringUtil.DMRStringToTime("01:02:05"));
        // This form has minutes and seconds only: 205 = 3 × 60 + 25 gives 03:25.
        assertEquals("03:25", StringUtil.TimeToString(205));
        assertEquals(205, StringUtil.StringToTime("03:25"));
        // toTime counts thousandths, so 205999 becomes 205 whole seconds with the fraction
        // dropped, which is again 03:25.
        assertEquals("03:25", StringUtil.toTime(205999));
    }

    @Test
    public void frameIntegersAreLowByteFirst() {
        // toLH writes the least significant byte first, so 0x01020304 becomes 04 03 02 01, and
        // toInt reads that order back.
        assertArrayEquals(new byte[] {0x04, 0x03, 0x02, 0x01}, StringUtil.toLH(0x01020304));
        assertEquals(0x01020304, StringUtil.toInt(new byte[] {0x04, 0x03, 0x02, 0x01}));
        // int2Bytes with width 2 puts the high byte first, so 0x0102 becomes 01 02.
        assertArrayEquals(new byte[] {0x01, 0x02}, StringUtil.int2Bytes(0x0102, 2));
    }
}
