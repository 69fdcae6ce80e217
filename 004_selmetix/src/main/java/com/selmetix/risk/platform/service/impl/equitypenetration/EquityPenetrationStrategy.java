/*
 * Single-method contract that every penetration strategy bean implements: it takes an
 * EquityPenetrationParam and returns an untyped Object result.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration;

import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

/**
 * @Description 股东穿透策略接口
 **/
public interface EquityPenetrationStrategy {
    Object getEquityPenetrationInfo(EquityPenetrationParam param);
}
