/*
 * Supplies lookups for non-standard audit opinions: two paged list queries, keyed either by wind
 * codes or by company IDs. Two helpers translate company codes into those keys through
 * riskcompintroduction. getWindCodesFromCompanyCodes yields s_info_windcode values and
 * getCompanyIDFromCompanyCodes yields comp_ID values. Either set can be joined into the string
 * argument of the matching list query.
 */
package com.selmetix.local.risk.platform.sync.repository;

import com.selmetix.local.risk.platform.sync.model.NonStandardAuditOpinionMysqlModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface NonStandardAuditOpinionMysqlRepository {

    List<NonStandardAuditOpinionMysqlModel> getNonStandardAuditOpinionListFromWindCode(@Param("windCodes") String windCodes,
                                                                                       @Param("auditOpinionResults") String auditOpinionResults,
                                                                                       @Param("startDate") String startDate,
                                                                                       @Param("endDate") String endDate,
                                                                                       @Param("startNum") int startNum,
                                                                                       @Param("pageSize") int pageSize);

    /**
     * The company id list is bound under the name CompanyIDs, with that capitalisation, not
     * companyIds. The statement must use that exact name.
     */
    List<NonStandardAuditOpinionMysqlModel> getNonStandardAuditOpinionListFromCompanyID(@Param("CompanyIDs") String companyIds,
                                                                                       @Param("auditOpinionResults") String auditOpinionResults,
                                                                                       @Param("startDate") String startDate,
                                                                                       @Param("endDate") String endDate,
                                                                                       @Param("startNum") int startNum,
                                                                                       @Param("pageSize") int pageSize);


    /**
     * Starts from windcustomcode and left-joins the company profile and an industry subquery
     * limited to LEVELNUM '3'. Because WHERE tests b.comp_code, wind codes with no matching
     * company drop out. A wind code with no industry row still appears, with industriesname null.
     */
    @Select(" SELECT  a.s_info_windcode,a.s_info_name,b.comp_code,b.comp_name,c.industriesname FROM windcustomcode AS A " +
            "  LEFT JOIN riskcompintroduction  AS B ON a.S_INFO_COMPCODE=b.COMP_ID " +
            "  LEFT JOIN " +
            " (SELECT a.s_info_windCode,b.industriesname FROM CBondNIndustryWind AS A " +
            "  LEFT JOIN AShareIndustriesCode AS B ON a.sec_ind_code=b.industriescode_old WHERE a.sec_ind_code LIKE '0814%' " +
            " AND LEVELNUM='3')  C ON a.s_info_windCode=c.s_info_windCode WHERE b.comp_code IN  "+
            " (${companyCodes}) ")
    List<Map<String,Object>> getWindCodesFromCompanyCodes(@Param("companyCodes")String companyCodes);

    /**
     * Returns one map per company profile whose comp_code is in the spliced list, holding comp_ID,
     * comp_code and comp_name.
     */
    @Select("  SELECT b.comp_ID,b.comp_code,b.comp_name FROM riskcompintroduction  AS B "+
            " WHERE b.comp_code IN   " +
            "(${companyCodes}) ")
    List<Map<String,Object>> getCompanyIDFromCompanyCodes(@Param("companyCodes")String companyCodes);
}
