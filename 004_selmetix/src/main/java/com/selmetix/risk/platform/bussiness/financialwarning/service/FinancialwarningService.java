/*
 * Declares the settings operations for financial warnings: reading or initializing the
 * warning-index data for a session, adding, changing and removing index names and warning roles,
 * and four request-based query, update, insert and delete calls. The session-based methods take a
 * model object plus a session ID and report through HandleResult. The request-based ones take a
 * single RiskFinancialwarningRequest and answer with the RiskResponseEntity wrapper used by the
 * controllers.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.service;

import com.selmetix.risk.platform.bussiness.financialwarning.model.HandleResult;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndex;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningIndexName;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningRequest;
import com.selmetix.risk.platform.bussiness.financialwarning.model.RiskFinancialwarningWarningRole;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

/**
 * 财务预警设置
 */
public interface FinancialwarningService {

    RiskFinancialwarningIndex query(String sessionID);

    RiskFinancialwarningIndex initData(String sessionID);

    HandleResult updateIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String sessionID);

    HandleResult insertIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String sessionID);

    HandleResult deleteIndexName(RiskFinancialwarningIndexName riskFinancialwarningIndexName, String sessionID);

    HandleResult updateWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String sessionID);

    HandleResult insertWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String sessionID);

    HandleResult deleteWarningRole(RiskFinancialwarningWarningRole riskFinancialwarningWarningRole, String sessionID);

    /**
     * Unlike the methods above, these take no separate session ID, so any context they need must
     * come through the request object.
     */
    public RiskResponseEntity queryImpl(RiskFinancialwarningRequest riskRequest);
    
    public RiskResponseEntity updateImpl( RiskFinancialwarningRequest riskFinancialwarningRequest );

    public RiskResponseEntity insertImpl(RiskFinancialwarningRequest riskFinancialwarningRequest );
    
    public RiskResponseEntity deleteImpl(RiskFinancialwarningRequest riskFinancialwarningRequest );

}
