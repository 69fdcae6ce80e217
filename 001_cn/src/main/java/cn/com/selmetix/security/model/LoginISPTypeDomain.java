/*
 * Enumerates the login network types with int codes and maps a code back to its constant through
 * forValue.
 */
package cn.com.selmetix.security.model;

/**
 * 登陆服务器网络枚举
 */
public enum LoginISPTypeDomain
{
	/**
	 * 上海电信
	 */
	SHChinaTelecom(0), 
	/**
	 * 南京电信
	 */
	NJChinaTelecom(1), 
	/**
	 * 南京联通
	 */
	NJChinaUnicom(8),
	/**
	 * 体验站专用网络
	 */
	ExperienceISP(9),
	/**
	 * 专线通用网络
	 */
	DedicatedLineISP(10),
	/**
	 * 测试专用网络
	 */
	TestISPMin(100);
	public static final int SIZE = java.lang.Integer.SIZE;
	
	private int intValue;
	/**
	 * Filled by each constant's constructor during enum initialization, before any caller can use
	 * forValue.
	 */
	private static java.util.HashMap<Integer, LoginISPTypeDomain> mappings;
	private static java.util.HashMap<Integer, LoginISPTypeDomain> getMappings()
	{
		if (mappings == null)
		{
			synchronized (LoginISPTypeDomain.class)
			{
				if (mappings == null)
				{
					mappings = new java.util.HashMap<Integer, LoginISPTypeDomain>();
				}
			}
		}
		return mappings;
	}
	
	private LoginISPTypeDomain(int value)
	{
		intValue = value;
		LoginISPTypeDomain.getMappings().put(value, this);
	}
	
	public int getValue()
	{
		return intValue;
	}
	
	/**
	 * Codes are not contiguous (0, 1, 8, 9, 10 and 100), so a gap such as 2 returns null.
	 */
	public static LoginISPTypeDomain forValue(int value)
	{
		return getMappings().get(value);
	}
}
