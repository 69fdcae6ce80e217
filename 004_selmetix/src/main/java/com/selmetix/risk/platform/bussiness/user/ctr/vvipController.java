/*
 * Lets administrators set or remove a key/value property on a given user id through vvipService.
 * Both endpoints first check the caller: a missing user, an empty account name or an account that
 * systemManagerService.checkIsAdmin rejects gets an error result, and the service is not called.
 * Otherwise the service's result entity is converted into the response.
 */
package com.selmetix.risk.platform.bussiness.user.ctr;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.SetPropertysRequest;
import com.selmetix.risk.platform.bussiness.user.service.systemManagerService;
import com.selmetix.risk.platform.bussiness.user.service.vvipService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/user/vvip")
public class vvipController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(vvipController.class);
    @Autowired
    vvipService service;
    @Autowired
    systemManagerService ms;


    @RequestMapping(value = {"/set_property"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setProperty(@RequestBody SetPropertysRequest request) {
        TB_PlatformUser user = getUser();
        // The null test comes first, so the later calls are skipped when no user is present; the
        // empty-name test runs before checkIsAdmin, so the admin lookup only sees non-empty names.
        if (user == null || user.getWftAccountName().equals("") || !ms.checkIsAdmin(user.getWftAccountName())) {
            return RiskResponseEntity.error("没有权限");
        }
        // The property is written on request.getUserId, not on the caller, so an admin can change
        // the property of any user id.
        return service.setProperty(request.getUserId(), request.getKey(), request.getValue()).converToRiskResponseEntity();
    }

    @RequestMapping(value = {"/remove_property"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity removeProperty(@RequestBody SetPropertysRequest request) {
        TB_PlatformUser user = getUser();
        if (user == null || user.getWftAccountName().equals("") || !ms.checkIsAdmin(user.getWftAccountName())) {
            return RiskResponseEntity.error("没有权限");
        }
        // Removal uses only userId and key; any value in the request is ignored.
        return service.removeProperty(request.getUserId(), request.getKey()).converToRiskResponseEntity();
    }

}
