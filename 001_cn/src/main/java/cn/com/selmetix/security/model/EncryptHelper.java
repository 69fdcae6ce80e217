/*
 * Holds a key length of 16 bytes and a default key array of that length.
 */
package cn.com.selmetix.security.model;

public class EncryptHelper
{
	public static final int KEYLENGTH = 16;
	/**
	 * 默认密钥
	 */
	public static final byte[] DEFAULTKEY = new byte[]
	{
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};
}
