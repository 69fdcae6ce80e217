/*
 * Presents the old MBMessage API on top of Expo3Warper. Outgoing messages are converted to
 * MessageV2 by toV2 before being posted, broadcast or sent, and replies and incoming messages are
 * turned back into MBMessage by fillV1. The inner listener, registered at construction, hands
 * received messages and events to the listener set through setListener. The first getInstance call
 * creates the one instance, which registers the config and starts the client.
 */
package com.selmetix.mb.client;

import com.selmetix.mb.client.declare.CommandIDInfo;
import com.selmetix.mb.client.declare.MBHeader;
import com.selmetix.mb.client.declare.MBMessage;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2Return;
import com.selmetix.mb.client.declare.v3.PacketHeader;
import com.selmetix.mb.client.intf.IMBMessageListener;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

/**
 * the warp of the MBClient accord the linux c version
 */
public class MBClient {
    /**
     * Only the config file of the first getInstance call is used.
     */
    private static MBClient instance;
    private Expo3Warper client = Expo3Warper.getInstance();

    /**
     * Adapts v2 callbacks to the old listener; the config name is ignored, and callbacks arriving
     * before setListener are dropped.
     */
    private class InnerMBMessageV2Listener implements IMBMessageV2Listener {

        @Override
        public void OnMessage(String configName, MessageV2 message) throws Exception {
            if (null != MBClient.this.oldListener) {
                MBMessage msg = toV1(message);
                MBClient.this.oldListener.onMessage(msg);
            }
        }

        @Override
        public void OnEvent(String configName, int eventCode, String eventInfo) {
            if (null != MBClient.this.oldListener) {
                MBClient.this.oldListener.onEvent(eventCode, eventInfo);
            }
        }

        /**
         * Bus trace notifications are not passed on.
         */
        @Override
        public void OnMessageFromBus(String configName, PacketHeader headerInfo) {

        }

        @Override
        public void OnMessageToBus(String configName, PacketHeader headerInfo) {

        }

    }



    private MBMessage toV1(MessageV2 message) {
        MBMessage msg = new MBMessage();
        fillV1(message, msg);
        return msg;
    }



    /**
     * Request and Answer map directly, and every other v1 packet type becomes CommRsp.
     */
    private PacketHeader.MessageType v1PacketType2V2(MBHeader.PacketType type) {
        switch (type) {
            case Request:
                return PacketHeader.MessageType.Request;
            case Answer:
                return PacketHeader.MessageType.Answer;
            default:
                return PacketHeader.MessageType.CommRsp;
        }
    }

    private MessageV2 toV2(MBMessage message) {
        MessageV2 msg = new MessageV2();
        msg.getHeader().setCmdVersion(message.getHeader().getCommandVersion());
        CommandIDInfo commandID = new CommandIDInfo(message.getHeader().getCommandID());
        msg.setCommand(commandID.getCommandClass(), commandID.getCommandValue());

        // Only a starting value: the low sign bits below override it when set.
        msg.getHeader().setMessageType(v1PacketType2V2(message.getHeader().getPacketType()));

        byte v1sign = message.getHeader().getSign();
        // Checks go from single bits to both bits, so a later match overrides an earlier one. With
        // both 0x20 and 0x10 set the result is InterGroup, and with neither the deal type stays as
        // MessageV2 left it.
        if ((v1sign & 0x20) == 0x20)
            msg.getHeader().setDealType(PacketHeader.DealType.IntraGroup);
        if ((v1sign & 0x10) == 0x10)
            msg.getHeader().setDealType(PacketHeader.DealType.IntraBroker);
        if ((v1sign & 0x30) == 0x30)
            msg.getHeader().setDealType(PacketHeader.DealType.InterGroup);

        // Deliver bits follow the same pattern: 0x4 gives Forward, 0x8 CondBroadcast, and both
        // give Broadcast.
        if ((v1sign & 0x4) == 0x4) {
            msg.getHeader().setDeliverType(PacketHeader.DeliverType.Forward);
        }
        if ((v1sign & 0x8) == 0x8) {
            msg.getHeader().setDeliverType(PacketHeader.DeliverType.CondBroadcast);
        }
        if ((v1sign & 0xc) == 0xc) {
            msg.getHeader().setDeliverType(PacketHeader.DeliverType.Broadcast);
        }

        // For example, sign 0x3d gives InterGroup, Broadcast and Request, since 0x3d & 3 is 1.
        if ((v1sign & 1) == 1)
            msg.getHeader().setMessageType(PacketHeader.MessageType.Request);
        if ((v1sign & 2) == 2)
            msg.getHeader().setMessageType(PacketHeader.MessageType.Answer);
        if ((v1sign & 3) == 3)
            msg.getHeader().setMessageType(PacketHeader.MessageType.CommRsp);

        msg.getHeader().setSourceAddr(message.getHeader().getSrcAppAddr());
        msg.getHeader().setDestAddr(message.getHeader().getDstAppAddr());

        msg.getHeader().setAlgorithCode(message.getHeader().getAlgorithCode());
        msg.getHeader().setExtHeader(message.getHeader().getExtheaderTag());

        // Extension header fields are copied only for tag 10.
        if (msg.getHeader().getExtHeader() == 10) {
            msg.getSkyheader().setDestSocketHandle(message.getExtHeader().getDestSocketHandle());
            msg.getSkyheader().setDestUserId(message.getExtHeader().getDestUserID());
            msg.getSkyheader().setSourceSocketHandle(message.getExtHeader().getSourceSocketHandle());
            msg.getSkyheader().setSourceUserId(message.getExtHeader().getSourceUserID());
            msg.getSkyheader().setSerialNum(message.getExtHeader().getSerialNum());
        }

        msg.setMsgBody(message.getMsgBody());

        return msg;
    }

    private void fillV1(MessageV2 v2Msg, MBMessage v1Msg) {
        v1Msg.getHeader().setCommandVersion(v2Msg.getHeader().getCmdVersion());
        CommandIDInfo commandID =
                new CommandIDInfo(v2Msg.getHeader().getCommandClass(), v2Msg.getHeader().getCommandValue());
        v1Msg.getHeader().setCommandID(commandID.getCommandID());
        // Inverse of toV2 for the sign byte. Deal value 2 sets 0x20, 3 sets 0x30 and anything else
        // 0x10; deliver value 1 sets 0x4, 2 sets 0x8 and anything else 0xc; message values 1 to 3
        // set the low bits as they are. For example, deal 2, deliver 1 and message 2 give 0x26.
        byte v1sign = 0;
        switch (v2Msg.getHeader().getDealType().getValue()) {
            case 2:
                v1sign |= 0x20;
                break;
            case 3:
                v1sign |= 0x30;
                break;
            default:
                v1sign |= 0x10;
                break;
        }

        switch (v2Msg.getHeader().getDeliverType().getValue()) {
            case 1:
                v1sign |= 4;
                break;
            case 2:
                v1sign |= 8;
                break;
            default:
                v1sign |= 0xc;
                break;
        }

        switch (v2Msg.getHeader().getMessageType().getValue()) {
            case 1:
                v1sign |= 1;
                break;
            case 2:
                v1sign |= 2;
                break;
            case 3:
                v1sign |= 3;
                break;
        }

        v1Msg.getHeader().setSign(v1sign);

        // CommRsp becomes Broker; a message type outside these three leaves the packet type
        // unchanged.
        switch (v2Msg.getHeader().getMessageType()) {
            case Request:
                v1Msg.getHeader().setPacketType(MBHeader.PacketType.Request);
                break;
            case Answer:
                v1Msg.getHeader().setPacketType(MBHeader.PacketType.Answer);
                break;
            case CommRsp:
                v1Msg.getHeader().setPacketType(MBHeader.PacketType.Broker);
                break;
        }

        v1Msg.getHeader().setAlgorithCode(v2Msg.getHeader().getAlgorithCode());
        // Addresses, and below them socket handles, user IDs and the serial number, are narrowed
        // to the v1 int and short fields, keeping only the low bits.
        v1Msg.getHeader().setDstAppAddr((int) v2Msg.getHeader().getDestAddr());
        v1Msg.getHeader().setSrcAppAddr((int) v2Msg.getHeader().getSourceAddr());
        v1Msg.getHeader().setExtheaderTag(v2Msg.getHeader().getExtHeader());

        // Unlike toV2, any nonzero tag copies the extension header here.
        if (v1Msg.getHeader().getExtheaderTag() != 0) {
            v1Msg.getExtHeader().setDestSocketHandle((int) v2Msg.getSkyheader().getDestSocketHandle());
            v1Msg.getExtHeader().setDestUserID((int) v2Msg.getSkyheader().getDestUserId());
            v1Msg.getExtHeader().setSerialNum((short) v2Msg.getSkyheader().getSerialNum());
            v1Msg.getExtHeader().setSourceSocketHandle((int) v2Msg.getSkyheader().getSourceSocketHandle());
            v1Msg.getExtHeader().setSourceUserID((int) v2Msg.getSkyheader().getSourceUserId());
        }

        v1Msg.setMsgBody(v2Msg.getMsgBody());
    }

    protected MBClient(String configFileName) {
        // The adapter is registered with the config before start(), and start() without holdme
        // returns at once.
        client.addDefaultMBConfig(configFileName, new InnerMBMessageV2Listener());
        client.start();
    }

    /**
     * Synchronized so the client is registered and started only once; later calls ignore their
     * file name.
     */
    public static synchronized MBClient getInstance(String mbConfigFileName) {
        if (null == instance) instance = new MBClient(mbConfigFileName);
        return instance;
    }

    public void postMessage(MBMessage msg) {
        MessageV2 message = toV2(msg);
        // Only Forward goes through postMessageV2; CondBroadcast and Broadcast both go to
        // broadcastMessage.
        if (message.getHeader().getDeliverType() == PacketHeader.DeliverType.Forward)
            client.postMessageV2(message);
        else
            client.broadcastMessage(message);
    }

    public int sendMessage(MBMessage msg, int timeout, MBMessage responseMsg, StringBuffer errInfo) {
        MessageV2 request = toV2(msg);
        // Returns 0 and fills responseMsg on success; otherwise it appends the error text to
        // errInfo and returns -1, so each must be non-null for its branch.
        MessageV2Return result = client.sendMessage(request, timeout);
        if (result.isSucc()) {
            MessageV2 response = result.getV2Msg();
            fillV1(response, responseMsg);            
            return 0;
        } else {
            errInfo.append(result.getErrInfo());
            return -1;
        }
    }

    /* set listener */
    private IMBMessageListener oldListener;

    /**
     * The listener must be non-null, because it is told of this client right away and then
     * receives every later message and event.
     */
    public void setListener(IMBMessageListener listener) {
        this.oldListener = listener;
        listener.setMBClient(this);
    }

    public boolean isConnected() {
        // Always reports connected; no connection state is tracked here.
        return true;
    }

    public String showName() {
        return this.getClass().getName();
    }
}
