/*
 * Enum of binding targets with codes 0 to 5, plus a reverse lookup from code to constant. Each
 * constant registers itself in a static map while it is constructed, and forValue reads that map.
 */
package cn.com.selmetix.security;

import java.util.HashMap;

public enum AuthBindType
{
	Machine(0), // 绑定到设备
	IPRange(1), // 绑定到ip端
	Account(2), // 绑定到客户帐号
	Host(3), // 绑定到机器外派卡ID
	IPSingle(4), // 绑定到指定IP
	HostWithSingleAuxiliary(5); // 绑定到外派卡ID＋1个辅助帐号
	public static final int SIZE = java.lang.Integer.SIZE;
	private int intValue;
	private static HashMap<Integer, AuthBindType> mappings;
	/**
	 * The map is created lazily because enum constants are constructed before other static fields
	 * are set, so mappings is still null when the first constant registers.
	 */
	private static HashMap<Integer, AuthBindType> getMappings()
	{
		if (mappings == null)
		{
			synchronized (AuthBindType.class)
			{
				if (mappings == null)
				{
					mappings = new HashMap<Integer, AuthBindType>();
				}
			}
		}
		return mappings;
	}

	private AuthBindType(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 * Returns null for a code with no constant, such as 6 or -1.
	 */
	public static AuthBindType forValue(int value)
	{
		return getMappings().get(value);
	}
}
