/*
 * Scans the text one char at a time: "0042" counts as a number, while null, "", "-1", "1.5" and
 * digits outside ASCII 0-9 do not.
 */
package com.garlanix.music.common.utils;

/**
 * Text checks.
 */
public class StringUtil {

    /**
     * True for a non-empty run of digits 0-9.
     */
    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
