/*
 * Contract for managing local user records under a platform account: reading one user, or a
 * creator's users with their scheme ids, creating sub-accounts and the manager record, updating a
 * user's details and schemes, checking whether a login name is free and switching a user's status.
 * Failures come back as a ServiceRetEntity error, a null result or false.
 */
package com.selmetix.local.risk.platform.user.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserInfoView;
import com.selmetix.local.risk.platform.user.model.UserResponse;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.List;

public interface UserService {
    UserInfo getUser(String userId);
    List<UserInfoView> getUserForDepartment2(int createUserId);
    List<UserInfoView> getUserForDepartment2(int createUserId, String departId);
    ServiceRetEntity addUserInfo(TB_PlatformUser platformUser, UserInfo userInfo);
    ServiceRetEntity<UserInfo> addManagerUserInfo(TB_PlatformUser platformUser);
    ServiceRetEntity<UserInfo> updateUserInfo(TB_PlatformUser platformUser, UserInfo userInfo);
    boolean checkLoginName(String loginName);
    ServiceRetEntity setUserStatus(int createUserId, String wfcId, int status);
    ServiceRetEntity addUserInfoByAdmin(TB_PlatformUser platformUser, UserResponse info);
}
