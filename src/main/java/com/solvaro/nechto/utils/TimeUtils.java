package com.solvaro.nechto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times in the device's time zone and locale.
 */
public class TimeUtils {

    /** Hours and minutes, e.g. "09:05", as chat messages show their time. */
    public static String getTime(Long time) {
        return getTime(time, "HH:mm");
    }

    /** The time in the given SimpleDateFormat pattern, e.g. "dd.MM.yyyy HH:mm". */
    public static String getTime(Long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
