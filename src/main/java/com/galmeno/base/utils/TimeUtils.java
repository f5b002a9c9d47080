/*
 * Formats millisecond timestamps with SimpleDateFormat in the China locale and reformats server
 * time strings. Every parse goes through parse, which returns null for empty or unreadable input
 * so that callers can fall back. A new SimpleDateFormat is made on each call.
 */
package com.galmeno.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_DAY = "dd";
    public static final String DATE_FORMAT_MONTH = "M";
    /** The server's time format. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getTime(long timeInMillis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeInMillis));
    }

    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    /** A server time re-formatted, or the text itself when it is not a server time. */
    public static String dayTransFormat(String time, String format) {
        Date date = parse(time, SERVER_FORMAT);
        // Text holding only a date part fails SERVER_FORMAT, because the hours are missing, and is
        // returned unchanged.
        return date == null ? time : getTime(date.getTime(), format);
    }

    /** A server time as 今天/昨天 HH:mm, or its date. */
    public static String getDay(String time) {
        Date date = parse(time, SERVER_FORMAT);
        if (date == null) {
            return time;
        }
        String day = getTime(date.getTime(), DATE_FORMAT_DATE);
        long now = System.currentTimeMillis();
        // Today and yesterday are compared as yyyy-MM-dd strings in the device time zone, not by
        // 24-hour distance, so a time of 23:55 on the previous day is labelled yesterday.
        if (day.equals(getTime(now, DATE_FORMAT_DATE))) {
            return "今天 " + getTime(date.getTime(), "HH:mm");
        }
        // Now minus 24 × 3600 × 1000 = 86,400,000 ms gives yesterday's date string.
        if (day.equals(getTime(now - 24 * 3600 * 1000L, DATE_FORMAT_DATE))) {
            return "昨天 " + getTime(date.getTime(), "HH:mm");
        }
        // Older and future times fall through to the full yyyy-MM-dd HH:mm format.
        return getTime(date.getTime(), DEFAULT_DATE_FORMAT);
    }

    /** A yyyy-MM-dd date as a Date, now when it can't be read. */
    public static Date strToDateLong(String date) {
        Date parsed = parse(date, DATE_FORMAT_DATE);
        // Empty or unreadable input yields the current time instead of null.
        return parsed == null ? new Date() : parsed;
    }

    private static Date parse(String time, String format) {
        if (EmptyUtils.isEmpty(time)) {
            return null;
        }
        try {
            // parse reads from the start of the text and ignores anything left over after a match.
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
