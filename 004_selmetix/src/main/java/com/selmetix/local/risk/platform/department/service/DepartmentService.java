/*
 * Declares the department operations: adding, setting and deleting departments, building a default
 * department for a user, and listing departments as hutool trees with String ids.
 */
package com.selmetix.local.risk.platform.department.service;

import cn.hutool.core.lang.tree.Tree;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.model.DepartmentResponse;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.List;

public interface DepartmentService {
    boolean addDepartment(DepartmentResponse addDepartmentDTO, int userId);

    ServiceRetEntity setDepartment(TB_PlatformUser curUser, DepartmentResponse department);

    DepartmentInfo createDefaultDepartmentInfo(UserInfo user);

    ServiceRetEntity delDepartment(String curUserId, String departId);

    List<Tree<String>> getDepartmentList(int userId);

    /**
     * This overload takes an extra scheme id string, and the implementation decides how that
     * string shapes the returned tree.
     */
    List<Tree<String>> getDepartmentList(int curUserId, String showSchemeId);
}
