/*
 * Static helpers that turn dp values into pixels, numbers into currency strings, and date strings
 * from one pattern to another. Nothing is cached; each call builds its own formatter.
 */
package com.lornelix.ndroid.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Converter {
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // applyDimension multiplies dp by the display density and Math.round picks the nearest
        // pixel, so 10 dp at density 2.75 gives 27.5, rounded to 28.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }


    /**
     * The pattern has no fraction digits, so values are rounded (half-even by default) and grouped
     * by thousands with the default locale's separator, so 1500000.0 gives IDR 1,500,000 where the
     * separator is a comma.
     */
    public static String toRupiahFormat(double value) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedNumber = formatter.format(value);
        return "IDR " + formattedNumber;
    }

    /**
     * Uses Java's double-to-string form with no grouping or fixed decimals, so 5.0 becomes USD
     * 5.0.
     */
    public static String toUSDFormat(double value) {
        return "USD " + value;
    }

    public static String toRupiahFormatWithoutCurrency(double value) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedNumber = formatter.format(value);
        return formattedNumber;
    }

    public static String toUSDFormatWithoutCurrency(double value) {
        String formattedNumber = "" + value;
        return formattedNumber;
    }

    /**
     * Reads timeToFormat with pattern formatDate1 as a GMT+7 time and writes it with formatDate2
     * in the device's default zone. An empty string comes back unchanged, a parse failure returns
     * null, and a null input throws at equals.
     */
    public static String parseDate(String timeToFormat, String formatDate1, String formatDate2) {
        String finalDateTime = timeToFormat;

        if (!timeToFormat.equals("")) {
            SimpleDateFormat iso8601Format;
            SimpleDateFormat displayFormat;

            iso8601Format = new SimpleDateFormat(formatDate1);
            displayFormat = new SimpleDateFormat(formatDate2);

            Date date = null;
            try {
                iso8601Format.setTimeZone(TimeZone.getTimeZone("GMT+7"));
                date = iso8601Format.parse(timeToFormat);
                finalDateTime = displayFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                finalDateTime = null;
            }

        }
        return finalDateTime;
    }

    /**
     * Same as parseDate, but both patterns use the default time zone, so the clock value is
     * reformatted without any zone shift.
     */
    public static String parseDateWithoutTimeZone(String timeToFormat, String formatDate1, String formatDate2) {
        String finalDateTime = timeToFormat;

        if (!timeToFormat.equals("")) {
            SimpleDateFormat iso8601Format;
            SimpleDateFormat displayFormat;

            iso8601Format = new SimpleDateFormat(formatDate1);
            displayFormat = new SimpleDateFormat(formatDate2);

            Date date = null;
            try {
                date = iso8601Format.parse(timeToFormat);
                finalDateTime = displayFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                finalDateTime = null;
            }

        }
        return finalDateTime;
    }
}
