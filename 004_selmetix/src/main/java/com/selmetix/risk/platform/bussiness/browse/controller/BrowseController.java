/*
 * REST endpoints under /api/browse that return browse and search history through BrowseService.
 * Per-user queries take wfcId from the logged-in user given by BaseController. Every handler
 * catches any exception, logs it and returns an exception response carrying the message instead of
 * letting the error reach the framework.
 */
package com.selmetix.risk.platform.bussiness.browse.controller;

import com.selmetix.risk.platform.bussiness.browse.model.Browse;
import com.selmetix.risk.platform.bussiness.browse.service.BrowseService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/browse")
public class BrowseController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BrowseController.class);
    @Autowired
    BrowseService browseService;

    @RequestMapping(value = "/get_user_browse", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getUserBrowse() {
        try {
            RiskResponseEntity ret = new RiskResponseEntity();
            // The id comes from the session user, not the request, so a caller can only read their
            // own history.
            String wfcId = getUser().getWfcId();
            ret.setData(browseService.getBrowseListForUserId(wfcId));
            return ret;
        } catch (Exception ex) {
            log.error("getUserBrowse Error:", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    @RequestMapping(value = "/get_hot_browse", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getHotBrowse(@RequestParam int type) {
        try {
            RiskResponseEntity ret = new RiskResponseEntity();
            ret.setData(browseService.getHotBrowseList(type));
            return ret;
        } catch (Exception ex) {
            log.error("getUserBrowse Error:", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

    /**
     * 获取最近搜索或浏览的发行人或集团
     *
     * @param browse
     * @return
     */
    @RequestMapping(value = "/get_seach_browse", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity getSeachBrowse(@RequestBody Browse browse) {
        try {
            RiskResponseEntity ret = new RiskResponseEntity();
            String userId = getUser().getWfcId();
            // Any wfcId sent in the request body is overwritten with the logged-in user's id
            // before the query.
            browse.setWfcId(userId);
            ret.setData(browseService.getSeachBrowseForUserId(browse));
            return ret;
        } catch (Exception ex) {
            log.error("getSeachBrowse Error:", ex);
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }
}
