/*
 * Formats numbers with a DecimalFormat pattern; formatMegabytes divides by 1048576 first, so
 * 1572864 bytes becomes 1.5 before formatting.
 */
package com.melravex.bicycleshop.util;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String formatMegabytes(long bytes, String pattern) {
        return formatNumber(bytes * 1.0 / (1024 * 1024), pattern);
    }

    public static String formatNumber(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }
}
