/*
 * Lists the ways an account can be bound, each carrying an int code, and maps codes back to
 * constants through forValue.
 */
package cn.com.selmetix.security.model;

/**
 * 绑定类型
 */
public enum AuthBindType
{
	/**
	 * 按机器绑定
	 */
	Machine(0), 
	/**
	 * 按地址段绑定
	 */
	IPRange(1), 
	/**
	 * 按账号绑定
	 */
	Account(2), 
	/**
	 * 主机绑定
	 */
	Host(3), 
	/**
	 * 辅助单IP绑定
	 */
	IPSingle(4), 
	/**
	 * 主机+单IP辅助绑定
	 */
	HostWithSingleAuxiliary(5);
	public static final int SIZE = java.lang.Integer.SIZE;
	
	private int intValue;
	/**
	 * Filled in the constructor as each constant is created; the field has no initializer, so the
	 * entries put there survive the rest of static initialization.
	 */
	private static java.util.HashMap<Integer, AuthBindType> mappings;
	private static java.util.HashMap<Integer, AuthBindType> getMappings()
	{
		if (mappings == null)
		{
			synchronized (AuthBindType.class)
			{
				if (mappings == null)
				{
					mappings = new java.util.HashMap<Integer, AuthBindType>();
				}
			}
		}
		return mappings;
	}
	
	private AuthBindType(int value)
	{
		intValue = value;
		AuthBindType.getMappings().put(value, this);
	}
	
	public int getValue()
	{
		return intValue;
	}
	
	/**
	 * Returns null for a code with no constant, such as 6.
	 */
	public static AuthBindType forValue(int value)
	{
		return getMappings().get(value);
	}
}
