/*
 * Implements IPlatformUserDao by passing each call straight to MysqlPlatformUserJDBCRepository,
 * under the bean name "IPlatformUserDao" so that lookups by that name get this class. Single
 * lookups and updates are one-to-one delegations. The list methods first join their name or id
 * list into one string with CodeHelper.joinByMysqlString and hand that single string to the
 * repository.
 */
package com.selmetix.local.risk.platform.login.dao;

import com.selmetix.common.risk.platform.utils.CodeHelper;
import com.selmetix.local.risk.platform.local.repository.MysqlPlatformUserJDBCRepository;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("IPlatformUserDao")
public class MysqlPlatformUserDao implements IPlatformUserDao{
    private static final Logger logger = LoggerFactory.getLogger(MysqlPlatformUserDao.class);
    /**
     * Logs once at construction, so the log shows when the container builds this bean.
     */
    public MysqlPlatformUserDao() {
        logger.info("MysqlPlatformUserDao create");
    }

    @Autowired
    MysqlPlatformUserJDBCRepository userRepose;
    @Override
    public TB_PlatformUser findByLoginAccountName(String loginName) {
        return userRepose.findByLoginAccountName(loginName);
    }

    @Override
    public TB_PlatformUser getUserByWfcId(String wfcId) {
        return userRepose.getByWfcId(wfcId);
    }

    @Override
    public TB_PlatformUser findUserByWftAccountName(String wftAccountName) {
        return userRepose.findUserByWftAccountName(wftAccountName);
    }

    @Override
    public void updateUserPropertys(TB_PlatformUser user) {
        userRepose.updatePropertys(user);
    }

    @Override
    public void updateUserMainInfo(TB_PlatformUser user) {
        userRepose.updateUserMainInfo(user);
    }

    @Override
    public TB_PlatformUser findUserByWftInternalUserId(int wftInernalUserId) {
        return userRepose.findUserByWftInternalUserId(wftInernalUserId);
    }

    @Override
    public int insertUser(TB_PlatformUser user) {
        return userRepose.insertUser(user);
    }

    @Override
    public void setUserEndDate(String wfcId,Date dateAddDays) {
        userRepose.setUserEndDate(wfcId, dateAddDays);
    }

    @Override
    public List<TB_PlatformUser> listPlatformUser(List<String> names, int pageNo, int pageSize) {

        // Converts the 1-based page number into a row offset. pageNo 3 with pageSize 20 skips
        // (3-1)*20 = 40 rows and returns at most 20; pageNo 0 would give an offset of -20.
        return userRepose.findByWftAccounts(CodeHelper.joinByMysqlString(names),(pageNo-1)*pageSize,pageSize);
    }

    @Override
    public List<TB_PlatformUser> listPlatformUserByUserIds(List<String> userIds) {

        // The whole id list reaches the repository as one joined string, not as separate
        // parameters.
        return userRepose.findByWftIds(CodeHelper.joinByMysqlString(userIds));
    }

    @Override
    public List<TB_PlatformUser> listPlatformUserByInterUserIds(List<String> internalUserIds) {

        return userRepose.findByInternalUserId(CodeHelper.joinByMysqlString(internalUserIds));
    }
}
