/*
 * Implements the user service on top of UserInfoDao, which holds local user rows, and the
 * platform-user DAO, sub-platform user service, settings and auth services, which hold the login
 * account behind each user. Creating a sub-account runs addUserInfo, or addUserInfoByLocal under
 * the local profile. That path resolves the creator, validates the login name and settings,
 * creates the platform login, then stores its id and password in a local UserInfo through addUser
 * before refreshing authorization; addUserInfoByAdmin then attaches schemes to the returned id.
 * Listing, update and status changes read and write the same DAO rows, with login end dates capped
 * by the main account's remaining days from getMainUserLeftDay. Most public methods catch
 * exceptions and return null or an error entity instead of throwing.
 */
package com.selmetix.local.risk.platform.user.service.impl;

import cn.hutool.core.lang.tree.Tree;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.department.Dao.DepartmentDao;
import com.selmetix.local.risk.platform.department.model.DepartmentScheme;
import com.selmetix.local.risk.platform.department.service.DepartmentService;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.Dao.UserInfoDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserInfoView;
import com.selmetix.local.risk.platform.user.model.UserResponse;
import com.selmetix.local.risk.platform.user.model.UserScheme;
import com.selmetix.local.risk.platform.user.service.UserService;
import com.selmetix.risk.platform.base.oplog.service.UserOpLogService;
import com.selmetix.risk.platform.bussiness.auth.service.AuthService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.model.SettingItem;
import com.selmetix.risk.platform.bussiness.user.service.SubPlatformUserService;
import com.selmetix.risk.platform.bussiness.user.service.UserSettingService;
import com.selmetix.risk.platform.common.DateTimeUtilitis;
import com.selmetix.risk.platform.common.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
    @Autowired
    UserInfoDao userInfoDao;
    @Autowired
    IPlatformUserDao platformUserDao;
    @Autowired
    SubPlatformUserService userService;
    @Autowired
    AuthService authService;
    @Autowired
    UserSettingService userSettingService;
    @Autowired
    DepartmentDao departmentDao;
    /**
     * Same DAO type as platformUserDao; getMainUserLeftDay and the status-0 branch of
     * setUserStatus read through this field.
     */
    @Autowired
    IPlatformUserDao iPlatformUserDao;

    @Autowired
    DepartmentService departmentService;
    /**
     * Roles 1 and 2 may edit other users; a null argument throws NullPointerException, which
     * updateUserInfo's catch turns into an error result.
     */
    boolean checkRight(UserInfo userInfo){
        if(userInfo.getRole() == 1 || userInfo.getRole() ==2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * When the DAO throws, the error is only logged and null is returned.
     */
    @Override
    public UserInfo getUser(String userId) {
        try {
            return userInfoDao.getUser(userId);
        } catch (Exception e) {
            log.error("getUser error:{}", e);
        }
        return null;

    }

    /**
     * Lists every user the DAO links to this internal user id. Users of type 1, 2 or 3 also get
     * their scheme ids loaded, at one extra DAO query per such user. Returns null, not an empty
     * list, on any exception.
     */
    @Override
    public List<UserInfoView> getUserForDepartment2(int internalUserId) {
        try {
            List<UserInfo> userInfos = userInfoDao.getUserList(internalUserId);
            List<UserInfoView> ret = new ArrayList<>();
            for(UserInfo user: userInfos){
                UserInfoView view = new UserInfoView(user);
                if(view.getType()==1 || view.getType()==2 || view.getType() ==3) {
                    List<String> schemes = userInfoDao.getUserScheme(user.getUserId()).stream().map(o -> o.getSchemeId()).collect(Collectors.toList());
                    view.setSchemes(schemes);
                }
                ret.add(view);
            }
            return ret;
        } catch (Exception e) {
            log.error("getUserForDepartment error:{}", e);
        }
        return null;

    }


    /**
     * Flattens a department tree depth-first, parent before its children: roots A (children B, C)
     * with C's child D yield [A, B, C, D]. Null or empty input gives an empty list, which also
     * ends the recursion at leaves.
     */
    List<String> getAllDepartMentsIds(List<Tree<String>> tree){
        List<String> ret = new ArrayList<>();
        if(tree == null || tree.size()==0) return ret;
        for(Tree<String> node: tree){
            ret.add(node.getId());
            ret.addAll(getAllDepartMentsIds(node.getChildren()));
        }
        return ret;
    }
    /**
     * Same as the single-argument variant, but restricted to users in the departments of the tree
     * that the department service returns for this internal user and wfcId, flattened to ids by
     * getAllDepartMentsIds.
     */
    @Override
    public List<UserInfoView> getUserForDepartment2(int internalUserId, String wfcId) {
        try {
            List<Tree<String>> departList = departmentService.getDepartmentList(internalUserId, wfcId);
            List<String> departId = getAllDepartMentsIds(departList);
            List<UserInfo> userInfos = userInfoDao.getUserListForDeparts(departId);
            List<UserInfoView> ret = new ArrayList<>();
            for(UserInfo user: userInfos){
                UserInfoView view = new UserInfoView(user);
                if(view.getType()==1 || view.getType() ==3 || view.getType() == 2) {
                    List<String> schemes = userInfoDao.getUserScheme(user.getUserId()).stream().map(o -> o.getSchemeId()).collect(Collectors.toList());
                    view.setSchemes(schemes);
                }
                ret.add(view);
            }

            return ret;
        } catch (Exception e) {
            log.error("getUserForDepartment error:{}", e);
        }
        return null;

    }

    /**
     * Fills the bookkeeping fields before inserting: status 0, entry and create dates set to
     * today, and expiration set to today plus 30 days, all formatted yyyyMMdd. The caller's object
     * is mutated and returned.
     */
    private UserInfo addUser(UserInfo userInfo) {
        SimpleDateFormat formatter= new SimpleDateFormat("yyyyMMdd");
        String startDate = formatter.format(DateTimeUtilitis.dateAddDays(new Date(),0));
        String endDate = formatter.format(DateTimeUtilitis.dateAddDays(new Date(),30));
        userInfo.setStatus(0);
        userInfo.setEntryDate(startDate);
        userInfo.setCreateDate(startDate);
        userInfo.setExpirationDate(endDate);
        userInfoDao.addLocalUser(userInfo);
        return userInfo;
    }

    /**
     * Creates a sub-account for the operator. The platform login is created first because its
     * generated wfcId and password are what the local row, the copied settings and the auth
     * refresh are keyed on. The success data is the new wfcId string, which addUserInfoByAdmin
     * relies on.
     */
    @Override
    public ServiceRetEntity addUserInfo(TB_PlatformUser opUser, UserInfo newUserInfo) {
        // Under the local profile the IP, quota and auth-type checks are skipped entirely.
        if(SystemUtils.isLocalActive()){
            return addUserInfoByLocal(opUser, newUserInfo);
        }
        int internalUserId = opUser.getWftInternalUserId();
        String createUserWfcId = opUser.getWfcId();
        //子账号开子账号
        if(opUser.getAuthenticationStatus()==10){
            // A sub-account operator needs role 2. The new account is then created under the main
            // account's wfcId, looked up by the shared internal user id, so auth type and settings
            // are read from the main account.
            UserInfo createUser = userInfoDao.getUser(createUserWfcId);
            if(createUser.getRole()!=2)
                return ServiceRetEntity.error("没有添加新用户的权限");
            TB_PlatformUser mailUser = platformUserDao.findUserByWftInternalUserId(internalUserId);
            createUserWfcId = mailUser.getWfcId();
        }
        // Only auth types 3 and 4 may create sub-accounts; a missing key defaults to an empty
        // string, which falls through to the no-permission error at the end.
        Map<String, Object> authMap = authService.getUserAuthOfType("authType", createUserWfcId);
        String authType = (String) authMap.getOrDefault("authType", "");
        String newUserWfcId = "";
        try {
            if(!checkLoginName(newUserInfo.getLoginName()))
                return ServiceRetEntity.error("登录账户名已重复");
            // The creator's login_ip setting must be present and non-blank; its value is later
            // copied onto the new account.
            ServiceRetEntity<SettingItem> getLoginIPRet = userSettingService.getSetting(createUserWfcId, "login_ip");
            if(!getLoginIPRet.isSuccess())
                return getLoginIPRet;
            if(getLoginIPRet.getData()==null || getLoginIPRet.getData().getValue()==null || StringUtils.isBlank(getLoginIPRet.getData().getValue().toString()))
                return ServiceRetEntity.error("请先联系客户经理设置访问IP地址。");
            String ip = getLoginIPRet.getData().getValue().toString();

            // The subUserCount quota setting must likewise be present and non-blank.
            ServiceRetEntity<SettingItem> getSubUserCount = userSettingService.getSetting(createUserWfcId, "subUserCount");
            if(!getSubUserCount.isSuccess())
                return getSubUserCount;

            if(getSubUserCount.getData()==null || getSubUserCount.getData().getValue()==null || StringUtils.isBlank(getSubUserCount.getData().getValue().toString()))
                return ServiceRetEntity.error("请先联系客户经理设置子账号数量。");
            //计算账号的剩余天数
            int leftDay = getMainUserLeftDay(internalUserId);
            // The setting value must be an Integer at runtime; any other type throws
            // ClassCastException and ends in the generic error result.
            int count = (int)getSubUserCount.getData().getValue();

            TB_PlatformUser loginUser = new TB_PlatformUser();
            if(authType.equals("3") || authType.equals("4")){
                //检查子账号是否超限
                if(!checkUserCount(internalUserId, count))
                    return  ServiceRetEntity.error("已超子账号开设上限");
                // The wfcId generated here becomes the new user's id, and the login's stored
                // password replaces the one in newUserInfo.
                loginUser =  userService.creaetSubPlatformUser(newUserInfo.getLoginName(), newUserInfo.getPwd(), ip, internalUserId, createUserWfcId);
                // The new login expires at the main account's remaining days capped at 30: 45 days
                // left gives 30, 12 gives 12, and an expired or missing main account gives 0, that
                // is, today.
                if(leftDay>=30){
                    leftDay = 30;
                }
                loginUser.setEndDate(DateTimeUtilitis.dateAddDays(new Date(), leftDay));
                newUserWfcId = loginUser.getWfcId();
                loginUser.setUserName(newUserInfo.getUserName());
                loginUser.setMobile(newUserInfo.getTel());
                userInfoDao.updatePlatformUserInfo(loginUser);
                // Copies the creator's IP and quota settings onto the new account under the same
                // keys.
                userSettingService.setSetting(newUserWfcId, new SettingItem("login_ip", ip, 1));
                userSettingService.setSetting(newUserWfcId, new SettingItem("subUserCount", count, 1));
                newUserInfo.setUserId(newUserWfcId);
                newUserInfo.setCreateUserId(internalUserId);
                newUserInfo.setPwd(loginUser.getPassword());
                addUser(newUserInfo);
                authService.getAuthAndRefresh(internalUserId, newUserWfcId,false);
                return ServiceRetEntity.success(newUserWfcId);
            }
            // Reached when the creator's auth type is neither 3 nor 4.
            return ServiceRetEntity.error("当前用户没有权限操作。");
        }catch (Exception e){
            log.error("addUserInfo error:", e);
            return ServiceRetEntity.error("添加子账号异常");
        }
    }

    /**
     * Local-profile variant of addUserInfo with no auth-type, IP or quota checks. The login gets
     * an empty IP and an end date 9999 days out, and no subUserCount setting is written.
     */
    public ServiceRetEntity addUserInfoByLocal(TB_PlatformUser opUser, UserInfo newUserInfo) {
        int internalUserId = opUser.getWftInternalUserId();
        String createUserWfcId = opUser.getWfcId();
        //子账号开子账号
        if(opUser.getAuthenticationStatus()==10){
            UserInfo createUser = userInfoDao.getUser(createUserWfcId);
            if(createUser.getRole()!=2)
                return ServiceRetEntity.error("没有添加新用户的权限");
            TB_PlatformUser mailUser = platformUserDao.findUserByWftInternalUserId(internalUserId);
            createUserWfcId = mailUser.getWfcId();
        }

        String newUserWfcId = "";
        try {
            if(!checkLoginName(newUserInfo.getLoginName()))
                return ServiceRetEntity.error("登录账户名已重复");

            //计算账号的剩余天数
            int leftDay = 9999;
            TB_PlatformUser loginUser = new TB_PlatformUser();
            loginUser =  userService.creaetSubPlatformUser(newUserInfo.getLoginName(), newUserInfo.getPwd(), "", internalUserId, createUserWfcId);
            loginUser.setEndDate(DateTimeUtilitis.dateAddDays(new Date(), leftDay));
            newUserWfcId = loginUser.getWfcId();
            loginUser.setUserName(newUserInfo.getUserName());
            loginUser.setMobile(newUserInfo.getTel());
            userInfoDao.updatePlatformUserInfo(loginUser);
            userSettingService.setSetting(newUserWfcId, new SettingItem("login_ip", "", 1));
            newUserInfo.setUserId(newUserWfcId);
            newUserInfo.setCreateUserId(internalUserId);
            newUserInfo.setPwd(loginUser.getPassword());
            addUser(newUserInfo);
            authService.getAuthAndRefresh(internalUserId, newUserWfcId,false);
            return ServiceRetEntity.success(newUserWfcId);
        }catch (Exception e){
            log.error("addUserInfoByLocal error:", e);
            return ServiceRetEntity.error("添加子账号异常2");
        }
    }

    /**
     * Ensures a local row exists for the manager account. An existing row is only re-pointed to
     * the current internal user id when it differs. Otherwise a new row is inserted with role 1 in
     * department root; unlike addUser, no status or dates are set here.
     */
    @Override
    public ServiceRetEntity<UserInfo> addManagerUserInfo(TB_PlatformUser platformUser) {
        UserInfo user = userInfoDao.getUser(platformUser.getWfcId());
        if(user != null){
            if(user.getCreateUserId()!=platformUser.getWftInternalUserId()){
                user.setCreateUserId(platformUser.getWftInternalUserId());
                userInfoDao.updateUserInfo(user);
            }
            return ServiceRetEntity.success(user);
        }
        user = new UserInfo();
        user.setUserId(platformUser.getWfcId());
        user.setLoginName(platformUser.getLoginName());
        user.setUserName(platformUser.getUserName());
        user.setPwd(platformUser.getPassword());
        user.setCreateUserId(platformUser.getWftInternalUserId());
        user.setDepartId("root");
        user.setRole(1);
        userInfoDao.addLocalUser(user);
        return ServiceRetEntity.success(user);
    }

    /**
     * Compares the number of users created under this internal id against the quota using <=: with
     * count 5, five existing users pass and six fail. A null list passes.
     */
    private boolean checkUserCount(int internalUserId, int count){
        List<UserInfo> userInfos = userInfoDao.getUserListForCreateUserId(internalUserId);
        if(userInfos != null){
            if(userInfos.size()<=count){
                return true;
            }else{
                return false;
            }
        }
        return true;
    }

    @Override
    public ServiceRetEntity<UserInfo> updateUserInfo(TB_PlatformUser opUser, UserInfo userInfo) {
        try {
            log.info("user up userInfo {}", userInfo);
            UserInfo opUserInfo = userInfoDao.getUser(opUser.getWfcId());
            if(!checkRight(opUserInfo)){
                log.error("updateUserInfo user no right. op:{} beChnage{}", opUser.getUserName(), userInfo.getUserName());
                return ServiceRetEntity.error("操作者没有权限");
            }
            UserInfo targetUserInfo = userInfoDao.getUser(userInfo.getUserId());
            // A target that is missing, or whose createUserId differs from the operator's internal
            // user id, is rejected as out of scope.
            if(targetUserInfo == null || targetUserInfo.getCreateUserId() != opUser.getWftInternalUserId()){
                log.error("updateUserInfo user not in scope. op:{} beChnage{}", opUser.getUserName(), userInfo.getUserName());
                return ServiceRetEntity.error("操作者没有权限");
            }
            userInfoDao.updateUserInfo(userInfo);
            List<String> schemes = ((UserInfoView) userInfo).getSchemes();
            // Scheme ids are replaced as a whole set, after the user row update.
            userInfoDao.replaceUserScheme(userInfo.getUserId(), schemes);
            UserOpLogService.s_addUserOpLog(opUser.getWfcId(), "udate_user_info",userInfo);
            // Returns a fresh read of the row rather than the input object.
            return ServiceRetEntity.success(userInfoDao.getUser(userInfo.getUserId()));
        }catch (Exception e){
            log.error("updateUserInfo error:",e);
            return ServiceRetEntity.error(e.getMessage());
        }
    }

    /**
     * The DAO returns true when the name is already taken, so this returns true only when the name
     * is free.
     */
    @Override
    public boolean checkLoginName(String loginName) {
        if(userInfoDao.checkLoginName(loginName)){
            return false;
        }else
            return true;
    }

    /**
     * Only when the DAO reports the status change as done is the login end date adjusted. Status 1
     * sets it to yesterday so the login is expired; status 0 sets it to today plus the main
     * account's remaining days, capped at 30. Other statuses, and a DAO failure, change nothing
     * else yet still return success.
     */
    @Override
    public ServiceRetEntity setUserStatus(int internalUserId, String wfcId, int status) {
        try {
            if(userInfoDao.setLocalUserStatus(wfcId, status)){
                if(status == 1){
                    platformUserDao.setUserEndDate(wfcId, DateTimeUtilitis.dateAddDays(new Date(),-1));
                    // Under the dev profile a disabled user is also removed through cleanUser.
                    if(SystemUtils.isDevActive()){
                        userInfoDao.cleanUser(wfcId);
                    }

                }else if(status==0){
                    iPlatformUserDao.findUserByWftInternalUserId(internalUserId);
                    int leftDay = getMainUserLeftDay(internalUserId);
                    if(leftDay >=30){
                        leftDay = 30;
                    }
                    platformUserDao.setUserEndDate(wfcId,  DateTimeUtilitis.dateAddDays(new Date(), leftDay));
                }
            }

            return ServiceRetEntity.success();
        }catch (Exception e){
            log.error("setUserStatus error:", e);
            return ServiceRetEntity.error("修改用户状态异常");
        }

    }

    /**
     * Creates the account through addUserInfo, then attaches schemes to the returned wfcId. Type 1
     * takes the scheme codes sent in the request and type 3 copies its department's schemes; other
     * types get none. Any nonzero error code from creation is returned unchanged.
     */
    @Override
    public ServiceRetEntity addUserInfoByAdmin(TB_PlatformUser opUser, UserResponse newUserInfo) {
        try {
            UserInfo info = newUserInfo.getInfo();
            ServiceRetEntity ret = addUserInfo(opUser, info);
            if(ret.getErrorCode()!=0)
                return ret;
            String wfcId = (String) ret.getData();
            if(!StringUtils.isEmpty(wfcId)){
                if(info.getType()==1){
                    for(String code: newUserInfo.getSchemes()){
                        addUserScheme(wfcId, code);
                    }
                } else if(info.getType()==3) {
                    List<DepartmentScheme> departmentSchemeList = departmentDao.getDepartmentSchemes(info.getDepartId());
                    for (DepartmentScheme item : departmentSchemeList) {
                        addUserScheme(wfcId, item.getSchemeId());
                    }
                }
            }
            return ServiceRetEntity.success();
        }catch (Exception e){
            log.error("addUserInfoByAdmin error:", e);
            return ServiceRetEntity.error("添加子账号异常");
        }
    }

    /**
     * Inserts one user-scheme link and is called once per scheme id, with no duplicate check here.
     */
    private void addUserScheme(String wfcId, String schemeId){
        UserScheme info = new UserScheme();
        info.setWfcId(wfcId);
        info.setSchemeId(schemeId);
        userInfoDao.addUserScheme(info);
    }

    //计算账号的剩余天数
    private int getMainUserLeftDay(int internalUserId){
        // Gives the days from now until the main account's end date, clamped at 0; a missing
        // account or end date also yields 0. Callers cap the result at 30.
        TB_PlatformUser mainUser = iPlatformUserDao.findUserByWftInternalUserId(internalUserId);
        if (mainUser == null || mainUser.getEndDate() == null) {
            return 0;
        }
        // A past end date makes differentDays negative, which Math.max turns into 0.
        return Math.max(0, DateTimeUtilitis.differentDays(new Date(), mainUser.getEndDate()));
    }

}
