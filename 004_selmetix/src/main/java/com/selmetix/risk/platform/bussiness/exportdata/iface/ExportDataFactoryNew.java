/*
 * Spring service that returns an ExportDataStrategy bean by key. Spring fills the autowired
 * Map<String, ExportDataStrategy> with every such bean, keyed by bean name.
 */
package com.selmetix.risk.platform.bussiness.exportdata.iface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportDataFactoryNew {
    private static final Logger logger = LoggerFactory.getLogger(ExportDataFactoryNew.class);

    @Autowired
    Map<String, ExportDataStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * Never returns null: an unknown strategyType throws a checked Exception whose message
     * contains the key.
     */
    public ExportDataStrategy getExportDataStrategy(String strategyType) throws Exception {
        ExportDataStrategy exportDataStrategy = strategyMap.get(strategyType);
        if (exportDataStrategy == null) {
            throw new Exception("no Strategy define with strategyType[" + strategyType + "]");
        }
        return exportDataStrategy;
    }
}
