/*
 * Service contract for company and sector searches and for matching lists of corporations, given
 * as plain strings or parsed Excel rows, to MonitorCorpMatchedResult entries.
 */
package com.selmetix.risk.platform.bussiness.common.service;

import com.selmetix.local.risk.platform.local.model.risk_businessinformation;
import com.selmetix.local.risk.platform.sync.model.risk_industrycode;
import com.selmetix.risk.platform.bussiness.common.ctr.model.ParseExcelFileModel;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchResultBean;
import com.selmetix.risk.platform.bussiness.common.ctr.model.SearchResultResponse;
import com.selmetix.risk.platform.model.MonitorCorpMatchedResult;

import java.util.List;

public interface CommonService {

	/**
	 * 搜索
	 */
	public SearchResultResponse searchSectorCompany(String words,
			List<String> cmpTypes, String cmpLevelCode);

	/**
	 * 搜索
	 */
	public SearchResultResponse searchUserSchemeCompany(String schemeId,
			String words, String token);

	public List<String> getSectorWindIds(String sectorCodes);

	/**
	 * 搜索
	 */
	public List<risk_industrycode> searchBySector(String words);

	public List<SearchResultBean> searchComposite(String words, int limit);

	public List<risk_businessinformation> searchNameByName(String name);


	public List<risk_industrycode> searchByCodes(String words);

	/**
	 * Unlike searchByCodes, which takes one String, this variant takes a List of codes; both
	 * return industry code rows.
	 */
	public List<risk_industrycode> searchByCodes2(List<String> codes);

	/**
	 * Both ByMultiThread variants declare throws Exception, so every caller must handle or rethrow
	 * a checked failure.
	 */
	List<MonitorCorpMatchedResult> getRiskCompanyMatchedInfoByMultiThread(
			List<String> corpList) throws Exception;

	// 解析excel数组对应的具体企业，分多线程
	List<MonitorCorpMatchedResult> getRiskCompanyMatchedInfoByMultiThread2(
			List<ParseExcelFileModel> corpList) throws Exception;

	/**
	 * chosenCorpIds is a single String rather than a list, so how several ids are packed into it
	 * is up to the implementing class.
	 */
	List<MonitorCorpMatchedResult> seachByWindCode(String windCode,String chosenCorpIds,int accountedFor);

}
