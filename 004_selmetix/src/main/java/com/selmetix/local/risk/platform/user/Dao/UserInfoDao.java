/*
 * Declares the storage operations for local user accounts and their scheme (role) links. They
 * cover adding users, listing them by creator, department or internal user id, updates, status
 * changes, login-name lookup, and removing a user together with every record keyed by its wfcId.
 */
package com.selmetix.local.risk.platform.user.Dao;

import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserScheme;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.List;

public interface UserInfoDao {
    boolean addLocalUser(UserInfo userInfo);

    List<UserInfo> getUserList(int internalUserId);

    List<UserInfo> getUserListForCreateUserId(int internalUserId);

    UserInfo getUser(String userId);

    boolean updateUserInfo(UserInfo userInfo);

    boolean updatePlatformUserInfo(TB_PlatformUser userInfo);

    /**
     * In the implementation shown, true means a user with this login name already exists.
     */
    boolean checkLoginName(String loginName);

    //获取部门下用户
    List<UserInfo> getUserListForDepart(String departmentId);

    /**
     * Takes several department ids at once; the implementation joins them into one string before
     * querying.
     */
    List<UserInfo> getUserListForDeparts(List<String> departmentId);

    //设置本地用户状态
    boolean setLocalUserStatus(String userId, int status);

    //清除本地用户信息
    void cleanUser(String wfcId);

    //增加角色
    boolean addUserScheme(UserScheme scheme);

    //重新设置角色
    boolean replaceUserScheme(String wfcId, List<String> schemes);

    //获取角色
    List<UserScheme> getUserScheme(String wfcId);

    //清除用户关联信息
    void cleanUserRelation(String wfcId);


}
