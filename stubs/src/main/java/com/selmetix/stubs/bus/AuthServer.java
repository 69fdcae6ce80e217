/*
 * Stand-in for the auth server (bus app class 1005), which can't be had here: a plain sign-in. Every login name is
 * a user, numbered from 1000 in the order the names are first seen; there is no password list.
 * - 604 login(LoginInfo) -> (0, AuthData with a new session on the session stand-in, the user and the server time);
 *   a blank login name answers (1, null), a blank password (2, null) (LoginResultErrorType's numbers);
 * - 605 getInternalUserID(loginName, diskID) -> the user's id;
 * - 607 submitMacAddress(userID, mac) -> 0 for a known user id, else 1;
 * - 691 getBaseUserInfo(type, value) -> the AuthUserInfo, or null for an unknown id; type is the ordinal of
 *   AuthBasicUserQueryFieldType (as CustomerProxy's caller sends it): UserID looks up an id, else a login name;
 * - 696 getUserDetailInfo(AuthBasicUserQueryInfo) -> AuthUserDetailInfo.ToByteArray(), or no bytes for an unknown
 *   id; QueryFieldType holds AuthBasicUserQueryFieldType's value.
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.security.AuthBasicUserQueryFieldType;
import cn.com.selmetix.security.AuthBasicUserQueryInfo;
import cn.com.selmetix.security.AuthData;
import cn.com.selmetix.security.AuthUserDetailInfo;
import cn.com.selmetix.security.AuthUserInfo;
import cn.com.selmetix.security.LoginInfo;
import cn.com.selmetix.security.SessionInfoV3;
import cn.com.selmetix.security.SessionUserInfoV3;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AuthServer implements IOnNormalCommand {
    private final SessionServer sessions;
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    private final Map<Integer, String> loginNames = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    public AuthServer(SessionServer sessions) {
        this.sessions = sessions;
    }

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        switch (header.getCommandID()) {
            case 604:
                return login((LoginInfo) in[0]);
            case 605:
                return new Object[]{userId((String) in[0])};
            case 607:
                return new Object[]{loginNames.containsKey((Integer) in[0]) ? 0 : 1};
            case 691: {
                Integer id = find((Integer) in[0] == AuthBasicUserQueryFieldType.UserID.ordinal(), (String) in[1]);
                return new Object[]{id == null ? null : userInfo(id)};
            }
            default: { // 696
                AuthBasicUserQueryInfo query = (AuthBasicUserQueryInfo) in[0];
                Integer id = find(query.getQueryFieldType() == AuthBasicUserQueryFieldType.UserID.getValue(), query.getQueryFiledValue());
                if (id == null) return new Object[]{new byte[0]};
                AuthUserDetailInfo detail = new AuthUserDetailInfo();
                detail.setUserID(id);
                detail.setLoginName(loginNames.get(id));
                detail.setUserName(loginNames.get(id));
                detail.setUserEmail("");
                detail.setUserPhone("");
                detail.setUserMP("");
                detail.setCompanyName("");
                detail.setCompanyID("");
                detail.setTerminalType("");
                return new Object[]{detail.ToByteArray()};
            }
        }
    }

    private Object[] login(LoginInfo login) {
        if (login.getLoginName().trim().isEmpty()) return new Object[]{1, null};
        if (login.getPasswordMD5().trim().isEmpty()) return new Object[]{2, null};
        int id = userId(login.getLoginName());
        SessionInfoV3 session = new SessionInfoV3();
        session.setIp(login.getFromIP());
        SessionUserInfoV3 user = session.getSessionUserInfoV3();
        user.setUserID(id);
        user.setAccountID(id);
        user.setLoginName(login.getLoginName());
        user.setDiskID(login.getDiskID());
        AuthData data = new AuthData();
        data.SessionID = sessions.create(session);
        data.UserInfo = userInfo(id);
        data.ServerTime = new Date();
        return new Object[]{0, data};
    }

    private int userId(String loginName) {
        return userIds.computeIfAbsent(loginName, name -> {
            int id = nextId.getAndIncrement();
            loginNames.put(id, name);
            return id;
        });
    }

    private Integer find(boolean byId, String value) {
        if (!byId) return userId(value);
        Integer id = value.matches("\\d{1,9}") ? Integer.valueOf(value) : null;
        return id != null && loginNames.containsKey(id) ? id : null;
    }

    private AuthUserInfo userInfo(int id) {
        AuthUserInfo info = new AuthUserInfo();
        info.setUserID(id);
        info.setLoginName(loginNames.get(id));
        info.setUserEmail("");
        info.setUserPhone("");
        info.setUserPass("");
        return info;
    }
}
