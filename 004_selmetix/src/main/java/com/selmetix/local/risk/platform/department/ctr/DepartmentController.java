/*
 * Serves the department management endpoints under /api/department, checking each request against
 * the logged-in user from BaseController.getUser and then delegating to DepartmentService. Every
 * successful add, update or delete replies with a freshly loaded department list for the same
 * user, so the client does not need to query again after a change. That user's internal id and
 * wfcId are the two keys passed down, and every handler except add treats a zero internal id as no
 * permission. Any exception is logged and returned as RiskResponseEntity.exception with its
 * message.
 */
package com.selmetix.local.risk.platform.department.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.department.model.DepartmentResponse;
import com.selmetix.local.risk.platform.department.service.DepartmentService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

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
@RequestMapping("/api/department")
public class DepartmentController extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(DepartmentController.class);
    @Autowired
    DepartmentService departmentService;
    @Autowired
    private Environment environment;

    @RequestMapping(value = "/getDepartmentList", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDepartmentList() {
        try {
            int wftInternalUserId = 0;
            // The initial 0 is overwritten at once; a zero read from the user record is the value
            // rejected below with a no-permission error.
            wftInternalUserId = getUser().getWftInternalUserId();
            if (wftInternalUserId == 0) {
                return RiskResponseEntity.error("无权获取列表");
            }
            // The list is loaded with both of the current user's ids, the internal id and the
            // wfcId, and getUser is called a second time to get the wfcId.
            return RiskResponseEntity.success(departmentService.getDepartmentList(wftInternalUserId, getUser().getWfcId() ));

        } catch (Exception e) {
            log.error("getDepartmentList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/addDepartment", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity addDepartment(@RequestBody DepartmentResponse request) {
        try {
            if(request==null){
                return RiskResponseEntity.error("对象为空");
            }
            // Only the department name is required; a missing info block and a blank or
            // whitespace-only name are rejected alike, because isBlank covers both.
            if(request.getInfo() == null || StringUtils.isBlank(request.getInfo().getDepartName())){
                return RiskResponseEntity.error("部门信息（部门名称）不能为空");
            }
            int wftInternalUserId = 0;
            // No zero check follows here, so whatever internal id the user record holds goes
            // straight to the service.
            wftInternalUserId = getUser().getWftInternalUserId();
            // Schemes sent without portfolio groups are moved across and schemes is cleared, so
            // the service reads a single field: schemes [A, B] with empty groups becomes groups
            // [A, B] with schemes null, and when both are non-empty neither is changed.
            if(CollectionUtils.isNotEmpty(request.getSchemes()) && CollectionUtils.isEmpty(request.getPortfolioGroups())){
                request.setPortfolioGroups( request.getSchemes() );
                request.setSchemes(null);
            }
            // The service reports only a boolean, so a failure surfaces as the fixed error code 1
            // with no reason attached.
            if(departmentService.addDepartment(request,wftInternalUserId)) {
                return RiskResponseEntity.success(departmentService.getDepartmentList(wftInternalUserId, getUser().getWfcId()));
            }else {
                return RiskResponseEntity.error(1, "添加失败！");
            }
        } catch (Exception e) {
            log.error("getDepartmentList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/setDepartment", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity setDepartment(@RequestBody DepartmentResponse request) {
        try {
            if(request==null){
                return RiskResponseEntity.error("对象为空");
            }
            int wftInternalUserId = 0;
            wftInternalUserId = getUser().getWftInternalUserId();
            if (wftInternalUserId == 0) {
                return RiskResponseEntity.error("无权获取列表");
            }

            // The same schemes-to-groups move as in addDepartment, applied before the service sees
            // the request.
            if(CollectionUtils.isNotEmpty(request.getSchemes()) && CollectionUtils.isEmpty(request.getPortfolioGroups())){
                request.setPortfolioGroups( request.getSchemes() );
                request.setSchemes(null);
            }

            ServiceRetEntity updateRet = departmentService.setDepartment(getUser(), request);
            // A failed update returns the service's own result converted, keeping its code and
            // message, and skips the list reload.
            if ( !updateRet.isSuccess() ) return updateRet.converToRiskResponseEntity();

            return RiskResponseEntity.success(departmentService.getDepartmentList(wftInternalUserId, getUser().getWfcId()));

        } catch (Exception e) {
            log.error("getDepartmentList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    @RequestMapping(value = "/delDepartment", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity delDepartment(@RequestParam("departmentId") String departmentId) {
        try {
            // isEmpty, unlike the isBlank used for names, lets a whitespace-only id through to the
            // service.
            if (StringUtils.isEmpty(departmentId)) {
                return RiskResponseEntity.error("部门ID为空");
            }
            int wftInternalUserId = 0;
            wftInternalUserId = getUser().getWftInternalUserId();
            if (wftInternalUserId == 0) {
                return RiskResponseEntity.error("无权获取列表");
            }
            // Deletion is scoped by the caller's wfcId rather than by the internal id checked
            // above.
            ServiceRetEntity ret = departmentService.delDepartment(getUser().getWfcId(), departmentId);
            if (ret.isSuccess()) {
                return RiskResponseEntity.success(departmentService.getDepartmentList(wftInternalUserId, getUser().getWfcId()));
            } else {
                return ret.converToRiskResponseEntity();
            }

        } catch (Exception e) {
            log.error("getDepartmentList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

    /**
     * Runs the same checks and returns the same result as getDepartmentList, under a second path.
     */
    @RequestMapping(value = "/getDepartmentLists", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getDepartmentLists() {
        try {
            int wftInternalUserId = 0;
            wftInternalUserId = getUser().getWftInternalUserId();
            if (wftInternalUserId == 0) {
                return RiskResponseEntity.error("无权获取列表");
            }
            return RiskResponseEntity.success(departmentService.getDepartmentList(wftInternalUserId, getUser().getWfcId()));

        } catch (Exception e) {
            log.error("getDepartmentList Error: {}", e);
            return RiskResponseEntity.exception(e.getMessage());
        }
    }

}
