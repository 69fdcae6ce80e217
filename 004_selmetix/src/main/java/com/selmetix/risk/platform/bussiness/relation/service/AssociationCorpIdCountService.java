/*
 * Single-method contract that returns sets of company ids keyed by string, paged by page number
 * and page size and scoped to a user id and a list of company ids.
 */
package com.selmetix.risk.platform.bussiness.relation.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AssociationCorpIdCountService {

	/**
	 * 获取该公司的关联方，以及关联方的下游
	 * @param wfcId
	 * @param pageNum
	 * @param pageSize
	 * @param corpIds
	 * @return
	 */
	Map<String,Set<String>> getAssociationCorpIdCountService(String wfcId, final Integer pageNum, final Integer pageSize, final List<String> corpIds);

}
