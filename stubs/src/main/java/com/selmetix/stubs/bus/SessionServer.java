/*
 * Stand-in for the session/visa server (bus app class 1003), which can't be had here. It keeps the sessions it
 * creates in memory and answers checks from them:
 * - 200 createSession(SessionInfo), 206 createSessionV3(SessionAddInfoV3) -> a new session id;
 * - 201 inSession, 207 inSessionV3 (sessionId, ip) -> (true, the session) for a live session, else (false, null);
 * - 202 updateSession (sessionId, ip) -> whether the session is live; 203 quitSession (sessionId) -> ends it.
 * A session lives until it is quit or until SessionConst.TimeOutInterval minutes pass without a check or update;
 * one created with an IP answers only to that IP (a blank IP on either side matches any).
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.security.SessionAddInfoV3;
import cn.com.selmetix.security.SessionConst;
import cn.com.selmetix.security.SessionInfo;
import cn.com.selmetix.security.SessionInfoV3;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;
import com.selmetix.mb.client.ext.declare.lang.DateTime;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionServer implements IOnNormalCommand {
    private final Map<String, SessionInfoV3> sessions = new ConcurrentHashMap<>();

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        switch (header.getCommandID()) {
            case 200:
                return new Object[]{create(SessionInfoV3.fromV1((SessionInfo) in[0]))};
            case 206:
                return new Object[]{create(((SessionAddInfoV3) in[0]).getSessionInfoV3())};
            case 201: {
                SessionInfoV3 session = live((String) in[0], (String) in[1]);
                SessionInfo v1 = session == null ? null : new SessionInfo();
                if (session != null) session.toV1(v1);
                return new Object[]{session != null, v1};
            }
            case 207: {
                SessionInfoV3 session = live((String) in[0], (String) in[1]);
                return new Object[]{session != null, session};
            }
            case 202:
                return new Object[]{live((String) in[0], (String) in[1]) != null};
            default: // 203
                return new Object[]{sessions.remove((String) in[0]) != null};
        }
    }

    /** Opens a session for the user the info names; AuthServer opens one at each sign-in. */
    String create(SessionInfoV3 info) {
        info.setSessionID(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        info.setLastAccess(new DateTime(new Date()));
        sessions.put(info.getSessionID(), info);
        return info.getSessionID();
    }

    /** The session when it is live for this IP (its idle time starting again), else null. */
    private SessionInfoV3 live(String sessionId, String ip) {
        SessionInfoV3 session = sessions.get(sessionId);
        if (session == null) return null;
        if (System.currentTimeMillis() - session.getLastAccess().getValue() > SessionConst.TimeOutInterval * 60_000L) {
            sessions.remove(sessionId);
            return null;
        }
        if (!ip.trim().isEmpty() && !session.getIp().trim().isEmpty() && !ip.equals(session.getIp())) return null;
        session.setLastAccess(new DateTime(new Date()));
        return session;
    }
}
