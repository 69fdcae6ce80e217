/*
 * Dispatches export requests: each call resolves, through ExportDataFactory, the strategy whose
 * bean name equals the request's export type, then delegates to the matching exportData variant
 * and returns its result unchanged.
 */
package com.selmetix.local.risk.platform.business.exportdata.service.impl;

import com.selmetix.local.risk.platform.business.exportdata.service.ExportDataFactory;
import com.selmetix.local.risk.platform.business.exportdata.service.ExportDataService;
import com.selmetix.local.risk.platform.business.exportdata.service.ExportDataStrategy;
import com.selmetix.risk.platform.common.file.GeneralInputParam;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportDataServiceImpl implements ExportDataService {

    @Autowired
    ExportDataFactory exportDataFactory;

    @Override
    public boolean exportData(GeneralInputParam generalInputParam) throws Exception {
        // An export type with no matching bean makes the factory throw, so nothing is exported;
        // for example, Export_CourtSession routes to ExportCourtSessionStrategy.
        ExportDataStrategy exportDataStrategy = exportDataFactory.getExportDataStrategy(generalInputParam.getExportType());
        return exportDataStrategy.exportData(generalInputParam);
    }

    @Override
    public boolean exportData(GeneralInputParam generalInputParam,HttpServletResponse response) throws Exception {
        ExportDataStrategy exportDataStrategy = exportDataFactory.getExportDataStrategy(generalInputParam.getExportType());
        return exportDataStrategy.exportData(generalInputParam,response);
    }
}
