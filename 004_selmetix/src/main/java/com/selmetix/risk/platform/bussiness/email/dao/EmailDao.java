package com.selmetix.risk.platform.bussiness.email.dao;

import com.selmetix.risk.platform.bussiness.email.dto.EmailDeleteReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailQueryReq;
import com.selmetix.risk.platform.bussiness.email.dto.EmailUpdateReq;
import com.selmetix.risk.platform.bussiness.email.model.Email;

import java.util.List;

/**
 * Email persistence. Query, update and delete take request objects whose non-empty fields become
 * filters; the remove methods take lists of creator ids or schema ids.
 */
public interface EmailDao {
    /**
     * insert
     * @param email
     * @return
     */
    public Email insertEmail(Email email);

    /**
     * batch insert
     * @param emails
     */
    public void batchInsert(List<Email> emails);

    /**
     * query email by
     * @param req
     * @return
     */
    public List<Email> query(EmailQueryReq req);

    /**
     * update email by
     * @param req
     */
    public void updateEmail(EmailUpdateReq req);

    /**
     * delete email
     */
    public void deleteEmail(EmailDeleteReq req);

    /**
     * delete by users
     * @param createUserId
     */
    public void removeAll(List<String> createUserId);

    /**
     * delete by schemaIds
     * @param schemaIds
     */
    public void removeBySchemaIds(List<String> schemaIds);
}
