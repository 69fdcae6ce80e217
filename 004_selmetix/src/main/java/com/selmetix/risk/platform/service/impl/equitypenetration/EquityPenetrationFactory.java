/*
 * Picks the equity penetration strategy for a request by its type. Spring fills strategyMap with
 * every EquityPenetrationStrategy bean, keyed by bean name (GroupEnterprise, ExecutivePost,
 * ExecutivePostStatistics), so a new strategy needs only a new named component.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 股东穿透工厂类
 **/
@Service
public class EquityPenetrationFactory {
    private static final Logger logger = LoggerFactory.getLogger(EquityPenetrationFactory.class);

    @Autowired
    Map<String, EquityPenetrationStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * The lookup is an exact, case-sensitive match on the bean name. A type with no matching bean
     * throws instead of returning null.
     */
    public EquityPenetrationStrategy getEquityPenetrationStrategy(String strategyType) throws Exception {
        logger.info("EquityPenetrationFactory getStrategy type[{}]", strategyType);
        EquityPenetrationStrategy equityPenetrationStrategy = strategyMap.get(strategyType);
        if (equityPenetrationStrategy == null) {
            throw new Exception("no Strategy define with strategyType[" + strategyType + "]");

        }
        return equityPenetrationStrategy;
    }
}
