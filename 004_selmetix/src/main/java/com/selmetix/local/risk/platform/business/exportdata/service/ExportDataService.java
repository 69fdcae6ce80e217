/*
 * Entry point for exports: one variant takes only the request parameters, the other also takes the
 * HTTP response the export is written for.
 */
package com.selmetix.local.risk.platform.business.exportdata.service;

import com.selmetix.risk.platform.common.file.GeneralInputParam;

import javax.servlet.http.HttpServletResponse;

public interface ExportDataService {

    /**
     * 导出数据
     */
    boolean exportData(GeneralInputParam generalInputParam) throws Exception;

    boolean exportData(GeneralInputParam generalInputParam, HttpServletResponse response) throws Exception;
}
