/*
 * Looks up the export strategy bean whose bean name equals a requested export type and returns it,
 * throwing instead of returning null when none matches.
 */
package com.selmetix.local.risk.platform.business.exportdata.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportDataFactory {

    private static final Logger logger = LoggerFactory.getLogger(ExportDataFactory.class);

    @Autowired
    Map<String, ExportDataStrategy> strategyMap = new ConcurrentHashMap<>();

    public ExportDataStrategy getExportDataStrategy(String strategyType) throws Exception {
        logger.info("LegalV1Factory getStrategy type[{}]", strategyType);
        // 获取策略
        ExportDataStrategy exportDataStrategy = strategyMap.get(strategyType);
        // 判断策略是否为空
        if (exportDataStrategy == null) {
            throw new Exception("no Strategy define with strategyType[" + strategyType + "]");
        }
        return exportDataStrategy;
    }
}
