/*
 * Single lookup returning TB_default_bond rows for a DefaultBondReq condition.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.mywarning.model.DefaultBondReq;

import java.util.List;

/**
 *  Desp 我的预警-债券仓位-企业违约信息
 */
public interface DefaultBondService {
    List<TB_default_bond> getDefaultBond(DefaultBondReq condition);
}
