package com.dt.idobox.utils;

import java.util.Calendar;

public class TimeUtil {

    /** True when both times (in seconds) fall on the same local calendar day. */
    public static boolean checkSameDay(long seconds1, long seconds2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(seconds1 * 1000);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(seconds2 * 1000);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
