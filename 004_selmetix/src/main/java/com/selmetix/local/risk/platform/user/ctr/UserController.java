/*
 * REST endpoints under /api/local/user that add, list, update, check and enable or disable local
 * users. Each handler reads the calling user from getUser(), validates the request, and delegates
 * to UserService. On success the write handlers return the caller's refreshed user list, not the
 * changed record. That list comes from getUserForDepartment2, called with the internal user id
 * plus the wfcId when the caller's authentication status is 10, and with the internal user id
 * alone otherwise. Exceptions are caught, logged and turned into error responses carrying the
 * exception message.
 */
package com.selmetix.local.risk.platform.user.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserInfoView;
import com.selmetix.local.risk.platform.user.model.UserResponse;
import com.selmetix.local.risk.platform.user.service.UserService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/local/user")
public class UserController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserController.class);

    @Autowired
    UserService service;

    @Autowired
    private Environment environment;


    /**
     * Accepts POST or GET with a JSON UserInfo body. The checks run in order (blank name, blank
     * password, name starting with "ERM"), and the first failure is returned without touching the
     * service.
     */
    @RequestMapping(value = "/addUser", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity addUser(@RequestBody UserInfo newUserInfo) {


        try {
            if (StringUtils.isBlank(newUserInfo.getUserName())) {
                return RiskResponseEntity.error("用户名不能为空");
            }
            if (StringUtils.isBlank(newUserInfo.getPwd())) {
                return RiskResponseEntity.error("密码不能为空");
            }

            // startsWith is case-sensitive, so only the exact uppercase prefix "ERM" is rejected.
            if (newUserInfo.getUserName().startsWith("ERM")) {
                return RiskResponseEntity.error("用户名不能以ERM为开头");
            }

            TB_PlatformUser user = getUser();

            // Any nonzero error code from the service is passed back unchanged; only code 0 leads
            // to the refreshed list.
            ServiceRetEntity ret = service.addUserInfo(getUser(), newUserInfo);
            if (ret.getErrorCode() != 0)
                return ret.converToRiskResponseEntity();
            // The same list selection is repeated in every write handler so the client always gets
            // the caller-scoped view.
            if (user.getAuthenticationStatus() == 10)
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId()));
            else
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId()));
        } catch (Exception e) {
            log.error("addUser error:", e);
            return RiskResponseEntity.error(e.getMessage());
        }
    }

    //功能新增管理员权限的增加个用户
    @RequestMapping(value = "/addUser2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity addUser2(@RequestBody UserResponse userInfo) {


        // The admin variant receives a UserResponse that wraps the new UserInfo together with an
        // optional list of scheme ids, and it also validates the login name.
        try {

            UserInfo newUserInfo = userInfo.getInfo();

            if (StringUtils.isBlank(newUserInfo.getUserName())) {
                return RiskResponseEntity.error("用户名不能为空");
            }

            //校验loginName的规范

            if (!(newUserInfo.getLoginName().matches("^[a-zA-Z]\\w{5,17}$"))) {
                // The pattern requires a letter first, followed by 5 to 17 word characters, so the
                // total length is 6 to 18. For example, "a12345" passes, while "1abcde" and
                // "abcde" fail.
                return RiskResponseEntity.error("账户名需要首位是字母，并且由长度在6~18位字母与数字的组合");
            }

            if (StringUtils.isBlank(newUserInfo.getPwd())) {
                return RiskResponseEntity.error("密码不能为空");
            }

            if (newUserInfo.getUserName().startsWith("ERM")) {
                return RiskResponseEntity.error("姓名不能以ERM为开头");
            }

            TB_PlatformUser user = getUser();
            // Several schemes are stored as one comma-separated positionGroupId; for example,
            // ["s1","s2"] becomes "s1,s2".
            if (CollectionUtils.isNotEmpty(userInfo.getSchemes())) {
                //多角色使用逗号分割

                newUserInfo.setPositionGroupId(StringUtils.join(userInfo.getSchemes(), ","));
                // The list is cleared after joining, so addUserInfoByAdmin sees an empty scheme
                // list and gets the roles only through positionGroupId.
                userInfo.getSchemes().clear();
            }
            // The whole UserResponse is passed, not just the UserInfo, so the service receives the
            // modified info and the emptied scheme list together.
            ServiceRetEntity ret = service.addUserInfoByAdmin(user, userInfo);
            if (ret.getErrorCode() != 0)
                return ret.converToRiskResponseEntity();
            if (user.getAuthenticationStatus() == 10)
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId()));
            else
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId()));
        } catch (Exception e) {
            log.error("addUser error:", e);
            return RiskResponseEntity.error(e.getMessage());
        }
    }

    /**
     * Returns a single user by id, but only for a caller whose internal user id is nonzero.
     */
    @RequestMapping(value = "/getUserInfo", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserInfo(@RequestParam(value = "userId") String userId) {
        RiskResponseEntity entity = new RiskResponseEntity();
        try {

            int internalUserId = 0;
            internalUserId = getUser().getWftInternalUserId();

            // An internal user id of 0 is treated as having no right to read user data, and the
            // request is refused before any lookup.
            if (internalUserId == 0) {
                return RiskResponseEntity.error("无权获取列表");
            }
            getUser();
            // On success the user record is placed directly in the data of the response entity
            // built above.
            entity.setData(service.getUser(userId));
        } catch (Exception e) {
            log.error("getUserInfo error:", e);
            entity.setErrorMessage(e.getMessage());
        }
        // When an exception was caught, this entity carries only the error message and no data.
        return entity;
    }

    /**
     * Returns the caller-scoped user list with the same status-10 branching as the write handlers.
     */
    @RequestMapping(value = "/getUserInfoList", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserInfoList() {
        try {

            TB_PlatformUser user = getUser();
            List<UserInfoView> retData;
            if (user.getAuthenticationStatus() == 10) {
                retData = service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId());
            } else {
                retData = service.getUserForDepartment2(user.getWftInternalUserId());
            }

            return RiskResponseEntity.success(retData);
        } catch (Exception e) {
            log.error("getUserInfo error:", e);
            return RiskResponseEntity.error(e.getMessage());
        }
    }


    /**
     * Gives the same result as getUserInfoList; errors are reported through setErrorMessage on a
     * fresh entity instead of RiskResponseEntity.error.
     */
    @RequestMapping(value = "/getUserInfoList2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserInfoList2() {
        RiskResponseEntity entity = new RiskResponseEntity();
        try {

            TB_PlatformUser user = getUser();
            if (user.getAuthenticationStatus() == 10)
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId()));
            else
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId()));
        } catch (Exception e) {
            log.error("getUserInfo error:", e);
            entity.setErrorMessage(e.getMessage());
        }
        return entity;
    }


    /**
     * Success is judged by isSuccess() here rather than by comparing the error code with 0.
     */
    @RequestMapping(value = "/updateUserInfo", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity updateUserInfo(@RequestBody UserInfoView userInfo) {
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret = service.updateUserInfo(user, userInfo);
            if (!ret.isSuccess())
                return ret.converToRiskResponseEntity();
            if (user.getAuthenticationStatus() == 10)
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId()));
            else
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId()));
        } catch (Exception e) {
            log.error("updateUserInfo error:", e);
            return RiskResponseEntity.error(e.getMessage());
        }
    }


    @RequestMapping(value = "/checkLoginName", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity checkLoginName(@RequestBody UserInfo userInfo) {
        try {
            // The boolean from the service is returned as successful data whether it is true or
            // false; only an exception produces an error response.
            boolean ret = service.checkLoginName(userInfo.getLoginName());
            return RiskResponseEntity.success(ret);
        } catch (Exception e) {
            log.error("checkLoginName error:", e);
            return RiskResponseEntity.error(e.getMessage());
        }
    }

    //设置用户状态

    @RequestMapping(value = "/setUserStatus", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setUserStatus(@RequestBody UserInfo userInfo) {
        // The target user id and the new status both come from the request body, while the
        // caller's internal user id is passed so the service can judge the change.
        RiskResponseEntity entity = new RiskResponseEntity();
        try {
            TB_PlatformUser user = getUser();
            ServiceRetEntity ret = service.setUserStatus(user.getWftInternalUserId(), userInfo.getUserId(), userInfo.getStatus());
            if (!ret.isSuccess())
                return ret.converToRiskResponseEntity();
            if (user.getAuthenticationStatus() == 10)
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId(), user.getWfcId()));
            else
                return RiskResponseEntity.success(service.getUserForDepartment2(user.getWftInternalUserId()));
        } catch (Exception e) {
            log.error("checkLoginName error:", e);
            entity.setErrorMessage(e.getMessage());
        }
        // Reached only after an exception; the entity holds the error message and no list.
        return entity;
    }


}
