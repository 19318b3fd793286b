// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.encoder;

import java.nio.charset.Charset;

public class DataEncoder {
    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Type 1: one byte of SSID length, the SSID bytes, then the password bytes (UTF-8), as hex.
     */
    public static String encodeSSIDWiFi(String ssid, String pwd) {
        byte[] s = ssid.getBytes(UTF8);
        byte[] p = pwd == null ? new byte[0] : pwd.getBytes(UTF8);
        StringBuilder sb = new StringBuilder("01");
        sb.append(String.format("%02x", s.length & 0xff));
        appendHex(sb, s);
        appendHex(sb, p);
        return sb.toString();
    }

    private static void appendHex(StringBuilder sb, byte[] bytes) {
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
    }
}
