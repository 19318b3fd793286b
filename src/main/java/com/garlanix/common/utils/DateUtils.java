/*
 * Stateless date helpers: each call builds its own SimpleDateFormat or Calendar, so no formatter
 * is shared between threads.
 */
package com.garlanix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and arithmetic.
 */
public class DateUtils {

    /**
     * Parses text with the pattern; null when it does not match.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            // Locale.US keeps digits and month names the same whatever the phone's locale.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date as text in the pattern; empty when there is no date (a new timer has no start time yet).
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date addSecond(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default time zone's calendar; a negative count moves the date back.
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    /**
     * Whole seconds from start to end (negative when end is earlier).
     */
    public static long getSecond(Date end, Date start) {
        // Integer division truncates toward zero: 1,500 ms gives 1 and -1,500 ms gives -1.
        return (end.getTime() - start.getTime()) / 1000;
    }
}
