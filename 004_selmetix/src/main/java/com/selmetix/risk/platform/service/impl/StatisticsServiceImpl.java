/*
 * Answers statistics queries for one company: customer and supplier lists from
 * CuppAndCustRepository, plus controllers, beneficiaries and their linked companies from
 * RelatedCompanyRepository. Names are resolved through CodeMapRepository. findControl and
 * getBeneficary share one filter chain: drop empty ids, 10-character ids with no company name,
 * names in COUNTRYNAME, entries linked to no company besides the queried one, and blacklisted ids.
 * findName picks the lookup by id length, 10 characters for a company and any other length for a
 * person. The paged methods turn a 1-based pageIndex into a row offset.
 */
package com.selmetix.risk.platform.service.impl;

import com.google.common.collect.Lists;
import com.selmetix.ent.util.JsonUtil;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.risk.platform.model.Beneficiary;
import com.selmetix.risk.platform.model.CompanyInfo;
import com.selmetix.risk.platform.model.ControlInfo;
import com.selmetix.risk.platform.ocean.repository.CuppAndCustRepository;
import com.selmetix.risk.platform.ocean.repository.RelatedCompanyRepository;
import com.selmetix.risk.platform.service.StatisticsService;
import com.selmetix.risk.platform.wfcenterp.dto.CuppAndCustRisk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 *   统计分析
 * </p>
 */
@Service
public class StatisticsServiceImpl implements StatisticsService {

    private static final Logger log = LoggerFactory.getLogger(StatisticsService.class);
    @Autowired
    CuppAndCustRepository cuppAndCustRepository;

    @Autowired
    private RelatedCompanyRepository relatedCompanyRepository;
    /**
     * Filled from the comma-separated related.company.blacklist property; parts are not trimmed,
     * and ids are matched by exact string equality.
     */
    @Value("#{'${related.company.blacklist}'.split(',')}")
    private List<String> blacklistCorps;
    /**
     * Names matched exactly against controller and beneficiary names, both the name from the query
     * and the one found through findName; a match removes the entry.
     */
    private static final List<String> COUNTRYNAME = new ArrayList<>();
    static {
        COUNTRYNAME.add("党中央");
        COUNTRYNAME.add("国务院");
        COUNTRYNAME.add("全国政协");
        COUNTRYNAME.add("中央纪委");
        COUNTRYNAME.add("中央军委");
        COUNTRYNAME.add("中华人民共和国");
    }

    @Autowired
    CodeMapRepository codeMapRepository;
    /**
     * Runs the customer query and the customer-to-supplier query with the same page arguments and
     * concatenates them with the first list first, so one page can hold up to twice pageSize rows.
     * Rows with a blank company code are dropped, and an empty id or no rows at all gives a new
     * empty list.
     */
    @Override
    public List<CuppAndCustRisk> findCustomerList(String customerCorpId, String itemCode, Integer pageIndex, Integer pageSize) {

        log.info("CustomerCorpId<><><>"+customerCorpId);
        if(ObjectUtils.isEmpty(customerCorpId)){
            return Lists.newArrayList();
        }

        List<CuppAndCustRisk> cuppAndCustRisks1 = cuppAndCustRepository.findCustomerLists(customerCorpId,itemCode,pageIndex,pageSize);

        List<CuppAndCustRisk> cuppAndCustRisks2 = cuppAndCustRepository.findCustToSuppLists(customerCorpId,itemCode,pageIndex,pageSize);

        List<CuppAndCustRisk> allCupplierInfos = new ArrayList<>(); //最终产生的所有,过滤后的信息集合
        allCupplierInfos.addAll(cuppAndCustRisks1);
        allCupplierInfos.addAll(cuppAndCustRisks2);
        if (CollectionUtils.isEmpty(allCupplierInfos)) {
            return Lists.newArrayList();
        }
        List<CuppAndCustRisk> resultCupplierInfos = new ArrayList<>();
        for (CuppAndCustRisk allCupplierInfo : allCupplierInfos) {
            if (StringUtils.isBlank(allCupplierInfo.getCompanyCode())){
                continue;
            }
            resultCupplierInfos.add(allCupplierInfo);
        }
        return  resultCupplierInfos;
    }

    /**
     * Mirror of findCustomerList using the supplier query and the supplier-to-customer query, with
     * the same merge, blank-code filter and empty-input result.
     */
    @Override
    public List<CuppAndCustRisk> findSupplierList(String supplierCorpId,String itemCode,Integer pageIndex, Integer pageSize) {
        log.info("CupplierCorpId<><><>"+supplierCorpId);
        if(ObjectUtils.isEmpty(supplierCorpId)){
            return Lists.newArrayList();
        }

        List<CuppAndCustRisk> cuppAndCustRisks1 = cuppAndCustRepository.findSupplierLists(supplierCorpId,itemCode,pageIndex,pageSize);

        List<CuppAndCustRisk> cuppAndCustRisks2 = cuppAndCustRepository.findSuppToCustLists(supplierCorpId,itemCode,pageIndex,pageSize);

        List<CuppAndCustRisk> allCupplierInfos = new ArrayList<>(); //最终产生的所有,过滤后的信息集合
        allCupplierInfos.addAll(cuppAndCustRisks1);
        allCupplierInfos.addAll(cuppAndCustRisks2);
        if (CollectionUtils.isEmpty(allCupplierInfos)) {
            return Lists.newArrayList();
        }
        List<CuppAndCustRisk> resultCupplierInfos = new ArrayList<>();
        for (CuppAndCustRisk allCupplierInfo : allCupplierInfos) {
            if (StringUtils.isBlank(allCupplierInfo.getCompanyCode())){
                continue;
            }
            resultCupplierInfos.add(allCupplierInfo);
        }
        return  resultCupplierInfos;
    }

    @Override
    public List<CompanyInfo> getControledCompanys(String windId, ControlInfo controlInfo,int pageIndex , int pageSize) {
        long endTime = 0;
        // A pageIndex below 1 becomes 1 and a negative pageSize becomes 10, while zero stays 0;
        // page 3 of size 10 gives offset 20.
        if(pageIndex < 1){
            pageIndex = 1;
        }
        if(pageSize < 0){
            pageSize = 10;
        }
        if(controlInfo == null){
            return new ArrayList<>();
        }
        List<CompanyInfo> companyInfos = null;
        int offset = (pageIndex -1) * pageSize;
        long startTime = System.currentTimeMillis();
        // A non-blank controlId wins over controlName; with neither set, no query runs and the
        // result is an empty list.
        if(StringUtils.isNotBlank(controlInfo.getControlId())){
            companyInfos = relatedCompanyRepository.getCompanyByControlId(controlInfo.getControlId(),windId,offset,pageSize);
            endTime = System.currentTimeMillis();
        }else if(StringUtils.isNotBlank(controlInfo.getControlName())){
            companyInfos = relatedCompanyRepository.getCompanyByControlName(controlInfo.getControlName(),windId,offset,pageSize);
            endTime = System.currentTimeMillis();
        }
        log.info("getSameControlCorps cost: {},controlId:{},controlName:{}",(endTime-startTime),controlInfo.getControlId(),controlInfo.getControlName());
        if(companyInfos == null){
            companyInfos = new ArrayList<>();
        }
        String controlId = null;
        String controlName = null;
        // The controller name comes from the first row only. If that row has a controlId, an id
        // longer than 10 characters is looked up as a person and any other as a company; otherwise
        // the row's own controlName is kept.
        if(companyInfos != null && companyInfos.size() > 0){
            CompanyInfo companyInfo = companyInfos.get(0);
            controlName = companyInfo.getControlName();
            if(companyInfo.getControlId() != null){
                controlId = companyInfo.getControlId();
                if(controlId.length() > 10){
                    controlName = relatedCompanyRepository.findPersonName(controlId);
                }else{
                    controlName =  codeMapRepository.getCompanyNameByWindId(controlId);
                }
            }
        }
        // Every returned row gets that one name, replacing whatever each row carried.
        for(CompanyInfo companyInfo : companyInfos){
            companyInfo.setControlName(controlName);
        }
        return companyInfos;

    }

    /**
     * 获取实控人信息 在获取实控人等主要投资者个人的下一步查询
     * @param windId
     */
    @Override
    public List<ControlInfo> findControl(String windId){
        // On any exception the method logs and returns null rather than an empty list, so callers
        // must check for null.
        try {

            List<ControlInfo> controlInfos = relatedCompanyRepository.findControl(windId);
            controlInfos = controlInfos == null? new ArrayList<>() : controlInfos;
            Iterator<ControlInfo> iterator = controlInfos.iterator();
            while (iterator.hasNext()){
                ControlInfo info = iterator.next();
                // Null entries and blank ids are removed first, so every later step has a
                // non-blank id.
                if(info == null){
                    iterator.remove();
                    continue;
                }
                String controlId = info.getControlId();
                if(StringUtils.isBlank(controlId)){
                    iterator.remove();
                    continue;
                }
                // A 10-character id with no company name in the code map counts as a national body
                // and is dropped.
                if(isNationalCorp(controlId)){
                    iterator.remove();
                    continue;
                }
                // Drops entries whose name from the query is in COUNTRYNAME; a failure here is
                // only logged, and the entry goes on to the next check.
                if(StringUtils.isNotBlank( info.getControlName() )){
                //去除党政机关名称
                    try {
                        String name = info.getControlName();
                        log.info("beneficiaryName<><>"+name);
                        if(StringUtils.isNotBlank( name ) && COUNTRYNAME.contains(name)){
                            iterator.remove();
                            continue;
                        }
                    } catch (Exception e) {
                        log.info("control1 remove countryName is failed!");
                    }
                }

                // Repeats the check with the name found through findName, so an entry is dropped
                // if either name matches.
                if(StringUtils.isNotBlank( info.getControlId() )){
                    //去除党政机关名称
                    try {
                        String id = info.getControlId();
                        String name = findName(id);
                        if(StringUtils.isNotBlank( name ) && COUNTRYNAME.contains(name)){
                            iterator.remove();
                            continue;
                        }
                    } catch (Exception e) {
                        log.info("control2 remove countryName is failed!");
                    }
                }

                // The count includes the queried company, hence the minus one: a controller of 3
                // companies gives 2 and stays, while one linked only to this company gives 0 and
                // is removed.
                int count = relatedCompanyRepository.countCorpsByControlId(controlId,windId) - 1;
                if(count <= 0){
                    iterator.remove();
                    continue;
                }
                // A missing name is filled from findName only after the count filter; a failed
                // lookup leaves it blank and logs the entry as JSON.
                if(StringUtils.isBlank(info.getControlName() )){
                    try{
                        String controlName = findName(info.getControlId());
                        info.setControlName(controlName);
                    }catch (Exception e){
                        log.info("found control name failed >>> {}",JsonUtil.toJsonString(info));
                    }

                }
                //去掉黑名单
                if(StringUtils.isNotEmpty(info.getControlId()) && CollectionUtils.isNotEmpty(blacklistCorps)) {
                    //黑名单不为空  判断黑名单
                    if (blacklistCorps.contains(info.getControlId())) {
                        // The blacklist check comes last, after the repository calls for that
                        // entry.
                        iterator.remove();
                    }
                }
            }
            // The list from the repository is filtered in place and returned.
            return controlInfos;
        } catch (Exception e) {
            log.error("findControl fail windid="+windId,e);
            return null;
        }
    }

    /**
     * 受益人查询
     * @param beneficiary
     * @param windId
     * @return
     */
    @Override
    public List<CompanyInfo> getBeneficaryById(String beneficiary, int pageIndex , int pageSize, String windId){
        //分页
        if(pageIndex < 1){
            pageIndex = 1;
        }
        if(pageSize < 0){
            pageSize = 5;
        }
        // A pageIndex below 1 becomes 1 and a negative pageSize becomes 5, so page 2 of size 5
        // reads from offset 5. A null repository result becomes an empty list.
        long start = System.currentTimeMillis();
        List<CompanyInfo> companyInfos = relatedCompanyRepository.findBeneficaryCompanyById(beneficiary,windId,(pageIndex -1 )*pageSize ,pageSize);
        long end = System.currentTimeMillis();
        log.info("getBeneficaryById cost -> {}",(end-start));
        if( companyInfos == null){
            companyInfos = new ArrayList<>();
        }
        return  companyInfos;
    }

    /**
     * 受益人查询
     * @param windId
     * @return
     */
    @Override
    public List<Beneficiary> getBeneficary(String windId){
        // Applies the same filter chain as findControl to beneficiaries in place, but a repository
        // failure in the count or the final name lookup propagates to the caller instead of
        // returning null.
        long timeStart = System.currentTimeMillis();
        //1.获取受益人
        List<Beneficiary> beneficiaries = relatedCompanyRepository.findBeneficary(windId);
        //2.过滤
        if (beneficiaries == null) {
            beneficiaries = new ArrayList<>();
        }
        Iterator<Beneficiary> iterator = beneficiaries.iterator();
        while (iterator.hasNext()){
            Beneficiary beneficiary = iterator.next();
            if(beneficiary == null ||  StringUtils.isBlank( beneficiary.getId() )){
                iterator.remove();
                continue;
            }

            if(isNationalCorp(beneficiary.getId())){
                iterator.remove();
                continue;
            }
            if(StringUtils.isNotBlank( beneficiary.getName() )){
                //去除党政机关名称
                try {
                    String name = beneficiary.getName();
                    log.info("beneficiaryName<><>"+name);
                    if(StringUtils.isNotBlank( name ) && COUNTRYNAME.contains(name)){
                        iterator.remove();
                        continue;
                    }
                } catch (Exception e) {
                    log.info("beneficary1 remove countryName is failed!");
                }
            }
            if(StringUtils.isNotBlank( beneficiary.getId() )){
                //去除党政机关名称
                    try {
                        String id = beneficiary.getId();
                        String name = findName(id);
                        if(StringUtils.isNotBlank( name ) && COUNTRYNAME.contains(name)){
                            iterator.remove();
                            continue;
                        }
                    } catch (Exception e) {
                        log.info("beneficary2 remove countryName is failed!");
                    }
                }
            // The count again includes the queried company: a beneficiary of 2 companies gives 1
            // and stays, while one linked only to this company gives 0 and is removed.
            if(beneficiary != null && beneficiary.getId() != null) {
                //查看数量 去掉自己
                int count = relatedCompanyRepository.countBeneficiaryTotalById(windId, beneficiary.getId()) - 1;
                if(count <= 0){
                    iterator.remove();
                    continue;
                }
                //小于等于0没有意义
                //去匹配beneficary名称
                    String id = beneficiary.getId();
                    // The looked-up name replaces the name from the query, even when the lookup
                    // returns null.
                    String name = findName(id);
                    beneficiary.setName(name);
            }
            //去掉黑名单
            if(StringUtils.isNotEmpty(beneficiary.getId()) && CollectionUtils.isNotEmpty(blacklistCorps)) {
                    //黑名单不为空  判断黑名单
                    if (blacklistCorps.contains(beneficiary.getId())) {
                        // Blacklisted ids are removed last, after their count and name lookups.
                        iterator.remove();
                    }
                }
        }
        long endTime = System.currentTimeMillis();
        log.info("getBeneficary cost :" + (endTime - timeStart));
        return beneficiaries;
    }

    /**
     * 判断是否党政机关
     * @param windId
     * @return
     */
    private boolean isNationalCorp(String windId){
        // Only ids of exactly 10 characters can count as national bodies, and such an id counts as
        // one when the code map holds no company name for it; blank or other-length ids give
        // false.
        if(StringUtils.isBlank(windId) || windId.length() != 10){
            return  false;
        }else{
            //是否党政机关 判断1: 位数10位 判断2: winId能在infocode中查到说明就不是党政机关
            if(StringUtils.isBlank( codeMapRepository.getCompanyNameByWindId(windId))){
                return true;
            }
        }
        return false;
    }

    /**
     * 查询名称
     * @param id
     * @return
     */
    public String findName(String id){
        long start = System.currentTimeMillis();
        String name =  null;
        // Exactly 10 characters means a company id read from the code map, and any other length a
        // person id; a null id throws, so callers pass non-blank ids.
        if(id.length() == 10){
            //企业
            name =  codeMapRepository.getCompanyNameByWindId(id);
        }else{
            //个人
            name = relatedCompanyRepository.findPersonName(id);
        }
        long end = System.currentTimeMillis();
        log.info("findBeneficaryName cost -> {}",(end-start));
        return name;
    }
}
