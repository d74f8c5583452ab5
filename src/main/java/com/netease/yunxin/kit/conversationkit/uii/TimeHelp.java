/*
 * Formats a list entry's timestamp against the device's current date, using the default time zone
 * and locale.
 */
package com.netease.yunxin.kit.conversationkit.uii;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time of a list entry: the hour today, "昨天" yesterday, the date before that; nothing for 0.
 */
public class TimeHelp {
    public static String format(long time) {
        // Zero and negative values mean there is no time.
        if (time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        // Checked before the year test so the turn of the year still counts. On 1 January, a time
        // on 31 December of the previous year matches here and gives the yesterday label, not a
        // full date.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        } else if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            // Any time on the same calendar day, even a later one, shows only hour and minute.
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            return "昨天";
        } else {
            // Any other day of this year, earlier or later, shows month and day.
            pattern = "MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }
}
