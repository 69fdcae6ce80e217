/*
 * One calculation entry point taking a FinancialwarningCalculatorRequest and a ptfCode and
 * returning a ServiceRetEntity.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.financialwarning.model.FinancialwarningCalculatorRequest;

/**
 * @className: FinancialwarningCalculateService
 * @packageName: com.selmetix.local.risk.platform.service
 */
public interface FinancialwarningCalculateService {
    ServiceRetEntity doCalculator(FinancialwarningCalculatorRequest request, String ptfCode);
}
