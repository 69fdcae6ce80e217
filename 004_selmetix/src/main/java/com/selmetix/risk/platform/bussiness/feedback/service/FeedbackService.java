package com.selmetix.risk.platform.bussiness.feedback.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.feedback.ctr.model.FeedbackRequest;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.List;
import java.util.Map;

/**
 * Records user feedback on news items and suggested news sources, and tracks whether each piece of
 * feedback has been handled.
 */
public interface FeedbackService {

    /**
     * 提交舆情源
     *
     * @param feedbackRequest
     * @param user
     * @return
     */
    ServiceRetEntity addNewsSource(FeedbackRequest feedbackRequest, TB_PlatformUser user);

    /**
     * 记录反馈信息
     *
     * @param feedbackRequest
     * @param user
     * @return
     */
    ServiceRetEntity addNewsErrorInfo(FeedbackRequest feedbackRequest, TB_PlatformUser user);

    /**
     * 查询舆情是否反馈
     *
     * @param newsIds
     * @return
     */
    Map<String, String> getNewsErrorStaus(List<String> newsIds);

    /**
     * 修改反馈字段
     *
     * @param newsId
     * @param status
     * @return
     */
    Boolean setNewsErrorStaus(String newsId, String status);
}
