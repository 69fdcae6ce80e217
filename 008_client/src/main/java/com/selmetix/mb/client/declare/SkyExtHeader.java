/*
 * Maps a fixed 20-byte extension header to and from fields. The layout is a 2-byte serial number
 * at offset 0, four 4-byte ints at offsets 2, 6, 10 and 14, and a 2-byte checksum at offset 18.
 * Reading stores the checksum bytes as found, while writing ignores the headerCRC field and
 * computes the checksum again from the first 18 bytes.
 */
package com.selmetix.mb.client.declare;

import com.selmetix.mb.client.common.IntUtil;

public class SkyExtHeader extends ExtHeader {

    private short serialNum = 0;   // 当前数据包序列号
    private int sourceSocketHandle = 0;  // 源socket句柄标识源连接Socket
    private int sourceUserID = 0; // 源用户ID
    private int destSocketHandle = 0;// 目的socket句柄，目的连接SOCKET
    private int destUserID = 0;// 目的用户ID
    private short headerCRC = 0; // 头部CRC校验，上述字段的校验和(2字节)


    public short getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(short serialNum) {
        this.serialNum = serialNum;
    }

    public int getSourceSocketHandle() {
        return sourceSocketHandle;
    }

    public void setSourceSocketHandle(int sourceSocketHandle) {
        this.sourceSocketHandle = sourceSocketHandle;
    }

    public int getSourceUserID() {
        return sourceUserID;
    }

    public void setSourceUserID(int sourceUserID) {
        this.sourceUserID = sourceUserID;
    }

    public int getDestSocketHandle() {
        return destSocketHandle;
    }

    public void setDestSocketHandle(int destSocketHandle) {
        this.destSocketHandle = destSocketHandle;
    }

    public int getDestUserID() {
        return destUserID;
    }

    public void setDestUserID(int destUserID) {
        this.destUserID = destUserID;
    }

    public short getHeaderCRC() {
        return headerCRC;
    }

    public void setHeaderCRC(short headerCRC) {
        this.headerCRC = headerCRC;
    }

    @Override
    public void setExtHeaderBody(byte[] headerBody) throws Exception {
        // Expects at least 20 bytes in the layout that getExtHeaderBody writes.
        serialNum = IntUtil.getShort(headerBody, 0);
        sourceSocketHandle = IntUtil.getInt(headerBody, 2);
        sourceUserID = IntUtil.getInt(headerBody, 6);
        destSocketHandle = IntUtil.getInt(headerBody, 10);
        destUserID = IntUtil.getInt(headerBody, 14);
        headerCRC = IntUtil.getShort(headerBody, 18);
    }

    @Override
    public byte[] getExtHeaderBody() {
        byte[] headerBody = new byte[20];
        IntUtil.putShort(headerBody, serialNum, 0);
        IntUtil.putInt(headerBody, sourceSocketHandle, 2);
        IntUtil.putInt(headerBody, sourceUserID, 6);
        IntUtil.putInt(headerBody, destSocketHandle, 10);
        IntUtil.putInt(headerBody, destUserID, 14);

        int t, tcrc = 0;
        short t1 = 0;
        // Sums the first 18 bytes as unsigned values, leaving out the two checksum bytes
        // themselves.
        for (int i = 0; i < headerBody.length - 2; i++) {
            t1 = headerBody[i];
            // Turns a signed byte into the range 0..255: -1 becomes (-1+256)%256 = 255, and 5
            // stays 5.
            t = (t1 + 256) % 256;
            tcrc += t;
        }
        // IntUtil.putInt encodes the sum as 4 bytes, and bytes 2 and 3 of that encoding fill the
        // checksum slot at offsets 18 and 19.
        byte[] acrc = new byte[4];
        IntUtil.putInt(acrc, tcrc, 0);
        headerBody[18] = acrc[2];
        headerBody[19] = acrc[3];
        return headerBody;
    }
}
