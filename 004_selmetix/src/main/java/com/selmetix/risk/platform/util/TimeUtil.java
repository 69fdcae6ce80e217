/*
 * Shifts dates by days, weeks or months through DateTimeUtilitis.dateAdd with Calendar fields, and
 * formats or re-patterns date text with SimpleDateFormat. Each call builds its own
 * SimpleDateFormat instances, so none is shared across threads.
 */
package com.selmetix.risk.platform.util;

import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting.
 */
public class TimeUtil {

    /**
     * The date n days before date (same time of day).
     */
    public static Date daysAgoTime(Date date, int n) {
        return DateTimeUtilitis.dateAdd(date, -n, Calendar.DAY_OF_MONTH);
    }

    /**
     * The date n days after date.
     */
    public static Date daysPlusTime(Date date, int n) {
        return DateTimeUtilitis.dateAdd(date, n, Calendar.DAY_OF_MONTH);
    }

    /**
     * The date n months before date.
     */
    public static Date monthsAgoTime(Date date, int n) {
        return DateTimeUtilitis.dateAdd(date, -n, Calendar.MONTH);
    }

    /**
     * The date one week before date.
     */
    public static Date laskWeekTime(Date date) {
        return DateTimeUtilitis.dateAdd(date, -7, Calendar.DAY_OF_MONTH);
    }

    /**
     * A date as yyyy-MM-dd; "" for null.
     */
    public static String formatDate(Date date) {
        // Formats in the JVM's default time zone.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Rewrites a date text from one pattern to another ("20200102", "yyyyMMdd", "yyyy-MM-dd" ->
     * "2020-01-02"); text that does not parse comes back as it is.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        // Null and empty input come back as given, without parsing.
        if (date == null || date.isEmpty()) {
            return date;
        }
        try {
            // An invalid pattern throws IllegalArgumentException, which is not caught.
            SimpleDateFormat from = new SimpleDateFormat(fromPattern);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            from.setLenient(false);
            // parse accepts a valid prefix, so trailing text after it is ignored and dropped.
            return new SimpleDateFormat(toPattern).format(from.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
