/*
 * Declares the persistence operations for departments and their scheme links: listing by internal
 * user id or by parent department, single lookup, adding, updating and deleting departments, and
 * adding or removing scheme rows.
 */
package com.selmetix.local.risk.platform.department.Dao;

import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.model.DepartmentScheme;

import java.util.List;

public interface DepartmentDao {
    List<DepartmentScheme> getDepartmentSchemes(String departmentID);
    List<DepartmentInfo> getDepartmentList(int wftInternalUserId);
    List<DepartmentInfo> getSubDepartmentMulitList(String parentDepartId);

    DepartmentInfo getDepartmentInfo(String departId);

    void delDepartment(String departmentID);

    void addDepartment(DepartmentInfo departmentInfo);

    void addDepartmentScheme(DepartmentScheme scheme);

    void updateDepartment(DepartmentInfo departmentInfo);

    /**
     * Takes the department id plus a list of scheme ids, so several scheme links can be removed in
     * one call.
     */
    void delDepartmentScheme(String deptId, List<String> oldSchemeId);

    void cleanDepartmentRelation(String parentDepartId);
}
