/*
 * Turns a compact date string into a Date, returning null instead of throwing on blank or
 * unparseable input.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Abstract, so it cannot be instantiated directly; its one method is static.
 */
public abstract class ParseDateUtils {


    /**
     * A single pattern with a four-digit year and two-digit month and day, with no separators.
     */
    private static String[] STR_PATTERN  = new String[]{
            "yyyyMMdd"
    };


    public static Date parseForDate(String dateStr){
        // Null, empty and whitespace-only input all return null before any parse is tried.
        if(dateStr==null||dateStr.isEmpty()||dateStr.trim().isEmpty()){
            return null;
        }
        try {
           return DateUtils.parseDate(dateStr,STR_PATTERN);
        }catch (Exception e){
            return null;
        }

    }
}
