/*
 * Tests Log4W against a local ServerSocket acting as the monitoring agent. Class setup shows that
 * getInstance fails when nothing listens, then connects, and the tests read the tab-separated
 * lines the client writes. next skips lines until one of the wanted kind, so interleaved PERF
 * lines do not disturb MSG checks. All tests share one static connection, and
 * reconnectsAfterAgentDrops replaces it by accepting again.
 */
package com.selmetix.eagle.log4w;

import com.selmetix.eagle.log4w.declare.ProcessInfo;
import com.selmetix.eagle.log4w.impl.AbstractPerfDataListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A local socket plays the monitoring agent that the log4wc stand-in (stubs/log4wc) connects to.
 */
public class Log4WTest {
	private static ServerSocket agent;
	private static Socket conn;
	private static BufferedReader in;
	private static ILog4W log;

	@BeforeClass
	public static void connect() throws Exception {
		// Port 0 picks a free port, and the 10-second accept timeout stops a missing connect from
		// hanging the run.
		agent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		agent.setSoTimeout(10000);
		// Binding and then closing yields a port with no listener for the failing getInstance
		// call.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		try {
			Log4W.getInstance("svc", "base", "sub", "127.0.0.1", closed.getLocalPort(), 0);
			fail("no agent, no instance");
		} catch (Exception e) {
			assertEquals("Can't connect to NscaAgent or NSCA server", e.getMessage());
		}
		// The failed attempt left no instance, so this one connects.
		log = Log4W.getInstance("svc", "base", "sub", "127.0.0.1", agent.getLocalPort(), 0);
		accept();
	}

	private static void accept() throws Exception {
		conn = agent.accept();
		conn.setSoTimeout(10000);
		in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
		// The client greets with HELLO, then the service, base and sub names and the last
		// argument, all tab-separated.
		assertEquals("HELLO\tsvc\tbase\tsub\t0", next("HELLO"));
	}

	private static synchronized String next(String kind) throws Exception {
		String line;
		while (!(line = in.readLine()).startsWith(kind + "\t"))
			;
		return line;
	}

	@Test
	public void sendInfoReachesAgentAndOutOfRangeIdsAreDropped() throws Exception {
		// Id 1000 is outside the accepted range, so only the id 1 message arrives, with the tab
		// and newline in its body escaped.
		log.sendInfo(1000, 'A', "dropped", "x");
		log.sendInfo(1, 'A', "head", "body\tx\nline2");
		assertEquals("MSG\t1\tA\thead\tbody\\tx\\nline2", next("MSG"));
	}

	@Test
	public void reconnectsAfterAgentDrops() throws Exception {
		conn.close();
		log.sendDebug("after drop", "body");
		accept();
		// sendDebug arrives as id 90 with level D.
		assertEquals("MSG\t90\tD\tafter drop\tbody", next("MSG"));
	}

	@Test
	public void perfDataComesFromListener() throws Exception {
		log.setListener(new AbstractPerfDataListener() {
			@Override
			public void fillAppPerfData(ProcessInfo perfData) {
				super.fillAppPerfData(perfData);
				perfData.setTotalRequest(7);
			}
		});
		String perf = next("PERF");
		// PERF lines written before the listener was set may lack the value, so up to five more
		// lines are read.
		for (int i = 0; i < 5 && !perf.contains("'当日累计请求'=7"); i++)
			perf = next("PERF");
		assertTrue(perf, perf.contains(" '当日累计请求'=7 '分钟平均请求'=-1 "));
		assertTrue(perf, perf.startsWith("PERF\tsvc '虚拟机内部内存使用'="));
		assertTrue(perf, perf.endsWith(" '内部保留'=-1"));
	}
}
