/*
 * Holds fixed code-to-label lookup tables for financial warning indexes: report periods, report
 * type (consolidated or parent company), display units and comparison operators. All keys are
 * strings, so lookups need "1" rather than the integer 1.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.euums;

import java.util.HashMap;
import java.util.Map;

public interface FinancialwarningConstants {

    /**
     * Each map is an anonymous HashMap subclass filled by an instance initializer and stays
     * mutable; codes "1" to "8" name fixed periods and "99" marks a custom one.
     */
    Map<String,String> FINANCIALWARNING_INDEX_REPORT_DATE_ENUM_MAP = new HashMap<String,String> (){{
        put("1","去年年报");
        put("2","最新一期");
        put("3","今年一季");
        put("4","去年一季");
        put("5","今年中报");
        put("6","去年中报");
        put("7","今年三季");
        put("8","去年三季");
        put("99","自定义");
    }};

    Map<String,String> FINANCIALWARNING_INDEX_REPORT_TYPE_ENUM_MAP = new HashMap<String,String> (){{
        put("1","合并报表");
        put("2","母公司报表");
    }};

    /**
     * Unit codes are two-digit strings: "00" means not applicable, and the 4x codes scale
     * currency, e.g. "42" is ten-thousand yuan.
     */
    Map<String,String> FINANCIALWARNING_INDEX_UNIT_TYPE_ENUM_MAP = new HashMap<String,String> (){{
        put("00","不适用");
        put("10","%");
        put("20","次");
        put("30","天");
        put("40","元");
        put("41","千元");
        put("42","万元");
        put("43","百万元");
        put("44","亿元");
        put("45","十亿元");
    }};

    Map<String,String> FINANCIALWARNING_INDEX_COMPARE_SYMBOL_ENUM_MAP = new HashMap<String,String> (){{
        put("1",">");
        put("2","<");
        put("3","=");
        put("4",">=");
        put("5","<=");
    }};
}
