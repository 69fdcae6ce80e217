/*
 * MyBatis mapper that loads company_code_map rows for several wind codes in one query. The
 * windCodes argument goes in through ${}, so it is pasted as raw SQL text and must already be a
 * quoted, comma-separated list such as 'A','B'.
 */
package com.selmetix.local.risk.platform.local.repository.market;

import com.selmetix.local.risk.platform.support.model.CompanyCodeMap;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface ICompanyCodeMapRepository {
    /**
     * 根据windCodes获取公司代码映射的列表
     *
     * @param windCodes
     * @return
     */
    @Select("SELECT * FROM company_code_map WHERE windCode in (${windCodes})")
    List<CompanyCodeMap> queryByWindeCodes(@Param("windCodes") String windCodes);
}
