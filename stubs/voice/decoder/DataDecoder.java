// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.decoder;

import java.nio.charset.Charset;

import voice.SSIDWiFiInfo;

public class DataDecoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 1: SSID and password, 3: text; -1 when the data is too short or not hex.
     */
    public static int decodeInfoType(byte[] hexText) {
        byte[] bytes = fromHex(hexText);
        return bytes == null || bytes.length == 0 ? -1 : bytes[0];
    }

    public static String decodeString(int result, byte[] hexText) {
        byte[] bytes = fromHex(hexText);
        return bytes == null || bytes.length < 1 ? "" : new String(bytes, 1, bytes.length - 1, UTF8);
    }

    public static SSIDWiFiInfo decodeSSIDWiFi(int result, byte[] hexText) {
        SSIDWiFiInfo info = new SSIDWiFiInfo();
        byte[] bytes = fromHex(hexText);
        if (bytes != null && bytes.length >= 2) {
            int ssidLength = Math.min(bytes[1] & 0xff, bytes.length - 2);
            info.ssid = new String(bytes, 2, ssidLength, UTF8);
            info.pwd = new String(bytes, 2 + ssidLength, bytes.length - 2 - ssidLength, UTF8);
        }
        return info;
    }

    private static byte[] fromHex(byte[] hexText) {
        if (hexText == null || hexText.length % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hexText.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hexText[2 * i], 16);
            int lo = Character.digit(hexText[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }
}
