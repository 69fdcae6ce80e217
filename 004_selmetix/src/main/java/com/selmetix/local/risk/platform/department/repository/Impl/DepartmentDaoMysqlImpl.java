/*
 * Implements DepartmentDao by forwarding each call to one of two injected repositories. Department
 * rows go through the department repository and scheme links through the scheme repository. The
 * class is registered as the Spring bean named "DepartmentDao", and it has no state beyond the two
 * repositories. Only delDepartmentScheme reshapes its argument, and only cleanDepartmentRelation
 * calls both repositories.
 */
package com.selmetix.local.risk.platform.department.repository.Impl;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.model.DepartmentScheme;
import com.selmetix.local.risk.platform.local.repository.team_department.IDepartmentMysqRepository;
import com.selmetix.local.risk.platform.local.repository.team_department.IDepartmentSchemeMysqRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("DepartmentDao")
public class DepartmentDaoMysqlImpl implements DepartmentDao {
    /**
     * Both repositories are field-injected, so they are null when the class is built with new
     * outside the Spring container.
     */
    @Autowired
    IDepartmentMysqRepository departmentRepository;
    @Autowired
    IDepartmentSchemeMysqRepository departmentSchemeMysqRepository;


    @Override
    public List<DepartmentScheme> getDepartmentSchemes(String departId) {
        return departmentSchemeMysqRepository.getDepartmentSchemes(departId);
    }

    @Override
    public List<DepartmentInfo> getDepartmentList(int internalUserId) {
        return departmentRepository.getDepartmentListByInternalUserId(internalUserId);
    }

    /**
     * The parentDepartIds string is passed unchanged to getDepartmentByParentId, and any splitting
     * of it happens on the repository side.
     */
    @Override
    public List<DepartmentInfo> getSubDepartmentMulitList(String parentDepartIds) {
        return departmentRepository.getDepartmentByParentId(parentDepartIds);
    }

    @Override
    public DepartmentInfo getDepartmentInfo(String departId) {
        return departmentRepository.getDepartmentById(departId);
    }

    /**
     * Removes only the department row and leaves its scheme rows in place. cleanDepartmentRelation
     * is the call that removes both.
     */
    @Override
    public void delDepartment(String departId) {
        departmentRepository.delDepartmentById(departId);
    }

    @Override
    public void addDepartment(DepartmentInfo info) {
        departmentRepository.addDepartment(info);
    }

    @Override
    public void addDepartmentScheme(DepartmentScheme info) {
        departmentSchemeMysqRepository.addDepartmentScheme(info);
    }

    @Override
    public void updateDepartment(DepartmentInfo info) {
        departmentRepository.updateDepartment(info);
    }

    @Override
    public void delDepartmentScheme(String departId, List<String> delScheme) {
        // The scheme list is collapsed into one string by CodeHelper.joinByMysqlString before it
        // reaches logicDel.
        departmentSchemeMysqRepository.logicDel(departId, CodeHelper.joinByMysqlString(delScheme));
    }

    /**
     * Runs the same row delete as delDepartment and then deletes the department's schemes. The two
     * calls are separate, so a failure in the second leaves the first already done.
     */
    @Override
    public void cleanDepartmentRelation(String departId) {
        departmentRepository.delDepartmentById(departId);
        departmentSchemeMysqRepository.delSchemes(departId);
    }
}
