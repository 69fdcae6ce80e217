/*
 * Stores and serves email subscription records held through EmailDao, each tied to a content
 * scheme and a list of receiver user ids. Create and query attach the scheme name and a
 * receiver-id to user-name map looked up in a MySQL user repository. Sending is handed off per
 * email to SendEmailService or SendEmailServiceNew. The flush methods rebuild email records from
 * platform users or team schemes in pages of 500 and backfill the wfcId field on stored Mongo
 * documents. The @Async methods return to the caller at once only when invoked through the Spring
 * proxy, and their outcome is visible only in the log.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.selmetix.local.risk.platform.local.repository.user.IUserInfoMysqlRepository;
import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.local.risk.platform.user.model.UserInfo;
import com.selmetix.local.risk.platform.user.model.UserInfoView;
import com.selmetix.local.risk.platform.user.service.UserService;
import com.selmetix.risk.platform.bussiness.email.dao.EmailDao;
import com.selmetix.risk.platform.bussiness.email.dto.ContentSchemeQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailCreateResp;
import com.selmetix.risk.platform.bussiness.email.dto.EmailDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailFlushReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.model.ContentScheme;
import com.selmetix.risk.platform.bussiness.email.model.Email;
import com.selmetix.risk.platform.bussiness.email.service.ContentSchemeService;
import com.selmetix.risk.platform.bussiness.email.service.EmailService;
import com.selmetix.risk.platform.bussiness.email.service.SendEmailService;
import com.selmetix.risk.platform.bussiness.email.service.SendEmailServiceNew;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.util.TokenUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

@Service
public class EmailServiceImpl implements EmailService {

    private static final Logger log = LoggerFactory.getLogger(EmailServiceImpl.class);

    @Autowired
    EmailDao emailDao;
    @Autowired
    ContentSchemeService schemeService;
    @Autowired
    SendEmailService sendEmailService;
    @Autowired
    IPlatformUserDao iPlatformUserDao;
    @Autowired
    TeamSchemeDao teamSchemeRepository;
    @Autowired
    MongoTemplate mongoTemplate;
    @Autowired
    UserService userService;
    @Autowired
    IUserInfoMysqlRepository iUserInfoMysqlRepository;
    @Autowired
    SendEmailServiceNew sendEmailServiceNew;

    @Override
    public EmailCreateResp addEmail(EmailCreateReq req) {
        // The scheme query is scoped to the creator, so a scheme owned by another user counts as
        // missing. It is built before the branch but is only used when the id is not the system
        // scheme.
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder()
                .createUserId(req.getCreateUserId())
                .schemeIds(Lists.newArrayList(req.getSchemeId())).build();
        // The system scheme is checked first because it is resolved without the creator filter.
        // Every email rebuilt by flush points at this scheme.
        ContentScheme systemScheme = schemeService.getSystemScheme();
        String schemaName;
        if (Objects.equals(systemScheme.getSchemeId(), req.getSchemeId())) {
            schemaName = systemScheme.getSchemeName();
        } else {
            List<ContentScheme> contentSchemes = schemeService.queryScheme(schemeQueryReq);
            // Assert throws IllegalArgumentException here, before anything is inserted, so an
            // unknown scheme leaves no record behind.
            Assert.notEmpty(contentSchemes, "scheme not exist[内容方案不存在].");
            schemaName = contentSchemes.get(0).getSchemeName();
        }


        // The id is generated here rather than taken from the request. All other fields are copied
        // from the request as they are.
        Email email = Email.builder()
                .id(TokenUtil.getIdFromGUID())
                .theme(req.getTheme())
                .createUserId(req.getCreateUserId())
                .wfcId(req.getWfcId())
                .createUserName(req.getCreateUserName())
                .schemeId(req.getSchemeId())
                .combineSchemeIds(req.getCombineSchemeIds())
                .mailReceivers(req.getMailReceivers())
                .sendTimes(req.getSendTimes())
                .sendEmpty(req.getSendEmpty())
                .lastSendTime(req.getLastSendTime())
                .attachType(req.getAttachType())
                .sendEmpty(req.getSendEmpty())
                .opened(req.getOpened())
                .deleted(req.getDeleted())
                .build();
        // The record is written before the response and the name mapping are built, so it is
        // already stored if the user lookup below throws.
        emailDao.insertEmail(email);
        EmailCreateResp resp = EmailCreateResp.mapStruct(email, schemaName);
        if (!ObjectUtils.isEmpty(email.getMailReceivers())) {
            Map<String, String> map = new HashMap<>();
            // quoted SQL list; quotes and backslashes are escaped
            String userIds = email.getMailReceivers().stream()
                    .map(mailReceiver -> "'" + String.valueOf(mailReceiver).replace("\\", "\\\\").replace("'", "''") + "'")
                    .collect(Collectors.joining(","));
            // The joined string is handed to getUsers as a ready list; for example receivers [u1,
            // o'k] become 'u1','o''k'. Receivers with no user row are simply absent from the
            // mapping.
            List<UserInfo> users = iUserInfoMysqlRepository.getUsers(userIds);
            // If two rows carry the same user id, the later one overwrites the earlier.
            users.forEach(userInfo -> map.put(userInfo.getUserId(), userInfo.getUserName()));
            resp.setUserNameMapping(map);
        }

        return resp;
    }

    @Override
    public List<EmailCreateResp> query(EmailQueryReq req) {

        List<EmailCreateResp> resps = new ArrayList<>();

        // The request filters are applied by the DAO. This method only enriches the rows it gets
        // back.
        List<Email> emails = emailDao.query(req);
        // An empty result returns an empty list without running the scheme lookup.
        if (ObjectUtils.isEmpty(emails)) {
            return resps;
        }

        List<String> ids = emails.stream().map(Email::getSchemeId).collect(Collectors.toList());
        ContentSchemeQueryReq schemeQueryReq = ContentSchemeQueryReq.builder()
                .schemeIds(ids).build();
        // All scheme names are fetched in one batch for the whole page of emails, rather than one
        // query per email.
        List<ContentScheme> contentSchemes = schemeService.queryScheme(schemeQueryReq);
        // The merge function keeps the first scheme when an id appears twice; without it, toMap
        // would throw IllegalStateException.
        Map<String, ContentScheme> schemeMap = contentSchemes.stream()
                .collect(Collectors.toMap(ContentScheme::getSchemeId, item -> item, (t1, t2) -> t1));

        for (Email email : emails) {
            ContentScheme contentScheme = schemeMap.get(email.getSchemeId());
            // The name defaults to "" when the scheme is no longer found, so mapStruct never
            // receives null for it.
            String schemeName = "";
            if (contentScheme != null) {
                schemeName = contentScheme.getSchemeName();
            }
            EmailCreateResp resp = EmailCreateResp.mapStruct(email, schemeName);
            List<String> mailReceivers = email.getMailReceivers();
            if (!ObjectUtils.isEmpty(mailReceivers)) {
                Map<String, String> map = new HashMap<>();
                // quoted SQL list; quotes and backslashes are escaped
                String userIds = mailReceivers.stream()
                        .map(mailReceiver -> "'" + String.valueOf(mailReceiver).replace("\\", "\\\\").replace("'", "''") + "'")
                        .collect(Collectors.joining(","));
                // Unlike the scheme lookup, user names cost one repository call per email that has
                // receivers.
                List<UserInfo> users = iUserInfoMysqlRepository.getUsers(userIds);
                users.forEach(userInfo -> map.put(userInfo.getUserId(), userInfo.getUserName()));
                resp.setUserNameMapping(map);
            }

            resps.add(resp);
        }
        return resps;
    }

    @Override
    public void updateEmail(EmailUpdateReq req) {
        // updateTime is stamped on the server as a 14-digit yyyyMMddHHmmss string and overwrites
        // any value the caller set.
        req.setUpdateTime(DateUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss"));
        emailDao.updateEmail(req);
    }

    @Override
    public void deleteEmail(EmailDeleteReq req) {
        emailDao.deleteEmail(req);
    }

    @Override
    public boolean sendEmail(String emailId) {
        // The send is synchronous and uses a single id. Assert throws when the id matches no
        // email, otherwise the sender's boolean is returned unchanged.
        EmailQueryReq req = EmailQueryReq.builder().emailIds(Lists.newArrayList(emailId)).build();
        List<Email> emails = emailDao.query(req);
        Assert.notEmpty(emails, "email not exist.");
        return sendEmailService.sendEmail(emails.get(0));
    }

    @Override
    @Async
    public void sendEmails(List<String> emailIds) {
        // The ids are passed to the DAO as given. Each email found is then sent on its own, and a
        // false result does not stop the loop.
        EmailQueryReq req = EmailQueryReq.builder().emailIds(emailIds).build();
        List<Email> emails = emailDao.query(req);
        // The whole fetched list is logged as JSON before any send.
        log.info("emails: {}", JSON.toJSONString(emails));
        if (!ObjectUtils.isEmpty(emailIds)) {
            for (Email email : emails) {
                boolean success = sendEmailService.sendEmail(email);
                log.info("sendEmail success: {} email: {}", success, JSON.toJSONString(email, true));
            }
        }
    }

    @Override
    @Async
    public void flush(EmailFlushReq req) {
        // The system scheme id is read once and reused for every page. Pages start at 1 with 500
        // rows and stop at the first empty page; for example, 1,200 users give pages of 500, 500
        // and 200, then page 4 is empty and the method returns after logging totals of 500, 1000
        // and 1200.
        String systemSchemeId = schemeService.getSystemScheme().getSchemeId();
        int total = 0;
        int pageNo = 1;
        int pageSize = 500;
        // Kind 1 rebuilds per platform user, filtered by wftNames. Any other kind rebuilds from
        // all team schemes.
        if (req.getKind() == 1) {
            while (true) {
                List<TB_PlatformUser> tb_platformUsers = iPlatformUserDao.listPlatformUser(req.getWftNames(), pageNo, pageSize);
                if (ObjectUtils.isEmpty(tb_platformUsers)) {
                    return;
                }
                flushByUser(systemSchemeId, tb_platformUsers);
                total += tb_platformUsers.size();
                log.info("had flushed:{}", total);
                pageNo += 1;
            }
        } else {
            while (true) {
                List<TB_Scheme> tbSchemes = teamSchemeRepository.getAllScheme(pageNo, pageSize);
                if (ObjectUtils.isEmpty(tbSchemes)) {
                    return;
                }
                flushScheme(systemSchemeId, tbSchemes);
                total += tbSchemes.size();
                log.info("had flushed:{}", total);
                pageNo += 1;
            }
        }
    }

    /**
     * For each user, all emails created by that user's internal id are removed first and then one
     * email is inserted per scheme the user created. Removing first is what keeps a rerun from
     * adding duplicates.
     */
    private void flushByUser(String systemSchemeId, List<TB_PlatformUser> tb_platformUsers) {
        for (TB_PlatformUser tb_platformUser : tb_platformUsers) {

            // The id is converted to a String because createUserId is stored as a String; the same
            // conversion is used for the inserts below, so the delete matches them.
            emailDao.removeAll(Lists.newArrayList(String.valueOf(tb_platformUser.getWftInternalUserId())));
            List<TB_Scheme> tb_schemes = teamSchemeRepository.getSchemesByCreaterWfcId(tb_platformUser.getWfcId());

            for (TB_Scheme tb_scheme : tb_schemes) {

                // Mapping from scheme to email: sendMails become the receivers, the scheme id
                // becomes the single combineSchemeIds entry, isSendEmail becomes opened and the
                // name becomes theme. schemeId always points at the system scheme.
                Email email = new Email();
                email.setSchemeId(systemSchemeId);
                email.setCreateUserId(String.valueOf(tb_platformUser.getWftInternalUserId()));
                email.setCreateUserName(tb_platformUser.getUserName());
                email.setMailReceivers(tb_scheme.getSendMails());
                email.setCombineSchemeIds(Lists.newArrayList(tb_scheme.getSchemeId()));
                email.setOpened(tb_scheme.getIsSendEmail());
                email.setSendTimes(tb_scheme.getSendTimes());
                email.setTheme(tb_scheme.getName());
                emailDao.insertEmail(email);
            }
        }
    }

    /**
     * This is the batch form of flushByUser: one admin lookup, one delete and one batch insert per
     * page of schemes.
     */
    private void flushScheme(String systemSchemeId, List<TB_Scheme> tbSchemes) {

        List<String> ids = tbSchemes.stream().map(TB_Scheme::getAdminWfcId).collect(Collectors.toList());
        List<TB_PlatformUser> tb_platformUsers = iPlatformUserDao.listPlatformUserByUserIds(ids);

        // Blank scheme ids are dropped so the delete only receives real ids. The delete covers
        // every non-blank id in the page, including schemes skipped below because no matching
        // admin was found.
        List<String> schemaIds = tbSchemes.stream().map(TB_Scheme::getSchemeId).filter(StrUtil::isNotBlank)
                .collect(Collectors.toList());
        emailDao.removeBySchemaIds(schemaIds);

        // Admins are keyed by wfcId to match TB_Scheme.getAdminWfcId. A later duplicate overwrites
        // the earlier one.
        Map<String, TB_PlatformUser> map = new HashMap<>();
        for (TB_PlatformUser tb_platformUser : tb_platformUsers) {
            map.put(tb_platformUser.getWfcId(), tb_platformUser);
        }
        List<Email> emails = new ArrayList<>();
        for (TB_Scheme tb_scheme : tbSchemes) {
            TB_PlatformUser tb_platformUser = map.get(tb_scheme.getAdminWfcId());
            // A scheme is skipped when its admin is not among the users returned, or when its
            // scheme id is null.
            if (tb_platformUser == null || tb_scheme.getSchemeId() == null) {
                continue;
            }
            try {
                Email email = new Email();
                email.setSchemeId(systemSchemeId);
                email.setCreateUserId(String.valueOf(tb_platformUser.getWftInternalUserId()));
                email.setCreateUserName(tb_platformUser.getUserName());
                email.setMailReceivers(tb_scheme.getSendMails());
                email.setCombineSchemeIds(Lists.newArrayList(tb_scheme.getSchemeId()));
                email.setOpened(tb_scheme.getIsSendEmail());
                email.setSendTimes(tb_scheme.getSendTimes());
                email.setTheme(tb_scheme.getName());
                emails.add(email);
            } catch (Exception ex) {
                log.error("error:", ex);
            }
        }
        // There is one insert per page; the list can be empty when every scheme in the page was
        // skipped.
        emailDao.batchInsert(emails);
    }


    /**
     * The method runs two passes in order, first over all emails and then over all content
     * schemes. Each pass pages through the whole collection with no filter or sort.
     */
    @Override
    @Async
    public void flushWfcId() {

        int total = 0;
        int pageNo = 1;
        int pageSize = 500;

        while (true) {
            Query query = new Query();
            // The offset is derived from the page number; page 3 skips 1000 documents and reads
            // the next 500.
            query.skip((pageNo - 1) * pageSize).limit(pageSize);
            List<Email> emails = mongoTemplate.find(query, Email.class);
            if (ObjectUtils.isEmpty(emails)) {
                break;
            }
            flushEmailWfcIds(emails);
            total += emails.size();
            pageNo += 1;
            log.info("email flushWfcId :{}", total);
        }

        // The counters are reset so the second pass starts at page 1 and logs its own total.
        pageNo = 1;
        total = 0;

        while (true) {
            Query query = new Query();
            query.skip((pageNo - 1) * pageSize).limit(pageSize);
            List<ContentScheme> contentSchemes = mongoTemplate.find(query, ContentScheme.class);
            if (ObjectUtils.isEmpty(contentSchemes)) {
                break;
            }
            flushContentWfcIds(contentSchemes);
            total += contentSchemes.size();
            pageNo += 1;
            log.info("ContentScheme flushWfcId :{}", total);
        }

    }

    /**
     * Creator ids for the page are resolved in one lookup, keyed by the integer internal user id.
     * Each email's wfcId is then set from its creator.
     */
    private void flushEmailWfcIds(List<Email> emails) {

        List<String> userIds = emails.stream().map(Email::getCreateUserId).collect(Collectors.toList());

        List<TB_PlatformUser> tb_platformUsers = iPlatformUserDao.listPlatformUserByInterUserIds(userIds);
        // If none of the creators resolve, nothing in this page is updated.
        if (ObjectUtils.isEmpty(tb_platformUsers)) {
            return;
        }

        Map<Integer, TB_PlatformUser> userMap = tb_platformUsers.stream()
                .collect(Collectors.toMap(TB_PlatformUser::getWftInternalUserId, user -> user, (user, user2) -> user));

        for (Email email : emails) {

            String createUserId = email.getCreateUserId();

            // Blank ids and "admin" are skipped before Integer.valueOf, which needs a numeric id
            // to parse.
            if (StrUtil.isBlank(createUserId) || Objects.equals(createUserId, "admin")) {
                continue;
            }

            TB_PlatformUser tb_platformUser = userMap.get(Integer.valueOf(createUserId));
            if (tb_platformUser == null) {
                continue;
            }

            // The match is on the document's own _id and only wfcId is set, so all other fields
            // are left as they were.
            Query query = new Query(Criteria.where("_id").is(email.getId()));
            Update update = new Update();
            update.set("wfcId", tb_platformUser.getWfcId());
            mongoTemplate.upsert(query, update, Email.class);
        }
    }

    /**
     * Same procedure as flushEmailWfcIds, applied to content schemes whose _id is the schemeId.
     */
    private void flushContentWfcIds(List<ContentScheme> contentSchemes) {

        List<String> userIds = contentSchemes.stream().map(ContentScheme::getCreateUserId).collect(Collectors.toList());

        List<TB_PlatformUser> tb_platformUsers = iPlatformUserDao.listPlatformUserByInterUserIds(userIds);
        if (ObjectUtils.isEmpty(tb_platformUsers)) {
            return;
        }

        Map<Integer, TB_PlatformUser> userMap = tb_platformUsers.stream()
                .collect(Collectors.toMap(TB_PlatformUser::getWftInternalUserId, user -> user, (user, user2) -> user));

        for (ContentScheme contentScheme : contentSchemes) {

            String createUserId = contentScheme.getCreateUserId();

            if (StrUtil.isBlank(createUserId) || Objects.equals(createUserId, "admin")) {
                continue;
            }

            TB_PlatformUser tb_platformUser = userMap.get(Integer.valueOf(createUserId));
            if (tb_platformUser == null) {
                continue;
            }

            Query query = new Query(Criteria.where("_id").is(contentScheme.getSchemeId()));
            Update update = new Update();
            update.set("wfcId", tb_platformUser.getWfcId());
            mongoTemplate.upsert(query, update, ContentScheme.class);
        }
    }


    @Override
    public Map<String, String> getEmailList(int wftInternalUserId, String wfcId) {
        // Assert throws when no user exists for the wfcId.
        UserInfo user = userService.getUser(wfcId);
        Assert.notNull(user, "用户不存在");

        Map<String, String> map = new HashMap<>();
        log.info("user:{}", JSON.toJSONString(user));
        // Role 0 sees only itself and must have an email address set, otherwise a RuntimeException
        // is thrown.
        if (user.getRole() == 0 && StrUtil.isBlank(user.geteMail())) {
            throw new RuntimeException("邮箱未设置");
        } else if (user.getRole() == 0) {
            map.put(user.getUserId(), user.getUserName());
            return map;
        }

        // For any other role the list comes from getUserForDepartment2. Role 2 is then narrowed to
        // users with the same departId.
        List<UserInfoView> department2 = userService.getUserForDepartment2(wftInternalUserId, wfcId);
        log.info("department2:{}", JSON.toJSONString(department2));
        if (user.getRole() == 2) {
            department2 = department2.stream()
                    .filter(userInfoView -> Objects.equals(user.getDepartId(), userInfoView.getDepartId()))
                    .collect(Collectors.toList());
        }
        // The result maps userId to userName, and a later duplicate id overwrites an earlier one.
        department2.forEach(userInfoView -> map.put(userInfoView.getUserId(), userInfoView.getUserName()));
        return map;
    }

    @Override
    public void sendNewEmail(List<String> emailIds) {
        // The send is synchronous, goes through SendEmailServiceNew, and ignores its result.
        EmailQueryReq req = EmailQueryReq.builder().emailIds(Lists.newArrayList(emailIds)).build();
        List<Email> emails = emailDao.query(req);
        if (!ObjectUtils.isEmpty(emailIds)) {
            for (Email email : emails) {
                sendEmailServiceNew.sendEmail(email);
            }
        }
    }
}
