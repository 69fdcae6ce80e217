/*
 * Builds and sends scheduled risk-monitoring emails. Each due email record is expanded into the
 * constituent companies of its combined schemes, module data is fetched through pluggable
 * handlers, and the result is rendered to an HTML body plus optional HTML and Excel attachments.
 * sendEmailSchedule pages through open email records for a send time and hands each one to
 * sendEmail, which runs the whole per-email pipeline. Inside sendEmail one dataMap is shared by
 * the handlers, the duplicate filter, setBodyFiled and the HTML generator, so the order of those
 * calls decides what each of them sees. A successful send is followed by recording the sent
 * content, stamping the last send time and storing a copy of the message; a failed send stops
 * before any of these.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.selmetix.local.risk.platform.local.repository.user.IUserInfoMysqlRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.risk.platform.bussiness.email.config.ContentConfig;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dao.EmailDao;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.email.handler.EmailDataHandler;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.model.Email;
import com.selmetix.risk.platform.bussiness.email.service.ContentRecordService;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.email.service.MailSenderService;
import com.selmetix.risk.platform.bussiness.email.service.SendEmailService;
import com.selmetix.risk.platform.bussiness.email.utils.ConvertHtml2Excel;
import com.selmetix.risk.platform.bussiness.email.utils.EmailUtils;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.bussiness.user.repository.EmailMessageRepository;
import com.selmetix.risk.platform.mongo.dto.EmailMessage;
import com.selmetix.risk.platform.util.SnowflakeIdWorker;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service whose collaborators are injected into fields. Besides those beans and constants
 * it keeps no per-email state, because every working map is local to sendEmail.
 */
@Service
public class SendEmailServiceImpl implements SendEmailService {

    private static final Logger log = LoggerFactory.getLogger(SendEmailServiceImpl.class);

    /**
     * Loads the combined schemes named by an email, together with their constituent lists.
     */
    @Autowired
    TeamSchemeDao teamSchemeRepository;
    /**
     * Resolves receiver user ids to user records that carry mail addresses.
     */
    @Autowired
    IUserInfoMysqlRepository iUserInfoMysqlRepository;

    /**
     * Looks up the content scheme whose module configuration decides what is fetched and rendered.
     */
    @Autowired
    ContentSchemeService contentSchemeService;

    @Autowired
    MailSenderService mailSenderService;

    /**
     * Before rendering it filters out content already sent for an email; after a successful send
     * it records what was sent.
     */
    @Autowired
    ContentRecordService contentRecordService;

    /**
     * Pages through email records and stores each email's last send time.
     */
    @Autowired
    EmailDao emailDao;

    /**
     * Spring fills this map with every EmailDataHandler bean, keyed by bean name. sendEmail looks
     * up a handler by module name and falls back to the bean named NormalHandler.
     */
    @Autowired
    Map<String, EmailDataHandler> emailDataHandlerMap;

    /**
     * Stores a copy of each sent message under a snowflake id.
     */
    @Autowired
    EmailMessageRepository emailMessageRepository;

    public static final String EVENT_FORMAT = "yyyyMMdd";

    /**
     * 邮件标题格式
     */
    public static final String TITLE = "Acme-风险监控-%s";

    /**
     * 拉取邮件任务的时候，一页的数量设置
     */
    private static final int pageSize = 500;

    @Autowired
    IPlatformUserDao platformUserDao;

    @Autowired
    CodeMapRepository codeMapRepository;


    /**
     * Fetches open emails (opened=1) that are due at the given send time, 500 per page starting at
     * page 1, and sends each one.
     */
    @Override
    public void sendEmailSchedule(String time) {

        EmailQueryReq queryReq = EmailQueryReq.builder()
                .opened(1)
                .sendTime(time)
                .pageSize(pageSize)
                .pageNo(1)
                .build();


        // The loop ends only when a page comes back empty. For example, with 1,200 due emails,
        // pages 1, 2 and 3 hold 500, 500 and 200, and page 4 is empty.
        while (true){
            List<Email> emails = emailDao.query(queryReq);
            log.info("sendEmailSchedule query ret.count{}",emails.size());
            if(ObjectUtils.isEmpty(emails)){//如果未拉取到数据，退出
                break;
            }
            //发邮件
            for (Email email : emails) {
                // Each email is sent in its own try, so an exception from data loading or sending
                // is logged and the rest of the page still goes out. A false return from sendEmail
                // is not checked here.
                try {
                    this.sendEmail(email);
                } catch (Exception e) {
                    log.error("sendEmailSchedule  error, email:{}, error:", email.toString(), e);
                }
            }
            // The page number advances even when some sends failed, so each page is read once per
            // run.
            queryReq.setPageNo(queryReq.getPageNo()+1);
        }

    }


    /**
     * Returns false when the content scheme is gone or the mail transport fails. Returns true when
     * the mail was sent or when an empty mail was skipped because of the email's sendEmpty
     * setting. Other exceptions propagate to the caller.
     */
    @Override
    public boolean sendEmail(Email email) {

        log.info("Email[{}] start send!", email.toString());

        Stopwatch getSchemeWatch = Stopwatch.createStarted();

        // combineSchemeIds names the portfolios whose constituents decide which companies the
        // email covers. The email's schemeId, read later, names the content scheme instead.
        List<String> combineSchemeIds = email.getCombineSchemeIds();
        List<TB_Scheme> schemes =teamSchemeRepository.getSchemeByIds(combineSchemeIds);
        Set<String> companiesCodes = new HashSet<>();

        // schemaContent maps each scheme id to its set of company codes, map maps each scheme id
        // to constituents grouped by company code, and nameMap maps each scheme id to its display
        // name. All three are passed to the HTML generator.
        Map<String, Set<String>> schemaContent = new HashMap<>();
        Map<String, Map<String, List<TB_SchemeConstituents>>> map = new HashMap<>();
        Map<String, String> nameMap = new HashMap<>();
        // Collects, across every scheme, the wind codes of constituents whose type is not 1; the
        // handlers receive them.
        Set<String> windCodes = new HashSet<>();
        for (TB_Scheme scheme : schemes) {
            List<TB_SchemeConstituents> constituentsList = scheme.getConstituentsList();
            // The set may be empty; it is still stored in schemaContent so that every loaded
            // scheme has an entry.
            Set<String> set = constituentsList.stream().map(TB_SchemeConstituents::getCompanyCode).collect(Collectors.toSet());
            if (!ObjectUtils.isEmpty(set)) {
                companiesCodes.addAll(set);
            }
            schemaContent.put(scheme.getSchemeId(), set);
            nameMap.put(scheme.getSchemeId(), scheme.getName());
            Map<String, List<TB_SchemeConstituents>> codeMap = new HashMap<>();
            Set<String> nameSet = new HashSet<>();
            for (TB_SchemeConstituents tb_schemeConstituents : constituentsList) {
                // Type 1 constituents are shown by company name and all other types by wind name.
                String name = tb_schemeConstituents.getType() == 1 ? tb_schemeConstituents.getCompanyName() : tb_schemeConstituents.getWindName();
                // The wind code is taken before the name check below, so a constituent whose name
                // is null or repeated still contributes its code.
                if (!(tb_schemeConstituents.getType() == 1) && !StringUtils.isEmpty(tb_schemeConstituents.getWindCode())) {
                    windCodes.add(tb_schemeConstituents.getWindCode());
                }
                // Within one scheme each display name is grouped only once. If constituent A (type
                // 1, company name X, code c1) comes before B (type 2, wind name X, code c2), B is
                // skipped and c2 gets no entry in codeMap, although c2 is still in the scheme's
                // code set.
                if (name == null || !nameSet.add(name)) continue;
                // Constituents that share a company code are appended to one list under that code.
                List<TB_SchemeConstituents> constituents = codeMap.get(tb_schemeConstituents.getCompanyCode());
                if (constituents == null) {
                    codeMap.put(tb_schemeConstituents.getCompanyCode(), Lists.newArrayList(tb_schemeConstituents));
                } else {
                    constituents.add(tb_schemeConstituents);
                }
            }
            map.put(scheme.getSchemeId(), codeMap);
        }
        getSchemeWatch.stop();
        log.info("Get Scheme Cost:{}", getSchemeWatch.elapsed(TimeUnit.MILLISECONDS));
        String schemeId = email.getSchemeId();
        // Only the first content scheme returned for the email's schemeId is used.
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder()
                .schemeIds(Lists.newArrayList(schemeId))
                .build();

        List<ContentScheme> contentSchemes = contentSchemeService.queryScheme(schemeQueryReq);
        // A missing content scheme stops the send before any data is fetched or any mail is built.
        if (ObjectUtils.isEmpty(contentSchemes)) {
            log.warn("[{}] email's scheme had been deleted.", email.toString());
            return false;
        }
        ContentScheme contentScheme = contentSchemes.get(0);

        //通过方案id拿到方案模版的配置
        Map<String, JSONObject> modules = contentScheme.getModules();

        // 要获取当前组合下的公司
        List<String> companiesCode = new ArrayList<>(companiesCodes);

        // 构建数据Map
        Map<String, Object> dataMap = new HashMap<>();
        // The handlers read these four keys and add their results under each module's name. Later
        // steps read those results back as JSONArray.
        dataMap.put("params", modules);
        dataMap.put("companiesCodes", companiesCode);
        dataMap.put("windCodes", new ArrayList<>(windCodes));
        dataMap.put("userId", email.getCreateUserId());

        // 如果companyCode为空，该企业没有订阅任何信息，直接发送没有舆情内容的邮件
        if (!ObjectUtils.isEmpty(companiesCode)) {
            // Every module in ModuleEnum is fetched in declaration order, whether or not the
            // content scheme configures it; the handler decides what to do with the params.
            for (ModuleEnum moduleEnum : ModuleEnum.values()) {
                // 获取特定的EmailDataHandler
                EmailDataHandler dataHandler = emailDataHandlerMap.get(moduleEnum.getName());
                // 如果不存在特定的EmailDataHandler，则使用默认的NormalHandler
                if (dataHandler == null) {
                    log.info("sendEmail dataHandler moduleEnum {} use NormalHandler", JSON.toJSONString(moduleEnum));
                    dataHandler = emailDataHandlerMap.get("NormalHandler");
                }
                //获取模块数据
                Stopwatch getDataWatch = Stopwatch.createStarted();
                log.info("sendEmail moduleEnum: {}", JSON.toJSONString(moduleEnum));
                log.info("sendEmail dataMap: {}", JSON.toJSONString(dataMap));
                // The handler writes into dataMap itself, so a later module's handler can see what
                // earlier ones added.
                dataHandler.getEmailData(moduleEnum, dataMap);

                getDataWatch.stop();
                log.info("Get {} Cost:{}", moduleEnum.getName(), getDataWatch.elapsed(TimeUnit.MILLISECONDS));
            }
            //过滤重复数据
            contentRecordService.doFilter(dataMap, email.getId());
        }

        // The mail counts as empty when no module key holds a non-empty JSONArray. With no company
        // codes the handlers never ran, so no module results were added.
        boolean isEmpty = true;
        for (ModuleEnum moduleEnum : ModuleEnum.values()) {
            JSONArray jsonArray = (JSONArray) dataMap.get(moduleEnum.getName());
            if (jsonArray != null && jsonArray.size() > 0) {
                isEmpty = false;
                break;
            }
        }
        //判断邮件是否可以发空邮件
        if (isEmpty && email.getSendEmpty() == 1) {
            // sendEmpty equal to 1 suppresses an empty mail. True is returned so the email counts
            // as handled, and no content record, last send time or stored copy is written.
            log.warn("email[{}] 's data is empty, and don't sendEmpty.", email.toString());
            return true;
        }

        // Times content generation, covering both the empty template and the rendered HTML with
        // its attachments.
        Stopwatch generateWatch = Stopwatch.createStarted();
        //渲染发送信息
        String title = String.format(TITLE, email.getTheme());
        MailMessage mailMsg = new MailMessage();

        // Receivers are stored as user ids and resolved to mail addresses here. Ids with no user
        // or with a blank address are dropped, so this list can be empty.
        mailMsg.setMailReceivers(getRealMailReceivers(email.getMailReceivers()));
        mailMsg.setMailFrom("service@mail.example");
        mailMsg.setMailSubject(title);

        // An empty mail gets a fixed HTML notice saying no warnings were found, and no attachment
        // map is set on the message.
        if(isEmpty) {
            mailMsg.setMailBody("<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "\n" +
                    "<head>\n" +
                    "  <meta charset=\"UTF-8\">\n" +
                    "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                    "  <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                    "  <title>风险预警</title>\n" +
                    "  <style>\n" +
                    "    body {\n" +
                    "      font-family: \"Microsoft YaHei\";\n" +
                    "      font-size: 16px;\n" +
                    "      background-color: #ffffff;\n" +
                    "    }\n" +
                    "\n" +
                    "    table {\n" +
                    "      min-width: 500px;\n" +
                    "    }\n" +
                    "\n" +
                    "    p {\n" +
                    "      margin-top: 4px;\n" +
                    "      margin-bottom: 4px;\n" +
                    "    }\n" +
                    "\n" +
                    "    .report-table {\n" +
                    "      width: 100%;\n" +
                    "      padding: 0;\n" +
                    "      margin: 0;\n" +
                    "      border-collapse: collapse;\n" +
                    "      border-left: none;\n" +
                    "      overflow: hidden;\n" +
                    "      /* box-sizing: content-box; */\n" +
                    "    }\n" +
                    "\n" +
                    "    .even {\n" +
                    "      background-color: #f4f4f4;\n" +
                    "    }\n" +
                    "\n" +
                    "    .td-event {\n" +
                    "      min-height: 26px;\n" +
                    "      line-height: 26px;\n" +
                    "      word-break: break-word;\n" +
                    "      vertical-align: middle;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text {\n" +
                    "      min-height: 26px;\n" +
                    "      line-height: 26px;\n" +
                    "      padding-left: 8px;\n" +
                    "      padding-right: 8px;\n" +
                    "      word-break: break-word;\n" +
                    "      vertical-align: middle;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text-odd {\n" +
                    "      min-height: 26px;\n" +
                    "      line-height: 26px;\n" +
                    "      padding-left: 8px;\n" +
                    "      padding-right: 8px;\n" +
                    "      white-space: nowrap;\n" +
                    "      vertical-align: middle;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text-even {\n" +
                    "      min-height: 26px;\n" +
                    "      line-height: 26px;\n" +
                    "      padding-left: 8px;\n" +
                    "      padding-right: 8px;\n" +
                    "      white-space: nowrap;\n" +
                    "      vertical-align: middle;\n" +
                    "      background: #f4f4f4;\n" +
                    "      border-bottom: 1px dotted #dddddd;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text-last {\n" +
                    "      min-height: 26px;\n" +
                    "      line-height: 26px;\n" +
                    "      padding-left: 8px;\n" +
                    "      padding-right: 8px;\n" +
                    "      word-break: break-word;\n" +
                    "      vertical-align: middle;\n" +
                    "      border-bottom: 1px solid #dddddd;\n" +
                    "    }\n" +
                    "\n" +
                    "    a {\n" +
                    "      color: #dddddd;\n" +
                    "      text-decoration: none;\n" +
                    "      cursor: pointer;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text-odd:nth-child(3) {\n" +
                    "      width: 160px;\n" +
                    "    }\n" +
                    "\n" +
                    "    .th-td-text-odd:nth-child(5) {\n" +
                    "      width: 160px;\n" +
                    "    }\n" +
                    "\n" +
                    "    .box1 {\n" +
                    "      width: 100% !important;\n" +
                    "    }\n" +
                    "\n" +
                    "    .number {\n" +
                    "      color: #0DA8C4;\n" +
                    "      display: inline;\n" +
                    "    }\n" +
                    "  </style>\n" +
                    "</head>\n" +
                    "\n" +
                    "<body>\n" +
                    "  <table style=\"width: 100%;\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                    "    <tr>\n" +
                    "      <td align=\"center\">\n" +
                    "        <table class=\"box1\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                    "          <!-- <tr><td align=\"left\" style=\"font-size: 24px;font-weight: bold;text-align:left;padding-top: 10px;padding-bottom: 10px;\">风险监控#早晚报#-#板块名称#</td></tr>\n" +
                    "          <tr><td align=\"left\" style=\"color: #999;text-align:left;font-size: 12px;\">#发送日期#</td></tr>\n" +
                    "          <tr><td align=\"left\" style=\"height: 10px; border-bottom: 1px solid #ddd;\"></td></tr>\n" +
                    "          <tr><td align=\"left\" style=\"height: 10px;\"></td></tr> -->\n" +
                    "          <tr id=\"summary\">\n" +
                    "            <td align=\"left\" style=\"font-size: 18px;font-weight: bold;\">尊敬的用户，您好</td>\n" +
                    "          </tr>\n" +
                    "          <tr>\n" +
                    "            <td align=\"left\">\n" +
                    "              <!-- 有数据的时候_template_begin-->\n" +
                    "              <p style=\"text-indent:28px;margin-bottom: 20px;\">根据您设置的监控，暂无预警信息。</p>\n" +
                    "            </td>\n" +
                    "          </tr> \n" +
                    "          <tr>\n" +
                    "          <td align=\"left\">\n" +
                    "            <table class=\"report-table\" cellpadding=\"0\" cellspacing=\"0\">\n" +
                    "            </table>\n" +
                    "          </td>\n" +
                    "    </tr>\n" +
                    "    <tr>\n" +
                    "      <td style=\"height: 20px;\"></td>\n" +
                    "    </tr>\n" +
                    "    <tr>\n" +
                    "      <td align=\"left\" style=\"color:#999;font-size:12px;\">注：本邮件为系统自动发送，请勿回复。若要退订本邮件，请进入风险监控（RISK）模块-监控订阅进行设置。\n" +
                    "      </td>\n" +
                    "    </tr>\n" +
                    "    <tr>\n" +
                    "      <td style=\"height: 5px;\"></td>\n" +
                    "    </tr>\n" +
                    "    <tr>\n" +
                    "      <td align=\"left\"\n" +
                    "        style=\"color: #999;font-size: 12px;border: 1px solid #dddddd;padding-left: 12px;padding-right: 12px;padding-top: 10px;padding-bottom: 10px;\">\n" +
                    "        <p><b>版权声明</b>：未经Acme公司书面授权许可，任何机构和个人不得以任何形式复制、引用本文内容和观点，包括不得制作镜像及提供指向链接，Acme公司就此保留一切法律权利。</p>\n" +
                    "        <p>\n" +
                    "          <b>免责声明</b>：本文所引述机构或个人的观点、言论、数据及其他信息仅作参考和资讯传播之目的，不代表Acme公司赞同其观点或证实其描述。如发现违法或不良信息，请拨打电话400-000-0000或发送邮件至report@mail.example，我们将及时处理。\n" +
                    "        </p>\n" +
                    "      </td>\n" +
                    "    </tr>\n" +
                    "  </table>\n" +
                    "  </td>\n" +
                    "  </tr>\n" +
                    "  </table>\n" +
                    "</body>\n" +
                    "\n" +
                    "</html>");
        }else{
            // The attachment HTML is rendered first, with kind ATTACH (1). This happens before
            // setBodyFiled edits params and de-duplicates events, so the attachment reflects the
            // data as the handlers and the filter left it.
            dataMap.put("kind",Kind.ATTACH.getKindValue());
            String emailHtml = EmailUtils.generateEmailHtml(dataMap, contentScheme.getModules(),schemaContent,map,nameMap,title);
            // The body is rendered second, with kind CONTENT (0), after setBodyFiled has nulled
            // unconfigured modules in params, added the field lists and de-duplicated the events.
            dataMap.put("kind",Kind.CONTENT.getKindValue());
            //设置邮件内容信息
            setBodyFiled(dataMap,companiesCodes);
            String emailBody=EmailUtils.generateEmailHtml(dataMap, contentScheme.getModules(),schemaContent,map,nameMap,title);
            log.info(emailBody);
            mailMsg.setMailBody(emailBody);

            Map<String, byte[]> mailAttachment = new HashMap<>();
            // A null attachType, ALL or HTML attaches the HTML version. ALL or EXCEL also adds an
            // .xls converted from that HTML. EXCEL alone gives no HTML attachment, and any other
            // value leaves the attachment map empty.
            if (email.getAttachType() == null || Objects.equals(email.getAttachType(), "ALL") || Objects.equals(email.getAttachType(), "HTML")) {
                mailAttachment.put(title + ".html", emailHtml.getBytes(StandardCharsets.UTF_8));
            }
            if (Objects.equals(email.getAttachType(), "ALL") || Objects.equals(email.getAttachType(), "EXCEL")) {
                Stopwatch excelStarted = Stopwatch.createStarted();
                byte[] bytes = ConvertHtml2Excel.toExcel(emailHtml);
                // A null conversion result means no spreadsheet is attached; the mail is still
                // sent.
                if (bytes != null) {
                    mailAttachment.put(title + ".xls", bytes);
                    excelStarted.stop();
                    log.info("Excel Cost:{}", excelStarted.elapsed(TimeUnit.MILLISECONDS));
                }
            }
            mailMsg.setMailAttachment(mailAttachment);
        }

        generateWatch.stop();
        log.info("Generate Content Cost:{}", generateWatch.elapsed(TimeUnit.MILLISECONDS));
        //发送邮件
        Stopwatch sendWatch = Stopwatch.createStarted();
        // sendOneMail reports failure by returning false. On false no content record, last send
        // time or stored copy is written.
        boolean isSuccess = mailSenderService.sendOneMail(mailMsg);
        if (!isSuccess) {
            log.error("OO sendMail failed. mail:{}.", email.toString());
            return false;
        }

        sendWatch.stop();
        log.info("Send Email Cost:{}", sendWatch.elapsed(TimeUnit.MILLISECONDS));
        //记录本次发送的内容
        contentRecordService.doRecord(dataMap, email.getId());

        //更新邮件发送时间
        String time = DateUtil.format(LocalDateTime.now(), DatePattern.NORM_DATETIME_PATTERN);
        // The time is taken once, in the form yyyy-MM-dd HH:mm:ss, so the email row and the stored
        // message carry the same timestamp.
        EmailUpdateReq updateReq = EmailUpdateReq.builder().emailId(email.getId())
                .createUserId(email.getCreateUserId()).wfcId(email.getWfcId()).lastSendTime(time).build();
        emailDao.updateEmail(updateReq);

        // The stored copy keeps the receivers as user ids, not as the resolved addresses, and
        // starts with check set to false.
        EmailMessage emailMessage = new EmailMessage();
        // The numeric snowflake id is stored as a string.
        emailMessage.setId(String.valueOf(SnowflakeIdWorker.nextId()));
        emailMessage.setWfcId(email.getWfcId());
        emailMessage.setSchemeId(schemeId);
        emailMessage.setMailReceivers(email.getMailReceivers());
        emailMessage.setMailSubject(mailMsg.getMailSubject());
        emailMessage.setMailBody(mailMsg.getMailBody());
        emailMessage.setCreateTime(time);
        emailMessage.setCheck(false);
        emailMessageRepository.addUserEmail(emailMessage);
        return true;
    }

    /**
     * Prepares the data for body rendering. Modules that the content scheme does not configure, or
     * that have no field list in ContentConfig, get a null entry in params; every other module
     * gets its field list under fields. EVENTS results are also de-duplicated. The method edits
     * the map stored under params and replaces the EVENTS array in dataMap.
     */
    private void setBodyFiled(Map<String, Object> dataMap,Set<String> companiesCodes){
        // 去掉没选字段的模块
        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        for (ModuleEnum moduleEnum : ModuleEnum.values()) {
            JSONObject jsonObject = params.get(moduleEnum.getName());
            List<String> list = ContentConfig.contentFieldList.get(moduleEnum.getName());
            // Nulling the entry marks the module so that it does not appear in the body.
            if (jsonObject == null || list == null) {
                params.put(moduleEnum.getName(), null);
                continue;
            }


            // Only EVENTS is de-duplicated; the other modules keep their arrays unchanged.
            if(moduleEnum==ModuleEnum.EVENTS){
                try {
                    JSONArray jsonArray = (JSONArray) dataMap.get(moduleEnum.getName());
                    // 事件为空时不设置展示字段
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        // With no events the module keeps its config, but continue skips the put
                        // below, so no fields entry is added.
                        continue;
                    }
                    Set<String> set = new HashSet<>();
                    JSONArray res = new JSONArray();
                    // Each event is keyed by its tag, then its level, then each of its company
                    // codes that belongs to this email's companies, joined without separators.
                    // Only the first event with a given key is kept, in original order.
                    for (int i = 0, size = jsonArray.size(); i < size; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        StringBuilder sb = new StringBuilder();
                        String tag = object.getString("tag");
                        String level = object.getString("level");
                        List<String> companyCodes = (List<String>) object.getObject("companyCode", List.class);
                        if (StrUtil.isNotBlank(tag)) {
                            sb.append(tag);
                        }
                        if (StrUtil.isNotBlank(level)) {
                            sb.append(level);
                        }
                        if (!ObjectUtils.isEmpty(companyCodes)) {
                            for (String companyCode : companyCodes) {
                                // For example, two events with tag T, level H and company codes
                                // [c1, c9] and [c1], where only c1 is monitored, both get the key
                                // THc1, so the second is dropped.
                                if (companiesCodes.contains(companyCode)) {
                                    sb.append(companyCode);
                                }
                            }
                        }
                        if (set.add(sb.toString())) {
                            res.add(object);
                        }
                    }
                    dataMap.put(moduleEnum.getName(), res);
                }catch (Exception exception){
                    log.error("event distinct error:", exception);
                }
            }
            jsonObject.put("fields", list);
        }
    }


    /**
     * Turns receiver user ids into mail addresses with one user lookup. The result has one entry
     * per returned user with a non-blank address, so its order and size can differ from the input.
     */
    List<String> getRealMailReceivers(List<String> mailReceivers) {
        if (ObjectUtils.isEmpty(mailReceivers)) {
            return Lists.newArrayList();
        }
        // The ids are quoted and joined into one comma-separated list; for example, 7 and o'k
        // become '7','o''k'.
        String userIds = mailReceivers.stream().map(SendEmailServiceImpl::quoteSqlLiteral).collect(Collectors.joining(","));
        List<UserInfo> users = iUserInfoMysqlRepository.getUsers(userIds);
        if (ObjectUtils.isEmpty(users)) {
            return Lists.newArrayList();
        }
        return users.stream()
                .map(UserInfo::geteMail)
                .filter(StrUtil::isNotBlank)
                .collect(Collectors.toList());
    }

    /**
     * Wraps a value in single quotes after doubling each backslash and each single quote, so a'b\c
     * becomes 'a''b\\c'. A null value becomes the text null inside quotes.
     */
    private static String quoteSqlLiteral(String value) {
        String text = String.valueOf(value);
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Returns true for any id; the argument is not read.
     */
    public boolean checkUserEnable(Integer internalUserId) {
        return true;
    }

    /**
     * Returns the string 3 for any id; the argument is not read.
     */
    private String checkUserAuth(Integer interUserId){
        return "3";
    }

    /**
     * Rendering mode stored in dataMap under kind before each generateEmailHtml call: CONTENT (0)
     * for the mail body and ATTACH (1) for the attachment HTML.
     */
    enum  Kind{
        CONTENT("邮件内容",0),
        ATTACH("附件内容",1)
        ;

        private  String kindName;

        private int kindValue;


        Kind(String kindName, int kindValue) {
            this.kindName = kindName;
            this.kindValue = kindValue;
        }

        public String getKindName() {
            return kindName;
        }

        /**
         * Enum constants are shared, so a setter changes the value for every later user of that
         * constant.
         */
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




}
