/*
 * String helpers that convert dates between compact forms such as yyyyMMdd and yyyyMM, dashed
 * display forms, and a form with a literal T and Z. Other helpers build lists of months or month
 * ranges counted back from now or from a given date. Each method creates its own SimpleDateFormat
 * per call, so no format object is shared between calls, and dateFomate and strToDate serve as
 * common building blocks. All parsing and formatting use the default time zone. Failure handling
 * differs by method: some return an empty string, some return the input, some return null, and
 * some throw.
 */
package com.selmetix.risk.platform.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateDealUtils {

    private static final Logger logger = LoggerFactory.getLogger(DateDealUtils.class);


    /**
     * Inserts dashes by length alone, without checking for digits: "12345678" becomes
     * "1234-56-78", a 6-character value gets one dash, and any other length comes back unchanged.
     */
    public static String formatTime(String time) {
        if (StringUtils.isEmpty(time)){
            return "";
        }
        if (time.length() == 8) {
            return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
        } else if (time.length() == 6) {
            return time.substring(0, 4) + "-" + time.substring(4, 6);
        } else {
            return time;
        }
    }


    /**
     * 获取当前时间前第N个月的日期
     * @param n 正整数，表示n个月前
     */
    public static String getDateNthMonthAgo(int n)
    {
        // Calendar clamps the day when the target month is shorter, so the 31st stepped back into
        // a 30-day month gives the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -n);//n个月之前，若要获得n个月后的日期，将方法中的负号去掉
        Date sixMonthAgo = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(sixMonthAgo);
    }

    /**
     * 获取当前时间前第N个月的月份
     * @param n 正整数，表示n个月前
     */
    public static String getMonthNthMonthAgo(int n)
    {
        // Same calendar step as getDateNthMonthAgo, but only year and month are printed, so day
        // clamping never shows.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -n);//n个月之前，若要获得n个月后的日期，将方法中的负号去掉
        Date sixMonthAgo = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        return dateFormat.format(sixMonthAgo);
    }

    /**
     * Expects the form yyyy/MM/dd HH:mm:ss and drops the time; empty input and parse failure both
     * give "".
     */
    public static String formatDateString(String date){
        if (StringUtils.isEmpty(date)){
            logger.info("date() " + date);
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat parseDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {

            return sdf.format(parseDate.parse(date));
        } catch (ParseException e) {
            logger.error("result() : "  + e);
            return "";
        }
    }

    /**
     * Builds interval+1 months in ascending order, ending with the current month: if the current
     * month is M, interval 2 gives [M-2, M-1, M]. A negative interval gives an empty list.
     */
    public static List<String> getStatisticsMonth(int interval){
        String formate = "yyyyMM";

        Date curDate = new Date();
        List<String> duringList = new ArrayList<>();

        for (int index = interval; index > -1; index--) {
            Calendar calen = Calendar.getInstance();
            calen.setTime(curDate);
            calen.add(Calendar.MONTH, -index);

            String month = dateFomate(calen.getTime(), formate);
            duringList.add(month);
        }
        return duringList;

    }

    public static List<String> getStatisticsMonthByStartTime(String startMonth) throws ParseException {
        String formate = "yyyyMM";
        SimpleDateFormat sdf=new SimpleDateFormat(formate);
        Calendar bef = Calendar.getInstance();
        Calendar aft = Calendar.getInstance();
        bef.setTime(sdf.parse(startMonth));
        aft.setTime(new Date());
        // The month count is yearDiff*12 + monthDiff, with days ignored; a start month twelve
        // months back gives 12, so the loop below yields 13 entries ending with the current month.
        int result=aft.get(Calendar.MONTH)-bef.get(Calendar.MONTH);
        int month=(aft.get(Calendar.YEAR)-bef.get(Calendar.YEAR))*12;

        Date curDate = new Date();
        List<String> duringList = new ArrayList<>();

        // Math.abs makes a start month in the future produce a list of the same length, still
        // counted backward from now.
        for (int index = Math.abs(month+result); index > -1; index--) {
            Calendar calen = Calendar.getInstance();
            calen.setTime(curDate);
            calen.add(Calendar.MONTH, -index);

            String curMonth = dateFomate(calen.getTime(), formate);
            duringList.add(curMonth);
        }
        return duringList;
    }

    /**
     * Shared formatter for the month lists and ranges; a null date or an invalid pattern throws.
     */
    public static String dateFomate(Date date, String fomateString) {

        SimpleDateFormat f = new SimpleDateFormat(fomateString);
        return f.format(date);
    }

    /**
     * Cuts yyyyMMdd down to yyyyMM by parsing and formatting, so lenient parsing rolls an
     * out-of-range day into the next month instead of failing.
     */
    public static String getDateMonthString(String date){
        if (StringUtils.isEmpty(date)){
            logger.info("date() " + date);
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat parseDate = new SimpleDateFormat("yyyyMMdd");
        try {

            return sdf.format(parseDate.parse(date));
        } catch (ParseException e) {
            logger.error("result() : "  + e);
            return "";
        }
    }

    /**
     * Compares only the year and month fields, so two dates a day apart in consecutive months
     * count as 1.
     */
    public static int countMonths(String date1, String date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(sdf.parse(date1));
        c2.setTime(sdf.parse(date2));
        int year = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        // If date2 falls in an earlier year, the operands are swapped; within the same year, an
        // earlier date2 still gives a negative count.
        if(year < 0){
            year = -year;
            return year * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        }
        return year * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
    }

    /**
     * 从给定日期所在月起往前取 d 个月，返回每个月的起止日期，格式为 yyyyMMdd:yyyyMMdd
     * @param endDate 结束日期，格式 yyyyMMdd
     * @param d 月份个数
     */
    public static List<String> getDuring(String endDate, int d)
            throws ParseException {

        // The first range runs from the first of endDate's month to endDate itself, and each
        // further range covers a whole earlier month, newest first. A d of 0 or 1 still gives that
        // single partial range.
        String formate = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Calendar calen = Calendar.getInstance();
        calen.setTime(sdf.parse(endDate));

        List<String> duringList = new ArrayList<>();

        calen.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = dateFomate(calen.getTime(), formate);

        duringList.add(startDate + ":" + endDate);

        for (int i = 0; i < d - 1; i++) {
            // Day 0 rolls back to the last day of the previous month, which becomes the range end;
            // setting day 1 then gives its start, ready for the next step back.
            calen.set(Calendar.DAY_OF_MONTH, 0);
            endDate = dateFomate(calen.getTime(), formate);

            calen.set(Calendar.DAY_OF_MONTH, 1);
            startDate = dateFomate(calen.getTime(), formate);

            duringList.add(startDate + ":" + endDate);
        }

        return duringList;
    }

    public static String getPreDateByDate(String strData){

        String preDate = "";
        Calendar c = Calendar.getInstance();      //获得一个日历
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");   //设置时间格式
        Date date = null;       //初始日期
        try {
            date = sdf.parse(strData);       //这里是生成的时间对象，供下一步使用
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);            //设置日历时间
        int day1 = c.get(Calendar.DATE);
        // Relies on lenient Calendar rollover, so the first of a month becomes the last day of the
        // previous month.
        c.set(Calendar.DATE, day1 - 1);

        preDate = sdf.format(c.getTime());
        return preDate;
    }
    /**
     * 格式化日期 yyyy-MM-dd
     */
    public static String convertDateToString(Date date){
        // A null date makes format throw; the exception is swallowed and the method returns "".
        try{
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
            return newFormat.format(date);
        }catch (Exception ex){

        }
        return "";
    }

    /**
     * 对于给定的日期做加减法后返回新的日期
     */
    public static Date dateAddDays(Date date , int days) {
        if (null == date){
            return null;
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        // Adding to DAY_OF_YEAR rolls across month and year ends, and a negative value moves
        // backward.
        calen.add(Calendar.DAY_OF_YEAR, days);
        Date resultDate = calen.getTime();
        return resultDate;
    }

    public static String convertTimeStringFormat(String time) {
        // Blank input comes back as is, so null stays null, while a parse failure is logged and
        // returns null.
        if(org.apache.commons.lang.StringUtils.isBlank(time)){
            return time;
        }
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = format1.parse(time);
            return format2.format(date);
        }catch (Exception e){
            logger.error("Exception: " , e);
            return null;
        }

    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd; any failure returns the input unchanged, and blank input
     * gives "".
     */
    public static  String formatShowDateTime(String time) {
        try {
            if (StringUtils.isBlank(time)) {
                return "";
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            return format2.format(format1.parse(time));
        }catch (Throwable e){
            return time;
        }
    }

    /**
     * Month counterpart of formatShowDateTime, from yyyyMM to yyyy-MM, with the same fallbacks.
     */
    public static String formatShowDateMonth(String date) {
        try {
            if (StringUtils.isBlank(date)) {
                return "";
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMM");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM");
            return format2.format(format1.parse(date));
        }catch (Throwable e){
            return date;
        }
    }

    public static String convertToNewsTime(String time) {
        if(StringUtils.isEmpty(time)){
            return time;
        }
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The T and Z are literal characters, so local time is labeled Z without any zone shift;
        // newsTimeConvert reverses this the same way.
        SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            return newsFormat.format(showFormat.parse(time));
        }catch (Throwable e){
            return time;
        }
    }

    public static String newsTimeConvert(String time){
        SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Every Throwable is caught, so null or unparsable input comes back unchanged.
            return showFormat.format(newsFormat.parse(time));
        }catch (Throwable e){
            return time;
        }
    }
    public static String[] getNewsTodayTime( String time) {
        try {
            // strToDate falls back to the current time, so bad text yields today's bounds; null
            // text throws inside parse and ends as a RuntimeException.
            Date date = strToDate(time, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            String startTimeStr = dateFomate(date, "yyyy-MM-dd'T'00:00:00'Z'");
            String endTimeStr = dateFomate(date, "yyyy-MM-dd'T'23:59:59'Z'");
            return new String[]{startTimeStr, endTimeStr};
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static String getNowDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }
    /**
     * Returns the current time when the text does not match, so a mismatch cannot be told apart
     * from a value equal to now.
     */
    public static Date strToDate(String datestr, String fomateString) {
        SimpleDateFormat f = new SimpleDateFormat(fomateString);
        try {
            return f.parse(datestr);
        } catch (ParseException e) {
            return new Date();
        }

    }

    public static int betweenDays(String dayA,String dayB) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendarA = Calendar.getInstance();
        Calendar calendarB = Calendar.getInstance();
        Date dateA = null;
        Date dateB = null;
        try {
            dateA = simpleDateFormat.parse(dayA);
            dateB = simpleDateFormat.parse(dayB);
            calendarA.setTime(dateA);
            calendarB.setTime(dateB);
        }catch (ParseException e) {
            logger.error("Exception: " , e);
            return 0;
        }
        long timeA = calendarA.getTimeInMillis();
        long timeB = calendarB.getTimeInMillis();
        // Divides the millisecond gap by one day and truncates toward zero, so a dayB before dayA
        // gives a negative count; a parse failure in either string returns 0.
        int between_days=(int)((timeB - timeA)/(1000*3600*24));
        return between_days;
    }

    public static String convertTimeStringFormatFromCloud(String formatDate) {
        if(StringUtils.isBlank(formatDate)){
            return "";
        }
        try {
            // Picks a path by content: text containing a dash is returned as is, text containing
            // CST goes to the English date parser, and anything else is treated as yyyyMMdd.
            if(formatDate.contains("-")){
                return formatDate;
            }else if(formatDate.contains("CST")){
                return  convertShortDateString(formatDate);
            }else{
                return formatShowDateTime(formatDate);
            }
        }catch (Exception e){
            return formatDate;
        }
    }

    //"Tue Aug 25 18:24:44 CST 2020"
    public static String convertShortDateString(String dateString){
       return  convertShortDateString(dateString,"yyyy-MM-dd HH:mm:ss");
    }
    public static String convertShortDateString(String dateString,String  format) {
        try {
            // CST is matched as literal text and the day and month names are parsed in English, so
            // the time is read in the default zone; any failure returns the input.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss 'CST' yyyy", Locale.ENGLISH);
            Date date = dateFormat.parse(dateString);
            SimpleDateFormat newFormat = new SimpleDateFormat(format);
            return newFormat.format(date);
        }catch (Exception ex){
            return  dateString;
        }
    }

    public static String formatDateStringV1(String date){
        if (StringUtils.isEmpty(date)){
            logger.info("date() " + date);
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat parseDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {

            // sdf parses yyyyMMdd here and parseDate formats the result, so a day becomes local
            // midnight with a literal Z; a parse failure returns the input, and empty input gives
            // "".
            return parseDate.format(sdf.parse(date));
        } catch (ParseException e) {
            logger.error("result() : "  + e);
            return date;
        }
    }

}
