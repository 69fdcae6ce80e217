/*
 * Tests EagleService start-up from a properties file. props writes the eagle.instance.* keys to a
 * temporary file, and each test passes that path to EagleService.start. The first test plays the
 * agent on a loopback server socket and expects a tab-separated HELLO line with the configured
 * names, then a MSG line for sendInfo. The second checks that start=false starts nothing and that
 * an empty port throws.
 */
package cn.com.selmetix.jutils.baseservice;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * EagleService starts Log4W (on the log4wc stand-in) from its eagle.instance.* properties; a local
 * socket plays the monitoring agent.
 */
public class EagleServiceTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The file sits in the rule's temporary folder, which is removed after each test. The port is
     * taken as a string so the second test can pass an empty one.
     */
    private String props(String port, boolean start) throws Exception {
        File file = dir.newFile();
        Files.write(file.toPath(), ("eagle.instance.serviceName=risk\neagle.instance.baseSystemCode=base\n"
                + "eagle.instance.subSystemCode=sub\neagle.instance.serverIP=127.0.0.1\neagle.instance.serverPort="
                + port + "\neagle.instance.usNSCA=1\neagle.instance.start=" + start + "\n").getBytes());
        return file.getPath();
    }

    @Test
    public void startConnectsToTheAgentAndSendInfoReachesIt() throws Exception {
        // Port 0 with a backlog of 1 on loopback: the OS picks a free port, which is written into
        // the properties so the client connects back here.
        try (ServerSocket agent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A 10-second accept timeout keeps the test from hanging if EagleService never
            // connects.
            agent.setSoTimeout(10000);
            assertTrue(EagleService.start(props(String.valueOf(agent.getLocalPort()), true)));
            assertTrue(EagleService.isStart());
            Socket conn = agent.accept();
            conn.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("HELLO\trisk\tbase\tsub\t1", in.readLine());
            EagleService.sendInfo(5, 'W', "title", "content");
            String line;
            // Skips any other lines the agent receives before the message. At end of stream
            // readLine returns null and startsWith throws, which ends the test.
            while (!(line = in.readLine()).startsWith("MSG\t"))
                ;
            assertEquals("MSG\t5\tW\ttitle\tcontent", line);
        }
    }

    @Test
    public void startFalseOrBadPortStartsNothing() throws Exception {
        // start returns true with start=false yet leaves isStart false, so a true return alone
        // does not mean the service is running.
        assertTrue(EagleService.start(props("1", false)));
        assertFalse(EagleService.isStart());
        try {
            EagleService.start(props("", true));
            fail("port must be a number");
        } catch (NumberFormatException e) {
            // rethrown from initProperties
        }
    }
}
