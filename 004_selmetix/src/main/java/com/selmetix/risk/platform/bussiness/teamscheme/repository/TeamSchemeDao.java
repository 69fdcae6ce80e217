/*
 * Contract for persisting team schemes, implemented by the component registered as TeamSchemeDao.
 * Reads return TB_Scheme objects, and each update method writes one group of a scheme's columns.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.repository;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_TeamMember;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;

import java.util.List;

public interface TeamSchemeDao {

    TB_Scheme getSchemeById(String schemeId);

    List<TB_Scheme> getSchemeByIds(List<String> schemeId);

    int insertScheme(TB_Scheme scheme);

    void updateScheme(TB_Scheme scheme);

    void updateSchemePlush(TB_Scheme scheme);

    List<TB_Scheme> getSchemesByWfcId(String wfcId);

    List<TB_Scheme> getSchemesByCreaterWfcId(String wfcId);

    TB_Scheme getDefaultSchemesByCreaterWfcId(String wfcId);

    void updateSchemeConstituents(TB_Scheme scheme);

    void updateSchemeTags(TB_Scheme scheme);

    void updateBeShareSchemeIds(TB_TeamMember member);

    void updateShareSchemeIds(TB_Scheme scheme);

    TB_Scheme getSchemeForName(String userId, String name);

    /**
     * Fills an empty constituent list with defaults and persists it; returns nothing.
     */
    void isDefaultScheme(TB_Scheme scheme);

    /**
     * pageNo counts from 1.
     */
    List<TB_Scheme> getAllScheme(int pageNo, int pageSize);
}
