package com.selmetix.risk.platform.service;

import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBeanWrapper;
import com.selmetix.risk.platform.model.equitypenetration.InvestmentBeanWrapper;
import com.selmetix.risk.platform.model.equitypenetration.ShareholderEquityBeanWrapper;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

/**
 * 股权穿透
 */
public interface EquityPenetrationService {

    /**
     * 股东出资和穿透图
     * @param equityPenetrationParom
     * @return
     */
    ShareholderEquityBeanWrapper getShareholderEquity(EquityPenetrationParam equityPenetrationParom);

    /**
     * 投资企业(企业视角)和穿透图
     * @param equityPenetrationParom
     * @return
     */
    InvestmentBeanWrapper getInvestment(EquityPenetrationParam equityPenetrationParom);

    /**
     * 集团企业和穿透图
     * @param equityPenetrationParom
     * @return
     */
    GroupEnterpriseBeanWrapper getGroupEnterprise(EquityPenetrationParam equityPenetrationParom);
}
