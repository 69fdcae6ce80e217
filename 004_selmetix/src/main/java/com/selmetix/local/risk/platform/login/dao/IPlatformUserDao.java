/*
 * Declares the lookups, updates and list queries the login code runs against stored platform
 * users, keyed by login name, wfcId, Wft account name or internal user id.
 */
package com.selmetix.local.risk.platform.login.dao;

import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import java.util.Date;
import java.util.List;

public interface IPlatformUserDao {
    public TB_PlatformUser findByLoginAccountName(String loginName);
    public TB_PlatformUser getUserByWfcId(String wfcId);
    public TB_PlatformUser findUserByWftAccountName(String wftAccountName);
    public void updateUserPropertys( TB_PlatformUser user);
    public void updateUserMainInfo(TB_PlatformUser user);
    public TB_PlatformUser findUserByWftInternalUserId(int wftInernalUserId);
    public int insertUser(TB_PlatformUser user);
    public void setUserEndDate(String wfcId,Date dateAddDays);
    /**
     * pageNo counts from 1 in the MySQL implementation, which turns it into a row offset of
     * (pageNo-1)*pageSize.
     */
    public List<TB_PlatformUser> listPlatformUser(List<String>names, int pageNo, int pageSize);

    List<TB_PlatformUser> listPlatformUserByUserIds(List<String> userIds);

    List<TB_PlatformUser> listPlatformUserByInterUserIds(List<String> internalUserIds);
}
