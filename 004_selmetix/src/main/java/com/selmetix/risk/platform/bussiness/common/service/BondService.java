/*
 * Contract for bond, stock and industry lookups, keyed either by a list of company ids or by a
 * single windId.
 */
package com.selmetix.risk.platform.bussiness.common.service;

import com.selmetix.risk.platform.model.Bond;

import java.util.List;

public interface BondService {

	List<Bond> findBonds(List<String> companyIds);
	List<Bond> findBondsByWindId(String windId);
	List<Bond> findStockByCompanyId(List<String> companyIds);
	String findIndustry(String windId);

}
