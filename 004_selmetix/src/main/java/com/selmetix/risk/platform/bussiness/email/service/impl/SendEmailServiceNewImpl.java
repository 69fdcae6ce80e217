/*
 * Builds and sends the scheduled risk-monitoring emails and records each one that goes out.
 * sendEmailSchedule pages through the opened subscriptions for a send time and hands each one to
 * sendEmail. sendEmail loads the subscription's content scheme and builds a synchronized data map
 * from it. Content handlers then fill that map on a five-thread pool, and it is filtered. After
 * that it is rendered twice, first as the attachment and then as the mail body, and the mail is
 * sent. Last come the content record, the last-send-time update and a stored history entry. Every
 * step after the build shares that one data map.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfigNew;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnumNew;
import com.selmetix.risk.platform.bussiness.email.dao.EmailDao;
import com.selmetix.risk.platform.bussiness.email.dto.Component;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.email.dto.SendContext;
import com.selmetix.risk.platform.bussiness.email.handler.EmailDataHandler;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.model.Email;
import com.selmetix.risk.platform.bussiness.email.service.ContentRecordService;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.email.service.MailSenderService;
import com.selmetix.risk.platform.bussiness.email.service.SendEmailServiceNew;
import com.selmetix.risk.platform.bussiness.email.utils.ConvertHtml2Excel;
import com.selmetix.risk.platform.bussiness.email.utils.EmailUtilsNew;
import com.selmetix.risk.platform.bussiness.mywarning.service.ContentSchemeHandler;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.bussiness.user.repository.EmailMessageRepository;
import com.selmetix.risk.platform.bussiness.warning.handler.ReportHandler;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;
import com.selmetix.risk.platform.util.SnowflakeIdWorker;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.request.RequestContextHolder;

@Service
public class SendEmailServiceNewImpl implements SendEmailServiceNew {

    private final static Logger log = LoggerFactory.getLogger(SendEmailServiceNewImpl.class);

    public static final String EVENT_FORMAT = "yyyyMMdd";
    /**
     * The %s is filled with the email's theme; the result is both the mail subject and the base
     * name of each attachment file.
     */
    public static final String TITLE = "Acme-风险监控-%s";
    public static final String MAIL_FROM = "service@acme.example";

    private static final int pageSize = 500;
    public static final int PER_THEAD = 300;


    private static final String KEY = "AUTH::VIPALERT::%s::%s";

    @Autowired
    ContentSchemeService contentSchemeService;

    @Autowired
    MailSenderService mailSenderService;

    @Autowired
    ContentRecordService contentRecordService;

    @Autowired
    EmailDao emailDao;

    @Autowired
    Map<String, EmailDataHandler> emailDataHandlerMap;

    @Autowired
    EmailMessageRepository emailMessageRepository;

    @Autowired
    TeamSchemeService teamSchemeService;

    @Autowired
    EmailCommonService commonService;

    @Autowired
    MongoTemplate mongoTemplate;

    @Autowired
    Map<String, ReportHandler> handlerMap;

    /**
     * Spring fills this map with handler beans keyed by bean name; sendEmail looks up the key
     * "<module>_content", so a module named X needs a bean named "X_content".
     */
    @Autowired
    Map<String, ContentSchemeHandler> contentSchemeHandler;

    @Autowired
    EmailUtilsNew emailUtilsNew;

    /**
     * Used here only to turn the stored receiver list into the addresses the mail is actually sent
     * to.
     */
    @Autowired
    SendEmailServiceImpl sendEmailService;


    /**
     * Reads opened emails for the given time 500 at a time and stops at the first empty page; for
     * example, 1200 matches give pages 1, 2 and 3 (500, 500 and 200), and page 4 ends the loop.
     */
    @Override
    public void sendEmailSchedule(String time) {
        EmailQueryReq queryReq = EmailQueryReq.builder().opened(1).sendTime(time).pageSize(500).pageNo(1).build();
        for (; ; ) {
            List<Email> emails = emailDao.query(queryReq);
            log.info("sendEmailSchedule query ret.count{}", emails.size());
            if (ObjectUtils.isEmpty(emails)) {
                break;
            }

            // Each email is sent on its own, and an exception is only logged, so one bad
            // subscription does not stop the rest of the page.
            for (Email email : emails) {
                try {
                    sendEmail(email);
                } catch (Exception ex) {
                    log.error("sendEmailSchedule  error, email:{}, error:", email.toString(), ex);
                }
            }

            queryReq.setPageNo(queryReq.getPageNo() + 1);
        }

    }

    /**
     * Returns false if the scheme is gone or sending fails. Returns true after a successful send,
     * or when the mail is skipped because no module has data and sendEmpty is 1.
     */
    @Override
    public boolean sendEmail(Email email) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 5, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        List<Callable<Object>> tasks = new ArrayList<>();

        //2.获取订阅方案
        List<ContentScheme> contentSchemes = getContentSchemes(email.getSchemeId());
        // Only the first scheme returned is used to build the data map.
        if (ObjectUtils.isEmpty(contentSchemes)) {
            log.warn("[{}] email's scheme had been deleted.", email.toString());
            return false;
        }

        SendContext sendContext = commonService.getSendContext(email, email.getCreateUserId());

        //4.查询
        Map<String, Object> dataMap = Collections.synchronizedMap(buildDataMap(sendContext, contentSchemes.get(0), email));
        List<String> moduleList = (List<String>) dataMap.get("moduleList");


        // Handlers run and filtering happens only when the context has company codes; otherwise no
        // module data is loaded, and the emptiness check below finds nothing.
        if (!ObjectUtils.isEmpty(sendContext.getCompaniesCodes())) {
            long filterStart = System.currentTimeMillis();
            // 父子线程中获取主线程request: the pool's threads, started by invokeAll below, inherit
            // the caller's request (when there is one), so the handlers' services find the user.
            RequestContextHolder.setRequestAttributes(RequestContextHolder.getRequestAttributes(), true);
            try {
                for (String module : moduleList) {
                    // A module with no matching handler bean adds no task, so its entry in the map
                    // stays as built.
                    if (!contentSchemeHandler.containsKey(String.format("%s_content", module))) {
                        continue;
                    }
                    // Each task catches and logs its own exception, so one failing module does not
                    // stop the others, and it logs the module's time when it goes over one second.
                    tasks.add(() -> {
                        try {
                            long start1 = System.currentTimeMillis();
                            log.info("Get EmailModlue[{}]...", module);
                            contentSchemeHandler.get(String.format("%s_content", module)).getDataOfEmail(module, dataMap);

                            long end = System.currentTimeMillis() - start1;
                            if (end > 1000L) {
                                log.info("UserId:[{}] Get EmailModlue[{}] Cost:[{}]...", email.getCreateUserId(), module, end);
                            }
                        } catch (Exception ex) {
                            log.error("sendEmailSchedule  error:", ex);
                        }
                        return null;
                    });
                }
                // invokeAll blocks until every task has finished, so doFilterNew, run after the
                // pool is shut down, sees all module data that was loaded.
                threadPoolExecutor.invokeAll(tasks);
            } catch (Exception e) {
                log.error("sendEmail error:", e);
            } finally {
                threadPoolExecutor.shutdown();
            }

            //5.filter
            contentRecordService.doFilterNew(dataMap, email.getId());
            log.info("Email Filter cost :{}", System.currentTimeMillis() - filterStart);
        }

        //判断所有模块是否全部为空
        boolean isEmpty = true;
        // The scan stops at the first module whose list in the map is non-empty; a missing or
        // empty list counts as no data.
        for (String module : moduleList) {
            List<JSONObject> jsonArray = (List<JSONObject>) dataMap.get(module);
            if (jsonArray != null && jsonArray.size() > 0) {
                isEmpty = false;
                break;
            }
        }

        // 6.无变化告警
        if (isEmpty && email.getSendEmpty() == 1) {
            // Here every module is empty and sendEmpty is 1, so the method returns early. No mail
            // is sent, and nothing is recorded, updated or stored.
            log.warn("email[{}] 's data is empty, and don't sendEmpty.", email.toString());
            return true;
        }

        //7.邮件的主题
        final String title = String.format(TITLE, email.getTheme());
        // With a theme of "Daily", the subject becomes "Acme-风险监控-Daily".
        MailMessage mailMsg = new MailMessage();
        mailMsg.setMailReceivers(sendEmailService.getRealMailReceivers(email.getMailReceivers()));
        mailMsg.setMailFrom(MAIL_FROM);
        mailMsg.setMailSubject(title);

        //8.生成附件内容
        dataMap.put("kind", Kind.ATTACH.getKindValue());
        // The attachment is rendered first with kind 1. It is rendered before setBodyFiled edits
        // the module settings, so those edits do not reach the attachment HTML.
        dataMap.put("title", title);
        // This HTML is reused for the .html attachment and as the input to the Excel conversion.
        String emailHtml = emailUtilsNew.generateEmailHtml(dataMap, 0);


        //9.邮件正文内容
        setBodyFiled(dataMap, sendContext.getCompaniesCodes());
        // Kind 0 marks the second render as the mail body, which now uses the field lists that
        // setBodyFiled added.
        dataMap.put("kind", Kind.CONTENT.getKindValue());
        mailMsg.setMailBody(emailUtilsNew.generateEmailHtml(dataMap, 0));

        //10.设置附件内容:html/excel
        mailMsg.setMailAttachment(doGetAttachMent(email, title, emailHtml, dataMap));

        //11..发邮件
        long start = System.currentTimeMillis();
        // On failure the method returns before any record is written, so lastSendTime and the
        // history stay as they were.
        if (!mailSenderService.sendOneMail(mailMsg)) {
            log.error("sendMail failed. mail:[{}].", email.toString());
            return false;
        }

        // The content record is written only after a successful send.
        start = System.currentTimeMillis();
        contentRecordService.doRecordNew(dataMap, email.getId());
        log.info("UserId-{},email[{}],savecontentRecord spend time {}", email.getCreateUserId(), email.toString(), System.currentTimeMillis() - start);

        //12.更新发送时间
        start = System.currentTimeMillis();
        // The same timestamp string goes into the email's lastSendTime and into the history
        // entry's createTime, so the two match.
        String time = DateUtil.format(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss");
        EmailUpdateReq updateReq = EmailUpdateReq.builder().emailId(email.getId()).
                createUserId(email.getCreateUserId()).lastSendTime(time).build();
        emailDao.updateEmail(updateReq);
        log.info("UserId-{},email[{}],updateEmail spend time {}", email.getCreateUserId(), email.toString(), System.currentTimeMillis() - start);

        //13.邮件历史记录
        start = System.currentTimeMillis();
        addSendRecord(email, email.getSchemeId(), mailMsg, time);
        log.info("UserId-{},email[{}],addSendRecord spend time {}", email.getCreateUserId(), email.toString(), System.currentTimeMillis() - start);
        return true;
    }

    /**
     * A null attachType gives only the HTML file, and "ALL" gives both files. "HTML" or "EXCEL"
     * gives just that one, and any other value gives an empty map.
     */
    @NotNull
    private Map<String, byte[]> doGetAttachMent(Email email, String title, String emailHtml, Map<String, Object> dataMap) {

        Map<String, byte[]> mailAttachment = new HashMap<>();
        if (email.getAttachType() == null || Objects.equals(email.getAttachType(), "ALL") ||
                Objects.equals(email.getAttachType(), "HTML")) {
            mailAttachment.put(title + ".html", emailHtml.getBytes(StandardCharsets.UTF_8));
        }
        if (Objects.equals(email.getAttachType(), "ALL") || Objects.equals(email.getAttachType(), "EXCEL")) {
            Stopwatch excelStarted = Stopwatch.createStarted();
            byte[] bytes = ConvertHtml2Excel.toExcelNew(emailHtml, dataMap);
            // When the converter returns null, the .xls file is left out and no time is logged.
            if (bytes != null) {
                mailAttachment.put(title + ".xls", bytes);
                excelStarted.stop();
                log.info("Excel Cost:{}", excelStarted.elapsed(TimeUnit.MILLISECONDS));
            }
        }
        return mailAttachment;
    }

    /**
     * Collects the scheme's settings and the send context into the map that the handlers, the
     * filter, the renderer and the recorder all read.
     */
    private Map<String, Object> buildDataMap(SendContext sendContext, ContentScheme contentScheme, Email email) {
        Map<String, JSONObject> modules = getContentModules(contentScheme);
        Map<String, Object> dataMap = new HashMap<>();
        // "params" and "modules" both hold this same map object, so setBodyFiled's edits show
        // under both keys.
        dataMap.put("params", modules);

        dataMap.put("companiesCodes", sendContext.getCompaniesCodes());
        dataMap.put("component", sendContext.getCodeToCompotent());
        dataMap.put("schemaContent", sendContext.getSchemaContent());
        dataMap.put("map", sendContext.getMap());

        dataMap.put("nameMap", sendContext.getNameMap());
        dataMap.put("windCodes", sendContext.getWindCodes());
        dataMap.put("companyIds", sendContext.getCompanyIds());
        dataMap.put("emailId", email.getId());
        dataMap.put("fundCodes", sendContext.getFundCodes());
        //提供module列表
        dataMap.put("ModuleEnumList", getModuleList(contentScheme.getModuleList()));

        //模块的名称
        dataMap.put("moduleList", getContentModulesList(contentScheme));

        dataMap.put("modules", modules);
        dataMap.put("userId", email.getCreateUserId());

        dataMap.put("wfcId", email.getWfcId());

        //映射关系 key -value
        dataMap.put("nameMap", sendContext.getNameMap());

        // These paging values are put into the shared map alongside the scheme settings.
        dataMap.put("pageSize", 800);
        dataMap.put("pageNo", 1);

        // Builds a company code to scheme-name text by joining its components' names with commas;
        // for example, components "A" and "B" give "A,B".
        Map<String, String> codeToName = new HashMap<>();

        Map<String, List<Component>> codeMap = sendContext.getCodeToCompotent();

        for (String companyCode : sendContext.getCompaniesCodes()) {
            List<Component> components = codeMap.get(companyCode);
            List<String> nameList = new ArrayList<>();
            for (Component component : components) {
                nameList.add(component.getSchemaName());
            }
            codeToName.put(companyCode, String.join(",", nameList));
        }
        dataMap.put("codeToName", codeToName);
        return dataMap;
    }

    private List<String> getContentModulesList(ContentScheme contentScheme) {
        List<String> modulesList = contentScheme.getModuleList();
        return modulesList;
    }

    private Map<String, JSONObject> getContentModules(ContentScheme contentScheme) {
        Map<String, JSONObject> modules = contentScheme.getModules();
        return modules;
    }

    /**
     * 获取邮件 关联方案
     */
    private List<ContentScheme> getContentSchemes(String schemeId) {
        // Queries by a list holding just this one scheme id.
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder().schemeIds(Lists.newArrayList(schemeId)).build();
        return this.contentSchemeService.queryScheme(schemeQueryReq);
    }

    /**
     * 保存历史记录
     */
    private void addSendRecord(Email email, String schemeId, MailMessage mailMsg, String time) {
        // Each send gets a new Snowflake id for its history entry.
        final EmailMessage emailMessage = new EmailMessage();
        emailMessage.setId(String.valueOf(SnowflakeIdWorker.nextId()));
        emailMessage.setWfcId(email.getWfcId());
        emailMessage.setSchemeId(schemeId);

        // Stores the email's own receiver list, not the resolved addresses the mail was sent to.
        emailMessage.setMailReceivers(email.getMailReceivers());
        emailMessage.setMailSubject(mailMsg.getMailSubject());
        emailMessage.setMailBody(mailMsg.getMailBody());

        emailMessage.setCreateTime(time);
        emailMessage.setCheck(false);

        emailMessageRepository.addUserEmail(emailMessage);
    }

    /**
     * A null or empty list gives every ModuleEnumNew value. Otherwise names are mapped through
     * ContentConfigNew.moduleMap in order, and unknown names are dropped.
     */
    private Object getModuleList(List<String> moduleList) {
        List<ModuleEnumNew> moduleEnums = new ArrayList<>();
        if (ObjectUtils.isEmpty(moduleList)) {
            for (ModuleEnumNew moduleEnum : ModuleEnumNew.values()) {
                moduleEnums.add(moduleEnum);
            }
            return moduleEnums;
        }
        for (String moduleName : moduleList) {
            ModuleEnumNew moduleEnum = ContentConfigNew.moduleMap.get(moduleName);
            if (moduleEnum != null) {
                moduleEnums.add(moduleEnum);
            }
        }
        return moduleEnums;
    }

    /**
     * Supplies the "kind" value put into the data map before each render: 1 for the attachment and
     * 0 for the mail body.
     */
    enum Kind {
        CONTENT("邮件内容", 0),
        ATTACH("附件内容", 1);

        private String kindName;
        private int kindValue;

        Kind(String kindName, int kindValue) {
            this.kindName = kindName;
            this.kindValue = kindValue;
        }

        public String getKindName() {
            return kindName;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public int getKindValue() {
            return kindValue;
        }

        public void setKindValue(int kindValue) {
            this.kindValue = kindValue;
        }
    }

    /**
     * For each module in the shared "modules" map, sets "fields" to the field list configured for
     * that module. Modules with no setting or no configured list are set to null, so the body
     * render sees them as empty.
     */
    private void setBodyFiled(Map<String, Object> dataMap, List<String> companiesCodes) {
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("modules");
        for (String key : params.keySet()) {
            JSONObject jsonObject = params.get(key);
            List<String> list = ContentConfigNew.contentFieldList.get(key);
            if (jsonObject != null && list != null) {
                jsonObject.put("fields", list);
            } else {
                params.put(key, null);
            }
        }
    }


}
