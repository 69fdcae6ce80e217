package cn.com.selmetix.security;

public class EncryptHelper {
    /**
     * Key size in bytes, matching the length of DEFAULTKEY.
     */
    public static final int KEYLENGTH = 16;

    // placeholder key, replace with the real 16-byte key
    public static final byte[] DEFAULTKEY = new byte[] {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00
    };
}
