/*
 * Drives a SessionProxy through a session's life: create, check, refresh, quit, then check and
 * refresh again. The sessionId field is the shared state. Only createSessionV3 sets it, so it must
 * run first, and every later call in Test uses that ID, including the calls after the plain
 * createSession, whose returned ID is only printed. The checks repeated after quitSession report,
 * through their printed success or failure lines, how the proxy treats a session after
 * quitSession.
 */
package testcase;

import cn.com.selmetix.Wind.Security.Proxy.SessionProxy;
import cn.com.selmetix.security.PlatformMode;
import cn.com.selmetix.security.SessionAddInfoV3;
import cn.com.selmetix.security.SessionInfo;
import cn.com.selmetix.security.SessionInfoV3;
import cn.com.selmetix.security.SessionUserInfo;
import cn.com.selmetix.security.SessionUserInfoV3;

public class SessionTest implements Itest {
    SessionProxy proxy;
    /**
     * Holds the ID returned by createSessionV3. It stays null if that call returns null, and the
     * later calls then receive null.
     */
    String sessionId;

    public SessionTest() {
        super();
        proxy = new SessionProxy();
    }

    @Override
    public void Test() throws Exception {
        createSessionV3();
        createSession();
        insession();
        insessionV3();
        updateSessioin();
        quitSession();
        insessionV3();
        updateSessioin();

    }

    private boolean createSession() throws Exception {
        SessionInfo sessionInfo = new SessionInfo();
        SessionUserInfo sessionUserInfo = new SessionUserInfo();
        sessionUserInfo.setLoginName("tewefawe");
        sessionUserInfo.setUserID(123456);
        sessionInfo.setSessionUserInfo(sessionUserInfo);
        String session;
        // The assignment happens inside the condition, so this ID is printed but never copied into
        // sessionId.
        if ((session = proxy.createSession(sessionInfo)) != null) {
            System.out.println("CreateSession success");
            System.out.println(session);
            return true;
        } else {
            System.out.println("CreateSession failed");
            return false;
        }
    }

    private boolean createSessionV3() throws Exception {
        // Builds the request with user ID 123456, bind type 2 and terminal type S12.
        SessionAddInfoV3 sessionAddInfo = createSessionAddInfoV3(123456, "sampleuser", "sampledisk", 2, "S12", "127.0.0.1");
        String result = proxy.createSessionV3(sessionAddInfo);
        if (result != null) {
            sessionId = result;
            System.out.println("CreateSessionV3 success");
            return true;
        } else {
            System.out.println("CreateSessionV3 failed");
            return false;
        }
    }

    private boolean insession() throws Exception {
        Object[] out = null;
        // The result is read by position: element zero must be a Boolean flag and element one the
        // SessionInfo. Unboxing a null flag would throw NullPointerException.
        out = proxy.inSession(sessionId, "");
        if (((Boolean) out[0]).booleanValue()) {
            SessionInfo info = (SessionInfo) out[1];
            System.out.println("success");
            System.out.println(info.getSessionID());
            return true;
        } else {
            System.out.println("Insession failed");
            return false;
        }
    }

    private boolean insessionV3() throws Exception {
        Object[] out = null;
        // Same two-element contract as insession, except that the second element is cast to
        // SessionInfoV3.
        out = proxy.inSessionV3(sessionId, "");
        if (((Boolean) out[0]).booleanValue()) {
            SessionInfoV3 info = (SessionInfoV3) out[1];
            System.out.println("InsessionV3 success");
            System.out.println(info.getSessionID());
            return true;
        } else {
            System.out.println("InsessionV3 failed");
            return false;
        }
    }

    private boolean updateSessioin() {
        boolean result = proxy.updateSession(sessionId, "");
        if (result) {
            System.out.println("UpdateSessioin success");
            System.out.println(sessionId);
            return true;
        } else {
            System.out.println("UpdateSessioin failed");
            return false;
        }
    }

    private boolean quitSession() throws Exception {
        // Always returns true and prints success; only an exception from quitSession signals
        // failure.
        proxy.quitSession(sessionId);
        System.out.println("quitSession success");
        System.out.println(sessionId);
        return true;
    }

    private SessionAddInfoV3 createSessionAddInfoV3(int userid, String loginName, String diskId, int bindType,
            String terminalType, String fromIp) {

        SessionUserInfoV3 userInfoV3 = new SessionUserInfoV3();
        userInfoV3.setUserID(userid);
        userInfoV3.setLoginName(loginName);
        // The same user ID is also used as the account ID.
        userInfoV3.setAccountID(userid);
        userInfoV3.setDiskID(diskId);
        userInfoV3.setBindType(bindType);
        userInfoV3.setIsExperience(false);

        SessionAddInfoV3 sessionAddInfo = new SessionAddInfoV3();
        // Platform mode is sent as the ordinal of PlatformMode.Mobile, so the number depends on
        // the enum's declaration order.
        sessionAddInfo.setPlatformMode(PlatformMode.Mobile.ordinal());
        sessionAddInfo.setTerminalType(terminalType);

        SessionInfoV3 sessionInfoV3 = new SessionInfoV3();
        sessionInfoV3.setSessionUserInfoV3(userInfoV3);

        sessionAddInfo.setSessionInfoV3(sessionInfoV3);
        return sessionAddInfo;

    }

}
