/*
 * Groups a header, an extension header and a body. The two headers are created with their defaults
 * on first get, while the body stays null until it is set.
 */
package com.selmetix.mb.client.declare;

/**
 * mb包类
 */
public class MBMessage {

    private MBHeader header;
    private SkyExtHeader extHeader;
    private byte[] msgBody;

    public MBHeader getHeader() {
        if (null == header)
            header = new MBHeader();
        return header;
    }

    /**
     * Setting null makes the next getHeader call create a fresh default header.
     */
    public void setHeader(MBHeader header) {
        this.header = header;
    }

    public SkyExtHeader getExtHeader() {
        if (null == extHeader)
        {
            extHeader = new SkyExtHeader();
        }
        return extHeader;
    }

    public void setExtHeader(SkyExtHeader extHeader) {
        this.extHeader = extHeader;
    }

    public byte[] getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(byte[] msgBody) {
        this.msgBody = msgBody;
    }

}
