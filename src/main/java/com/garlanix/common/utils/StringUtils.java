/*
 * Static, stateless text helpers; only the transform methods call each other,
 * transformToIntegerList building on transformToList and the varargs transformToString on the
 * Collection one.
 */
package com.garlanix.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Text helpers: ip addresses, hex text, joined lists, byte-limited cuts.
 */
public class StringUtils {

    /**
     * Dotted IPv4 address: four numbers 0-255.
     */
    public static boolean checkIP(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3." yields four parts and fails on the
        // empty one.
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // At most three digits keeps parseInt in range; leading zeros such as "010" still
            // pass.
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * An address as Android gives it (low byte first) in dotted form.
     */
    public static String intToIp(int ip) {
        // Each shift and mask takes one byte, low byte first: 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * The bytes of text in the charset as upper-case hex digits.
     */
    public static String StringtoHex(String text, String charset) {
        byte[] bytes = text.getBytes(Charset.forName(charset));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For example "A" in UTF-8 gives "41".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Hex digits (an optional "0x" in front) read as bytes of text in the charset.
     */
    public static String hextoString(String hex, String charset) {
        if (hex == null) {
            return null;
        }
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        // An odd count of digits drops the last one, and a pair that is not hex throws
        // NumberFormatException; "0x4142" read as UTF-8 gives "AB".
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName(charset));
    }

    /**
     * The last path part of a url, without query or fragment.
     */
    public static String getFileNameFromUrl(String url) {
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * The head of text, whole characters only, that fits in maxBytes UTF-8 bytes and maxChars
     * characters.
     */
    public static String subStringByte(String text, int maxBytes, int maxChars) {
        if (text == null) {
            return null;
        }
        Charset utf8 = Charset.forName("UTF-8");
        int bytes = 0;
        int end = 0;
        // Steps one code point at a time, so a surrogate pair is never split; with maxBytes 4,
        // "a中b" stops after "a中" (1 + 3 bytes).
        while (end < text.length() && end < maxChars) {
            int next = text.offsetByCodePoints(end, 1);
            int size = text.substring(end, next).getBytes(utf8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end = next;
        }
        return text.substring(0, end);
    }

    /**
     * URL-encodes text (UTF-8). When cut is true, characters are dropped from the end until the
     * encoded text is at most maxLength long.
     */
    public static String urlEncodeByMaxLength(String text, int maxLength, boolean cut) {
        try {
            String encoded = URLEncoder.encode(text, "UTF-8");
            String head = text;
            // Drops one code point from the end and re-encodes until the result fits, so a
            // character is never split into a partial escape; "中" alone encodes to nine
            // characters. When cut is false the full encoding is returned whatever its length.
            while (cut && encoded.length() > maxLength && !head.isEmpty()) {
                head = head.substring(0, head.offsetByCodePoints(head.length(), -1));
                encoded = URLEncoder.encode(head, "UTF-8");
            }
            return encoded;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> transformToList(String separator, String text) {
        List<String> list = new ArrayList<>();
        // Null or empty text gives an empty list rather than one empty item.
        if (text == null || text.isEmpty()) {
            return list;
        }
        // Quoting makes the separator literal, so "." or "|" work; split drops trailing empty
        // parts, so "a,b,," gives [a, b].
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            list.add(part);
        }
        return list;
    }

    public static List<Integer> transformToIntegerList(String separator, String text) {
        List<Integer> list = new ArrayList<>();
        for (String part : transformToList(separator, text)) {
            // Parts are trimmed; an empty middle part, as in "1,,2", or a non-number throws
            // NumberFormatException.
            list.add(Integer.valueOf(part.trim()));
        }
        return list;
    }

    public static String transformToString(String separator, String... items) {
        // A null array joins to an empty string.
        return transformToString(separator, items == null ? null : java.util.Arrays.asList(items));
    }

    public static String transformToString(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first) {
                    sb.append(separator);
                }
                // Items go through StringBuilder.append(Object), so a null item appears as "null".
                sb.append(item);
                first = false;
            }
        }
        return sb.toString();
    }
}
