/*
 * Turns a yyyy-MM-dd date string into its abbreviated month name or two-digit day of month, giving
 * an empty string when the input cannot be parsed.
 */
package com.app.surprizebox.constatant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final SimpleDateFormat DAY_get = new SimpleDateFormat("dd", Locale.getDefault());
    private static final SimpleDateFormat MONTH_get = new SimpleDateFormat("MMM", Locale.getDefault());
    /**
     * Both methods parse with this pattern, and the month abbreviation follows the device's
     * default locale.
     */
    private static final SimpleDateFormat DAY_mydate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String getmonth(String dateTime) {
        Date date = null;
        try {
            date = DAY_mydate.parse(dateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null or malformed input lands here, so callers get an empty string, never null.
            return "";
        }
        return MONTH_get.format(date);
    }

    public static String getDay(String dateTime) {

        Date date = null;

        try {
            date = DAY_mydate.parse(dateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return DAY_get.format(date);
    }
}
