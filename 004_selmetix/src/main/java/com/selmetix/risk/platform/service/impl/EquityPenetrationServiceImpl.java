/*
 * Serves the three equity penetration views by asking EquityPenetrationFactory for a strategy
 * under a fixed key (ShareholderEquity, Investment or GroupEnterprise). It runs that strategy on
 * the given parameter and casts its Object result to the wrapper type of the view. Any exception
 * on the way, including a failed cast when a strategy returns another type, is rethrown as a
 * BussinessException carrying the cause.
 */
package com.selmetix.risk.platform.service.impl;

import com.selmetix.risk.platform.common.exception.BussinessException;
import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBeanWrapper;
import com.selmetix.risk.platform.model.equitypenetration.InvestmentBeanWrapper;
import com.selmetix.risk.platform.model.equitypenetration.ShareholderEquityBeanWrapper;
import com.selmetix.risk.platform.service.EquityPenetrationService;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquityPenetrationFactory;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquityPenetrationStrategy;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 股权穿透
 */
@Service
public class EquityPenetrationServiceImpl implements EquityPenetrationService {
    private static final Logger log = LoggerFactory.getLogger(EquityPenetrationServiceImpl.class);

    /**
     * Supplies the strategy for a key; each method here depends on the factory knowing its exact
     * key string.
     */
    @Autowired
    EquityPenetrationFactory equityPenetrationFactory;

    @Autowired
    EquityPenetrationService equityPenetrationService;

    @Override
    public ShareholderEquityBeanWrapper getShareholderEquity(EquityPenetrationParam equityPenetrationParom) {

        try {
            EquityPenetrationStrategy equityPenetrationStrategy = equityPenetrationFactory.getEquityPenetrationStrategy("ShareholderEquity");
            // The strategy returns a plain Object, so the expected type is checked only by the
            // cast below.
            Object object = equityPenetrationStrategy.getEquityPenetrationInfo(equityPenetrationParom);
            return (ShareholderEquityBeanWrapper)object;
        } catch (Exception e) {
            // Callers never see the raw exception type, only a BussinessException with the
            // original as its cause.
            throw BussinessException.getBussinessException("Get ShareholderEquity Error",e);
        }
    }

    @Override
    public InvestmentBeanWrapper getInvestment(EquityPenetrationParam equityPenetrationParom) {
        try {
            EquityPenetrationStrategy equityPenetrationStrategy = equityPenetrationFactory.getEquityPenetrationStrategy("Investment");
            Object object = equityPenetrationStrategy.getEquityPenetrationInfo(equityPenetrationParom);
            return (InvestmentBeanWrapper)object;
        } catch (Exception e) {
            throw BussinessException.getBussinessException("Get Investment Error",e);
        }
    }

    @Override
    public GroupEnterpriseBeanWrapper getGroupEnterprise(EquityPenetrationParam equityPenetrationParom) {
        try {
            // Same flow as the other two methods, with the GroupEnterprise key and wrapper.
            EquityPenetrationStrategy equityPenetrationStrategy = equityPenetrationFactory.getEquityPenetrationStrategy("GroupEnterprise");
            Object object = equityPenetrationStrategy.getEquityPenetrationInfo(equityPenetrationParom);
            return (GroupEnterpriseBeanWrapper)object;
        } catch (Exception e) {
            throw BussinessException.getBussinessException("Get ExecutiveInfo Error",e);
        }
    }
}
