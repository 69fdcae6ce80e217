/*
 * MySQL-backed UserInfoDao, registered as the Spring bean "UserInfoDao". Most calls go straight to
 * IUserInfoMysqlRepository, role links to IUserSchemeMysqlRepository, and platform-user updates
 * and removals to MysqlPlatformUserJDBCRepository. The settings and auth repositories are used
 * only when a user's related records are removed. Several write methods return true
 * unconditionally, so callers learn of failure only through exceptions thrown by the repositories.
 */
package com.selmetix.local.risk.platform.user.repository.Impl;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.MysqlPlatformUserJDBCRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserAuthMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserInfoMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserSchemeMysqlRepository;
import com.selmetix.local.risk.platform.local.repository.user.IUserSettingMysqlRepository;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserScheme;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("UserInfoDao")
public class UserInfoRepositoryMysqlImpl implements UserInfoDao {
    @Autowired
    IUserInfoMysqlRepository userInfoRepository;

    @Autowired
    IUserSchemeMysqlRepository userSchemeMysqlRepository;

    @Autowired
    MysqlPlatformUserJDBCRepository userRepose;

    @Autowired
    IUserSettingMysqlRepository userSettingRepository;

    @Autowired
    IUserAuthMysqlRepository userAuthRepository;

    @Override
    public boolean addLocalUser(UserInfo userInfo) {
        // The repository result is not inspected, so this method returns true whenever no
        // exception is thrown.
        userInfoRepository.addLocalUser(userInfo);
        return true;
    }

    @Override
    public List<UserInfo> getUserList(int internalUserId) {
        return userInfoRepository.getUserList(internalUserId);
    }

    //获取当前用户创建的列表
    @Override
    public List<UserInfo> getUserListForCreateUserId(int internalUserId) {
        return userInfoRepository.getUserListForCreateUserId(internalUserId);
    }

    @Override
    public UserInfo getUser(String userId) {
        return userInfoRepository.getUser(userId);
    }

    @Override
    public boolean updateUserInfo(UserInfo userInfo) {
        return userInfoRepository.updateUserInfo(userInfo);
    }


    @Override
    public boolean updatePlatformUserInfo(TB_PlatformUser userInfo) {
        // Writes go to the platform user record through updateUserMainInfo, not to the local user
        // table.
        userRepose.updateUserMainInfo(userInfo);
        return true;
    }

    @Override
    public boolean checkLoginName(String loginName) {
        // Returns true when a user with this login name is found and false when the lookup returns
        // null.
        UserInfo user = userInfoRepository.getUserByLoginName(loginName);
        return user != null;
    }


    @Override
    public List<UserInfo> getUserListForDepart(String departmentId) {
        return userInfoRepository.getUserListForDepart(departmentId);
    }

    @Override
    public List<UserInfo> getUserListForDeparts(List<String> departmentId) {
        // The repository takes a single string, so the id list is joined by CodeHelper before the
        // query.
        String departId = CodeHelper.joinByMysqlString(departmentId);
        return userInfoRepository.getUserListForDeparts(departId);
    }

    @Override
    public boolean setLocalUserStatus(String userId, int status) {
        // As with the other writes, true is returned without checking how many rows were changed.
        userInfoRepository.updateUserStatus(userId, status);
        return true;
    }

    //清除本地账户
    @Override
    public void cleanUser(String wfcId) {
        userInfoRepository.removeUser(wfcId);
    }


    //增加角色

    @Override
    public boolean addUserScheme(UserScheme scheme) {
        userSchemeMysqlRepository.addUserScheme(scheme);
        return true;
    }

    //重新设置角色
    @Override
    public boolean replaceUserScheme(String wfcId, List<String> schemes) {
        // All existing scheme rows for the user are deleted first. For example, ["r1","r2"] ends
        // with exactly two rows, and an empty list leaves the user with none.
        userSchemeMysqlRepository.removeByWfcId(wfcId);

        for (String s : schemes) {
            UserScheme us = new UserScheme();
            us.setWfcId(wfcId);
            us.setSchemeId(s);
            // Each inserted row gets a new GUID-based id, so every list entry becomes its own row
            // even if an entry repeats.
            us.setId(TokenUtil.getIdFromGUID());
            userSchemeMysqlRepository.addUserScheme(us);
        }
        return true;
    }

    //获取角色

    @Override
    public List<UserScheme> getUserScheme(String wfcId) {
        return userSchemeMysqlRepository.getUserScheme(wfcId);
    }


    @Override
    public void cleanUserRelation(String wfcId) {
        //platformUser|local_user|local_user_Scheme|user_setting|user_auth
        userRepose.removeByWfcId(wfcId);
        // The local user row is removed after the platform user row and before scheme, setting and
        // auth rows, all matched by the same wfcId.
        cleanUser(wfcId);
        userSchemeMysqlRepository.removeByWfcId(wfcId);
        userSettingRepository.remove(wfcId);
        userAuthRepository.remove(wfcId);
    }

}
