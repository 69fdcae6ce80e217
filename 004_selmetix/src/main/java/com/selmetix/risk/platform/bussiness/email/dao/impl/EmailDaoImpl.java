/*
 * Stores and filters email records through IRiskEMailRepository by building string where clauses.
 * Every clause starts with deleted=0, so reads, updates and soft deletes only touch undeleted
 * rows. Free-text values pass through escape and are wrapped in single quotes, while id lists are
 * joined by CodeHelper.joinByMysqlString. Queries add optional filters and an offset/row-count
 * page, updates load one email and copy over only the supplied fields, and removals either
 * soft-delete by filter or delete by user or scheme id lists.
 */
package com.selmetix.risk.platform.bussiness.email.dao.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.user.IRiskEMailRepository;
import com.selmetix.risk.platform.bussiness.email.dao.EmailDao;
import com.selmetix.risk.platform.bussiness.email.dto.EmailDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.model.Email;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Repository;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Repository
public class EmailDaoImpl implements EmailDao {
    private static final Logger log = LoggerFactory.getLogger(EmailDaoImpl.class);

    @Autowired
    IRiskEMailRepository riskEMailRepository;

    /**
     * Returns the same instance it was given, after the repository insert.
     */
    @Override
    public Email insertEmail(Email email) {
        riskEMailRepository.insert(email);
        return email;
    }

    @Override
    public void batchInsert(List<Email> emails) {
        // A failing insert is logged with its cause; the remaining emails are still inserted.
        for(Email email:emails) {
            try {
                riskEMailRepository.insert(email);
            }catch (Exception exception){
                log.error("batch insert error.", exception);
            }
        }
    }

    @Override
    public List<Email> query(EmailQueryReq req) {
        String whereQuery = this.getRequestWhereQuery(req);

        //get start and end index
        int startPage=0;
        // endPage is the row count of "limit start, count": 10 when paging is absent. With pageNo 3
        // and pageSize 20, startPage is 40 and endPage is 20.
        int endPage=10;
        // Paging applies only when both fields are set; with either one missing, the query reads
        // the first 10 rows.
        if(req.getPageSize()!=null&&req.getPageNo()!=null) {
            startPage = (req.getPageNo() - 1) * req.getPageSize();
            endPage = req.getPageSize();
        }

        List<Email> emailList = riskEMailRepository.find(whereQuery,startPage,endPage);

        return emailList;
    }

    // escapes backslashes and single quotes of a value placed inside quotes in the where clause
    private static String escape(Object value) {
        // Object values go through String.valueOf first; a\b becomes a\\b and O'Neil becomes
        // O''Neil, while null stays null.
        return value == null ? null : String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Appends one condition per present field; wfcId w1 and createUserId u9 give " deleted=0  and
     * wfcId='w1' and createUserId='u9'".
     */
    private String getRequestWhereQuery(EmailQueryReq req){
        StringBuilder sb=new StringBuilder();
        sb.append(" deleted=0 ");

        if(!StringUtils.isEmpty(req.getWfcId())){
            sb.append(" and wfcId='"+escape(req.getWfcId())+"'");
        }
        if(!StringUtils.isEmpty(req.getCreateUserId())) {
            sb.append(" and createUserId='" + escape(req.getCreateUserId()) + "'");
        }

        if(!CollectionUtil.isEmpty(req.getEmailIds())){
            sb.append(" and id in (" + CodeHelper.joinByMysqlString(req.getEmailIds()) + ")");
        }

        if(!ObjectUtils.isEmpty(req.getSchemeIds())){
            sb.append(" and schemeId in (" + CodeHelper.joinByMysqlString(req.getSchemeIds()) + ")");
        }
        // opened is written unquoted, in its String.valueOf form and without escape.
        if(req.getOpened() !=null) {
            sb.append(" and opened=" + req.getOpened() + "");
        }

        if(req.getSendTime() != null){
            // The sendTime value is matched anywhere inside sendTimes, so 08:00 matches any stored
            // value that contains 08:00.
            sb.append(" and sendTimes like  '%"+escape(req.getSendTime())+"%'");
        }
        return sb.toString();
    }

    @Override
    public void updateEmail(EmailUpdateReq req) {
        // Looks up one undeleted email by id; with no match it logs the clause and returns without
        // writing.
        StringBuilder sb=new StringBuilder();
        sb.append(" deleted=0 ");
        sb.append(" and id='"+escape(req.getEmailId())+"'");
        String updateWhere = sb.toString();

        Email email=riskEMailRepository.findOne(updateWhere);
        if(email == null){
            log.error("not find email by {}", updateWhere);
            return;
        }

        // Text fields are copied only when non-empty and collections only when non-empty, so this
        // method cannot clear a stored value.
        if(!StringUtils.isEmpty(req.getTheme())){
            email.setTheme(req.getTheme());
        }
        if(!StringUtils.isEmpty(req.getAttachType())){
            email.setAttachType(req.getAttachType());
        }
        if(!StringUtils.isEmpty(req.getSchemeId())) {
            email.setSchemeId(req.getSchemeId());
        }
        if(!ObjectUtils.isEmpty(req.getCombineSchemeIds())){
            email.setCombineSchemeIds(req.getCombineSchemeIds());
        }
        if(!ObjectUtils.isEmpty(req.getMailReceivers())) {
            email.setMailReceivers(req.getMailReceivers());
        }
        if(!ObjectUtils.isEmpty(req.getSendTimes())) {
            email.setSendTimes(req.getSendTimes());
        }
        // Checked only for null, so any non-null value is written, unlike the emptiness checks
        // above.
        if(req.getSendEmpty()!=null) {
            email.setSendEmpty(req.getSendEmpty());
        }
        if(req.getOpened()!=null) {
            email.setOpened(req.getOpened());
        }
        if(!StringUtils.isEmpty(req.getLastSendTime())) {
            email.setLastSendTime(req.getLastSendTime());
        }
        if(!StringUtils.isEmpty(req.getUpdateTime())) {
            email.setUpdateTime(req.getUpdateTime());
        }
        // The whole loaded object, with the merged fields, is written back by upsert.
        riskEMailRepository.upsert(email);
    }

    @Override
    public void deleteEmail(EmailDeleteReq req) {

        // Uses the same id, user and scheme filters as query but no opened or sendTime filter;
        // with every field empty the clause is only deleted=0 and matches all undeleted emails.
        StringBuilder sb=new StringBuilder();
        sb.append(" deleted=0 ");

        Criteria criteria=new Criteria();
        if(!StringUtils.isEmpty(req.getWfcId())){
            sb.append(" and wfcId='"+escape(req.getWfcId())+"'");
        }
        if(!StringUtils.isEmpty(req.getCreateUserId())) {
            sb.append(" and createUserId='" + escape(req.getCreateUserId()) + "'");
        }
        if(!CollectionUtil.isEmpty(req.getEmailIds())){
            sb.append(" and id in (" + CodeHelper.joinByMysqlString(req.getEmailIds()) + ")");
        }

        if(!ObjectUtils.isEmpty(req.getSchemeIds())){
            sb.append(" and schemeId in (" + CodeHelper.joinByMysqlString(req.getSchemeIds()) + ")");
        }

        String deleteWhere = sb.toString();

        riskEMailRepository.softDelete(deleteWhere);
    }

    @Override
    public void removeAll(List<String> createUserId) {
        // Unlike removeBySchemaIds, a repository failure here is not caught and reaches the
        // caller.
        String ids = CodeHelper.joinByMysqlString(createUserId);
        riskEMailRepository.deleteByCreateUserIds(ids);
    }



    @Override
    public void removeBySchemaIds(List<String> schemaIds) {
        try {
            String ids = CodeHelper.joinByMysqlString(schemaIds);
            riskEMailRepository.deleteBySchemaIds(ids);
        }catch (Exception exception){
            // Failures are logged and swallowed, so callers see no error.
            log.error("error:",exception);
        }
    }
}
