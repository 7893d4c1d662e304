package com.privazo.wisdomsanitation.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone, for
 * example ("yyyy-MM-dd HH:mm:ss", 0L) gives "1970-01-01 08:00:00" in China.
 */
public class DateUtil {

    public static String getDateAndTime(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }
}
