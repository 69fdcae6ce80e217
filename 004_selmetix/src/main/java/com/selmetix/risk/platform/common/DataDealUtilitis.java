/*
 * A static helper; listConvertToStr passes the list to CodeHelper.joinByMysqlString and returns
 * that result unchanged.
 */
package com.selmetix.risk.platform.common;

import com.selmetix.common.risk.platform.utils.CodeHelper;

import java.util.List;

/**
 * Data conversion helpers.
 */
public class DataDealUtilitis {

    /**
     * A list as quoted, comma-joined SQL string literals, e.g. ["a","b"] gives 'a','b'.
     */
    public static String listConvertToStr(List<String> list) {
        return CodeHelper.joinByMysqlString(list);
    }
}
