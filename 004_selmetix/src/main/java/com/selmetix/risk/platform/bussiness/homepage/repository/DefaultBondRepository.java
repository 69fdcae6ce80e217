/*
 * Declares two reads for defaulted bonds: one page of the defaulted-bond list, chosen by page
 * number and size, and one bond's payment history looked up by bond code.
 */
package com.selmetix.risk.platform.bussiness.homepage.repository;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_history;

import java.util.List;

public interface DefaultBondRepository {


    /**
     * 违约债券
     */
    List<TB_default_bond> getDefaultBond(int pageNum,int pageSize);

    /**
     * 违约兑付历史
     */
    List<TB_default_history> getDefaultHistory(String bondCode);
}
