/*
 * Stand-in for the IM SDK's message header (cn.com.windim.imentity.IMHeader), an outside SDK type that can't be had here:
 * only what this project's callers use.
 */
package cn.com.windim.imentity;

import java.io.Serializable;

public class IMHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte IMStartTag;
    private byte IMPtrclVerLow;
    private byte IMPtrclVerHigh;

    public byte getIMStartTag() {
        return IMStartTag;
    }

    public void setIMStartTag(byte IMStartTag) {
        this.IMStartTag = IMStartTag;
    }

    public void setIMPtrclVerLow(byte IMPtrclVerLow) {
        this.IMPtrclVerLow = IMPtrclVerLow;
    }

    public void setIMPtrclVerHigh(byte IMPtrclVerHigh) {
        this.IMPtrclVerHigh = IMPtrclVerHigh;
    }
}
