/*
 * Serves sub-user settings under /api/user/subuser: an account's IP setting and sub-user count,
 * test user info, and a full reset. set_user_ip, get_user_ip and reset_user_all first call
 * isOwnAccount and answer "no right." unless the named account belongs to the logged-in user.
 * up_user_test_info has no such check and always acts on the session user. Each
 * SubPlatformUserService result is a ServiceRetEntity, converted to RiskResponseEntity as it is
 * returned. get_user_ip also adds the user's view permissions from AuthController to the returned
 * data.
 */
package com.selmetix.risk.platform.bussiness.user.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.bussiness.auth.ctr.AuthController;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.subUser.SetUserIpRequest;
import com.selmetix.risk.platform.bussiness.user.service.SubPlatformUserService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/user/subuser")
public class SubPlatformUserController extends BaseController {
    @Autowired
    SubPlatformUserService service;

    @Autowired
    AuthController authController;

    // Sets or updates the IP whitelist and sub-user count of an account
    @RequestMapping(value = {"/set_user_ip"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setProperty(@RequestBody SetUserIpRequest request) {
        if (!isOwnAccount(request.getWftAccountName())) {
            return RiskResponseEntity.error("no right.");
        }
        // The account name was already matched to this user, so the service gets the session user
        // along with the name.
        TB_PlatformUser user = getUser();
        // Argument order is account name, IP, acting user, sub-user count.
        ServiceRetEntity ret = service.setUserIp(request.getWftAccountName(),request.getIP(),user,request.getSubUserCount());
        return ret.converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/get_user_ip"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setPropertys(@RequestBody SetUserIpRequest request) {
        if (!isOwnAccount(request.getWftAccountName())) {
            return RiskResponseEntity.error("no right.");
        }

        ServiceRetEntity<Map<String,Object>> ret  = service.getUserIp(request.getWftAccountName());
        // Only a successful result carries the data map, so it is read only then.
        if (ret.isSuccess()) {
            // The service must put a TB_PlatformUser under "platformUser", or this cast throws.
            TB_PlatformUser user = (TB_PlatformUser)ret.getData().get("platformUser");
            Object auths = authController.getViewAuths(user);
            // The permissions go into the same map, so the response holds the user and "auth" side
            // by side.
            ret.getData().put("auth",auths);
        }
        return ret.converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/up_user_test_info"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity upUserTestInfo(@RequestBody UserInfo request) {
        // No ownership check here, because the update applies to the session user and not to a
        // named account.
        TB_PlatformUser user = getUser();
        ServiceRetEntity ret  = service.upTestUserInfo(user,request);
        return ret.converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/reset_user_all"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity resetUserAll(@RequestParam("accountName") String accountName) {
        if (!isOwnAccount(accountName)) {
            return RiskResponseEntity.error("no right.");
        }
        ServiceRetEntity ret  = service.resetUserAll(accountName);

        return ret.converToRiskResponseEntity();
    }

    // an account is set, read or reset only by the user who holds it
    private boolean isOwnAccount(String wftAccountName) {
        // A null name fails the check instead of throwing, and the match ignores case, so "Abc"
        // matches a held account "abc".
        return wftAccountName != null && wftAccountName.equalsIgnoreCase(getUser().getWftAccountName());
    }
}
