/*
 * Contract every named export bean implements: build one kind of export from the request
 * parameters, optionally for an HTTP response, and report success as a boolean.
 */
package com.selmetix.local.risk.platform.business.exportdata.service;

import com.selmetix.risk.platform.common.file.GeneralInputParam;

import javax.servlet.http.HttpServletResponse;

public interface ExportDataStrategy {

    /**
     * 导出数据
     */
    boolean exportData(GeneralInputParam generalInputParam) throws Exception;

    /**
     * 导出数据并写入response
     */
    boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse response) throws Exception;
}
