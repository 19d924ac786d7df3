/*
 * Date helpers built on SimpleDateFormat: format the current time or a millisecond value with a
 * pattern, write a second count as hh:mm:ss, and compare or parse date strings. Each call makes a
 * new formatter.
 */
package com.melravex.bicycleshop.util;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public static String dateFormat = "yyyy-MM-dd";
    public static String dateMinuteFormat = "yyyy-MM-dd HH:mm";
    public static String dateSecondFormat = "yyyy-MM-dd HH:mm:ss";

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(System.currentTimeMillis());
    }

    public static String formatMillis(String pattern, long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(ms);
    }

    /**
     * Same as the other formatMillis with the arguments swapped.
     */
    public static String formatMillis(long ms, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(ms);
    }

    /**
     * Example: 3725 seconds gives h=1, m=62, s=3725-3720=5; m then becomes 62-60=2, so "01:02:05".
     * Hours are not wrapped at 24.
     */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds / 60;
        int s = seconds - m * 60;

        if (h > 0 && m > 0) {
            m = m - h * 60;
        }

        return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    private static String padTwoDigits(int digit) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(digit);
    }

    /**
     * True when date1 is earlier than date2; if either string fails to parse, the error is
     * reported and true is returned.
     */
    public static boolean isBefore(String date1, String date2, String pattern) {
        boolean isBefore = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);

            isBefore = dt1.before(dt2);
        } catch (ParseException e) {
            ErrorReporter.report(e);
        }
        return isBefore;
    }

    /**
     * Returns null when the string does not parse with the pattern.
     */
    public static Date parseDate(String dateString, String pattern) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            date = sdf.parse(dateString);
        } catch (ParseException e) {

        }
        return date;
    }

    public static boolean isCalendarAvailable() {
        boolean available = true;
        Calendar calendar = Calendar.getInstance();
        return available;
    }
}
