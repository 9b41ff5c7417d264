package com.lornelix.ndroid.util;

import java.util.Date;

/**
 * Relative publish time for list items ("5 minutes ago", "3 hours ago", "2 days ago"). Dates a
 * week old or more, or in the future, are shown as a calendar date instead.
 */
public class DifferenceDateFromNow {

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * strDate is the same "yyyy-MM-dd HH:mm:ss" text that date was parsed from; it is only used
     * for the calendar-date form, for example "Mar 05, 2024".
     */
    public String printDifference(String strDate, Date date) {
        long diff = System.currentTimeMillis() - date.getTime();

        if (diff < 0 || diff >= 7 * DAY_MILLIS) {
            return Shortcut.convertDate(strDate, "yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy");
        } else if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < HOUR_MILLIS) {
            long minutes = diff / MINUTE_MILLIS;
            return minutes == 1 ? "1 minute ago" : minutes + " minutes ago";
        } else if (diff < DAY_MILLIS) {
            long hours = diff / HOUR_MILLIS;
            return hours == 1 ? "1 hour ago" : hours + " hours ago";
        } else {
            long days = diff / DAY_MILLIS;
            return days == 1 ? "1 day ago" : days + " days ago";
        }
    }
}
