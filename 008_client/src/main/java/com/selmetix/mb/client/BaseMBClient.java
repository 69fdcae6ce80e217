/*
 * Wraps a native messaging library through JNI. The constructor hands the config file to the
 * native initializer, and outgoing messages are split into header, extension header and body for
 * the native post or send call. Incoming events and messages arrive through setEventInfo and
 * setMessage, which pass them to the one registered listener. When that listener throws on a
 * message, a reply carrying the error text is built and posted back to the sender. The connection
 * flag holds only what setConnected last stored.
 */
package com.selmetix.mb.client;

import com.selmetix.mb.client.common.IntUtil;
import com.selmetix.mb.client.declare.ExtHeader;
import com.selmetix.mb.client.declare.MBHeader;
import com.selmetix.mb.client.declare.MBMessage;
import com.selmetix.mb.client.declare.SkyExtHeader;
import com.selmetix.mb.client.intf.IMBMessageListener;

/**
 * the warp of the MBClient accord the linux c version
 */
class BaseMBClient {

    // 加载通讯库
    static {
        // 当环境变量中存在debug时，则使用调试模式
        if (System.getenv().containsKey("debug")) System
                .load("/data/workdir/windres/projects/ocean/Resources/Src/windin.ocean/mbwarp/newmbclient/Debug/libnewmbclient.so");
        else System.loadLibrary("newmbclient");
    }

    private String configFileName;
    /**
     * Created lazily and shared, so only the config file name from the first getInstance call is
     * ever used.
     */
    private static BaseMBClient instance;

    /**
     * 直接调用c库的初始化接口
     * 
     * @param configFileName
     */
    protected native void initMBParams(String configFileName);

    protected native void postMsg(MBHeader header, ExtHeader exthdr, byte[] msgBody);

    protected native int sendMsg(MBHeader header, ExtHeader exthdr, byte[] msgBody, int timeout, MBMessage responseMsg,
            StringBuffer errInfo);

    /**
     * test
     * 
     * @param info
     */
    public static void test(String info) {
        System.out.println(info);
    }

    protected BaseMBClient(String configFileName) {
        this.configFileName = configFileName;
        // The native side is initialized with the config before any post or send can run.
        initMBParams(configFileName);

    }

    public String showName() {
        return this.getClass().getName();
    }

    /**
     * Synchronized so two threads cannot both create and initialize the native client; later calls
     * get the existing instance whatever file name they pass.
     */
    public static synchronized BaseMBClient getInstance(String mbConfigFileName) {
        if (null == instance) instance = new BaseMBClient(mbConfigFileName);
        return instance;
    }

    public void postMessage(MBMessage msg) {
        postMsg(msg.getHeader(), msg.getExtHeader(), msg.getMsgBody());
    }

    public int sendMessage(MBMessage msg, int timeout, MBMessage responseMsg, StringBuffer errInfo) {
        return sendMsg(msg.getHeader(), msg.getExtHeader(), msg.getMsgBody(), timeout, responseMsg, errInfo);
    }

    /* set listener */
    private IMBMessageListener listener;


    public void setListener(IMBMessageListener listener) {
        this.listener = listener;
    }

    /* call back interface */

    /** set event to listener */
    public void setEventInfo(int eventCode, String eventMsg) {
        // Events are dropped when no listener has been set.
        if (null != listener) listener.onEvent(eventCode, eventMsg);
    }

    /** set message body to listener */
    public void setMessage(MBHeader header, byte[] msgBody) throws Exception {
        if (null != listener) {
            MBMessage msg = new MBMessage();
            msg.setHeader(header);

            // With extension tag 10, the first 20 bytes of the body are the extension header and
            // the rest is the payload. The body must then hold at least 20 bytes, or the array
            // allocation throws. For example, a 120-byte body yields a 20-byte extension header
            // and a 100-byte payload.
            if (header.getExtheaderTag() == 10) {
                byte[] extHeaderBody = new byte[20];
                byte[] realMsgBody = new byte[msgBody.length - 20];
                System.arraycopy(msgBody, 0, extHeaderBody, 0, 20);
                msg.getExtHeader().setExtHeaderBody(extHeaderBody);
                System.arraycopy(msgBody, 20, realMsgBody, 0, realMsgBody.length);
                msg.setMsgBody(realMsgBody);
            } else {
                msg.setMsgBody(msgBody);
            }

            // A listener failure is not rethrown but answered with an error reply, while a failure
            // while building that reply propagates out of setMessage.
            try {
                listener.onMessage(msg);
            } catch (Exception ex) {
                postCommonMessage(msg, ex.getMessage());
            }
        }
    }

    /**
     * Builds a reply with the same command ID, serial number and extension tag, addressed to the
     * source app address, with packet type Broker; a null message posts nothing.
     */
    private void postCommonMessage(MBMessage aMbMessage, String aErrorInfo) throws Exception {
        if (null != aMbMessage) {
            MBMessage msg = new MBMessage();

            // 获取扩展头标记
            byte extendHeaderTag = aMbMessage.getHeader().getExtheaderTag();

            // For tag 10 the received extension header is reused, with its destination user and
            // socket set to the sender's.
            if (extendHeaderTag == 10) {
                SkyExtHeader skyHeader = aMbMessage.getExtHeader();
                skyHeader.setDestUserID(skyHeader.getSourceUserID());
                skyHeader.setDestSocketHandle(skyHeader.getSourceSocketHandle());
                msg.setExtHeader(skyHeader);
            }

            // 初使化BPM消息头
            MBHeader mbHeader = msg.getHeader();
            mbHeader.setSign((byte) 0xdc);
            mbHeader.setExtheaderTag(extendHeaderTag);
            mbHeader.setCommandID(aMbMessage.getHeader().getCommandID());
            mbHeader.setSerialNum(aMbMessage.getHeader().getSerialNum());

            mbHeader.setDstAppAddr(aMbMessage.getHeader().getSrcAppAddr());
            mbHeader.setPacketType(com.selmetix.mb.client.declare.MBHeader.PacketType.Broker);

            byte[] outCode = new byte[2];
            IntUtil.putShort(outCode, (short) 0x1F5, 0);

            // Null or empty text is replaced, so the reply always carries a message.
            if ((null == aErrorInfo) || (aErrorInfo.isEmpty())) aErrorInfo = "unknow exception";

            byte[] errorData = aErrorInfo.getBytes("UTF8");
            // Body layout is a 2-byte code, a 2-byte text length, then the UTF-8 text. For
            // example, "bad" gives a 7-byte body with length 3 at offset 2; a length above 32767
            // wraps in the short cast.
            byte[] msgBody = new byte[4 + errorData.length];

            System.arraycopy(outCode, 0, msgBody, 0, 2);

            byte[] msgDataLen = new byte[2];
            IntUtil.putShort(msgDataLen, (short) errorData.length, 0);
            System.arraycopy(msgDataLen, 0, msgBody, 2, 2);

            System.arraycopy(errorData, 0, msgBody, 4, errorData.length);
            msg.setMsgBody(msgBody);

            postMessage(msg);
        }
    }

    private boolean connected = false;


    public boolean isConnected() {
        return this.connected;
    }


    public void setConnected(boolean connected) {
        this.connected = connected;
        System.out.println("connect status is set");
        if (this.connected)
            System.out.println("connected");
        else
            System.out.println("disconnected");
    }
}
