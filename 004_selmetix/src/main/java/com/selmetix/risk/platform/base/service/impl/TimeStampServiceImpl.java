/*
 * Shifts a date by a number of days, months or years and formats the result, using now for the
 * date and yyyyMMdd for the pattern when these are not given. The two shorter overloads only fill
 * those defaults and call the four-argument form.
 */
package com.selmetix.risk.platform.base.service.impl;

import com.selmetix.risk.platform.base.service.TimeStampService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each injection its own instance, but no state is kept between calls
 * anyway.
 */
@Scope("prototype")
@Service
public class TimeStampServiceImpl implements TimeStampService {
    private static final Logger log = LoggerFactory.getLogger(TimeStampServiceImpl.class);
    public String getTimeStr(int num, String unit) {
        return this.getTimeStr(num, unit, new Date());
    }

    public String getTimeStr(int num, String unit, Date date) {
        return this.getTimeStr(num, unit, date, "yyyyMMdd");
    }

    public String getTimeStr(int num, String unit, Date date, String timeStyle) {
        // A null date means now, the same as the one-argument overload.
        if (date == null) {
            date = new Date();
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Only "d", "m" and "y" shift the date; other units leave it unchanged. A null unit
            // throws here, and the catch turns that into null.
            switch (unit) {
                case "d":
                    // Example: num 7 with unit "d" moves the calendar a week forward; num -7 moves
                    // it a week back.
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

            SimpleDateFormat sdf = new SimpleDateFormat(timeStyle == null ? "yyyyMMdd" : timeStyle);
            String formatDate = sdf.format(calendar.getTime());
            return formatDate;
        } catch (Exception e) {
            log.error("format timeStr error. timeStyle:" + timeStyle);
            return null;
        }
    }
}
