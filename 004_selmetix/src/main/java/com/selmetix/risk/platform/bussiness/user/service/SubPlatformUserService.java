/*
 * Manages a main platform account and the sub-users tied to it through its internal user id.
 * setUserIp sets the login IP on the main account and gives it manager status. It then builds its
 * local user and default department, and copies the IP and main-account links onto every local
 * user listed under that id. Finally it returns the same snapshot that getUserIp builds. IPs and
 * counts are written in two places: platform user properties, and settings through
 * UserSettingService. creaetSubPlatformUser writes only the properties for a new sub-user.
 * resetUserAll clears department relations and the relations of every user except the main one.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.model.DepartmentInfo;
import com.selmetix.local.risk.platform.department.service.DepartmentService;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.service.UserService;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.auth.model.UserAuth;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.team.model.dto.AuthenticationStatusType;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.SystemUtils;
import com.selmetix.risk.platform.common.utils.Md5Util;
import com.selmetix.risk.platform.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubPlatformUserService {
    private static final Logger logger = LoggerFactory.getLogger(SubPlatformUserService.class);
    @Autowired
    IPlatformUserDao platformUserDao;
    @Autowired
    UserInfoDao localUserDao;
    @Autowired
    UserSettingService settingService;
    @Autowired
    DepartmentService departmentService;
    @Autowired
    DepartmentDao departmentDao;
    @Autowired
    UserService nUserService;
    @Autowired
    AuthService authService;
    
    /**
     * count is stored as the subUserCount setting. In dev mode it also serves as the internal user
     * id when the account has none yet.
     */
    public ServiceRetEntity setUserIp(String wftAccountName, String ip, TB_PlatformUser opUser, int count) {
    	TB_PlatformUser setIpUser = platformUserDao.findUserByWftAccountName(wftAccountName);
    	if (setIpUser == null) {
    		return ServiceRetEntity.error("用户未找到");
    	}
    	if (SystemUtils.isDevActive()) {
    		// An internal id of 0 is treated as unset. Only in dev mode is it filled in before the
    		// sub-user lookup further down, which keys on this id.
    		if (setIpUser.getWftInternalUserId() == 0) {
    			setIpUser.setWftInternalUserId(count);
    			platformUserDao.updateUserMainInfo(setIpUser);
    		}    		    		
    	}
    	// A blank IP is only logged. The empty or null value is still written to the properties
    	// and the settings below.
    	if (StringUtils.isBlank(ip)) {
            logger.error("user {} set ip is null",setIpUser.getUserName());
        }
    	try {

            setIpUser.getPropertys().put("login_ip", ip);
        	platformUserDao.updateUserPropertys(setIpUser);
            // The same values go into the settings store with type 1. For an existing item,
            // setSetting replaces only the value.
            settingService.setSetting(setIpUser.getWfcId(), "login_ip", ip,1);
            settingService.setSetting(setIpUser.getWfcId(), "subUserCount", count,1);

        	// 统一用户类型为系统管理员
            if(setIpUser.getAuthenticationStatus() != AuthenticationStatusType.SystemManager.getType()) {
                setIpUser.setAuthenticationStatus(AuthenticationStatusType.SystemManager.getType());
                platformUserDao.updateUserMainInfo(setIpUser);
            }

        	// 创建当前用户的localuser
        	ServiceRetEntity<UserInfo> ret = nUserService.addManagerUserInfo(setIpUser);
            // Stops before the department and sub-user steps, returning the failed result as it
            // is. The property, setting and status writes made above stay in place.
            if(!ret.isSuccess()) {
                logger.error("nUserService.addManagerUserInfo fail.");
                return ret;
            }
            // 创建默认部门
            departmentService.createDefaultDepartmentInfo(ret.getData());
        	// 更新当前用户关联的所有子用户的登录IP
        	List<UserInfo> users = localUserDao.getUserList(setIpUser.getWftInternalUserId());
        	logger.info("set user ip userCount {}",users == null ? 0 : users.size());
            // Each sub-user update has its own try, so one failing user is logged and skipped and
            // the others are still updated.
            for(UserInfo ui : users) {
            	try {
            		TB_PlatformUser subUser = platformUserDao.getUserByWfcId(ui.getUserId());
            		String oldIp = subUser.getProperty("login_ip");
            		subUser.setProperty("login_ip", ip);
            		// Links the sub-user back to the main account by internal id and wfcId. These
            		// are the same property keys creaetSubPlatformUser sets.
            		subUser.setProperty("internalUserId", Integer.toString(setIpUser.getWftInternalUserId()));  
            		subUser.setProperty("mainWfcId", setIpUser.getWfcId());
            		logger.info("up user {} ip {} -> {}",ui.getUserName(), oldIp,ip);
            		platformUserDao.updateUserPropertys(subUser);
                    settingService.setSetting(ui.getUserId(), "login_ip", ip,1);
                    settingService.setSetting(ui.getUserId(), "subUserCount", count,1);
            	}
            	catch(Exception ex) {
            		logger.error("update user ip fail.", ex);
            	}
            }
            
            HashMap<String, String> opData = new HashMap<String, String>();
            opData.put("wftAccountName", wftAccountName);
            opData.put("wfcId", setIpUser.getWfcId());
            opData.put("ip", ip);
            // The operation log is recorded under the operator's wfcId, not under the account that
            // was changed.
            UserOpLogService.s_addUserOpLog(opUser.getWfcId(), "setUserIP", opData);
            // Reloads everything through getUserIp, so the caller sees the state as stored after
            // all the writes above.
            return getUserIp(wftAccountName);
    	}
    	catch(Exception e) {
    		logger.error("setUserIp fail.",e);
    		return ServiceRetEntity.error(e.getMessage());
    	}
    }
    
    /**
     * Collects the account's platform user, its local user, all its settings and its authorisation
     * into one map. A missing account gives an error result. Any exception is turned into an error
     * result carrying its message.
     */
    public ServiceRetEntity<Map<String, Object>> getUserIp(String wftAccountName) {
    	try {
    		Map<String, Object> ret = new HashMap<String,Object>();
        	TB_PlatformUser platformUser = platformUserDao.findUserByWftAccountName(wftAccountName);
        	if(platformUser == null) {
        		return ServiceRetEntity.error("用户未找到");
        	}
        	ret.put("platformUser", platformUser);
            UserInfo userInfo = localUserDao.getUser(platformUser.getWfcId());
        	ret.put("userInfo", userInfo);
            ServiceRetEntity setts = settingService.getAllSetting(platformUser.getWfcId());
        	// The key is spelled "settigns", so readers of this map must use that exact spelling.
        	// The value is the whole ServiceRetEntity from getAllSetting, not the bare list.
        	ret.put("settigns", setts);
        	// Passes false as the third flag to getAuthAndRefresh. The result is stored under the
        	// key "dbAuth".
        	UserAuth auth = authService.getAuthAndRefresh(platformUser.getWftInternalUserId(), platformUser.getWfcId(), false);
        	ret.put("dbAuth", auth);
        	return ServiceRetEntity.success(ret);
    	}
    	catch(Exception e) {
    		logger.error("getUserIp fail.", e);
    		return ServiceRetEntity.error(e.getMessage());
    	}
    }
    
	/**
	 * Builds and inserts a new platform user whose user name and login name are both loginName.
	 * Its id is generated from a GUID and its password is stored as the Md5Util.getSavePWD form.
	 * It is marked as a sub-platform user and linked to its main account through the login_ip,
	 * internalUserId and mainWfcId properties. No settings rows are written here, unlike in
	 * setUserIp. The returned object is the in-memory one, not a reload.
	 */
	public TB_PlatformUser creaetSubPlatformUser(String loginName,
			String pwd, 
			String ip,
			int mainInternalUserId,
			String mainWfcId) {
		TB_PlatformUser user = new TB_PlatformUser();
		user.setWfcId(TokenUtil.getIdFromGUID());
		user.setUserName(loginName);
		user.setLoginName(loginName);
		String savePwd = Md5Util.getSavePWD(pwd);
		user.setPassword(savePwd);
		user.setAuthenticationStatus(AuthenticationStatusType.SubPlatformUser.getType());
		user.setProperty("login_ip", ip);
		user.setProperty("internalUserId", Integer.toString(mainInternalUserId));
		user.setProperty("mainWfcId", mainWfcId);
		platformUserDao.insertUser(user);
		return user;
	}

    /**
     * A createUserId of 0 means "no change", and then nothing is written. Otherwise the same id is
     * written as the platform user's internal user id and as the local user's createUserId,
     * keeping both records in step.
     */
    public ServiceRetEntity upTestUserInfo(TB_PlatformUser user,  UserInfo request) {
        UserInfo localUserInfo = localUserDao.getUser(user.getWfcId());
        if(request.getCreateUserId() != 0)
        {
            user.setWftInternalUserId(request.getCreateUserId());
            platformUserDao.updateUserMainInfo(user);

            localUserInfo.setCreateUserId(request.getCreateUserId());
            localUserDao.updateUserInfo(localUserInfo);
        }

        return ServiceRetEntity.success(platformUserDao.getUserByWfcId(user.getWfcId()));
    }

    /**
     * Clears relations for the account's internal user id in two passes: first every department's
     * relations, then the relations of every local user except the main account itself, matched by
     * wfcId. A failure in either pass returns an error at once. Relations already cleared in that
     * pass stay cleared, and after a department failure the user pass never runs.
     */
    public ServiceRetEntity resetUserAll(String wftAccountName) {
        TB_PlatformUser setIpUser = platformUserDao.findUserByWftAccountName(wftAccountName);
        if (setIpUser == null) {
            return ServiceRetEntity.error("用户未找到");
        }
        List<DepartmentInfo> departmentInfoList = departmentDao.getDepartmentList(setIpUser.getWftInternalUserId());
        List<UserInfo> userInfoList = null;
        try {
            userInfoList = new ArrayList<UserInfo>();

            for(DepartmentInfo info:departmentInfoList){
                logger.info("cleanDepartment_DepartmentScheme:{}",info.getDepartName());
                departmentDao.cleanDepartmentRelation(info.getDepartId());
            }
        }catch (Exception e){
            logger.error("cleanDepartment_DepartmentScheme :{}",e);
            return ServiceRetEntity.error("删除部门关联表错误！");
        }
        userInfoList = localUserDao.getUserList(setIpUser.getWftInternalUserId());
        try {
            for(UserInfo info:userInfoList){
                // Skips the main account so that only its sub-users lose their relations.
                if(!setIpUser.getWfcId().equals(info.getUserId())){
                    logger.info("platformUser|local_user|local_user_Scheme|user_setting|user_auth :{}",info.getUserName());
                    localUserDao.cleanUserRelation(info.getUserId());
                }
            }
        }catch (Exception e){
            logger.error("platformUser|local_user|local_user_Scheme|user_setting :{}",e);
            return ServiceRetEntity.error("删除用户关联表错误！");
        }
        return ServiceRetEntity.success();
    }
    
}
