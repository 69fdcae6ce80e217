/*
 * Declares the statistics queries around one company id: paged customer and supplier risk lists,
 * its controllers and beneficiaries, and the companies each of those is linked to.
 */
package com.selmetix.risk.platform.service;

import com.selmetix.risk.platform.model.Beneficiary;
import com.selmetix.risk.platform.model.CompanyInfo;
import com.selmetix.risk.platform.model.ControlInfo;
import com.selmetix.risk.platform.wfcenterp.dto.CuppAndCustRisk;

import java.util.List;

/**
 * <p>
 *   统计分析
 * </p>
 */
public interface StatisticsService {


    List<CuppAndCustRisk> findCustomerList(String windId,String startDate, Integer pageIndex, Integer pageSize);

    List<CuppAndCustRisk> findSupplierList(String windId,String startDate, Integer pageIndex, Integer pageSize);

    /**
     * The implementation treats pageIndex as 1-based and turns it into a row offset.
     */
    List<CompanyInfo> getControledCompanys(String windId, ControlInfo controlInfo , int pageIndex , int pageSize );

    List<ControlInfo> findControl(String windId);
    List<CompanyInfo> getBeneficaryById(String beneficiary, int pageIndex , int pageSize, String windId);
    List<Beneficiary> getBeneficary(String windId);

}
