/*
 * Adds number-text checks, link cell text and rounding to the inherited export tool methods, all
 * static; the text helpers return input they cannot convert unchanged.
 */
package com.selmetix.risk.platform.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

/**
 * The tool collection under its common name: every method of the export tools' ToolUtil, plus the
 * number and hyperlink helpers the Excel export uses.
 */
public class ToolUtil extends com.selmetix.risk.platform.config.exportdata.tools.ToolUtil {

    /**
     * A plain decimal number such as "12", "-3.5" (no exponent, no grouping).
     */
    public static boolean isNumeric(String str) {
        // matches needs the whole string: "-0.50" passes, while "+5", ".5" and "1." fail.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * A number in exponent form such as "1.5E3" or "-2e-4".
     */
    public static boolean isScientificNotation(String str) {
        // Needs a digit before any dot and an exponent digit: "1e" and "e5" fail.
        return str != null && str.matches("[+-]?\\d+(\\.\\d+)?[eE][+-]?\\d+");
    }

    /**
     * The cell text of a hyperlink for ExcelCreateUtils: a JSON object holding "hyperlink", the url
     * and the title. Without a url it is the plain title.
     */
    public static String hyperlinkStr(String url, String title) {
        // A null or blank url returns title untouched, even a null title.
        if (StringUtils.isBlank(url)) {
            return title;
        }
        JSONObject link = new JSONObject();
        link.put("type", "hyperlink");
        link.put("url", url);
        link.put("title", title);
        return link.toJSONString();
    }

    /**
     * A number given as text rounded half-up to scale decimals ("12.345", 2 -> "12.35"); text that
     * is not a number comes back as it is.
     */
    public static String parseStrDoubleToString(String str, int scale) {
        // Returning null here keeps BigDecimal from throwing NullPointerException.
        if (StringUtils.isBlank(str)) {
            return str;
        }
        try {
            // Exponent text also parses: "1.5E3" at scale 1 gives "1500.0", with toPlainString
            // avoiding exponent output.
            return new BigDecimal(str.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }
}
