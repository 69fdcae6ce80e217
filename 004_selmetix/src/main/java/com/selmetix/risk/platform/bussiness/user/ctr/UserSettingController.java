/*
 * Reads and writes per-user settings through UserSettingService, always scoped by the wfcId of the
 * user from BaseController.getUser, so the request names a setting but never its owner.
 * get_setting_all returns every setting, and get_setting returns one by the request's name.
 * set_setting passes the whole request to the service. Each service result is converted into the
 * response.
 */
package com.selmetix.risk.platform.bussiness.user.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.DefaultSettingRequest;
import com.selmetix.risk.platform.bussiness.user.service.UserSettingService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/user/setting")
public class UserSettingController extends BaseController {

    @Autowired
    UserSettingService settingService;

    @RequestMapping(value = {"/get_setting_all"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getSettingAll() {
        // There is no null check on user, so if getUser returns null the next call throws
        // NullPointerException and no error entity is built here.
        TB_PlatformUser user = getUser();

        return settingService.getAllSetting(user.getWfcId()).converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/get_setting"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getSetting(@RequestBody DefaultSettingRequest request) {
        TB_PlatformUser user = getUser();
        return settingService.getSetting(user.getWfcId(), request.getName()).converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/set_setting"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setSetting(@RequestBody DefaultSettingRequest request) {
        TB_PlatformUser user = getUser();
        ServiceRetEntity ret = settingService.setSetting(user.getWfcId(), request);
        return ret.converToRiskResponseEntity();
    }
}
