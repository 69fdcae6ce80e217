/*
 * Common abstract parent of the strategy beans. It declares no methods, so every subclass must
 * still implement getEquityPenetrationInfo itself.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration.impl;

import com.selmetix.risk.platform.service.impl.equitypenetration.EquityPenetrationStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 策略实现基类
 **/
public abstract class EquityPenetrationBase implements EquityPenetrationStrategy {
    private static final Logger logger = LoggerFactory.getLogger(EquityPenetrationBase.class);
}
