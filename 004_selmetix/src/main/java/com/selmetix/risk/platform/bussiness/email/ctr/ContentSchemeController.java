/*
 * REST endpoints for adding, listing, updating and deleting a user's email content schemes, with
 * storage handled by ContentSchemeService. Every handler overwrites the creator and wfcId fields
 * with the session user from getUser, so values the client sends for them are ignored. Delete and
 * update answer with the full refreshed list by calling queryScheme. Every failure, including a
 * missing session user, becomes an error response carrying the exception message.
 */
package com.selmetix.risk.platform.bussiness.email.ctr;

import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeUpdateReq;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/risk/contentscheme")
public class ContentSchemeController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ContentSchemeController.class);

    @Autowired
    ContentSchemeService contentSchemeService;

    /**
     * 添加邮件内容方案
     * @param req
     * @return
     */
    @RequestMapping(value = "/add", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity<String> addScheme(@RequestBody ContentSchemeCreateReq req) {
        // Exceptions are not logged here; only their message reaches the client.
        try {
            TB_PlatformUser user = this.getUser();
            log.info("add contentscheme userId:{}", user.getWftInternalUserId());
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            req.setCreateUserName(user.getUserName());
            // The saved scheme returned by the service becomes the success payload.
            ContentScheme contentScheme = contentSchemeService.addScheme(req);
            return RiskResponseEntity.success(contentScheme);
        } catch (Exception exception) {
            return RiskResponseEntity.error(exception.getMessage());
        }
    }

    /**
     * 查询邮件内容方案
     * @param req
     * @return
     */
    @RequestMapping(value = "/query", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity queryScheme(@RequestBody ContentSchemeQueryReq req) {
        try {
            TB_PlatformUser user = this.getUser();
            log.info("query contentscheme userId:{}", user.getWftInternalUserId());
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            // The list is built in a fixed order: the system scheme always comes first, followed
            // by the user's own schemes.
            List<ContentScheme> result = new ArrayList<>();
            //系统默认内容方案
            ContentScheme systemScheme = contentSchemeService.getSystemScheme();
            result.add(systemScheme);
            //用户内容方案
            List<ContentScheme> contentSchemes = contentSchemeService.queryScheme(req);
            // The service may return null or an empty list; ObjectUtils.isEmpty covers both,
            // leaving only the system scheme.
            if (!ObjectUtils.isEmpty(contentSchemes)) {
                result.addAll(contentSchemes);
            }
            // Ensures the response has a default: if no scheme, the system one included, has
            // defaulted equal to 1, the system scheme is marked default. For example, two user
            // schemes both at 0 make the system scheme the default.
            if (result.stream().noneMatch(sch -> sch.getDefaulted() == 1)) {
                systemScheme.setDefaulted(1);
            }
            return RiskResponseEntity.success(result);
        } catch (Exception exception) {
            return RiskResponseEntity.error(exception.getMessage());
        }
    }

    /**
     * 删除邮件内容方案
     * @param req
     * @return
     */
    @RequestMapping(value = "/delete", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity deleteScheme(@RequestBody ContentSchemeDeleteReq req) {
        try {
            TB_PlatformUser user = this.getUser();
            log.info("delete contentscheme userId:{}", user.getWftInternalUserId());
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            contentSchemeService.deleteScheme(req);
            // An empty request is enough because queryScheme fills in the user id and wfcId
            // itself, so the client gets the list as it stands after the delete.
            return queryScheme(new ContentSchemeQueryReq());
        } catch (Exception exception) {
            return RiskResponseEntity.error(exception.getMessage());
        }
    }

    /**
     * 修改邮件内容方案
     * @param req
     * @return
     */
    @RequestMapping(value = "/update", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity updateScheme(@RequestBody ContentSchemeUpdateReq req) {
        try {
            // This check runs before the session user is read, so a null or blank schemeId returns
            // an error without calling the service.
            if (StringUtils.isEmpty(req.getSchemeId())) {
                return RiskResponseEntity.error("schemeId is null.");
            }
            TB_PlatformUser user = this.getUser();
            log.info("update contentscheme userId:{}", user.getWftInternalUserId());
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            contentSchemeService.updateScheme(req);
            return queryScheme(new ContentSchemeQueryReq());
        } catch (Exception exception) {
            return RiskResponseEntity.error(exception.getMessage());
        }
    }

}
