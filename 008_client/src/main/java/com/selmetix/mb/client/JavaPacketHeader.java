/*
 * JNA mirror of the native packet header whose FieldOrder fixes the memory layout; toHeaderV2
 * turns it into a Java PacketHeader.
 */
package com.selmetix.mb.client;

import com.sun.jna.Structure;
import com.selmetix.mb.client.declare.v3.PacketHeader;

/**
 * Order and field types must match the native struct exactly, since reordering a field or changing
 * its type shifts every later offset.
 */
@Structure.FieldOrder({"commandValue", "commandClass", "deliverType", "messageType", "dealType", "cmdVersion", "algorithCode", "extHeaderTag", "rev1", "messageBodyLen", "pkgSerialNO", "SourceAddr", "DestAddr"})
public class JavaPacketHeader extends Structure {
    public static class ByReference extends JavaPacketHeader implements Structure.ByReference {
    }

    public JavaPacketHeader() {
        super();
    }

    public int commandValue;
    public short commandClass;
    public short deliverType;
    public short messageType;
    public short dealType;
    public byte cmdVersion;
    public byte algorithCode;
    public byte extHeaderTag;
    public byte rev1;
    public int messageBodyLen;

    public long pkgSerialNO;
    public long SourceAddr;
    public long DestAddr;
    
    /**
     * 转化成对应的V2包头
     */
    public PacketHeader toHeaderV2() {
        // Copies only the command, version, serial number, body length and algorithm code; source
        // and destination addresses and the extension tag are not carried over.
        PacketHeader header = new PacketHeader();
        header.setCommandClass(this.commandClass);
        header.setCommandValue(this.commandValue);
        header.setCmdVersion(this.cmdVersion);
        header.setPkgSerialNO(this.pkgSerialNO);
        header.setMessageBodyLen(this.messageBodyLen);
        header.setAlgorithCode(this.algorithCode);

        // Same code mapping as JavaMessage.copy2MessageV2: 2 and 3 pick the broadcast kinds and
        // anything else gives Forward.
        switch (this.deliverType) {
            case 2:
                header.setDeliverType(PacketHeader.DeliverType.CondBroadcast);
                break;
            case 3:
                header.setDeliverType(PacketHeader.DeliverType.Broadcast);
                break;
            default:
                header.setDeliverType(PacketHeader.DeliverType.Forward);
                break;
        }

        switch (this.messageType) {
            case 2:
                header.setMessageType(PacketHeader.MessageType.Answer);
                break;
            case 3:
                header.setMessageType(PacketHeader.MessageType.CommRsp);
                break;
            default:
                header.setMessageType(PacketHeader.MessageType.Request);
                break;
        }

        switch (this.dealType) {
            case 1:
                header.setDealType(PacketHeader.DealType.IntraBroker);
                break;
            case 2:
                header.setDealType(PacketHeader.DealType.IntraGroup);
                break;
            default:
                header.setDealType(PacketHeader.DealType.InterGroup);
                break;
        }

        return header;
    }
}
