/*
 * Holds the fields of a packet header as plain values with accessors. Nothing here reads or writes
 * bytes, so any byte layout lives in the code that serializes these fields. Defaults are preset
 * for the start flag, both versions, the algorithm flag and the extension tag, while the sign flag
 * and command id start at zero. The packet type is kept as an enum and mapped to and from the
 * numbers 1 to 4.
 */
package com.selmetix.mb.client.declare;

/**
 * mb包头定义
 */
public class MBHeader {
    /**
     * UnKnow stands for any type number outside 1 to 3, and it is the initial value of packetType.
     */
    public enum PacketType {
        Request, Answer, Broker, UnKnow
    }

    private byte msgBeginFlag = 0x77;   // 报文标志
    private byte msgVerSion = 0x10;  // 报文版本
    private byte commandVersion = 0x10;  // 服务码版本
    private byte algorithCode = 0x00;  // 算法标志
    private byte extheaderTag = 0x00;
    private byte sign;  // 签名标志
    /**
     * Can hold the packed code from CommandIDInfo.getCommandID, which CommandIDInfo(int) splits
     * back into class and value.
     */
    private int commandID;  // 服务码标志（各种请求的命令标志，如请求什么服务）
    private int dstAppAddr = 0;  // 目标应用地址
    private int srcAppAddr = 0;
    private int serialNum = 0;  // 包序列号
    /**
     * Not computed here; whoever builds the packet must set it through setMessageLen.
     */
    private int messageLen = 0;// 包长
    private PacketType packetType = PacketType.UnKnow;


    public int getSrcAppAddr() {
        return srcAppAddr;
    }

    public void setSrcAppAddr(int srcAppAddr) {
        this.srcAppAddr = srcAppAddr;
    }

    public byte getExtheaderTag() {
        return extheaderTag;
    }

    public byte getMsgBeginFlag() {
        return msgBeginFlag;
    }

    public void setMsgBeginFlag(byte msgBeginFlag) {
        this.msgBeginFlag = msgBeginFlag;
    }

    public byte getMsgVerSion() {
        return msgVerSion;
    }

    public void setMsgVerSion(byte msgVerSion) {
        this.msgVerSion = msgVerSion;
    }

    public byte getCommandVersion() {
        return commandVersion;
    }

    public void setCommandVersion(byte commandVersion) {
        this.commandVersion = commandVersion;
    }

    public byte getAlgorithCode() {
        return algorithCode;
    }

    public void setAlgorithCode(byte algorithCode) {
        this.algorithCode = algorithCode;
    }

    public void setExtheaderTag(byte extheaderTag) {
        this.extheaderTag = extheaderTag;
    }

    public byte getSign() {
        return sign;
    }

    public void setSign(byte sign) {
        this.sign = sign;
    }

    public int getCommandID() {
        return commandID;
    }

    public void setCommandID(int commandID) {
        this.commandID = commandID;
    }

    public int getDstAppAddr() {
        return dstAppAddr;
    }

    public void setDstAppAddr(int dstAppAddr) {
        this.dstAppAddr = dstAppAddr;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public int getMessageLen() {
        return messageLen;
    }

    public void setMessageLen(int messageLen) {
        this.messageLen = messageLen;
    }

    public PacketType getPacketType() {
        return packetType;
    }

    /**
     * Maps Request, Answer and Broker to 1, 2 and 3. UnKnow falls to the default and gives 4.
     */
    public int getPacketTypeID() {
        switch (packetType) {
            case Request:
                return 1;
            case Answer:
                return 2;
            case Broker:
                return 3;
            default:
                return 4;
        }
    }

    public void setPacketType(PacketType packetType) {
        this.packetType = packetType;
    }

    /**
     * Any number other than 1 to 3 becomes UnKnow. So 0 or 5 reads back from getPacketTypeID as 4,
     * not as the number that was passed in.
     */
    public void setPacketTypeID(int packetType) {
        switch (packetType) {
            case 1:
                this.packetType = PacketType.Request;
                break;
            case 2:
                this.packetType = PacketType.Answer;
                break;
            case 3:
                this.packetType = PacketType.Broker;
                break;
            default:
                this.packetType = PacketType.UnKnow;
                break;
        }
    }
}
