/*
 * A Lombok @Data row; the @JsonFormat pattern makes Jackson write and read announcementDate as
 * formatted text rather than as a timestamp number.
 */
package com.selmetix.risk.platform.bussiness.homepage.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * One announcement in the default history of a bond (table risk_defaulthistory).
 */
@Data
public class TB_default_history {
    private String windCode;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date announcementDate;
}
