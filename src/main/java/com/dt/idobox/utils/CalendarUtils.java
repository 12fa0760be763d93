package com.dt.idobox.utils;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The weekday notification's texts: weekday and day of the month of a time, and the day of the
 * Chinese lunar month of a date.
 */
public class CalendarUtils {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final Date date;

    public CalendarUtils(Date date) {
        this.date = date;
    }

    /** The lunar day, e.g. "初一", "十五", "廿三", "三十". */
    public String getChinaDayString() {
        ChineseCalendar lunar = new ChineseCalendar(date);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }

    /** The short weekday name of a time in seconds, in the device's language. */
    public static String getWeekTime(long seconds) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** The day of the month of a time in seconds. */
    public static String getDayTime(long seconds) {
        return new SimpleDateFormat("d", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
