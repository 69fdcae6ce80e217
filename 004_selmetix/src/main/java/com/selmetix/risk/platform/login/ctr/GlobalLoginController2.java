/*
 * Exposes the same two logout handlers as GlobalLoginController, under /api/login instead of
 * /login and with identical behaviour. The current user comes from BaseController.getUser() and
 * its wfcId is passed to ILogin.logout.
 */
package com.selmetix.risk.platform.login.ctr;

import com.selmetix.common.risk.platform.login.ILogin;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.CodeUtils;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.login.service.PrivacyProtocolsService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/login")
public class GlobalLoginController2 extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(GlobalLoginController2.class);
    @Autowired
    private ILogin newLoginService;

    /**
     * No default, so the property must be present and an integer for the context to start.
     */
    @Value("${s25_product_id}")
    private int S25_PRODUCT_ID;
    @Autowired
    PrivacyProtocolsService privacyProtocolsService;

    @RequestMapping(value = "/logout", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity logout() {
        try {
            // No current user still counts as success(true), so repeated logouts succeed; any
            // exception becomes error -1.
            TB_PlatformUser userInfo = getUser();

            if (userInfo == null) {
                logger.error("logout user is null");
                return RiskResponseEntity.success(true);
            }
            newLoginService.logout(userInfo.getWfcId());
            return RiskResponseEntity.success(true);
        } catch (Exception e) {
            logger.error("logout Exception:", e);
        }
        return RiskResponseEntity.error(-1, "登出异常");
    }

    @RequestMapping(value = "/logout2", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity logout(@RequestParam("action") String action) {
        try {
            TB_PlatformUser userInfo = getUser();

            if (userInfo == null) {
                logger.error("logout user is null");
                return RiskResponseEntity.success(null);
            }
            newLoginService.logout(userInfo.getWfcId());
            return RiskResponseEntity.success(true);
        } catch (Exception e) {
            logger.error("logout Exception:", e);
        }
        return RiskResponseEntity.getErrorResponse(CodeUtils.ResposeCode.ERROR_401,"224384");
    }

}
