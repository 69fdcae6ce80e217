/*
 * Native-layout mirror of a MessageV2 for JNA, holding the packet header, the extension header and
 * a pointer to the body in that field order. The MessageV2 constructor copies a Java message into
 * this struct and puts the body in native memory. copy2MessageV2 and toMessageV2 read a struct
 * filled by the native side back into Java objects. On the way back they map the numeric type
 * codes to PacketHeader enums.
 */
package com.selmetix.mb.client;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.PacketHeader;

/**
 * 为了避免c++new出来的一堆结构不好处理
 */
@Structure.FieldOrder({"packetHeader", "skyHeader", "msgBody"})
public class JavaMessage extends Structure {
    // Lets the struct be passed to or returned from native functions by value rather than as a
    // pointer.
    public static class ByValue extends JavaMessage implements Structure.ByValue {
    }

    public JavaPacketHeader packetHeader;
    public JavaSkyHeader skyHeader;
    public Pointer msgBody;

    public short getappClass() {
        return packetHeader.commandClass;
    }

    // Empty struct for the native library to fill; the body pointer starts null, so no Java-owned
    // memory is handed over.
    public JavaMessage() {
        super();

        /**
         * 对于c++的，必须保证此结构在库函数内部分配，而此项目在此处只用传入此结构
         * 因此：保证此处无法直接操作非null的指针
         */
        this.msgBody = null;
    }

    public JavaMessage(MessageV2 msg) {
        super();

        this.packetHeader = new JavaPacketHeader();
        this.skyHeader = new JavaSkyHeader();

        this.packetHeader.commandClass = msg.getHeader().getCommandClass();
        this.packetHeader.commandValue = msg.getHeader().getCommandValue();
        this.packetHeader.cmdVersion = msg.getHeader().getCmdVersion();
        this.packetHeader.SourceAddr = msg.getHeader().getSourceAddr();
        this.packetHeader.DestAddr = msg.getHeader().getDestAddr();
        this.packetHeader.messageBodyLen = msg.getHeader().getMessageBodyLen();
        // Enums are stored as their numeric values, and copy2MessageV2 maps the same numbers back.
        this.packetHeader.deliverType = (short) msg.getHeader().getDeliverType().getValue();
        this.packetHeader.messageType = (short) msg.getHeader().getMessageType().getValue();
        this.packetHeader.dealType = (short) msg.getHeader().getDealType().getValue();
        this.packetHeader.extHeaderTag = msg.getHeader().getExtHeader();
        this.packetHeader.pkgSerialNO = msg.getHeader().getPkgSerialNO();
        this.packetHeader.algorithCode = msg.getHeader().getAlgorithCode();

        // Extension header fields are copied only for tag 10; otherwise skyHeader keeps its zero
        // fields.
        if (this.packetHeader.extHeaderTag == 10) {
            this.skyHeader.SerialNum = msg.getSkyheader().getSerialNum();
            this.skyHeader.DestSocketHandle = msg.getSkyheader().getDestSocketHandle();
            this.skyHeader.DestUserId = msg.getSkyheader().getDestUserId();
            this.skyHeader.SourceSocketHandle = msg.getSkyheader().getSourceSocketHandle();
            this.skyHeader.SourceUserId = msg.getSkyheader().getSourceUserId();
        }

        if (null != msg.getMsgBody()) {
            // The native buffer is sized from the header's messageBodyLen, not from the array, so
            // that length must be at least the body length or the write throws. A null body leaves
            // the pointer null.
            this.msgBody = new Memory(msg.getHeader().getMessageBodyLen());
            this.msgBody.write(0, msg.getMsgBody(), 0, msg.getMsgBody().length);
        }
    }

    public void copy2MessageV2(MessageV2 v2Msg) {
        v2Msg.getHeader().setCommandClass(this.packetHeader.commandClass);
        v2Msg.getHeader().setCommandValue(this.packetHeader.commandValue);
        v2Msg.getHeader().setAlgorithCode(this.packetHeader.algorithCode);
        v2Msg.getHeader().setCmdVersion(this.packetHeader.cmdVersion);
        v2Msg.getHeader().setPkgSerialNO(this.packetHeader.pkgSerialNO);
        v2Msg.getHeader().setExtHeader(this.packetHeader.extHeaderTag);

        v2Msg.getHeader().setSourceAddr(this.packetHeader.SourceAddr);
        v2Msg.getHeader().setDestAddr(this.packetHeader.DestAddr);

        v2Msg.getHeader().setMessageBodyLen(this.packetHeader.messageBodyLen);

        // Unknown codes take the default branch: deliver type becomes Forward, message type
        // Request and deal type InterGroup. For example, deliverType 5 reads back as Forward.
        switch (this.packetHeader.deliverType) {
            case 2:
                v2Msg.getHeader().setDeliverType(PacketHeader.DeliverType.CondBroadcast);
                break;
            case 3:
                v2Msg.getHeader().setDeliverType(PacketHeader.DeliverType.Broadcast);
                break;
            default:
                v2Msg.getHeader().setDeliverType(PacketHeader.DeliverType.Forward);
                break;
        }

        switch (this.packetHeader.messageType) {
            case 2:
                v2Msg.getHeader().setMessageType(PacketHeader.MessageType.Answer);
                break;
            case 3:
                v2Msg.getHeader().setMessageType(PacketHeader.MessageType.CommRsp);
                break;
            default:
                v2Msg.getHeader().setMessageType(PacketHeader.MessageType.Request);
                break;
        }

        switch (this.packetHeader.dealType) {
            case 1:
                v2Msg.getHeader().setDealType(PacketHeader.DealType.IntraBroker);
                break;
            case 2:
                v2Msg.getHeader().setDealType(PacketHeader.DealType.IntraGroup);
                break;
            default:
                v2Msg.getHeader().setDealType(PacketHeader.DealType.InterGroup);
                break;
        }

        // Tests the tag just copied into v2Msg, so the sky header is copied only for tag 10.
        if (v2Msg.getHeader().getExtHeader() == 10) {
            v2Msg.getSkyheader().setSerialNum(this.skyHeader.SerialNum);
            v2Msg.getSkyheader().setDestSocketHandle(this.skyHeader.DestSocketHandle);
            v2Msg.getSkyheader().setDestUserId(this.skyHeader.DestUserId);
            v2Msg.getSkyheader().setSourceSocketHandle(this.skyHeader.SourceSocketHandle);
            v2Msg.getSkyheader().setSourceUserId(this.skyHeader.SourceUserId);
        }

        if (this.msgBody != null) {
            // Reads exactly messageBodyLen bytes from the native pointer, so the native side must
            // have provided at least that many.
            v2Msg.setMsgBody(this.msgBody.getByteArray(0, v2Msg.getHeader().getMessageBodyLen()));
        }
    }

    // Returns a fresh MessageV2 filled by copy2MessageV2.
    public MessageV2 toMessageV2() {
        MessageV2 v2Msg = new MessageV2();
        copy2MessageV2(v2Msg);
        return v2Msg;
    }
}
