/*
 * Declares three overloads that format a date shifted by a count of units.
 */
package com.selmetix.risk.platform.base.service;

import java.util.Date;

public interface TimeStampService {
    String getTimeStr(int num, String unit);
    String getTimeStr(int num, String unit, Date date);
    String getTimeStr(int num, String unit, Date date, String timeStyle);
}
