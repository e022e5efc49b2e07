/*
 * Static helpers that format today's date, split a dashed date string into numbers, and read the
 * current year from the default calendar.
 */
package com.example.android.xtomatoes.frame.view.datepicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the pickers; dates are written "yyyy-MM-dd" (or "yyyy-M-d").
 */
public class DateUtil {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * "2000-5-6" gives [2000, 5, 6].
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each part between dashes is trimmed and then parsed. A part that isn't an integer makes
        // parseInt throw NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
