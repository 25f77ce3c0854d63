/*
 * Gives the current time in milliseconds, the length of one day in milliseconds, and a
 * minute-precision text form of a timestamp.
 */
package com.galtaren.meirang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers; times are shown as "yyyy-MM-dd HH:mm".
 */
public class MyTimeUtils {

    public static long getNowTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getOneDayTimeMills() {
        // The 24L keeps the product, 86,400,000, in long arithmetic.
        return 24L * 60 * 60 * 1000;
    }

    public static String getYYMMDDHHMML(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
