/*
 * Declares one export operation that takes a GeneralInputParam and returns a boolean.
 */
package com.selmetix.risk.platform.bussiness.exportdata.iface;

import com.selmetix.risk.platform.common.file.GeneralInputParam;

public interface ExportDataService {
    boolean exportData(GeneralInputParam generalInputParam) throws Exception;
}
