package cn.com.selmetix.Wind.Security.Proxy;

import cn.com.selmetix.security.AuthBasicUserQueryFieldType;
import cn.com.selmetix.security.AuthBasicUserQueryInfo;
import cn.com.selmetix.security.AuthData;
import cn.com.selmetix.security.DACSParamInfo;
import cn.com.selmetix.security.LoginInfo;
import cn.com.selmetix.security.SessionAddInfoV3;
import cn.com.selmetix.security.SessionInfoV3;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.stubs.bus.BusStandIns;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * 001_cn's proxies on the bus stand-ins (hub on port 18073), joined as App joins them. The test lives in this module
 * because the stand-ins answer with 001_cn's classes, so 001_cn can't depend on them.
 */
public class ProxiesTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BasePassiveAppServer app = new BasePassiveAppServer(BusStandIns.appConfig(1990, 18073));
        app.setCommandHandler(new CommandManager());
        app.start();
        SimpleProxy.initInstanceByServer(app, "bus/apiDefine.xml");
        BusStandIns.start(18073);
    }

    static LoginInfo login(String name, String password) {
        LoginInfo login = new LoginInfo();
        login.setLoginName(name);
        login.setPasswordMD5(password);
        login.setFromIP("10.0.0.7");
        return login;
    }

    @Test
    public void aSignInOpensASessionAndTheCustomerCallsFindTheUser() throws Exception {
        Object[] signedIn = new AuthProxy().login(login("reader", "e10adc39"));
        assertEquals(0, signedIn[0]);
        AuthData data = (AuthData) signedIn[1];
        int id = data.UserInfo.getUserID();
        assertEquals("reader", data.UserInfo.getLoginName());
        assertEquals(0, new AuthProxy().submitMacAddress(id, "00-1A-2B-3C-4D-5E"));

        CustomerProxy customer = new CustomerProxy();
        assertEquals(id, customer.getInternalUserID("reader", ""));
        assertEquals("reader", customer.getBaseUserInfo(AuthBasicUserQueryFieldType.UserID.ordinal(), "" + id).getLoginName());
        AuthBasicUserQueryInfo query = new AuthBasicUserQueryInfo();
        query.setQueryFieldType(AuthBasicUserQueryFieldType.UserID);
        query.setQueryFiledValue("" + id);
        assertEquals("reader", customer.getUserDetailInfo(query).getLoginName());

        Object[] checked = new SessionProxy().inSessionV3(data.SessionID, "10.0.0.7");
        assertEquals(true, checked[0]);
        assertEquals(id, ((SessionInfoV3) checked[1]).getSessionUserInfoV3().getUserID());
    }

    @Test
    public void aSignInWithoutPasswordIsRefused() throws Exception {
        assertArrayEquals(new Object[]{2, null}, new AuthProxy().login(login("reader", "")));
    }

    @Test
    public void rightsAndQuotasAnswerButRefuse() throws Exception {
        AuthProxy auth = new AuthProxy();
        CustomerProxy customer = new CustomerProxy();
        assertEquals(false, auth.isAuthorizedWithInfo(7, "Web.Winsights", "600001.SH")[0]);
        assertFalse(auth.isAuthorized(7, "Web.Winsights", "600001.SH"));
        assertArrayEquals(new byte[2], auth.isAuthorized(7, new String[]{"Web.A", "Web.B"}));
        assertArrayEquals(new byte[1], (byte[]) auth.checkDataRights(7, new String[]{"i"}, new String[0])[0]);
        assertArrayEquals(new byte[1], auth.checkProductRights(7, new String[]{"F_BASE"}));
        assertEquals(0, auth.getProductIndex(7, 1003).length);
        assertEquals(0, customer.getUserProducts(7).length);
        assertEquals(0, customer.getUserProducts("S", 1, 20240101, 20241231).length);
        assertEquals(0, auth.getDacsIndexTypeCountInfo(7, new String[]{"CLOUD.WSS"})[0].getLeftCount());
        assertFalse(auth.isAllowed(7, "CLOUD.WSS", 1));
        assertFalse(auth.isAllowed(7, "CLOUD.WSS", new String[]{"a"}));
        assertArrayEquals(new Object[]{false, 0}, auth.isAllowedReturnTime(7, "CLOUD.WSS", 1));
        assertArrayEquals(new Object[]{false, 0}, auth.isAllowedReturnThreshold(7, "CLOUD.WSS", new String[]{"a"}));
        assertEquals(0, auth.isAllowed(7, new DACSParamInfo[]{new DACSParamInfo(new String[]{"a"}, "CLOUD.WSS", 1)}));
    }

    @Test
    public void aSessionAnswersOnlyItsOwnIpAndDiesWhenQuit() throws Exception {
        SessionProxy sessions = new SessionProxy();
        SessionAddInfoV3 add = new SessionAddInfoV3();
        add.getSessionInfoV3().setIp("10.0.0.8");
        add.getSessionInfoV3().getSessionUserInfoV3().setLoginName("writer");
        String id = sessions.createSessionV3(add);
        assertEquals(true, sessions.inSession(id, "10.0.0.8")[0]);
        assertEquals(false, sessions.inSessionV3(id, "10.0.0.9")[0]);
        assertEquals(false, sessions.inSessionV3("NO-SUCH-SESSION", "")[0]);
        assertTrue(sessions.updateSession(id, ""));

        sessions.quitSession(id);
        assertArrayEquals(new Object[]{false, null}, sessions.inSessionV3(id, "10.0.0.8"));
        assertFalse(sessions.updateSession(id, "10.0.0.8"));
    }
}
