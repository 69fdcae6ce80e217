/*
 * Exposes two news-feedback endpoints under /api/feedback. One reports a news source and the other
 * reports a news error. Each passes the request body and the user from BaseController.getUser() to
 * FeedbackService, then converts the returned ServiceRetEntity into a RiskResponseEntity. Any
 * exception is logged and answered with RiskResponseEntity.exception carrying its message instead
 * of propagating.
 */
package com.selmetix.risk.platform.bussiness.feedback.ctr;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.feedback.ctr.model.FeedbackRequest;
import com.selmetix.risk.platform.bussiness.feedback.service.FeedbackService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * @descr 反馈模块
 */
@RestController
@RequestMapping("/api/feedback")
public class FeedbackController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(FeedbackController.class);

    /**
     * Injected by Spring through field injection; both handlers share this service.
     */
    @Autowired
    FeedbackService feedbackService;

    /**
     * 新闻来源反馈
     *
     * @param request 反馈请求
     * @return 返回
     */
    @RequestMapping(value = "/add_news_source",method ={RequestMethod.POST,RequestMethod.GET})
    public RiskResponseEntity addNewsSource(@RequestBody FeedbackRequest request){
        // Both the service call and the response conversion sit inside the try, so failures in
        // either become an exception response.
        try {
            ServiceRetEntity realWindCodeData = feedbackService.addNewsSource(request, getUser());
            return realWindCodeData.converToRiskResponseEntity();
    } catch (Exception ex) {
            // SLF4J treats the trailing exception as the throwable, so its stack trace is logged;
            // "[]" is literal text, not a placeholder.
            logger.error("addNewsSource,error:[]",ex);
            return RiskResponseEntity.exception(ex.getMessage());
    }
}

    /**
     * 新闻错误反馈
     *
     * @param request 反馈请求
     * @return 返回
     */
    @RequestMapping(value = "/add_news_error", method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity addNewsError(@RequestBody FeedbackRequest request) {
        // Same flow as addNewsSource, but routed to addNewsErrorInfo. GET is also mapped, yet the
        // payload is still read from the request body.
        try {
            ServiceRetEntity realWindCodeData = feedbackService.addNewsErrorInfo(request, getUser());
            return realWindCodeData.converToRiskResponseEntity();
        } catch (Exception ex) {
            logger.error("addNewsError,error:[]", ex);
            // Returns the exception message to the caller instead of an HTTP error status.
            return RiskResponseEntity.exception(ex.getMessage());
        }
    }

}
