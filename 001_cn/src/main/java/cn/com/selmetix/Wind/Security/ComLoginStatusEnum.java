/*
 * Integer login result codes for personal and organisation logins, with a code-to-constant lookup
 * that the constructors fill.
 */
package cn.com.selmetix.Wind.Security;

// 通用登录返回：针对个人、机构，1/2/3彼此可能交叉
enum ComLoginStatusEnum
{
	/** 
	 成功
	*/
	Succeed(0),
	
	/** 
	 密码错误
	*/
	PasswordMismatch(1),
	
	/** 
	 无效用户
	*/
	UserInvalid(2),

	/** 
	 未注册为停止服务用户或未知用户类型
	*/
    UserTypeInvalid(3),

	/** 
	 创建会话失败
	*/
    CreateSessionFailed(4),

	/** 
	 失败
	*/
    Failed(10);

	public static final int SIZE = 32;
	
	private int intValue;
	private static java.util.HashMap<Integer, ComLoginStatusEnum> mappings;
	/**
	 * Created on first use because enum constants are constructed before other static fields are
	 * initialised, so an initialiser would still be null inside the constructor.
	 */
	private static java.util.HashMap<Integer, ComLoginStatusEnum> getMappings()
	{
		if (mappings == null)
		{
			synchronized (ComLoginStatusEnum.class)
			{
				if (mappings == null)
				{
					mappings = new java.util.HashMap<Integer, ComLoginStatusEnum>();
				}
			}
		}
		return mappings;
	}

	private ComLoginStatusEnum(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 * Returns null for a code with no constant, such as 5.
	 */
	public static ComLoginStatusEnum forValue(int value)
	{
		return getMappings().get(value);
	}
}
