/*
 * Handles position-group endpoints under /api/department/position for the logged-in user: Excel
 * import of positions, group listing, group reparenting, position lookup by group, import logs and
 * composition expression testing. The import path first parses the file into groups and positions,
 * refuses to start while an earlier import is still marked as in progress, records a new
 * in-progress entry and then hands both lists to the service. The other handlers delegate to
 * PositionServiceImpl and convert its result. Exceptions are logged and returned through
 * RiskResponseEntity.error rather than RiskResponseEntity.exception.
 */
package com.selmetix.local.risk.platform.department.ctr;

import com.selmetix.local.risk.platform.department.ctr.model.CompositionRequest;
import com.selmetix.local.risk.platform.department.ctr.model.PositionRequest;
import com.selmetix.local.risk.platform.department.ctr.utils.ImportPositionExcelParse;
import com.selmetix.local.risk.platform.department.service.impl.PositionServiceImpl;
import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.utils.ReturnValue;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 组合
 */

@RestController
@RequestMapping("/api/department/position")
public class PositionController extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(PositionController.class);

    @Autowired
    PositionServiceImpl positionService;

    @RequestMapping(value = "/import_excel", method = {RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity importExcel(@RequestParam("file") MultipartFile excelFile, HttpServletRequest httpRequest) {
        // The user is read before any check, so its wfcId is available for the error log written
        // when parsing fails.
        TB_PlatformUser user = getUser();

        if (excelFile == null) {
            return RiskResponseEntity.error("文件不存在。");
        }

        // Parsing runs before the in-progress check, so a malformed file is reported even while
        // another import is running.
        ReturnValue<List<position_group>, List<position>> parseData = parseNetFile(excelFile);
        if (parseData == null) {
            // A null result means parseNetFile caught an exception; the failure is appended to the
            // import log under the uploader's wfcId before the error is returned.
            positionService.appendImpoertErrorLog(user.getWfcId(), "excel解析失败");
            return RiskResponseEntity.error("excel 文件解析失败。");
        }

        // Any import still carrying the in-progress status makes this upload fail; the entry
        // appended next gives the current import that same status.
        if (positionService.checkImpoertStatus("导入中")) {
            return RiskResponseEntity.error("等待上一个导入中");
        }
        positionService.appendWatingLog(user.getWfcId(), "导入中");
        // The group list and the position list from the parse go to the service as item1 and
        // item2, keyed by the uploader's wfcId; the reply text tells the caller that the import is
        // still running.
        positionService.updatePositionByThread(parseData.getItem1(), parseData.getItem2(), user.getWfcId());
        return RiskResponseEntity.success("解析完成，导入中，请稍后！");
    }

    /**
     * Returns null instead of throwing on any read or parse error, which importExcel treats as a
     * parse failure; a new ImportPositionExcelParse is created for each call and receives the
     * original file name together with the stream.
     */
    public ReturnValue<List<position_group>, List<position>> parseNetFile(MultipartFile file) {
        try {
            String fileName = file.getOriginalFilename();
            InputStream fileInputStream = file.getInputStream();
            return new ImportPositionExcelParse().parseFile(fileName, fileInputStream);
        } catch (Exception ex) {
            log.error("parseNetFile fail.", ex);
            return null;
        }
    }

    @RequestMapping(value = "/get_current_groups", method = RequestMethod.POST)
    public RiskResponseEntity getCurrentGroups() {
        try {
            TB_PlatformUser user = getUser();
            return positionService.getCurrentGroups(user).converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("get_current_groups fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_all_groups", method = RequestMethod.POST)
    public RiskResponseEntity getGroups(@RequestBody PositionRequest request) {
        try {
            TB_PlatformUser user = getUser();
            // A blank department id or the literal "root" selects every group visible to the user;
            // any other value limits the list to that department.
            if (StringUtils.isBlank(request.getDepartId()) || "root".equals(request.getDepartId())) {
                return positionService.getAllGroups(user).converToRiskResponseEntity();
            } else {
                return positionService.getDepartGroups(user, request.getDepartId()).converToRiskResponseEntity();
            }
        } catch (Exception ex) {
            log.error("get_all_groups fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/set_groups_parent", method = RequestMethod.POST)
    public RiskResponseEntity setGroupParent(@RequestBody PositionRequest request) {
        try {
            TB_PlatformUser user = getUser();
            // Both ids are passed from the body as they are, with no checks in this handler.
            return positionService.setGroupPaernt(user, request.getGroupId(), request.getParentGroupId()).converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("get_all_groups fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_position_detail", method = RequestMethod.POST)
    public RiskResponseEntity getPositionDetail(@RequestBody PositionRequest request) {

        try {
            TB_PlatformUser user = getUser();
            return positionService.getPositionByGroupId(user, request.getGroupId()).converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("getPositionDetail fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }

    }

    @RequestMapping(value = "/get_position_detail2", method = RequestMethod.POST)
    public RiskResponseEntity getPositionDetail2(@RequestBody PositionRequest request) {
        try {
            TB_PlatformUser user = getUser();
            // Takes the same request shape as get_position_detail but is served by the service's
            // second lookup, getPositionByGroupId2.
            return positionService.getPositionByGroupId2(user, request.getGroupId()).converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("getPositionDetail fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_position_import_logs", method = RequestMethod.POST)
    public RiskResponseEntity getImportLogs(@RequestBody PositionRequest request) {
        try {
            // The request body is accepted but unused; the service builds the response entity
            // itself, so it is returned without conversion.
            return positionService.getImportLogs();
        } catch (Exception ex) {
            log.error("getPositionDetail fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }

    @RequestMapping(value = "/test_composition", method = RequestMethod.POST)
    public RiskResponseEntity testComposition(@RequestBody CompositionRequest request) {
        try {
            TB_PlatformUser user = getUser();
            // The composition scheme data from the body is evaluated by the service for the
            // caller's wfcId.
            return positionService.getPositionByExpression(user.getWfcId(), request.getCompositionSchemeData()).converToRiskResponseEntity();
        } catch (Exception ex) {
            log.error("getPositionDetail fail.", ex);
            return RiskResponseEntity.error(ex.getMessage());
        }
    }
}
