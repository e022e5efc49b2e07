package com.example.android.xtomatoes.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") and how long ago they were.
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The time, or null when it does not match the pattern. */
    public static Date getDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Parsing uses the device time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getDateTime(String time, String pattern) {
        return getDate(time, pattern);
    }

    /** The day of the date, "yyyy-MM-dd". */
    public static String getDate(Date date) {
        // date must not be null.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static boolean isSameDay(Date a, Date b) {
        return getDate(a).equals(getDate(b));
    }

    /**
     * How long before now the time was: 刚刚 under a minute, then minutes and hours, 昨天 for the
     * day before, the month and day within the year, else the full date. "" for no time.
     */
    public static String getStringTime(Date time, Date now) {
        if (time == null) {
            return "";
        }
        // A time in the future gives a negative count and so reads 刚刚.
        long seconds = (now.getTime() - time.getTime()) / 1000;
        Calendar t = Calendar.getInstance();
        t.setTime(time);
        Calendar n = Calendar.getInstance();
        n.setTime(now);
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (isSameDay(time, now)) {
            return seconds / 3600 + "小时前";
        }
        // From here n is yesterday, so the year check below compares against yesterday's year.
        n.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(time, n.getTime())) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        } else if (t.get(Calendar.YEAR) == n.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(time);
        }
        return getDate(time);
    }
}
