/*
 * Spring service that forwards bond, stock and industry lookups to BondRepository. The two
 * list-based finders strip null ids first. If no ids remain, they return a new empty list without
 * querying. Otherwise they join the ids into one SQL fragment with DBUtil.convertListToSql and
 * pass it to the repository.
 */
package com.selmetix.risk.platform.bussiness.common.service.Impl;

import com.selmetix.risk.platform.bussiness.common.service.BondService;
import com.selmetix.risk.platform.model.Bond;
import com.selmetix.risk.platform.ocean.repository.BondRepository;
import com.selmetix.risk.platform.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BondServiceImpl implements BondService {

	@Autowired
	private BondRepository bondRepository;

	@Override
	public List<Bond> findBonds(List<String> companyIds) {
		if (companyIds == null || companyIds.isEmpty()) {
			return new ArrayList<>();
		}
		// 过滤null元素
		List<String> notNullCompanyIds = new ArrayList<>(companyIds.size());
		for (String companyId : companyIds) {
			if (companyId != null) {
				notNullCompanyIds.add(companyId);
			}
		}
		if (notNullCompanyIds.isEmpty()) {
			return new ArrayList<>();
		}

		String sqlString = DBUtil.convertListToSql(notNullCompanyIds);
		return bondRepository.findBondByCompanyIds(sqlString);
	}
	
	/**
	 * No null or empty check here; windId goes straight to the repository.
	 */
	@Override
	public List<Bond> findBondsByWindId(String windId){
		return bondRepository.findBondByWindId(windId);
	}
	
	@Override
	public List<Bond> findStockByCompanyId(List<String> companyIds){
		if (companyIds == null || companyIds.isEmpty()) {
			return new ArrayList<>();
		}
		// 过滤null元素
		List<String> notNullCompanyIds = new ArrayList<>(companyIds.size());
		for (String companyId : companyIds) {
			if (companyId != null) {
				notNullCompanyIds.add(companyId);
			}
		}
		if (notNullCompanyIds.isEmpty()) {
			return new ArrayList<>();
		}

		String sqlString = DBUtil.convertListToSql(notNullCompanyIds);
		return bondRepository.findStockByCompanyIds(sqlString);
	}
	
	@Override
	public String findIndustry(String windId){
		return bondRepository.findIndustryName(windId);
	}
}
