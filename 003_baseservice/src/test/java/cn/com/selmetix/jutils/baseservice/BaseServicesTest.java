/*
 * One example test per base service wrapper: visa session lookup, ocean data queries, IM user
 * mapping, push delivery and email. startBus brings up the app server, SimpleProxy and the bus hub
 * once for the whole class. Each test then calls the static service methods directly and checks
 * the answers the bus gives back.
 */
package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.Wind.Security.Proxy.SessionProxy;
import cn.com.selmetix.iwind.gather.client.entity.DispatherResponse;
import cn.com.selmetix.iwind.gather.client.entity.RequestMessage;
import cn.com.selmetix.iwind.gather.client.entity.RequestUserInfo;
import cn.com.selmetix.jutils.baseservice.IMBean.EIMUserPropIdType;
import cn.com.selmetix.jutils.baseservice.IMBean.EUserIdType;
import cn.com.selmetix.jutils.baseservice.email.EmailService;
import cn.com.selmetix.jutils.baseservice.email.MailAddress;
import cn.com.selmetix.jutils.baseservice.email.MailAddressList;
import cn.com.selmetix.jutils.baseservice.email.MailMessage;
import cn.com.selmetix.jutils.baseservice.email.MailMessageEntity;
import cn.com.selmetix.jutils.exception.SendEmailException;
import cn.com.selmetix.security.SessionAddInfoV3;
import cn.com.selmetix.ses.sendmail.RequestInfoEntity;
import cn.com.windim.imprtclentity.UserInfoReqEntity;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.ext.declare.lang.DateTime;
import com.selmetix.mb.client.ext.declare.lang.UInt;
import com.selmetix.stubs.bus.BusStandIns;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * One example per service on the bus stand-ins (hub on port 18075). The bus is up before any service class loads,
 * since each service takes SimpleProxy.getInstance() when its class initialises.
 */
public class BaseServicesTest {

    @BeforeClass
    public static void startBus() throws Exception {
        BasePassiveAppServer app = new BasePassiveAppServer(BusStandIns.appConfig(1991, 18075));
        app.setCommandHandler(new CommandManager());
        app.start();
        // SimpleProxy is initialised on the started app server before the hub itself starts. The
        // definition path is relative to the module directory the tests run in.
        SimpleProxy.initInstanceByServer(app, "../stubs/bus/apiDefine.xml");
        BusStandIns.start(18075);
    }

    @Test
    public void visaServiceChecksSessionsOfTheSessionServer() throws Exception {
        // Creates a session through SessionProxy directly, so the visa lookups below have a live
        // session id to find.
        SessionAddInfoV3 add = new SessionAddInfoV3();
        add.getSessionInfoV3().getSessionUserInfoV3().setLoginName("reader");
        String sessionId = new SessionProxy().createSessionV3(add);
        // getSessionV3 answers the V3 record and getSession the V1 record for the same id, so the
        // login name must appear in both formats.
        assertEquals("reader", VisaService.getSessionV3(sessionId, "10.0.0.7").getSessionUserInfoV3().getLoginName());
        assertEquals("reader", VisaService.getSession(sessionId, "10.0.0.7", 5000).getSessionUserInfo().getLoginName());
        // An unknown id gives null rather than an exception.
        assertNull(VisaService.getSessionV3("NO-SUCH-SESSION", "10.0.0.7"));
    }

    @Test
    public void oceanServiceGetsAnswerToItsQueryAndNullForAnErrorReply() throws Exception {
        // A fixed day is used as both begin and end date, so the check can see it sent formatted
        // as yyyyMMdd.
        Date day = new SimpleDateFormat("yyyyMMdd").parse("20240102");
        String data = OceanService.getOceansData("fin", "signal:a^1", 10, 2, day, day, 5000);
        // The answer must contain, as JSON text, the name, page number 2 and begin date given in
        // the call.
        assertTrue(data, data.contains("\"name\":\"fin\"") && data.contains("\"pageno\":\"2\"") && data.contains("\"begindate\":\"20240102\""));
        // A page size of 1000 must reach the answer unchanged.
        assertTrue(OceanService.getOceansData("fin", "signal:a^1", 1000, 2, day, day, 5000).contains("\"pagesize\":\"1000\""));
        // The raw-query overload gives null when the service replies with an error.
        assertNull(OceanService.getOceansData("calltype=agc&xsltindex=13", 5000));
    }

    @Test
    public void imServiceMapsCrmUsersAndAnswersTheirProperties() throws Exception {
        // Maps two CRM user ids under the same first argument. Distinct CRM users must get
        // distinct IM ids, and the single-id call must agree with the batch result.
        UInt[] imIds = IMService.queryIMUserIdsByCRMUserIds(new UInt(1), new UInt[]{new UInt(501), new UInt(502)});
        assertNotEquals(imIds[0].getValue(), imIds[1].getValue());
        assertEquals(imIds[1].getValue(), IMService.queryIMUserIdByCRMUserId(new UInt(1), new UInt(502)).getValue());
        UserInfoReqEntity request = new UserInfoReqEntity();
        request.setUserIdType(EUserIdType.IM_USER_ID);
        request.setUserId(imIds[0]);
        // Asks for one property, the CRM user id, of the first IM user. The answer must be 501,
        // the CRM id that IM id was mapped from.
        request.setPropIds(EIMUserPropIdType.toValueArray(new EIMUserPropIdType[]{EIMUserPropIdType.CRM_USERID}));
        assertArrayEquals(new String[]{"501"}, IMService.queryIMUserInfo(request).getPropValues());
    }

    @Test
    public void pushServiceCountsDeliveriesMadeAndRefused() throws Exception {
        RequestUserInfo reader = new RequestUserInfo();
        reader.setUserId("reader");
        RequestMessage message = new RequestMessage();
        message.setContent("new warning");
        // Sends to two users, one with an id and one without. The response must count one success
        // and one failure and carry the refusal text.
        DispatherResponse response = PushService.sendMessage2Users(1L, "warning", PushChannelType.Push,
                new RequestUserInfo[]{reader, new RequestUserInfo()}, message);
        assertEquals(1, response.getSuccessCount());
        assertEquals(1, response.getFailureCount());
        assertEquals("a user without id", response.getErrorMsg());
    }

    @Test
    public void emailServiceSendsTimesAndSchedulesMail() throws Exception {
        MailMessageEntity mail = mail();
        // Covers the whole mail flow: an immediate send, then a timed send one minute ahead, then
        // deletion of timed mails with this subject. Next come a weekly subscription with two day
        // values and one time value, and its removal. Every call must return true.
        assertTrue(EmailService.sendEmailImmediately(1L, mail, "risk"));
        long now = System.currentTimeMillis();
        assertTrue(EmailService.sendTimeEmail(1L, mail.serializeToXml(), new DateTime(new Date(now + 60_000)), "risk"));
        // The window from now to two minutes ahead covers the mail timed one minute ahead, which
        // is matched by the subject set in mail().
        assertTrue(EmailService.deleteTimeEmailBySubject(1L, "risk", new DateTime(new Date(now)),
                new DateTime(new Date(now + 120_000)), "weekly report"));
        RequestInfoEntity request = new RequestInfoEntity();
        request.setSystem("risk");
        request.setEmail("reader@localhost");
        assertTrue(EmailService.sendEveryWeek(1L, request, new String[]{"1", "5"}, new String[]{"08:30"}));
        assertTrue(EmailService.deleteRequestInfo(1L, "risk", "reader@localhost"));
    }

    @Test
    public void aMailServerRefusalComesBackAsSendEmailException() throws Exception {
        try {
            // A send time of 0 milliseconds lies long in the past, so the mail service refuses.
            // The wrapper then throws SendEmailException with the service's text instead of
            // returning false.
            EmailService.sendTimeEmail(1L, mail().serializeToXml(), new DateTime(new Date(0)), "risk");
            fail();
        } catch (SendEmailException e) {
            assertEquals("the send time has passed", e.getMessage());
        }
    }

    /**
     * Builds one mail with a sender, one recipient and the subject that the deletion test matches.
     */
    static MailMessageEntity mail() {
        MailMessage message = new MailMessage();
        message.setFrom(new MailAddress("risk@localhost"));
        MailAddressList to = new MailAddressList();
        to.addAddressList(new MailAddress("reader@localhost"));
        message.setTo(to);
        message.setsubject("weekly report");
        MailMessageEntity mail = new MailMessageEntity();
        mail.setMailMessage(message);
        return mail;
    }
}
