/*
 * Single-field Lombok bean bound from the request body.
 */
package com.selmetix.risk.platform.manager.model;

import lombok.Data;

/**
 * Body of /riskManager/logfile: the server path of the log file to stream.
 */
@Data
public class LogParam {
    private String logPath;
}
