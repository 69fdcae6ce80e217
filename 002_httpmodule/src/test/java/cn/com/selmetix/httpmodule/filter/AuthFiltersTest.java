/*
 * Runs both authentication filters end to end. The @BeforeClass method brings up the bus with its
 * session service and then an embedded Tomcat on a free port. The helpers build requests and
 * create sessions through SessionProxy. Each test runs the same checks on the synchronous and
 * asynchronous paths. The servers are static and started once per class, and each test creates its
 * own session rather than sharing one.
 */
package cn.com.selmetix.httpmodule.filter;

import cn.com.selmetix.Wind.Security.Proxy.SessionProxy;
import cn.com.selmetix.httpmodule.util.SessionUtils;
import cn.com.selmetix.security.SessionAddInfoV3;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.stubs.bus.BusStandIns;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The filters as a servlet container runs them: an embedded Tomcat with AuthFilter on /sync/* and AsyncAuthFilter on
 * /async/* before a servlet that answers the login name the filters put in the HTTP session. wind.sessionid is
 * checked on the session stand-in (bus hub on port 18074).
 */
public class AuthFiltersTest {
    private static Tomcat tomcat;

    @BeforeClass
    public static void start() throws Exception {
        // The app server is started with a CommandManager before SimpleProxy is initialised on it.
        // The API definition path is relative, so it resolves from the module's working directory.
        BasePassiveAppServer app = new BasePassiveAppServer(BusStandIns.appConfig(1992, 18074));
        app.setCommandHandler(new CommandManager());
        app.start();
        SimpleProxy.initInstanceByServer(app, "../stubs/bus/apiDefine.xml");
        BusStandIns.start(18074);

        tomcat = new Tomcat();
        // A fresh temporary base directory keeps Tomcat's work files out of the module directory.
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        // Port 0 lets the OS pick a free port. get() reads the actual port back from the connector
        // after start.
        tomcat.setPort(0);
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "user", new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                // Echoes the login-name session attribute. A request the filters pass without
                // setting it would print "null".
                response.getWriter().print(request.getSession().getAttribute(SessionUtils.SESSION_WIND_LOGINNAME));
            }
        }).setAsyncSupported(true);
        context.addServletMappingDecoded("/*", "user");
        filter(context, AuthFilter.class, "/sync/*");
        filter(context, AsyncAuthFilter.class, "/async/*");
        tomcat.start();
    }

    /**
     * Registers a filter by class name, so Tomcat creates and initialises the instance itself, and
     * names it by its simple class name. It maps the filter on the path for REQUEST and ASYNC
     * dispatches; without ASYNC the filter would not run on an async redispatch.
     */
    static void filter(Context context, Class<? extends Filter> type, String path) {
        FilterDef def = new FilterDef();
        def.setFilterName(type.getSimpleName());
        def.setFilterClass(type.getName());
        def.setAsyncSupported("true");
        context.addFilterDef(def);
        FilterMap map = new FilterMap();
        map.setFilterName(type.getSimpleName());
        map.addURLPattern(path);
        // Tomcat's setDispatcher adds a dispatcher type rather than replacing it, so after both
        // calls the map holds both types.
        map.setDispatcher("REQUEST");
        map.setDispatcher("ASYNC");
        context.addFilterMap(map);
    }

    static HttpURLConnection get(String path, String sessionId) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort()
                + path).openConnection();
        // A null sessionId sends no header at all. The refusal test uses this to make a request
        // without a session id.
        if (sessionId != null) http.setRequestProperty("wind.sessionid", sessionId);
        return http;
    }

    /**
     * Creates a V3 session whose user has only a login name and returns its id, which the requests
     * send as wind.sessionid.
     */
    static String session(String loginName) throws Exception {
        SessionAddInfoV3 add = new SessionAddInfoV3();
        add.getSessionInfoV3().getSessionUserInfoV3().setLoginName(loginName);
        return new SessionProxy().createSessionV3(add);
    }

    @Test
    public void aLiveSessionPassesWithItsCookieAndSessionAttributes() throws Exception {
        String sessionId = session("reader");
        for (String path : new String[]{"/sync/me", "/async/me"}) {
            HttpURLConnection http = get(path, sessionId);
            assertEquals(path, 200, http.getResponseCode());
            assertEquals("reader", new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // startsWith is used because the header also carries cookie attributes. If no
            // Set-Cookie header came, get returns null and the stream call throws.
            assertTrue(http.getHeaderFields().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("wind.sessionid=" + sessionId)));
        }
    }

    @Test
    public void aRequestWithoutSessionIdOrWithAQuitSessionIsRefused() throws Exception {
        String sessionId = session("writer");
        // The session is quit before any request, so its id is known to the session service but
        // ended.
        new SessionProxy().quitSession(sessionId);
        for (String path : new String[]{"/sync/me", "/async/me"}) {
            // Each path must refuse with 403 both with no header and with the quit id.
            assertEquals(path, 403, get(path, null).getResponseCode());
            assertEquals(path, 403, get(path, sessionId).getResponseCode());
        }
    }
}
