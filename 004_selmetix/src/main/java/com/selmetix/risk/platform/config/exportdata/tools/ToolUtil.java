/*
 * Static helpers for the export code: list emptiness checks, conversion between Date and a
 * yyyyMMdd-packed int, decimal rounding, formatted current and previous-day timestamps, lenient
 * number parsing, Jackson JSON serialization, label lookups for ids and role codes, and quoted SQL
 * value lists. The methods do not depend on each other, except that toJson(Object) delegates to
 * toJson(Object, boolean) and both use the shared static JsonFactory. The parsing and lookup
 * helpers catch failures, log them through the class logger and return a default value instead of
 * throwing.
 */
package com.selmetix.risk.platform.config.exportdata.tools;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.selmetix.risk.platform.common.utils.StringUtility;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类集合
 **/
public class ToolUtil {
    /**
     * Exact id length that getResultNameType treats as a company; every other non-blank length
     * counts as an individual.
     */
    private static final Integer DEF_LENGTH = 10;
    private static final Logger logger = LoggerFactory.getLogger(ToolUtil.class);

    /**
     * Treats null and an empty list the same way.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dateTimeToInt32(Date dt) {
        // Packs the local year, month and day as year*10000 + month*100 + day; getYear counts from
        // 1900 and getMonth from 0, hence the +1900 and +1.
        return ((dt.getYear() + 1900) * 10000) + ((dt.getMonth() + 1) * 100) + dt.getDate();
    }

    public static Date int32ToDateTime(int day) {
        try {
            // Integer division unpacks the int in reverse: year is the top digits, then month is
            // the next two, and day is what remains.
            int year = day / 10000;
            day = day - year * 10000;
            int month = day / 100;
            day = day - month * 100;
            // The deprecated Date constructor is lenient, so a month of 13 or a day of 32 rolls
            // forward into the next year or month instead of failing.
            return new Date(year - 1900, month - 1, day);
        } catch (Exception ex) {
            logger.error("Exception: ", ex);
            // The fallback is the epoch instant, Date(0).
            return new Date(0);
        }
    }

    public static double getScaleDouble(double srcData, int len) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 with len 2 rounds half-up to
        // 2.68 instead of the 2.67 that the exact binary value would give.
        BigDecimal bg = BigDecimal.valueOf(srcData);
        // A negative len rounds to the left of the point, e.g. 1234.5 with len -2 gives 1200.0.
        double f1 = bg.setScale(len, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }


    /**
     * 获得昨天日期
     */
    public static String getYestDate() {
        // 获得当前时间
        Date today = new Date();
        // The calendar uses the default time zone, and add() carries across month and year
        // boundaries when subtracting a day.
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(today);
        // 将日减一
        gcal.add(GregorianCalendar.DAY_OF_MONTH, -1);
        // 获得昨天的时间
        today = gcal.getTime();
        // 将Date转换成String
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        String formatStr = formatter.format(today);
        return formatStr;
    }

    /**
     * 获得今天日期
     */
    public static String getNowDate() {
        // 获得当前时间
        Date today = new Date();
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(today);
        // Converting the Date into a calendar and back yields the same instant, so the result
        // equals formatting the current time directly.
        today = gcal.getTime();
        // 将Date转换成String
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String formatStr = formatter.format(today);
        return formatStr;
    }

    /**
     * 获得当前时间
     */
    public static String getNowTime() {
        // 获得当前时间
        Date today = new Date();
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(today);
        today = gcal.getTime();
        // 将Date转换成String
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // Formats to second precision in the default time zone.
        String formatStr = formatter.format(today);
        return formatStr;
    }

    public static int getIntFromObject(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            String str = String.valueOf(obj);
            if (StringUtility.isBlank(str)) {
                return 0;
            }
            // Integer.valueOf neither trims nor accepts decimals, so " 12", "3.5" or a value
            // beyond int range throws, is logged, and yields 0.
            return Integer.valueOf(str);
        } catch (Exception ex) {
            logger.error("Exception: ", ex);
        }
        return 0;
    }

    public static double getDoubleFromObject(Object obj) {
        if (obj == null) {
            return 0d;
        }
        try {
            String str = String.valueOf(obj);
            if (StringUtility.isBlank(str)) {
                return 0d;
            }

            // Double.valueOf trims surrounding whitespace and accepts forms such as "NaN" and
            // "Infinity"; other unparseable text is logged and yields 0.
            return Double.valueOf(str);
        } catch (Exception ex) {
            logger.error("Exception: ", ex);
        }
        return 0d;
    }

    /**
     * One factory is shared by all toJson calls; each call creates its own generator from it.
     */
    private static JsonFactory jf = new JsonFactory();

    public static String toJson(Object pojo, boolean prettyPrint) {
        try {
            // A fresh ObjectMapper is made per call, so the null serializer set below affects only
            // this call.
            ObjectMapper om = new ObjectMapper();
            // null值序列化为空字符串
            om.getSerializerProvider().setNullValueSerializer(new JsonSerializer<Object>() {
                @Override
                public void serialize(Object value, JsonGenerator generator, SerializerProvider provider) throws IOException {
                    // Null values inside the serialized object are written as "" instead of JSON
                    // null.
                    generator.writeString("");
                }
            });
            StringWriter sw = new StringWriter();
            JsonGenerator jg = jf.createGenerator(sw);
            if (prettyPrint) {
                // Pretty printing adds line breaks and indentation; without it the output is
                // compact.
                jg.useDefaultPrettyPrinter();
            }
            om.writeValue(jg, pojo);

            return sw.toString();

        } catch (Exception e) {
            // Any serialization or configuration failure is rethrown unchecked, keeping the
            // original message and cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static String toJson(Object pojo) {
        // Compact output, with the same null-to-empty-string rule.
        return toJson(pojo, false);
    }

    /**
     * 工商信息通过windid判断是人还是企业
     *
     * @param id windid
     */
    public static String getResultNameType(String id) {
        try {
            // Null, empty and whitespace-only ids return "".
            if (!StringUtils.isNotBlank(id)) {
                return "";
            }
            // Only the length decides the label: a 10-character id gives the company label, while
            // 9 or 11 characters give the individual label.
            if (id.length() != DEF_LENGTH) {
                return "个人";
            } else {
                return "公司";
            }
        } catch (Exception ex) {
            logger.error("getResultNameType:[]", ex);
        }
        return "";
    }

    /**
     * @param roleType 角色类型id
     */
    public static String getRoleTypeName(String roleType) {
        try {
            if (!StringUtils.isNotBlank(roleType)) {
                return "";
            } else if ("3010101000".equals(roleType) || "3010105000".equals(roleType)) {
                return "原告";
            } else if ("3010201000".equals(roleType) || "3010205000".equals(roleType) || "3010202000".equals(roleType)) {
                return "被告";
            } else if ("5000000101".equals(roleType)) {
                return "当事人";
            } else if ("3010403000".equals(roleType)) {
                return "被执行人";
            } else {
                return "";
            }
        } catch (Exception ex) {
            logger.error("getRoleTypeName:[]", ex);
        }
        return "";
    }

    public static String getRoleName(int roleType) {
        try {
            // Integers 0 to 3 map to the same four labels that getRoleTypeName uses; every other
            // value returns "".
            if (roleType == 0) {
                return "原告";
            } else if (roleType == 1) {
                return "被告";
            } else if (roleType == 2) {
                return "当事人";
            } else if (roleType == 3) {
                return "被执行人";
            } else {
                return "";
            }
        } catch (Exception ex) {
            logger.error("getRoleTypeName:[]", ex);
        }
        return "";
    }
    public static String convertListToSql(Collection<String> list) {
        // Null or empty input gives a one-element list holding an empty string, so an IN clause
        // built from it is still well-formed and matches only empty values.
        String string = "('')";
        if (list != null && list.size() > 0) {
            StringBuilder str = new StringBuilder("(");
            for (String windId : list) {
                str.append("'");
                // 转义单引号，防止SQL注入
                str.append(String.valueOf(windId).replace("'", "''"));
                str.append("'");
                str.append(",");
            }
            if (str.length() > 0) {
                // Drops the trailing comma left by the loop before the closing parenthesis is
                // added.
                str.deleteCharAt(str.length() - 1);
            }
            str.append(")");
            string = str.toString();
        }
        return string;
    }

    /**
     * Same quoting as convertListToSql, but without parentheses, and null or empty input gives "";
     * e.g. ["x", "y"] gives 'x','y'.
     */
    public static String listConvertToSqlString(List<String> list) {
        String str = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // 转义单引号，防止SQL注入
                str += "'" + String.valueOf(list.get(i)).replace("'", "''") + "',";
            }
            // Cuts off the trailing comma; this runs only when at least one element was appended.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}
