/*
 * REST endpoints for a user's alert email subscriptions. They list, create, query, update and
 * delete subscriptions through EmailService, send chosen emails on demand, and offer two
 * maintenance endpoints behind a configured password. A further endpoint fetches module data
 * through the NormalHandler EmailDataHandler. User-scoped handlers copy the creator id and wfcId
 * from the session user into the request before calling the service, and update and delete answer
 * with a fresh query.
 */
package com.selmetix.risk.platform.bussiness.email.ctr;

import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.DataQuery;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateResp;
import com.selmetix.risk.platform.bussiness.email.dto.EmailDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailFlushReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailSendReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.handler.EmailDataHandler;
import com.selmetix.risk.platform.bussiness.email.service.EmailService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/risk/email")
public class NewEmailController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(NewEmailController.class);

    @Autowired
    EmailService emailService;

    /**
     * Injected by bean name, so the bean registered as NormalHandler is used even if other
     * EmailDataHandler beans exist.
     */
    @Resource(name = "NormalHandler")
    EmailDataHandler emailDataHandler;

    /**
     * Shared secret for flush and flushWfcId. It defaults to empty when the property is absent,
     * and an empty value makes both endpoints refuse every request.
     */
    @Value("${risk.email.flush.password:}")
    private String flushPassWord;

    /**
     * 查询邮件
     * @return
     */
    @RequestMapping(value = "/getEmailList",method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity getEmailList(){
        // Used only to carry the error message in the catch block; the success path builds its own
        // response.
        RiskResponseEntity entity  = new RiskResponseEntity<>();
        try {
            TB_PlatformUser user = this.getUser();
            return RiskResponseEntity.success(emailService.getEmailList(user.getWftInternalUserId(), user.getWfcId()));
        } catch (Exception e) {
            // Unlike the other handlers, this one logs the full exception before returning its
            // message.
            log.error("getUserInfo error:",e);
            entity.setErrorMessage(e.getMessage());
            return entity;
        }
    }

    /**
     * 新增邮件Dto
     * @param req
     * @return
     */
    @RequestMapping(value = "/add",method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity addEmail(@RequestBody EmailCreateReq req){
        try {
            TB_PlatformUser user = this.getUser();
            // Filled in before validation, so the service always receives the session user's
            // identity whatever the client sent.
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            req.setCreateUserName(user.getUserName());
            // All four inputs are required: a scheme id, at least one receiver, one send time and
            // one combined scheme id. If any is missing or empty, the handler answers "params
            // illegal." without calling the service.
            if(StringUtils.isEmpty(req.getSchemeId()) || ObjectUtils.isEmpty(req.getMailReceivers())
                    || ObjectUtils.isEmpty(req.getSendTimes()) || ObjectUtils.isEmpty(req.getCombineSchemeIds())){
                return  RiskResponseEntity.error("params illegal.");
            }
            EmailCreateResp email = emailService.addEmail(req);
            return RiskResponseEntity.success(email);
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }

    }

    /**
     * 查询邮件dto
     * @param req
     * @return
     */
    @RequestMapping(value = "/query",method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity queryEmail(@RequestBody EmailQueryReq req){
        try {
            TB_PlatformUser user = this.getUser();
            // Only wfcId comes from the session, so results are scoped by wfcId plus whatever
            // filters the client put in the request.
            req.setWfcId(user.getWfcId());
            List<EmailCreateResp> emails = emailService.query(req);
            return RiskResponseEntity.success(emails);
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }

    }

    /**
     * 修改邮件dto
     * @param req
     * @return
     */
    @RequestMapping(value = "/update",method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity queryEmail(@RequestBody EmailUpdateReq req){
        // This overload of queryEmail is mapped to /update. Java picks the method by argument
        // type, so the call below with an EmailQueryReq runs the query handler and returns the
        // refreshed list.
        try {
            TB_PlatformUser user = this.getUser();
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            emailService.updateEmail(req);
            return queryEmail(new EmailQueryReq());
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }
    }

    /**
     * 删除邮箱
     * @param req
     * @return
     */
    @RequestMapping(value = "/delete",method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity deleteEmail(@RequestBody EmailDeleteReq req){
        try {
            TB_PlatformUser user = this.getUser();
            req.setCreateUserId(String.valueOf(user.getWftInternalUserId()));
            req.setWfcId(user.getWfcId());
            emailService.deleteEmail(req);
            return queryEmail(new EmailQueryReq());
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }
    }

    /**
     * Sends one email by id; the service's boolean decides between the success response and
     * "sendEmail fail.".
     */
    @RequestMapping(value = "/send/{emailId}", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity sendEmail(@PathVariable("emailId") String emailId){
        try {
            boolean sendEmail = emailService.sendEmail(emailId);
            if(sendEmail){
                return RiskResponseEntity.success("sendEmail success.");
            }
            return RiskResponseEntity.error("sendEmail fail.");
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }


    }

    /***
     *
     *
     * 强制发送邮箱
     */
    @RequestMapping(value = "/sendEmail", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity sendEmails(@RequestBody EmailSendReq req) {
        try {
            // A null or empty id list is rejected before the service is called.
            if(ObjectUtils.isEmpty(req.getEmailIds())){
                return RiskResponseEntity.error("email's ids can't be null.");
            }
            // The service returns no result here, so success only means no exception was thrown.
            emailService.sendNewEmail(req.getEmailIds());
            return RiskResponseEntity.success("do sendEmail success.");
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }

    }

    /**
     * 刷新个人邮箱设置,慎用
     */
    @RequestMapping(value = "/flush", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity flush(@RequestBody EmailFlushReq req) {
        try {
            // String.valueOf turns a missing password into the text "null", which must then equal
            // the configured secret. A blank secret refuses all callers.
            if(!StringUtils.hasText(flushPassWord) || !Objects.equals(String.valueOf(req.getPassWord()), flushPassWord)){
                return RiskResponseEntity.error("no auth.");
            }
            // Requires either named users in wftNames or all set to 1; for example, an empty list
            // with all = 0 is rejected.
            if(ObjectUtils.isEmpty(req.getWftNames()) && req.getAll() != 1){
                return RiskResponseEntity.error("params is illegal.");
            }
            emailService.flush(req);
            return RiskResponseEntity.success("do flush success.");
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }

    }

    /**
     * 补数据
     * @param req
     * @return
     */
    @RequestMapping(value = "/flushWfcId", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity flushWfcId(@RequestBody EmailFlushReq req) {
        try {
            if(!StringUtils.hasText(flushPassWord) || !Objects.equals(String.valueOf(req.getPassWord()), flushPassWord)){
                return RiskResponseEntity.error("no auth.");
            }
            // Only the password gate applies, and nothing else from the request is used.
            emailService.flushWfcId();
            return RiskResponseEntity.success("do flushWfcId success.");
        }catch (Exception ex){
            return  RiskResponseEntity.error(ex.getMessage());
        }

    }

    /**
     * 本地根据每个模块和筛选条件等请求数据
     * @param req
     * @return
     */
    @RequestMapping(value = "/getData", method ={ RequestMethod.GET, RequestMethod.POST})
    public RiskResponseEntity GetData(@RequestBody DataQuery req) {
        try {
            // Collects the request's module parameters and filters under fixed keys in one map for
            // the handler.
            Map<String,Object> map = new HashMap<>();
            map.put("params",req.getModules());
            map.put("companiesCodes",req.getCompaniesCodes());
            map.put("windCodes",req.getWindCodes());
            map.put("companyIds",req.getCompanyIds());
            map.put("ratingChangeType",req.getRatingChangeType());
            map.put("latestRatingExpectation",req.getLatestRatingExpectation());
            map.put("ratingInstruction",req.getRatingInstruction());
            // valueOf needs the exact constant name of ModuleEnum; an unknown name throws and ends
            // in the error response. The handler's return value is unused and the same map is
            // returned, so the response holds the inputs plus whatever the handler writes into the
            // map.
            emailDataHandler.getEmailData(ModuleEnum.valueOf(req.getModuleName()),map);
            return RiskResponseEntity.success(map);
        }catch (Exception ex){

            return  RiskResponseEntity.error(ex.getMessage());
        }

    }


}
