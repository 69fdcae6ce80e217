/*
 * Handles two kinds of user feedback on news items, suggested news sources and error reports, by
 * storing each as a MongoDB document and then mailing a summary to the configured receivers. Both
 * submit methods build the record from the signed-in user and the request, insert it with
 * isFeedback set to "0", render a mail body, and return success only if the mail send reports
 * true. Error reports live in the risk_feedback_newserror collection keyed by newsID, where the
 * two status methods read and change the isFeedback flag.
 */
package com.selmetix.risk.platform.bussiness.feedback.service.impl;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.email.service.MailSenderService;
import com.selmetix.risk.platform.bussiness.feedback.ctr.model.FeedbackRequest;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsErrorMongoDB;
import com.selmetix.risk.platform.bussiness.feedback.model.NewsSourceMongoDB;
import com.selmetix.risk.platform.bussiness.feedback.service.FeedbackService;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.common.DateTimeUtilitis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class FeedbackServiceImpl implements FeedbackService {

    private static final Logger log = LoggerFactory.getLogger(FeedbackServiceImpl.class);

    /**
     * Receivers of every feedback mail; Spring splits a comma-separated property value into the
     * array, and the default gives a single receiver when the property is unset.
     */
    @Value("${mail.to.address:support@mail.example}")
    private String[] mailTo;

    @Autowired
    MailSenderService mailSenderService;

    /**
     * Used by all four public methods: inserts into risk_feedback_newssource and
     * risk_feedback_newserror, and reads and upserts the latter.
     */
    @Autowired
    private MongoTemplate mongoEventTemplate;

    @Override
    public ServiceRetEntity addNewsSource(FeedbackRequest request, TB_PlatformUser user) {
        // The mail body is built before the record is saved, from the same user and request
        // values; user must not be null since its getters are called first.
        String mailBody = getNewsSourceTemplate(user.getUserName(), user.getUserCompany(), user.getWftAccountName(), request.getSourceName(), request.getSourceUrl());
        NewsSourceMongoDB mdb = new NewsSourceMongoDB();
        // Stored as a 14-digit string from year down to seconds, so string order matches time
        // order.
        mdb.setDateTime(DateTimeUtilitis.dateFomate(new Date(), "yyyyMMddHHmmss"));
        mdb.setUserName(user.getUserName());
        mdb.setUserCompany(user.getUserCompany());
        mdb.setUserWFC(user.getWftAccountName());
        mdb.setSourceName(request.getSourceName());
        mdb.setSourceUrl(request.getSourceUrl());
        // New records start with isFeedback "0"; only setNewsErrorStaus changes this flag, and
        // only in the error collection.
        mdb.setIsFeedback("0");
        mongoEventTemplate.insert(mdb, "risk_feedback_newssource");
        // The insert has already run, so if the mail fails the record stays stored while the
        // caller gets the retry message.
        if (setNewsExportEmail("推荐舆情源", mailBody)) {
            return ServiceRetEntity.success();
        } else {
            return ServiceRetEntity.error("请稍后再尝试提交！");
        }
    }

    @Override
    public ServiceRetEntity addNewsErrorInfo(FeedbackRequest request, TB_PlatformUser user) {
        //反馈类型字典序号
        HashMap<String, String> typeMap = new HashMap<>();
        // Maps the request's type codes to the labels that are stored and mailed; codes 5 to 9
        // have no entry.
        typeMap.put("1", "标签错误");
        typeMap.put("2", "主题错误");
        typeMap.put("3", "重复舆情");
        typeMap.put("4", "劣质舆情");
        typeMap.put("10", "其他");

        List<String> temp = new ArrayList<>();
        // Codes not in the map are dropped without error, and the list keeps the request's order
        // and any duplicates; for example codes "3", "7", "1" give the label for 3 then the label
        // for 1.
        for (String item : request.getTypeStr()) {
            if (typeMap.containsKey(item)) {
                temp.add(typeMap.get(item));
            }
        }

        // Labels are joined with commas and no spaces; if no code matched, content is an empty
        // string, which is still stored and mailed.
        String content = StringUtils.join(temp.toArray(), ",");
        NewsErrorMongoDB mdb = new NewsErrorMongoDB();
        mdb.setDateTime(DateTimeUtilitis.dateFomate(new Date(), "yyyyMMddHHmmss"));
        mdb.setUserName(user.getUserName());
        mdb.setUserCompany(user.getUserCompany());
        mdb.setUserWFC(user.getWftAccountName());
        mdb.setNewsID(request.getNewsId());
        mdb.setNewsUrl(request.getNewsUrl());
        mdb.setFeedbackType(content);
        mdb.setFeedbackInfo(request.getInfoStr());
        mdb.setSourceName(request.getSourceName());
        mdb.setSourceUrl(request.getSourceUrl());
        mdb.setShowDateTime(request.getDate());
        mdb.setTag(request.getTag());
        mdb.setTitle(request.getTitle());
        mdb.setIsFeedback("0");
        // This is the collection the two status methods below query by newsID.
        mongoEventTemplate.insert(mdb, "risk_feedback_newserror");

        String mailBody = getNewsErrorTemplate(user, request, content);
        if (setNewsExportEmail("舆情错误反馈", mailBody)) {
            return ServiceRetEntity.success();
        } else {
            return ServiceRetEntity.error("请稍后再尝试提交！");
        }
    }

    /**
     * 邮件模板
     *
     * @param user
     * @param req
     * @param contentType
     * @return
     */
    private String getNewsErrorTemplate(TB_PlatformUser user, FeedbackRequest req, String contentType) {
        // Twelve %s slots are filled by position in the String.format call below, so a new row
        // needs its argument inserted at the same position.
        String tableHtml =
                "<table>\n"
                        + "<tr>\n"
                        + "<td>提交人</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>提交人账号</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>公司</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>反馈类型</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>反馈内容</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>展示时间</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>标题</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>标签</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>舆情源</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>舆情源Id</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>内网链接</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "<tr>\n"
                        + "<td>原始URL</td>\n"
                        + "<td>%s</td>\n"
                        + "</tr>\n"
                        + "</table>";
        // Each value is HTML-escaped before it is placed in a cell; escapeHtml returns null for a
        // null input, which String.format prints as the text null.
        tableHtml = String.format(tableHtml, StringEscapeUtils.escapeHtml(user.getUserName()),
                StringEscapeUtils.escapeHtml(user.getWftAccountName()), StringEscapeUtils.escapeHtml(user.getUserCompany()),
                StringEscapeUtils.escapeHtml(contentType), StringEscapeUtils.escapeHtml(req.getInfoStr()),
                StringEscapeUtils.escapeHtml(req.getDate()), StringEscapeUtils.escapeHtml(req.getTitle()),
                StringEscapeUtils.escapeHtml(req.getTag()), StringEscapeUtils.escapeHtml(req.getSourceName()),
                StringEscapeUtils.escapeHtml(req.getNewsId()), StringEscapeUtils.escapeHtml(req.getNewsUrl()),
                StringEscapeUtils.escapeHtml(req.getSourceUrl()));
        return tableHtml;
    }

    /**
     * Plain-text body with CRLF line breaks; values are HTML-escaped before they are inserted.
     */
    private String getNewsSourceTemplate(String userName, String userCompany, String userWFC, String sourceName, String sourceUrl) {
        String htmlStr = "提交人：%s \r\n "
                + "提交人账号：%s \r\n "
                + "公司：%s \r\n "
                + "舆情源名称：%s \r\n "
                + "舆情源URL：%s";
        // Arguments go in as name, account, company to match the label order, which differs from
        // this method's parameter order where company comes before account.
        htmlStr = String.format(htmlStr, StringEscapeUtils.escapeHtml(userName), StringEscapeUtils.escapeHtml(userWFC),
                StringEscapeUtils.escapeHtml(userCompany), StringEscapeUtils.escapeHtml(sourceName),
                StringEscapeUtils.escapeHtml(sourceUrl));
        return htmlStr;
    }

    /**
     * 设置导出舆情邮件
     *
     * @param mailSubject
     * @param mailBody
     * @return true, false
     */
    private boolean setNewsExportEmail(String mailSubject, String mailBody) {
        // Any exception from building or sending the message is caught below, so callers only ever
        // see true or false.
        try {
            MailMessage mailMessage = new MailMessage();
            mailMessage.setMailBody(mailBody);
            mailMessage.setMailSubject(mailSubject);
            mailMessage.setMailFrom("service@mail.example");
            // The configured array is copied into a new ArrayList so the message gets its own
            // mutable list.
            mailMessage.setMailReceivers(new ArrayList<String>(Arrays.asList(this.mailTo)));
            // A false result here, even without an exception, makes both submit methods return the
            // retry error.
            return mailSenderService.sendOneMail(mailMessage);
        } catch (Exception e) {
            log.error("setNewsExportEmail is error: ", e);
        }
        return false;
    }

    @Override
    public Map<String, String> getNewsErrorStaus(List<String> mediaIds) {
        Query query = new Query();
        // Matches error records whose newsID is in the given list; ids with no record are absent
        // from the returned map rather than mapped to a default.
        query.addCriteria(Criteria.where("newsID").in(mediaIds));
        List<NewsErrorMongoDB> mongoDBS = mongoEventTemplate.find(query, NewsErrorMongoDB.class, "risk_feedback_newserror");
        Map<String, String> mediaIdsStaus = new HashMap<String, String>();
        // When several reports share a newsID, each later one in the result order replaces the
        // earlier value, so only one isFeedback per id is kept.
        for (NewsErrorMongoDB item : mongoDBS) {
            mediaIdsStaus.put(item.getNewsID(), item.getIsFeedback());
        }
        return mediaIdsStaus;
    }

    @Override
    public Boolean setNewsErrorStaus(String mediaId, String staus) {
        try {
            Query query = new Query();
            query.addCriteria(Criteria.where("newsID").is(mediaId));
            Update up = new Update().set("isFeedback", staus);
            // When no record has this newsID, the upsert inserts a new document holding just
            // newsID and isFeedback; otherwise it sets the flag on the first match.
            mongoEventTemplate.upsert(query, up, "risk_feedback_newserror");
            // True whenever no exception is thrown, including when a new document was created.
            return true;
        } catch (Exception ex) {
            log.error("setNewsErrorStaus error:{}", ex);
            return false;
        }
    }

}
