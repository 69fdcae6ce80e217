/*
 * Static date helpers that convert between compact strings (yyyyMMdd, yyyyMMddHHmmss),
 * dash-separated strings and ISO-like strings with a literal T and Z. They also shift dates by
 * days, months or years through Calendar, and build start/end ranges returned as arrays or lists.
 * Almost every method builds its own SimpleDateFormat per call; the only shared objects are the
 * logger and the per-thread formatter field. Current time comes from new Date() or
 * Calendar.getInstance() in the JVM default time zone. The Z in every pattern is quoted text, so
 * nothing is converted to UTC. The range checks near the end (formatDateAndCheckLegit and its
 * variant) are built from the smaller converters getFormatISOTime, getXDaysAgoISODate,
 * getXDaysAfterISODate and getBetweenDays. Failure handling differs by method: some return the
 * input, "", null or today's date, and others throw.
 */
package com.selmetix.risk.platform.common;

import cn.hutool.core.date.DateUtil;

import com.selmetix.risk.platform.util.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so callers use the methods directly on the class.
 */
public class DateTimeUtilitis {
    private static final Logger log = LoggerFactory.getLogger(DateTimeUtilitis.class);

    /**
     * Each thread gets its own SimpleDateFormat, built on its first get() call, because one
     * SimpleDateFormat instance keeps mutable state while formatting. The field is public so other
     * classes can call dateTimeThreadLocal.get().
     */
    public static ThreadLocal<SimpleDateFormat> dateTimeThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        }
    };

    /**
     * Turns a compact yyyyMMdd date into the ISO-like form, for example "20180711" becomes
     * "2018-07-11T00:00:00Z". A null or empty input is logged and gives "".
     */
    public static String formatDateStringV1(String date) {
        if (StringUtils.isEmpty(date)) {
            log.info("date() " + date);
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // T and Z are quoted in this pattern, so they are printed as fixed characters. The time
        // part is always midnight because the parsed value has no time of day.
        SimpleDateFormat parseDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            return parseDate.format(sdf.parse(date));
        } catch (ParseException e) {
            log.error("result() : " + e);
        }
        // On a parse failure the error is logged and the input string is returned unchanged, not
        // "".
        return date;
    }

    /**
     * 将OLE自动化日期（天数）转换成yyyyMMdd的格式
     *
     * @param value
     * @return
     */
    public static String fromOADate(int value) {
        // Inputs at or beyond these day-count bounds return "" before any arithmetic is done,
        // which keeps the millisecond and tick products below within long range.
        if (value >= 2958466 || value <= -657435)
            return "";
        // Adding ±0.5 and then casting rounds the product to the nearest millisecond, away from
        // zero. For an int input the product is already a whole number of days in milliseconds.
        long num = (long) (value * 86400000.0 + (value >= 0 ? 0.5 : -0.5));
        if (num < 0) {
            num -= num % 86400000L * 2L;
        }
        // Worked trace for value 25569. num = 2209161600000; adding the offset gives
        // 62135596800000; times 10000 gives 621355968000000000; subtracting the constant gives 0,
        // so the Date is 1970-01-01T00:00Z. Each step below keeps this chain of units.
        num += 59926435200000L;
        if (num < 0 || num >= 315537897600000L) {
            return "";
        }
        num *= 10000;
        num -= 621355968000000000L;
        // Dividing by 10000 turns the tick count back into epoch milliseconds for the Date
        // constructor.
        Date calendar = new Date(num / 10000);
        // The day is printed in the JVM default time zone. A zone west of UTC therefore shows the
        // day before the UTC day in the trace above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(calendar.getTime());

    }

    /**
     * 日期计算。
     *
     * @param date
     * @param num  增加的数量
     * @param type 增加的类型，月，日，年等，参考Calendar
     * @return 计算后的日期
     */
    public static Date dateAdd(Date date, int num, int type) {
        if (null == date) {
            return null;
        }
        // A null date returns null. Otherwise the Calendar field constant in type, such as
        // Calendar.MONTH, is shifted by num, and a negative num moves backwards.
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        // Calendar.add carries into larger fields and clamps the day of month. For example,
        // January 31 plus one MONTH gives the last day of February.
        calen.add(type, num);
        Date resultDate = calen.getTime();
        return resultDate;
    }

    /**
     * 日期增加固定天数。
     *
     * @param date 日期
     * @param days 增加的天数
     * @return 计算后的日期
     */
    public static Date dateAddDays(Date date, int days) {
        if (null == date) {
            return null;
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        // Adding to DAY_OF_YEAR still carries across years, so December 31 plus 1 gives January 1
        // of the next year.
        calen.add(Calendar.DAY_OF_YEAR, days);
        Date resultDate = calen.getTime();
        return resultDate;
    }

    /**
     * 将日期格式化为指定的格式字符串。
     *
     * @param date        日期
     * @param fomateString 格式化字符格式
     * @return 格式化后的字符串
     */
    public static String dateFomate(Date date, String fomateString) {
        // A new formatter is built per call, so the method holds no shared formatter state between
        // threads.
        SimpleDateFormat f = new SimpleDateFormat(fomateString);
        return f.format(date);
    }

    /**
     * 将字符串转换为指定格式的日期。
     *
     * @return 时间
     */
    public static Date strToDate(String datestr, String fomateString) {
        SimpleDateFormat f = new SimpleDateFormat(fomateString);
        try {
            // A parse failure is logged and the current time is returned in place of null, so
            // callers never receive a ParseException or a null from this method.
            return f.parse(datestr);
        } catch (ParseException e) {
            log.error("error:", e);
            return new Date();
        }
    }

    /**
     * 将没有时区的时间格式化为yyyy-MM-dd 或 yyyy-MM-dd hh:mm:ss 格式
     *
     * @param dateString
     * @return
     */
    public static String formalizeDateString(String dateString) throws Exception {
        // A null input returns "". Lengths other than 8 and 20 are returned unchanged.
        if (dateString == null) {
            return "";
        }

        // An 8-character value is treated as yyyyMMdd and split with dashes, for example
        // "20180711" becomes "2018-07-11".
        if (dateString.length() == 8) {
            return dateStringAddHorizontalLine(dateString);
        }

        if (dateString.length() == 20) {
            // For a 20-character ISO-like string, a time part of exactly T00:00:00Z or T23:59:59Z
            // keeps only the first 10 characters. Any other time becomes "yyyy-MM-dd HH:mm:ss",
            // for example "2018-07-11T14:35:26Z" becomes "2018-07-11 14:35:26".
            if (dateString.substring(10).equals("T00:00:00Z") || dateString.substring(10).equals("T23:59:59Z")) {
                return dateString.substring(0, 10);
            } else {
                return dateString.replace("T", " ").replace("Z", "");
            }
        } else {
            return dateString;
        }
    }


    /**
     * Removes every T and Z anywhere in the string and replaces each T with a space. A null input
     * gives "".
     */
    public static String eraseTZDateString(String dateString) {
        if (dateString == null) {
            return "";
        }

        return dateString.replace("T", " ").replace("Z", "");
    }

    /**
     * 获取n个月、日、年后的时间
     *
     * @param num:增加的数量
     * @param unit:m、d、y
     * @param date:修改的日期，缺省当天
     * @return
     */
    public static String getTimeStr(int num, String unit, Date date) {
        // Delegates with a compact yyyyMMdd output pattern.
        return getTimeStr(num, unit, date, "yyyyMMdd");
    }

    /**
     * 获取n个月、日、年后的时间
     *
     * @param num：增加的数量
     * @param unit：m、d、y
     * @param date：修改的日期，缺省当天
     * @return
     */
    public static String getTimeStr(int num, String unit, Date date, String timeStyle) {
        // A null date means "now", so getTimeStr(-1, "d", null) yields yesterday's date.
        if (date == null) {
            date = new Date();
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only "d", "m" and "y" shift the date; any other unit leaves it unchanged. A null
            // unit makes the String switch throw NullPointerException, which the catch below turns
            // into null.
            switch (unit) {
                case "d":
                    calendar.add(Calendar.DATE, num);
                    break;
                case "m":
                    calendar.add(Calendar.MONTH, num);
                    break;
                case "y":
                    calendar.add(Calendar.YEAR, num);
                    break;
                default:
                    break;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(timeStyle);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            // A null unit or an invalid timeStyle pattern ends here and gives null.
            return null;
        }
    }

    /**
     * Shortcut for shifting from the current moment and printing as yyyyMMdd.
     */
    public static String getTimeStr(int num, String unit) {
        return getTimeStr(num, unit, new Date());
    }

    /**
     * Builds "start:end" yyyyMMdd ranges ending today. The value 11 selects the last seven days.
     * Any other d gives the current month so far, followed by d-1 full earlier calendar months,
     * newest first.
     */
    public static List<String> getDuring(int d) {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        String end1 = dateFomate(calen.getTime(), formate);
        List<String> duringList = new ArrayList<String>();
        // Special case: from exactly seven days ago to today, giving one entry.
        if (11 == d) {
            calen.add(Calendar.DATE, -7);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
        } else {
            // First entry is from the 1st of this month to today. For d <= 1 the loop does not run
            // and this is the only entry.
            calen.set(Calendar.DAY_OF_MONTH, 1);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
            for (int i = 0; i < d - 1; i++) {
                // Day 0 resolves to the last day of the previous month, and then day 1 moves to
                // that month's start. From 20160715 with d=3 the output is ["20160701:20160715",
                // "20160601:20160630", "20160501:20160531"].
                calen.set(Calendar.DAY_OF_MONTH, 0);
                end1 = dateFomate(calen.getTime(), formate);
                calen.set(Calendar.DAY_OF_MONTH, 1);
                start1 = dateFomate(calen.getTime(), formate);
                duringList.add(start1 + ":" + end1);
            }
        }

        return duringList;
    }

    /**
     * Same shifting as getTimeStr but returns the Date. A null date means now, and an unknown unit
     * leaves it unchanged.
     */
    public static Date getDate(int num, String unit, Date date) {
        if (date == null) {
            date = new Date();
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            switch (unit) {
                case "d":
                    calendar.add(Calendar.DATE, num);
                    break;
                case "m":
                    calendar.add(Calendar.MONTH, num);
                    break;
                case "y":
                    calendar.add(Calendar.YEAR, num);
                    break;
                default:
                    break;
            }
            return calendar.getTime();
        } catch (Exception ex) {
            log.error("日期转换失败", ex);
            // A null unit reaches here through the String switch; it is logged and null is
            // returned.
            return null;
        }
    }

    /**
     * 返回当前日期的时间（格式：yyyyMMdd,例如：20160715）
     *
     * @return
     */
    public static String getTodayStr() {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        return dateFomate(calen.getTime(), formate);
    }

    /**
     * 返回一年前日期的时间（格式：yyyyMMdd, 例如20150715）
     *
     * @return
     */
    public static String getOldYearStr() {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        // Calendar clamps a leap day, so a year before February 29 gives February 28.
        calen.add(Calendar.YEAR, -1);
        return dateFomate(calen.getTime(), formate);
    }

    /**
     * 返回两年前日期的时间（格式：yyyyMMdd,例如：20140715）
     *
     * @return
     */
    public static String getFrontTwoYearStr() {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        calen.add(Calendar.YEAR, -2);
        return dateFomate(calen.getTime(), formate);
    }

    /**
     * 返回三年前日期的时间（格式：yyyyMMdd, 例如：20130715）
     *
     * @return
     */
    public static String getFrontThirdYearStr() {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        calen.add(Calendar.YEAR, -3);
        return dateFomate(calen.getTime(), formate);
    }



    /**
     * 返回24小时前的日期（格式：yyyyMMdd）
     *
     * @return
     */
    public static String getYesterdayStr() {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        // Moves back 24 hours on the clock rather than one calendar day, then prints only the date
        // part.
        calen.add(Calendar.HOUR, -24);
        return dateFomate(calen.getTime(), formate);
    }

    /**
     * 计算两个日期之间相差多少个月
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int calMonthDuring(String startDate, String endDate) {
        // Both strings must match yyyyMMdd exactly; Joda's parseDateTime throws
        // IllegalArgumentException otherwise.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
        DateTime start = formatter.parseDateTime(startDate);
        DateTime end = formatter.parseDateTime(endDate);
        // Counts whole months only. From 20160115 to 20160314 gives 1, and the result is negative
        // when the end is before the start.
        int month = Months.monthsBetween(start, end).getMonths();
        return month;
    }

    /**
     * 获取当前时间，当前时间的前24小时时间的元素组，结果格式 [ "20160706080100", "20160707080100" ]
     *
     * @return
     */
    public static String[] getDuringOf24H(Date endTime) {
        String formate = "yyyyMMddHHmmss";
        Calendar calen = Calendar.getInstance();
        calen.setTime(endTime);
        String end1 = dateFomate(calen.getTime(), formate);
        // The start is exactly 24 clock hours before endTime, and both ends keep seconds. The
        // array order is always [start, end].
        calen.add(Calendar.HOUR, -24);
        String start1 = dateFomate(calen.getTime(), formate);
        return new String[] { start1, end1 };
    }

    /**
     * 获取当前时间，当前时间的前一年时间的元素组，结果格式 [ "20160706", "20170706" ]
     *
     * @return
     */
    public static String[] getDuringOf1Y(Date endDate) {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        calen.setTime(endDate);
        String end1 = dateFomate(calen.getTime(), formate);
        // One calendar year back from endDate. From 20170706 this gives ["20160706", "20170706"].
        calen.add(Calendar.YEAR, -1);
        String start1 = dateFomate(calen.getTime(), formate);
        return new String[] { start1, end1 };
    }

    /**
     * 获取当前时间，当前时间的前两年时间（不包括最近一年）的元素组，结果格式 [ "20150706", "20160706" ]
     *
     * @return
     */
    public static String[] getDuringOfHistoryPenalty(Date endDate) {
        String formate = "yyyyMMdd";
        Calendar calen1 = Calendar.getInstance();
        calen1.setTime(endDate);
        // The end of the window is one year before endDate and the start (below) is two years
        // before. Two calendars are used so each offset is measured from endDate itself.
        calen1.add(Calendar.YEAR, -1);
        String end1 = dateFomate(calen1.getTime(), formate);

        Calendar calen2 = Calendar.getInstance();
        calen2.setTime(endDate);
        // Example: for endDate 20170706 the result is ["20150706", "20160706"].
        calen2.add(Calendar.YEAR, -2);
        String start1 = dateFomate(calen2.getTime(), formate);
        return new String[] { start1, end1 };
    }

    /**
     * 格式化从云平台接收的第三方新闻时期 例如：格式化Wed Jul 27 10:43:06 CST 2016
     *
     * @param time
     * @return
     */
    public static String formatCloudTime(String time) {
        SimpleDateFormat sfEnd = new SimpleDateFormat("yyyyMMdd");
        // The English locale lets day and month names such as "Wed" and "Jul" parse whatever the
        // JVM default locale is. The zone abbreviation in the text is honoured, and the yyyyMMdd
        // output is in the JVM default zone.
        SimpleDateFormat sfStart = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",Locale.ENGLISH);
        try {
            return sfEnd.format(sfStart.parse(time));
        } catch (Exception ex) {
            log.error("error:", ex);
        }
        // Any failure, including a null input, is logged and gives "".
        return "";
    }

    /**
     * 日期格式化: yyyyMMdd-> yyyy-MM-dd（防止日期造成缺省）
     */
    public static String formatDateTime(String oriDateStr) {
        try {
            // strToDate returns the current time when parsing fails, so a string that does not
            // match yyyyMMdd comes back as today's date in yyyy-MM-dd form.
            Date date = DateTimeUtilitis.strToDate(oriDateStr, "yyyyMMdd");
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            return oriDateStr;
        }
    }

    /**
     * 日期格式化: yyyy-MM-dd-> yyyyMMdd（防止日期造成缺省）
     */
    public static String formatDateTime1(String oriDateStr) {
        try {
            Date date = DateTimeUtilitis.strToDate(oriDateStr, "yyyy-MM-dd");
            return new SimpleDateFormat("yyyyMMdd").format(date);
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            return oriDateStr;
        }
    }

    /**
     * 日期格式化: yyyyMMddHHmmss 或 yyyyMMdd -> yyyy-MM-dd HH:mm:ss（其他长度原样返回）
     */
    public static String formatDateTime2(String oriDateStr) {
        try {
            // Chooses the input pattern by length. An 8-character date gets a midnight time, for
            // example "20180711" becomes "2018-07-11 00:00:00".
            if (oriDateStr.length() == 14) {
                Date date = DateTimeUtilitis.strToDate(oriDateStr, "yyyyMMddHHmmss");
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }
            else if (oriDateStr.length() == 8) {
                Date date = DateTimeUtilitis.strToDate(oriDateStr, "yyyyMMdd");
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }
            // Lengths other than 8 and 14 are returned unchanged. A null input throws
            // NullPointerException on length(), which is caught and returned as null.
            return oriDateStr;
        } catch (Exception ex) {
            log.error("Exception: ", ex);
            return oriDateStr;
        }
    }

    /**
     * 获取当前日期前interval个月的时间段（interval为11时取最近7天），结果格式为 [yyyyMMdd:yyyyMMdd]
     *
     * @param interval
     * @return
     */
    public static List<String> getDuringDate(int interval) {
        String formate = "yyyyMMdd";
        Calendar calen = Calendar.getInstance();
        String end1 = dateFomate(calen.getTime(), formate);
        List<String> duringList = new ArrayList<String>();
        // The list always holds one "start:end" entry in yyyyMMdd. The value 11 again selects the
        // last seven days.
        if (11 == interval) {
            calen.add(Calendar.DATE, -7);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
        } else {
            // Otherwise the start is interval months back. For example, interval 3 on 20160715
            // gives "20160415:20160715".
            calen.add(Calendar.MONTH, -interval);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
        }
        return duringList;
    }

    /**
     * 获取当前时间的前interval期的时间组（格式：yyyyMMddHHmmss），结果格式为 [20160706000000:20160707121334]
     *
     * @return
     */
    public static List<String> getDuringTime(int interval) {
        String formate = "yyyyMMddHHmmss";
        Calendar calen = Calendar.getInstance();
        String end1 = dateFomate(calen.getTime(), formate);
        List<String> duringList = new ArrayList<String>();
        if (11 == interval) {
            calen.add(Calendar.DATE, -7);
            // The start is cleared to midnight while the end keeps the current time of day,
            // matching the example in the doc comment.
            calen.set(Calendar.HOUR_OF_DAY, 0);
            calen.set(Calendar.MINUTE, 0);
            calen.set(Calendar.SECOND, 0);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
        } else {
            // Month offset as in getDuringDate, but with the start reset to 00:00:00.
            calen.add(Calendar.MONTH, -interval);
            calen.set(Calendar.HOUR_OF_DAY, 0);
            calen.set(Calendar.MINUTE, 0);
            calen.set(Calendar.SECOND, 0);
            String start1 = dateFomate(calen.getTime(), formate);
            duringList.add(start1 + ":" + end1);
        }
        return duringList;
    }

    /**
     * 查询指定日期0点到23:59:59
     *
     * @param date
     * @return
     */
    public static String[] dayNewsTime(Date date) {
        // Digits are not pattern letters in SimpleDateFormat, so "000000" and "235959" print as
        // written. 2016-07-06 becomes ["20160706000000", "20160706235959"].
        SimpleDateFormat startTimeFormat = new SimpleDateFormat("yyyyMMdd000000");
        SimpleDateFormat endTimeFormat = new SimpleDateFormat("yyyyMMdd235959");
        String startTime = startTimeFormat.format(date);
        String endTime = endTimeFormat.format(date);
        return new String[] { startTime, endTime };
    }

    /**
     * 获取当前时间，当日0点到当前时间，结果格式为 [20160706000000, 20160706121334]
     *
     * @return
     */
    public static String[] getDuringOfToday(Date endTime) {
        String formate = "yyyyMMddHHmmss";
        Calendar calen = Calendar.getInstance();
        calen.setTime(endTime);
        String end1 = dateFomate(calen.getTime(), formate);
        // Only the start is truncated to midnight; end1 was already formatted from the original
        // endTime.
        calen.set(Calendar.HOUR_OF_DAY, 0);
        calen.set(Calendar.MINUTE, 0);
        calen.set(Calendar.SECOND, 0);
        String start1 = dateFomate(calen.getTime(), formate);
        return new String[] { start1, end1 };
    }

    /**
     * 获取前一天0点到当前时间的时间元素组(格式: yyyyMMddHHmmss),结果格式为 [20160707000000, 20160708121334]
     *
     * @return
     */
    public static String[] getDuringOfYestday(Date endTime) {
        String formate = "yyyyMMddHHmmss";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endTime);
        String end1 = dateFomate(calendar.getTime(), formate);
        // Passing day-1 relies on lenient Calendar resolution. On the 1st of a month, day 0
        // becomes the last day of the previous month, so 2016-08-01 gives a start of
        // 20160731000000.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1,
                0, 0, 0);
        String start1 = dateFomate(calendar.getTime(), formate);
        return new String[] { start1, end1 };
    }

    /**
     * 获取当前时间昨天的时间起止时间
     * @param dNow
     * @return
     */
    public static String[] getDuringOfYesterday(Date dNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dNow);
        calendar.add(Calendar.DATE, -1);
        Date dBefore = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String start = sdf.format(dBefore);
        // The start gets a fixed midnight suffix. The end reuses the first 10 characters of start,
        // which is yesterday's yyyy-MM-dd, followed by 23:59:59.
        start = start + " 00:00:00";
        String end = start.substring(0, 10) + " 23:59:59";
        return new String[] { start, end };
    }

    public static String[] getDuringOfYesterday2(Date dNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dNow);
        calendar.add(Calendar.DATE, -1);
        Date dBefore = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String start = sdf.format(dBefore);
        // Compact counterpart of getDuringOfYesterday. substring(0, 8) takes back the bare
        // yyyyMMdd date before appending 235959.
        start = start + "000000";
        String end = start.substring(0, 8) + "235959";
        return new String[] { start, end };

    }

    /**
     * 取上个月时间，格式为（yyyyMM，例如201605）
     *
     * @return
     */
    public static String getImportanceDegreeLastMonth() {
        String formate = "yyyyMM";
        Calendar calendar = Calendar.getInstance();
        // Going to day 1 and then back one day lands in the previous month, including across a
        // year change. A date in January 2017 yields "201612".
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The same two steps give the previous month's last day in getImportanceDegreeEndDay and
        // getLastMonthEndDay, for example 20160601 becomes 20160531.
        calendar.add(Calendar.DATE, -1);
        String month = dateFomate(calendar.getTime(), formate);
        return month;
    }

    /**
     * 取上个月最后一天的日期，格式为（yyyyMMdd，例如20160531）
     *
     * @return
     */
    public static String getImportanceDegreeEndDay() {
        String formate = "yyyyMMdd";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        String day = dateFomate(calendar.getTime(), formate);
        return day;
    }

    /**
     * 取13个月前当月第一天的日期，格式为（yyyyMMdd，例如20150501）
     *
     * @return
     */
    public static String getImportanceDegreeStartDay() {
        String formate = "yyyyMMdd";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 is set before subtracting months so no day clamping happens. For 20160615 the
        // result is 20150501.
        calendar.add(Calendar.MONTH, -13);
        String day = dateFomate(calendar.getTime(), formate);
        return day;
    }

    /**
     * 取上个月的最后一天，格式为(yyyyMMdd，例如20160731)
     *
     * @return
     */
    public static String getLastMonthEndDay() {
        String formate = "yyyyMMdd";
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        String day = dateFomate(calendar.getTime(), formate);
        return day;
    }

    /**
     * 取上个月的第一天，格式为(yyyyMMdd，例如20160701)
     *
     * @return
     */
    public static String getLastMonthStartDay() {
        String formate = "yyyyMMdd";
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first means subtracting a month cannot clamp. Without it, March 31 minus a
        // month would land on the last day of February rather than the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // For 20160815 the result is 20160701.
        calendar.add(Calendar.MONTH, -1);
        String day = dateFomate(calendar.getTime(), formate);
        return day;
    }

    /**
     * 根据输入的月份数，返回从该月数之前到今天的时间范围，格式为(yyyyMMdd-yyyyMMdd)
     */
    public static String formatDateScope(int scope) {
        Calendar calendar = Calendar.getInstance();
        // The start is scope months before now and the end is today, joined by "-". For scope 6 on
        // 20160715 the result is "20160115-20160715".
        calendar.add(Calendar.MONTH, -scope);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date calendarDate = calendar.getTime();
        String beforeDate = simpleDateFormat.format(calendarDate);
        String afterDate = simpleDateFormat.format(date);
        StringBuffer stringBuffer = new StringBuffer();
        String dateScope = stringBuffer.append(beforeDate).append("-").append(afterDate).toString();
        if (StringUtils.isEmpty(dateScope)) {
            return "";
        }
        return dateScope;
    }

    /**
     * Splits a range like the one formatDateScope builds back into its parts: "20160115-20160715"
     * gives ["20160115", "20160715"]. A null or empty input gives null.
     */
    public static List<String> convertDateScope(String dateScope) {
        if (StringUtils.isEmpty(dateScope)) {
            return null;
        }
        // The split is on every dash, so a dashed date such as "2016-01-15" would yield three
        // parts.
        String[] strings = dateScope.split("-");
        // The array is copied into a new ArrayList, so the caller gets a list it can resize.
        List<String> stringList = new ArrayList<String>(Arrays.asList(strings));
        if (CollectionUtils.isEmpty(stringList)) {
            return null;
        }
        return stringList;
    }

    /**
     * @param value 输入选取的日期 例如:29
     * @return
     */
    public static List<String> getTimeInterval(int value) {
        Calendar calendar = Calendar.getInstance();
        // Sets the day of the current month to value, with lenient resolution. Past the month's
        // length it carries into the next month, and 0 means the last day of the previous month.
        // On 20160715 with value 29 the list is ["20160729", "20160715"].
        calendar.set(Calendar.DATE, value);
        Date date1 = new Date();
        Date date2 = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String afterDate = simpleDateFormat.format(date1);
        String beforeDate = simpleDateFormat.format(date2);
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotEmpty(beforeDate)) {
            list.add(beforeDate);
        }
        if (StringUtils.isNotEmpty(afterDate)) {
            list.add(afterDate);
        }
        return list;
    }

    /**
     * 获得两个日期之间相隔天数
     *
     * @param startDateString 起始时间，可以是yyyyMMdd的格式，也可以是yyyy-MM-dd'T'HH:mm:ss'Z'的格式
     * @param endDateString   结束时间，可以是yyyyMMdd的格式，也可以是yyyy-MM-dd'T'HH:mm:ss'Z'的格式
     * @return
     * @throws ParseException
     */
    public static int getBetweenDays(@NotNull String startDateString, @NotNull String endDateString)
            throws ParseException {
        // Strings longer than 8 characters are read with the ISO-like pattern through Hutool's
        // DateUtil and reduced to yyyyMMdd. This drops the time of day, so both ends are compared
        // at local midnight.
        if (startDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(startDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            startDateString = format.format(value);
        }
        if (endDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(endDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            endDateString = format.format(value);
        }

        // Apache Commons DateUtils.parseDate throws ParseException when a string does not match
        // yyyyMMdd.
        Date startDate = DateUtils.parseDate(startDateString, "yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        long timeInMillis1 = calendar.getTimeInMillis();

        Date endDate = DateUtils.parseDate(endDateString, "yyyyMMdd");
        calendar.setTime(endDate);
        long timeInMillis2 = calendar.getTimeInMillis();

        // The millisecond difference is divided by 86,400,000 and truncated toward zero.
        // "20180701" and "2018-07-11T14:35:26Z" give 10, and an end before the start gives a
        // negative count.
        long betweenDays = (timeInMillis2 - timeInMillis1) / (1000 * 3600 * 24);
        return (int) betweenDays;
    }

    /**
     * 判断两个日期是否只相差一月
     *
     * @param startDateString 起始时间，可以是yyyyMMdd的格式，也可以是yyyy-MM-dd'T'HH:mm:ss'Z'的格式
     * @param endDateString   结束时间，可以是yyyyMMdd的格式，也可以是yyyy-MM-dd'T'HH:mm:ss'Z'的格式
     * @return
     * @throws ParseException
     */
    public static boolean isOneMonth(@NotNull String startDateString, @NotNull String endDateString)
            throws ParseException {
        if (startDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(startDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            startDateString = format.format(value);
        }
        if (endDateString.length() > 8) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date value = DateUtil.parse(endDateString, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            endDateString = format.format(value);
        }

        Date startDate = DateUtils.parseDate(startDateString, "yyyyMMdd");
        Date endDate = DateUtils.parseDate(endDateString, "yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.MONTH, -1);
        Date lastMonthDate = calendar.getTime();
        // True only when the end date equals the start date moved back one calendar month, both at
        // midnight. Start 20180711 with end 20180611 is true; end 20180811 is false. From 20180331
        // the matching end is 20180228 because of clamping.
        if (endDate.equals(lastMonthDate)) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个日期是相差几天
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Works on calendar days, so the time of day is ignored. The difference is the day-of-year
        // gap plus the lengths of the full years between the two years.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) // 不同年
        {
            int timeDistance = 0;
            // Adds 366 or 365 for each year from year1 up to, but not including, year2, using the
            // Gregorian leap rule. 2015-12-31 to 2016-01-01 gives 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else // 同年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * 日期增加固定天数，到23:59:59
     * 
     * @param date
     *            日期
     * @param days
     *            增加的天数
     * @return 计算后的时间
     */
    public static String dateAddDaysMaxTime(Date date, int days) {
        if (null == date) {
            return null;
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        calen.add(Calendar.DAY_OF_YEAR, days);
        // Moves to the target day and then pins the clock to 23:59:59. Milliseconds are left as
        // they were but are not printed. 2016-07-06 10:00 with days=1 gives "20160707235959".
        calen.set(calen.get(Calendar.YEAR), calen.get(Calendar.MONTH), calen.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        String formate = "yyyyMMddHHmmss";
        String end = dateFomate(calen.getTime(), formate);
        return end;
    }

    /**
     * 日期增加固定天数，到00:00:00
     * 
     * @param date
     *            日期
     * @param days
     *            增加的天数
     * @return 计算后的时间
     */
    public static String dateAddDaysMinTime(Date date, int days) {
        if (null == date) {
            return null;
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        calen.add(Calendar.DAY_OF_YEAR, days);
        // Same shift, but the time is pinned to 00:00:00, giving "20160707000000" for the same
        // input.
        calen.set(calen.get(Calendar.YEAR), calen.get(Calendar.MONTH), calen.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        String formate = "yyyyMMddHHmmss";
        String end = dateFomate(calen.getTime(), formate);
        return end;
    }

    /**
     * 
     * @param years
     *            向前推的年数，返回该年1月1日的日期，格式为yyyyMMdd
     * @return
     */
    public static String dateFormatConvert(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        // Going back years first and then to DAY_OF_YEAR 1 gives January 1 of the target year. For
        // 20160715 and years=2 the result is "20140101".
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        Date date2 = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date3 = simpleDateFormat.format(date2).trim();
        return date3;
    }

    /**
     * 返回从interval天前到今天的起止日期（格式：yyyy-MM-dd）
     * 
     * @param interval 向前推的天数
     * @return
     */
    public static List<String> getDuringOfDate(int interval) {
        String formate = "yyyy-MM-dd";
        Calendar calen = Calendar.getInstance();
        String end1 = dateFomate(calen.getTime(), formate);
        List<String> duringList = new ArrayList<String>();
        // Returns the start and end as two separate list items, not one "start:end" string.
        // Interval 7 on 2016-07-15 gives ["2016-07-08", "2016-07-15"].
        calen.add(Calendar.DATE, -interval);
        String start1 = dateFomate(calen.getTime(), formate);
        duringList.add(start1);
        duringList.add(end1);
        return duringList;
    }

    public static boolean checkValidDateByMonth(String date, int month) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = sdf.parse(date);
        Calendar calen = Calendar.getInstance();
        calen.add(Calendar.MONTH, -1 * month);
        // The cutoff keeps the current time of day, while the parsed date is at midnight.
        Date maxLastDate = new Date(calen.getTimeInMillis());

        // On the cutoff day itself the date is still earlier, so the result is false. On
        // 2016-07-15 10:00 with month=1, "2016-06-15" is false and "2016-06-16" is true.
        return curDate.compareTo(maxLastDate) >= 0;
    }

    public static String getHalfYearAgoDate() {
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        // Six calendar months back from now, printed as yyyyMMdd.
        calendar.add(Calendar.MONTH, -6);
        Date time = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String format = sdf.format(time);
        return format;
    }

    public static String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    public static String getNowISODate() {
        // The time part is quoted text, so today's local date is always paired with 23:59:59, for
        // example "2016-07-15T23:59:59Z". No UTC conversion takes place.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59'Z'");
        return sdf.format(new Date());
    }

    public static String getXDaysAgoISODate(int x) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
        Date now = new Date();
        // Whatever Date TimeUtil.daysAgoTime returns is printed with a fixed midnight time and a
        // literal Z.
        Date ago = TimeUtil.daysAgoTime(now, x);
        return sdf.format(ago);
    }

    public static String getXDaysAgoISODate(int x, String date) throws Exception {
        SimpleDateFormat sdf;
        // The input pattern is chosen by length, so both "20180711" and "2018-07-11T14:35:26Z" are
        // accepted. A null date throws NullPointerException here.
        if (date.length() > 8) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        else {
            sdf = new SimpleDateFormat("yyyyMMdd");
        }

        // The output always uses a midnight time, whatever time the input held.
        SimpleDateFormat res = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
        Date now = sdf.parse(date);
        Date ago = TimeUtil.daysAgoTime(now, x);
        return res.format(ago);
    }

    public static String getXDaysAfterISODate(int x, String date) throws Exception {
        SimpleDateFormat sdf;
        if (date.length() > 8) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        else {
            sdf = new SimpleDateFormat("yyyyMMdd");
        }

        Date now = sdf.parse(date);
        Date after = TimeUtil.daysPlusTime(now, x);
        // Mirror of getXDaysAgoISODate: the shifted date always gets the end-of-day time 23:59:59.
        SimpleDateFormat res = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59'Z'");
        return res.format(after);
    }

    public static String firstDayOfLastMonth() {
        // firstDayOfMonth returns the ISO-like midnight string, which is parsed back with the same
        // pattern and printed as yyyyMMdd. The ParseException this declares is rethrown unchecked.
        Date lastMonth = TimeUtil.monthsAgoTime(new Date(), 1);
        String firstDayOfLastMonth = firstDayOfMonth(lastMonth);
        SimpleDateFormat splitFormat = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
        SimpleDateFormat noSplitFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            return noSplitFormat.format(splitFormat.parse(firstDayOfLastMonth));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String firstDayOfMonth(Date lastMonth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastMonth);
        calendar.add(Calendar.MONTH, 0);
        // Moves to the 1st of the given date's month. Any June date gives "2016-06-01T00:00:00Z".
        calendar.set(Calendar.DATE, 1);
        return format.format(calendar.getTime());
    }

    public static String lastDayOfMonth(Date lastMonth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59'Z'");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastMonth);
        // getActualMaximum gives the real month length (28 to 31). A February 2016 date gives
        // "2016-02-29T23:59:59Z".
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return format.format(calendar.getTime());
    }

    /**
     * 输入月份字符 获取对应月份的第一天
     */
    public static String firstDateOfMonth(String month) throws ParseException {
        SimpleDateFormat monthformat = new SimpleDateFormat("yyyyMM");
        // "201602" parses to the 1st of that month at midnight, so the output is "20160201". A
        // string that does not parse throws ParseException to the caller.
        Date curMonth = monthformat.parse(month);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curMonth);
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(calendar.getTime());
    }

    /**
     * 输入月份字符 获取对应月份的最后一天
     */
    public static String lastDateOfMonth(String month) throws ParseException {
        SimpleDateFormat monthformat = new SimpleDateFormat("yyyyMM");
        Date curMonth = monthformat.parse(month);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curMonth);
        // The month length comes from getActualMaximum, so "201602" gives "20160229" and "201604"
        // gives "20160430".
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(calendar.getTime());
    }

    /**
     * 债券时间格式转换
     */
    public static String formatBondDate(String month) throws Exception {

        // Uses the legacy Date(String) parsing rules. A string those rules cannot read makes the
        // constructor throw IllegalArgumentException to the caller.
        Date date = new Date(month);

        SimpleDateFormat monthformat = new SimpleDateFormat("yyyy-MM-dd");

        String result = monthformat.format(date);

        return result;
    }

    /**
     * excel 导出数据转换 yyyyMMddHHmmss -> yyyyMMdd
     */
    public static String excelDownOnMonth(String time) throws Exception {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
        // Needs the full 14-digit form; for example "20160706121334" gives "20160706". A mismatch
        // throws ParseException.
        Date beforeDate = format2.parse(time);
        String result = format1.format(beforeDate);
        return result;
    }

    /**
     * excel 导出数据转换 指定日期的0点 -> yyyyMMddHHmmss
     */
    public static String excelDownOnMonOfToday(Date date) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 时 分 秒 清零
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Milliseconds are not cleared, but the output pattern does not print them.
        Date date1 = calendar.getTime();
        String result = simpleDateFormat.format(date1);

        return result;
    }

    /**
     * 新闻时间转换为前端显示的时间 yyyy-MM-dd'T'HH:mm:ss'Z' -> yyyy-MM-dd HH:mm:ss
     */
    public static String newsTimeConvert(String time) {
        SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Z is literal in the input pattern, so the clock time is kept as written:
            // "2018-07-11T14:35:26Z" gives "2018-07-11 14:35:26".
            return showFormat.format(newsFormat.parse(time));
        }
        catch (Throwable e) {
            // Catching Throwable means any failure, including a null input, returns the input
            // unchanged.
            return time;
        }

    }

    /**
     * 新闻时间转换为前端显示的时间 yyyy-MM-dd'T'HH:mm:ss'Z' -> yyyy-MM-dd HH:mm:ss
     * "2018-07-11T14:35:26Z" ->"2018-07-11 14:35:26"
     */
    public static String newsTimeConvertFormat(String time) {
        SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same conversion and fallback as newsTimeConvert.
            return showFormat.format(newsFormat.parse(time));
        }
        catch (Throwable e) {
            return time;
        }

    }

    /**
     * 新闻时间转换为舆情返回的时间 yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd'T'HH:mm:ss'Z'
     */
    public static String convertToNewsTime(String time) {
        SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Reverse direction: "2018-07-11 14:35:26" becomes "2018-07-11T14:35:26Z". On any
            // failure the input is returned.
            return newsFormat.format(showFormat.parse(time));
        }
        catch (Throwable e) {
            return time;
        }
    }

    /**
     * NoSplitStyle(yyyyMMdd) -> SplitStyle(yyyy-MM-dd) "20180711" -> "2018-07-11"
     * 
     * @param dateString
     * @return
     */
    public static String dateStringAddHorizontalLine(String dateString) throws Exception {
        // Only over-long input is rejected here. Shorter strings fail with
        // StringIndexOutOfBoundsException in the substring calls below.
        if (dateString.length() > 8) {
            throw new IllegalArgumentException("dateString length can not longer than 8 chars");
        }

        // This is pure slicing with no digit check, so any 8 characters are split into the 4-2-2
        // pattern.
        String year = dateString.substring(0, 4);
        String month = dateString.substring(4, 6);
        String date = dateString.substring(6, 8);

        return year + "-" + month + "-" + date;
    }

    /**
     * 将中国时区时间转换成标准时间 "Tue Jul 31 14:07:32 CST 2018" -> "2018-07-31 14:07:32"
     * 
     * @param CSTString
     * @return
     */
    public static String convertCSTString(String CSTString) throws ParseException {
        // Locale.US lets English day and month names parse. The zone abbreviation in the text is
        // honoured, and the result is printed in the JVM default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf2.format(sdf.parse(CSTString));
    }

    /**
     * 获取当前时间 "yyyy-MM-dd HH:mm:ss" -> 2018-05-07 15:25:36
     * 
     * @return
     */
    public static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 返回前一天16:00:01到该天16:00:00的时间
     * 
     * @param time "yyyyMMdd"
     * @return
     */
    public static String[] getNewsTime(String time) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            // Unlike strToDate, sf.parse throws on a bad date; the catch below rethrows it as an
            // unchecked RuntimeException.
            Date date = sf.parse(time);
            Date yesterday = TimeUtil.daysAgoTime(date, 1);
            // Printing and re-parsing the day returned by TimeUtil.daysAgoTime drops its time of
            // day. When that day is the previous date, "20180711" gives ["2018-07-10T16:00:01Z",
            // "2018-07-11T16:00:00Z"].
            Date startTime = strToDate(sf.format(yesterday), "yyyyMMdd");
            String startTimeStr = dateFomate(startTime, "yyyy-MM-dd'T'16:00:01'Z'");
            Date endTime = strToDate(time, "yyyyMMdd");
            String endTimeStr = dateFomate(endTime, "yyyy-MM-dd'T'16:00:00'Z'");
            return new String[] { startTimeStr, endTimeStr };
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static String[] financialMessageTime(String time) {

        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date date = sf.parse(time);
            Date yesterday = TimeUtil.daysAgoTime(date, 1);
            Date startTime = strToDate(sf.format(yesterday), "yyyyMMdd");
            // Same window as getNewsTime but written as plain "yyyy-MM-dd HH:mm:ss" text with no T
            // or Z.
            String startTimeStr = dateFomate(startTime, "yyyy-MM-dd 16:00:01");
            Date endTime = strToDate(time, "yyyyMMdd");
            String endTimeStr = dateFomate(endTime, "yyyy-MM-dd 16:00:00");
            return new String[] { startTimeStr, endTimeStr };
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回当天时间 0点~23:59:59
     */
    public static String[] getmessageTime(String time) {

        try {
            // strToDate returns the current time when parsing fails, so a malformed input yields
            // today's 00:00:00 to 23:59:59 range.
            Date date = strToDate(time, "yyyyMMdd");
            String startTimeStr = dateFomate(date, "yyyy-MM-dd 00:00:00");
            String endTimeStr = dateFomate(date, "yyyy-MM-dd 23:59:59");
            return new String[] { startTimeStr, endTimeStr };
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取上周的起始时间，从今天开始向前推导七天
     */
    public static String[] lastWeekNewsTime() {
        // Passes 6 because the range counts today plus six earlier days.
        return lastXDaysNewsTime(6);
    }

    /**
     * 获取上周的起始时间，从今天开始向前推导7天 返回的格式使用yyyyMMdd
     * 
     * @return
     */
    public static String[] lastWeekEventTime() {
        // Same seven-day span as lastWeekNewsTime, printed as bare yyyyMMdd dates.
        return lastXDaysEventTime(6);
    }

    /**
     * 返回从x天前的0点到今天23:59:59， 例如x=6表示今天和向前6天，即一周的时间
     */
    public static String[] lastXDaysNewsTime(int x) {
        Date now = new Date();
        Date ago = TimeUtil.daysAgoTime(now, x);
        // Literal digits pin the start to midnight of the earlier day and the end to 23:59:59
        // today, both in yyyyMMddHHmmss.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyyMMdd000000");
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyyMMdd235959");
        return new String[] { startFormat.format(ago), endFormat.format(now) };
    }

    /**
     * 返回从x天前到今天， 例如x=6表示今天和向前6天，即一周的时间 返回的格式使用yyyyMMdd
     * 
     */
    public static String[] lastXDaysEventTime(int x) {
        Date now = new Date();
        Date ago = TimeUtil.daysAgoTime(now, x);
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyyMMdd");
        return new String[] { startFormat.format(ago), endFormat.format(now) };
    }

    /**
     * NoSplitStyle(yyyyMMdd) -> SplitStyle(yyyy-MM-dd) items时间转换
     */
    public static String convertTimeStringFormat(String time) {
        // The fully qualified commons-lang StringUtils is used because the imported StringUtils is
        // the lang3 class. A null, empty or whitespace-only input is returned as it is.
        if (org.apache.commons.lang.StringUtils.isBlank(time)) {
            return time;
        }

        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = format1.parse(time);
            return format2.format(date);
        }
        catch (Throwable e) {
            return time;
        }
    }

    /**
     * 一周时间限制
     */
    public static boolean oneWeekLimitForFreeUser(String startTime, String endTime) throws ParseException {
        if (StringUtils.isBlank(startTime) || StringUtils.isBlank(endTime)) {
            return false;
        }
        // Only the first 8 characters are kept, so a compact date-time such as "20180711121334" is
        // compared as "20180711".
        if (startTime.length() > 8) {
            startTime = startTime.substring(0, 8);
        }
        if (endTime.length() > 8) {
            endTime = endTime.substring(0, 8);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date startDateTime = format.parse(startTime);
        Date endDateTime = format.parse(endTime);
        // Date.compareTo returns -1 when the end is before the start, which fails the check. An
        // end equal to the start passes.
        int compareTo = endDateTime.compareTo(startDateTime);
        if (compareTo == -1) {
            return false;
        }
        // Formatting and re-parsing today drops the time of day, so the limit is measured from
        // today's midnight.
        Date now = format.parse(format.format(new Date()));
        Date oneWeekBeforeEndTime = TimeUtil.daysAgoTime(now, 6);
        compareTo = startDateTime.compareTo(oneWeekBeforeEndTime);
        // A start earlier than the date TimeUtil.daysAgoTime(now, 6) returns fails. When that date
        // is six days back, on 20180711 a start of 20180705 passes and 20180704 fails.
        if (compareTo == -1) {
            return false;
        }
        return true;
    }

    /**
     * items时间转换(去除小时分钟秒) SplitStyleSecond(yyyy-MM-dd HH:mm:ss) -> SplitStyle(yyyy-MM-dd)
     */
    public static String formatShowSecondDateTime(String time) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // "2018-07-11 14:35:26" becomes "2018-07-11". An input without the time part fails to
            // parse and is returned unchanged.
            return format2.format(format1.parse(time));
        }
        catch (Throwable e) {
            return time;
        }
    }

    /**
     * items时间转换 yyyyMMdd -> yyyy-MM-dd
     */
    public static String formatShowDateTime(String time) {
        try {
            // A blank input gives "", unlike convertTimeStringFormat, which returns the blank
            // input as it is.
            if (StringUtils.isBlank(time)) {
                return "";
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            return format2.format(format1.parse(time));
        }
        catch (Throwable e) {
            return time;
        }
    }

    public static String convertDateTimeToDateString(String dateTime) {
        // Keeps the text before the first space and removes the separators, so "2018-07-11
        // 14:35:26" and "2018/07/11" both give "20180711". Strings with neither separator are
        // returned unchanged, and a null input throws NullPointerException.
        if (dateTime.contains("-")) {
            int i = dateTime.indexOf(" ");
            // 没有时间部分时取整个字符串
            return dateTime.substring(0, i < 0 ? dateTime.length() : i).replaceAll("-", "");
        }
        else if (dateTime.contains("/")) {
            int i = dateTime.indexOf(" ");
            return dateTime.substring(0, i < 0 ? dateTime.length() : i).replaceAll("/", "");
        }
        return dateTime;
    }

    /**
     * 格式化邮件中时间 例如10-15 10:50
     */
    public static String formatEmailDateTime(String time) {

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");

        try {
            // Drops the year and seconds: "2018-10-15 10:50:00" becomes "10-15 10:50".
            return format2.format(format1.parse(time));
        }
        catch (Throwable e) {
            return time;
        }
    }

    /**
     * @Description: 格式化开庭公告时间 yyyyMMdd HHmm -> yyyy-MM-dd HH:mm
     */
    public static String formatCourtSessionDateTime(String time) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd HHmm");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            // "20181015 1050" becomes "2018-10-15 10:50". On failure the input is returned.
            return format2.format(format1.parse(time));
        }
        catch (Throwable e) {
            return time;
        }
    }

    /**
     * 返回日期天数后，格式为yyyymmdd
     *
     * @param date
     * @param days
     * @return
     */
    public static String dateAddDaysString(Date date, int days) {
        if (null == date) {
            // Unlike dateAddDays, a null date gives "" rather than null.
            return "";
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        calen.add(Calendar.DAY_OF_YEAR, days);
        Date resultDate = calen.getTime();
        try {
            SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");
            return yyyyMMddFormat.format(resultDate);
        } catch (Throwable e) {
            return "";
        }
    }


    /**
     * 将yyyyMMdd格式的起止时间转换成yyyy-MM-dd'T'00:00:00'Z'格式
     * @param startTime
     * @param endTime
     * @return
     */
    public static String[] getFormatTime(String startTime, String endTime) {
        // Both inputs go through the same yyyyMMdd to midnight ISO-like conversion, in order.
        String[] timeArray = {startTime, endTime};
        String[] newTimeArray = new String[timeArray.length];
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");

            for (int i = 0; i < timeArray.length; i++) {
                String formatTime = simpleDateFormat2.format(simpleDateFormat1.parse(timeArray[i]));
                newTimeArray[i] = formatTime;
            }
            return newTimeArray;
        } catch (ParseException e) {
            log.error("getFormatTime is error:[]", e);
            return newTimeArray;
        }
    }

    /**
     * 获取标准ISO格式的日期，如果传入的日期不符合yyyyMMdd的格式，原样返回
     * @param date 日期
     * @param type 指定为开始日期或结束日期， 规定开始日期为yyyy-MM-dd'T'00:00:00'Z', 结束日期为yyyy-MM-dd'T'23:59:59'Z'
     * @return
     */
    public static String getFormatISOTime(@NotNull String date, int type) {
        // Strings longer than 8 characters are assumed to be in the ISO-like form already and are
        // returned unchanged, keeping their own time.
        if (date.length() > 8) {
            return date;
        }

        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat simpleDateFormat2;
            // Type 0 selects the start-of-day time and any other value selects 23:59:59. With
            // "20180711" this gives "2018-07-11T00:00:00Z" or "2018-07-11T23:59:59Z".
            if (type == 0) {
                simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
            }
            else {
                simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59'Z'");
            }
            return simpleDateFormat2.format(simpleDateFormat1.parse(date));
        } catch (ParseException e) {
            log.error("getFormatTime is error:[]", e);
            return date;
        }
    }

    /**
     * 将一个yyyy-MM-dd'T'HH:mm:ss'Z'的时间转换为yyyyMMdd 的日期, 如果不符合yyyy-MM-dd'T'HH:mm:ss'Z'， 原样返回
     *
     * @param date
     * @return
     */
    public static String getFormatTime(@NotNull String date) {
        // Exactly 8 characters are returned as they are. Anything else must match the ISO-like
        // pattern, for example "2018-07-11T14:35:26Z" gives "20180711"; otherwise the input is
        // returned.
        if (date.length() == 8) {
            return date;
        }
        try {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return simpleDateFormat2.format(simpleDateFormat1.parse(date));
        } catch (ParseException e) {
            log.error("getFormatTime is error:[]", e);
            return date;
        }
    }

    /**
     * 用于检查前端传入的开始日期和结束日期是否合法
     * 如果两个日期都为空，开始日期为num天前，结束日期为今天
     * 如果开始日期为空，开始日期为结束日期的num天前
     * 如果结束日期为空，结束日期为开始日期的num天后
     * 否则检查结束时间是否晚于开始时间，以及时间的跨度是否超过num天
     *
     * 返回格式为yyyy-MM-dd'T'00:00:00'Z'或 yyyy-MM-dd'T'23:59:59'Z'
     * @param timeFrom
     * @param timeTo
     * @param num
     * @return
     * @throws Exception
     */
    public static String[] formatDateAndCheckLegit(String timeFrom, String timeTo, int num) throws Exception {
        // With both ends blank, the default window runs from num days ago at midnight to today at
        // 23:59:59.
        if (StringUtils.isBlank(timeFrom) && StringUtils.isBlank(timeTo)) {
            timeFrom = getXDaysAgoISODate(num);
            timeTo = getNowISODate();
        }
        else if (StringUtils.isBlank(timeFrom)) {
            // The end is normalized before the start is derived from it, so the returned end is
            // always ISO-like. The start is then the day num days before it, at midnight.
            timeTo = getFormatISOTime(timeTo, 1);
            timeFrom = getXDaysAgoISODate(num, timeTo);
        }
        else if(StringUtils.isBlank(timeTo)) {
            timeFrom = getFormatISOTime(timeFrom, 0);
            // Mirror case: the start is normalized, and the end is num days after it at 23:59:59.
            timeTo = getXDaysAfterISODate(num, timeFrom);

        }
        else {
            // getBetweenDays accepts either input form. "20180701" to "20180711" is 10 days, so
            // num=10 passes and num=9 throws the range exception.
            int days = getBetweenDays(timeFrom, timeTo);

            if (days > num) {

                String outputStr = String.format("Time Range is greater than %s days.", num);

                throw new Exception(outputStr);
            }
            if (days < 0) {
                throw new Exception("End Date is earlier than start Date.");
            }
            // Normalization happens only after both checks pass. Compact inputs then gain midnight
            // and end-of-day times, and ISO-like inputs pass through unchanged.
            timeFrom = getFormatISOTime(timeFrom, 0);
            timeTo = getFormatISOTime(timeTo, 1);
        }

        String[] res = {timeFrom, timeTo};
        return res;
    }

    public static String[] formatDateAndCheckLegit1(String timeFrom, String timeTo, int num) throws Exception {
        // Runs the same checks and defaults, then reduces both ends to yyyyMMdd, for example
        // ["20180701", "20180711"].
        String[] res = formatDateAndCheckLegit(timeFrom, timeTo, num);
        res[0] = getFormatTime(res[0]);
        res[1] = getFormatTime( res[1]);
        return res;
    }

    /**
     * Prints the conversion of a fixed pair, which gives "2018-12-31T00:00:00Z" and
     * "2020-12-31T00:00:00Z".
     */
    public static void main(String[] args) throws Exception {

        String[] time = getFormatTime("20181231", "20201231");

        System.out.println("time1 = " + time[0]);
        System.out.println("time2 = " + time[1]);
    }
}
