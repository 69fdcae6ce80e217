/*
 * JNA mirror of the native extension header that JavaMessage fills for tag 10; FieldOrder fixes
 * its layout.
 */
package com.selmetix.mb.client;

import com.sun.jna.Structure;

@Structure.FieldOrder({"SerialNum", "SourceSocketHandle", "SourceUserId", "DestSocketHandle", "DestUserId"})
public class JavaSkyHeader extends Structure {
    public static class ByValue extends JavaSkyHeader implements Structure.ByValue {
    }

    public JavaSkyHeader() {
        super();
    }

    public int SerialNum;
    public long SourceSocketHandle;
    public long SourceUserId;
    public long DestSocketHandle;
    public long DestUserId;
}
