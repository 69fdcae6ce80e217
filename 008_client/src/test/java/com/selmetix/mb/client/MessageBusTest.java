/*
 * Runs the message bus client end to end. A child JVM runs BasePassiveAppServerDemo, while this
 * JVM starts two passive app servers of class 1902 on one hub. Both share one CommandManager,
 * whose three lambdas serve sync commands, multicasts and broadcasts. startApps blocks until the
 * child prints an expected line. The tests then send commands through SimpleProxy, or raw
 * MessageV2 frames through Expo4Warper, and check replies, error codes, timeouts, reply matching
 * and byte layouts. The shared static state is the two servers, the latch and the casts queue,
 * which the cast handlers fill and the tests poll with timeouts.
 */
package com.selmetix.mb.client;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.demo.BasePassiveAppServerDemo;
import com.selmetix.mb.client.comm.intf.AbstractAsyncMsgCallback;
import com.selmetix.mb.client.comm.intf.FunctionArgsType;
import com.selmetix.mb.client.comm.utils.MBClientUtils;
import com.selmetix.mb.client.declare.CommandIDInfo;
import com.selmetix.mb.client.declare.MBMessage;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2Return;
import com.selmetix.mb.client.demo.Listener4Expo4;
import com.selmetix.mb.client.ext.declare.parameter.ArrayParameter;
import com.selmetix.mb.client.ext.declare.parameter.IParameter;
import com.selmetix.mb.client.ext.declare.parameter.IntParameter;
import com.selmetix.mb.client.intf.IMBMessageListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The bus jobs on the Wind.Expo4 stand-in (stubs/expo4, hub on port 18071). BasePassiveAppServerDemo runs in a
 * child process serving 1900; this process has two apps of class 1902 sharing one CommandManager. The raw
 * message test has a bus of its own (port 18072), so its broadcast reaches none of those.
 */
public class MessageBusTest {
	private static Process demo;
	/**
	 * Counted down once by the reader thread when the child prints its expected line. The first
	 * test asserts that it reached zero.
	 */
	private static final CountDownLatch demoAnswered = new CountDownLatch(1);
	private static BasePassiveAppServer client, peer;
	/**
	 * Filled by the multicast and broadcast handlers, one entry per delivery, and polled by the
	 * first test.
	 */
	private static final BlockingQueue<String> casts = new LinkedBlockingQueue<String>();

	/**
	 * Writes a minimal XML config holding the app class and hub URL to a temp file that is deleted
	 * on exit, and returns the file's path for constructors that take a config path.
	 */
	static String appConfig(int appClass, int hubPort) throws Exception {
		File f = File.createTempFile("appConfig", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), ("<AppConfig><AppClassID>" + appClass
				+ "</AppClassID><Url>tcp://127.0.0.1:" + hubPort + "</Url></AppConfig>").getBytes("UTF-8"));
		return f.getPath();
	}

	@BeforeClass
	public static void startApps() throws Exception {
		// The sync handler throws when the first argument is "boom", which a later test expects
		// back as error 500. Otherwise it sleeps in[1] milliseconds and echoes in[0]; the ordering
		// and timeout tests rely on that delay. The multicast and broadcast handlers record their
		// two arguments in casts and send no payload back.
		CommandManager manager = new CommandManager((header, in) -> {
			if ("boom".equals(in[0])) throw new IllegalStateException("boom");
			sleep((Integer) in[1]);
			return new Object[]{in[0]};
		}, (header, in) -> casts.add("multicast " + in[0] + in[1]), (header, in) -> {
			casts.add("broadcast " + in[0] + in[1]);
			return null;
		});
		client = new BasePassiveAppServer(appConfig(1902, 18071));
		client.setCommandHandler(manager);
		client.start();
		// peer shares the same manager. A cast sent from client can land in peer, and the first
		// test expects exactly one delivery per send.
		peer = new BasePassiveAppServer(appConfig(1902, 18071));
		peer.setCommandHandler(manager);
		peer.start();
		// Binds the SimpleProxy singleton to client; the tests reach it later through getInstance.
		SimpleProxy.initInstanceByServer(client, "classpath:apiDefine.xml");

		// The child JVM gets this JVM's class path and JNA library path. The Surefire test class
		// path is preferred when that property is set.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		demo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
				"-Djna.library.path=" + System.getProperty("jna.library.path"),
				BasePassiveAppServerDemo.class.getName()).redirectErrorStream(true).start();
		// Drains the child's merged stdout and stderr so the child cannot stall on a full pipe,
		// and releases the latch on the expected line.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(demo.getInputStream()))) {
				for (String line; (line = in.readLine()) != null; ) {
					if (line.equals("receive data from expo:123")) demoAnswered.countDown();
				}
			} catch (Exception ignored) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// await gives up after 30 seconds without throwing; the first test's check of the count
		// reports that case.
		demoAnswered.await(30, TimeUnit.SECONDS);
	}

	@AfterClass
	public static void stopApps() {
		demo.destroy();
		client.shutdown();
		peer.shutdown();
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds a raw MessageV2 with the header for appClass and commandId and the arguments
	 * serialized as input arguments. Tests use it to bypass SimpleProxy and see error codes
	 * directly.
	 */
	static MessageV2 request(int appClass, int commandId, Object... args) {
		MessageV2 msg = CommandHeader.getNormalMessageV2FromCommandHeader(new CommandHeader(appClass, commandId));
		msg.setMsgBody(MBClientUtils.serializeObjects(appClass, commandId, args, FunctionArgsType.INPUT_ARGS));
		return msg;
	}

	@Test
	public void commandsReachTheDemoServerInAnotherProcessAndTheCastHandlers() throws Exception {
		assertEquals(0, demoAnswered.getCount());
		SimpleProxy proxy = SimpleProxy.getInstance();
		// The demo process serves class 1900, and the test expects argument 77 echoed back within
		// 5 seconds.
		assertArrayEquals(new Object[]{77}, proxy.doSynCommandProxy(new CommandHeader(1900, 9999), new Object[]{77}, 5000));

		BlockingQueue<Object> async = new LinkedBlockingQueue<Object>();
		assertTrue(proxy.doAsynCommandProxy(new CommandHeader(1900, 9999), new Object[]{78}, "state",
				new AbstractAsyncMsgCallback() {
					@Override
					public void asyncCallBack(CommandHeader header, Object[] responses, Object state, boolean succ, String errInfo) {
						// On success the callback joins the caller's state object with the first
						// response, so "state:78" shows that both came through.
						async.add(succ ? state + ":" + responses[0] : errInfo);
					}
				}, 5000));
		assertEquals("state:78", async.poll(5, TimeUnit.SECONDS));

		assertTrue(proxy.doMulticastCommandProxy(new CommandHeader(1902, 100), new Object[]{"m", 1}));
		assertEquals("multicast m1", casts.poll(5, TimeUnit.SECONDS));
		assertTrue(proxy.doBroadcastCommandProxy(new CommandHeader(1902, 100), new Object[]{"b", 2}));
		assertEquals("broadcast b2", casts.poll(5, TimeUnit.SECONDS));
		// Nothing arriving in a further 300 ms shows that each send was handled once, not by both
		// client and peer.
		assertNull("each cast reaches only the other 1902 app", casts.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void rawMessagesPostBroadcastAndArriveThroughExpo4WarperAndMBClient() throws Exception {
		Expo4Warper warper = new Expo4Warper();
		// Port 18072 is a separate hub, so this test's broadcast reaches none of the 1902 apps.
		warper.addDefaultMBConfig(appConfig(1980, 18072), new Listener4Expo4(warper));
		assertEquals(0, warper.start());
		BlockingQueue<MBMessage> received = new LinkedBlockingQueue<MBMessage>();
		MBClient.getInstance(appConfig(1903, 18072)).setListener(new IMBMessageListener() {
			public void setMBClient(MBClient client) {
			}

			public void onMessage(MBMessage message) {
				received.add(message);
			}

			public void onEvent(int eventCode, String eventInfo) {
			}
		});

		// As Expo4Demo.testSyncMsgCall: Listener4Expo4 answers 1980/200 with (true, no).
		MessageV2Return reply = warper.sendMessage(demoRequest(200, 42), 5000);
		assertTrue(reply.isSucc());
		MessageV2ReaderHelper body = new MessageV2ReaderHelper(reply.getV2Msg());
		assertTrue(body.readBoolean());
		// 42 is the last int that demoRequest wrote, returned in the reply.
		assertEquals(42, body.readInt());

		assertEquals(0, warper.broadcastMessage(demoRequest(300, 7)));
		MBMessage cast = received.poll(5, TimeUnit.SECONDS);
		// The 1903 listener gets the broadcast. The command value 300 and the byte-identical body
		// show it arrived as sent.
		assertEquals(300, new CommandIDInfo(cast.getHeader().getCommandID()).getCommandValue());
		assertArrayEquals(demoRequest(300, 7).getMsgBody(), cast.getMsgBody());

		// a V1 sign with both deal bits (0x30) is an inter-group message, broadcast (0xc) request (1)
		MBMessage v1 = new MBMessage();
		// CommandIDInfo packs class 1980 and command 301 into a single command ID.
		v1.getHeader().setCommandID(new CommandIDInfo((short) 1980, (short) 301).getCommandID());
		v1.getHeader().setSign((byte) 0x3d);
		v1.setMsgBody(demoRequest(301, 8).getMsgBody());
		MBClient.getInstance(null).postMessage(v1);
		// Only the two deal bits are compared, so the other sign bits are not checked.
		assertEquals(0x30, received.poll(5, TimeUnit.SECONDS).getHeader().getSign() & 0x30);
		warper.stop();
	}

	/**
	 * Writes a body of two strings followed by two ints, with no as the last int, which the reply
	 * check reads back.
	 */
	static MessageV2 demoRequest(int commandId, int no) throws Exception {
		MessageV2 msg = new MessageV2();
		msg.setCommand(1980, commandId);
		MessageV2BuilderHelper body = new MessageV2BuilderHelper();
		body.writeStr("abcde");
		body.writeStr("10.100.1.72");
		body.writeInt(1);
		body.writeInt(no);
		msg.setMsgBody(body.getMsgBody());
		return msg;
	}

	@Test
	public void aCommandNoAppServesComesBackAsTheErrorReply() throws Exception {
		// No app serves class 1901. SimpleProxy returns null, while the raw send shows the reply
		// carries code 404 and an error text naming the class.
		assertNull(SimpleProxy.getInstance().doSynCommandProxy(new CommandHeader(1901, 9999), new Object[]{5}, 5000));
		MessageV2Return reply = client.getExpo4Warper().sendMessage(request(1901, 9999, 5), 5000);
		assertEquals(404, reply.getErrCode());
		assertTrue(reply.getErrInfo().toString(), reply.getErrInfo().toString().contains("app class 1901"));
	}

	@Test
	public void aHandlerFailureComesBackAsErrorReply500() {
		// A delay of 0 keeps the handler from sleeping, so only the "boom" throw is tested and its
		// message comes back as the error text.
		MessageV2Return reply = client.getExpo4Warper().sendMessage(request(1902, 100, "boom", 0), 5000);
		assertEquals(500, reply.getErrCode());
		assertEquals("boom", reply.getErrInfo().toString());
	}

	@Test
	public void syncRepliesAreMatchedBySerialNumberNotByArrival() throws Exception {
		// slow starts first and sleeps 1500 ms in the handler; fast starts 200 ms later with no
		// delay. fast gets its own text while slow is still pending, so each reply is paired with
		// its request rather than taken in arrival order.
		CompletableFuture<Object[]> slow = CompletableFuture.supplyAsync(() -> call("slow", 1500));
		sleep(200);
		CompletableFuture<Object[]> fast = CompletableFuture.supplyAsync(() -> call("fast", 0));
		assertArrayEquals(new Object[]{"fast"}, fast.get(5, TimeUnit.SECONDS));
		assertFalse("the fast reply arrived first", slow.isDone());
		assertArrayEquals(new Object[]{"slow"}, slow.get(5, TimeUnit.SECONDS));
	}

	/**
	 * Wraps the checked exception so the call can be used inside supplyAsync suppliers.
	 */
	static Object[] call(String text, int delayMs) {
		try {
			return SimpleProxy.getInstance().doSynCommandProxy(new CommandHeader(1902, 100), new Object[]{text, delayMs}, 5000);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aSyncCallTimesOut() {
		long start = System.currentTimeMillis();
		// The handler sleeps 1500 ms, but the wait is only 300 ms. The test expects code -5 and a
		// return well before the handler finishes.
		MessageV2Return reply = client.getExpo4Warper().sendMessage(request(1902, 100, "late", 1500), 300);
		assertEquals(-5, reply.getErrCode());
		assertTrue(System.currentTimeMillis() - start < 1500);
	}

	@Test
	public void int32AndStringArgumentsAreEncodedBigEndianWithLengthPrefix() {
		byte[] bytes = MBClientUtils.serializeObjects(1902, 100, new Object[]{"ab", 7}, FunctionArgsType.INPUT_ARGS);
		// "ab" is written as a two-byte big-endian length (0, 2) followed by its bytes, and 7 as
		// four big-endian bytes (0, 0, 0, 7). Deserializing gives both values back.
		assertArrayEquals(new byte[]{0, 2, 'a', 'b', 0, 0, 0, 7}, bytes);
		assertEquals(Arrays.asList("ab", 7),
				Arrays.asList(MBClientUtils.deserialize(1902, 100, bytes, FunctionArgsType.INPUT_ARGS)));
	}

	@Test
	public void aFixedSizeArrayIsWrittenWithoutCountAndRefusesFewerElements() throws Exception {
		ArrayParameter array = new ArrayParameter("arr");
		// The fixed size of 2 is set below the three elements supplied.
		array.setFixedSize(2);
		array.setParam(new IntParameter("i"));
		IParameter[] ints = new IParameter[3];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = new IntParameter("i");
			ints[i].setParamValue(7 + i);
		}
		array.setParamValue(ints);
		MessageV2BuilderHelper writer = new MessageV2BuilderHelper();
		array.serialize(writer);
		// Only the first two values, 7 and 8, are written, with no count prefix; the third, 9, is
		// not written.
		assertArrayEquals(new byte[]{0, 0, 0, 7, 0, 0, 0, 8}, writer.getMsgBody());
		// With one element where two are fixed, serialize is expected to throw with a message
		// naming the size.
		array.setParamValue(Arrays.copyOf(ints, 1));
		try {
			array.serialize(new MessageV2BuilderHelper());
			fail("one element was written where its reader takes two");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("fixed size 2"));
		}
	}
}
