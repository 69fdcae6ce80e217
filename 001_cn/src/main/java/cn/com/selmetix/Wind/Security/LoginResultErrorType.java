package cn.com.selmetix.Wind.Security;

/**
 * Codes have gaps (11, 14–18, 23, 28, 30+) and there is no lookup from an int. The same names
 * carry different numbers in LoginStatusEnum, e.g. PasswordError is 2 here and 4 there.
 */
enum LoginResultErrorType
{
    Success(0),
	/**
	 无用户信息
	*/
	NoUserInfo(1),
	
	/**
	 密码错误
	*/
	PasswordError(2),

	/**
	 禁止使用
	*/
	Disabled(3),

	/**
	 过期用户
	*/
	UserExpired(4),

	/**
	 登录方式错误
	*/
    LoginModeError(5),

	/**
	 登录电信网通类型错误
	*/
    LoginISPTypeError(6),

	/**
	 终端类型错误
	*/
    TerminalTypeError(7),

	/**
	 主板序列号错误
	*/
    DiskIDError(8),

	/**
	 IP地址错误
	*/
    InvalidIP(9),

	/**
	 试用用户
	*/
    LimitedTrialAccount(10),

	/**
	 版本信息过期
	*/
    VersionExpired(12),

	/**
	 无版本信息
	*/
    VersionEmpty(13),

	/**
	 创建会话失败
	*/
    CreateSessionFailed(19),

	/**
	 未知原因
	*/
    Failed(20),

	/**
	 收费用户认证失败
	*/
    InvalidIWindUserCertification(21),

	/**
	 异地登录验证码为空
	*/
    EmptySecLoginVertifyCode(22),

	/**
	 异地登录验证码不正确
	*/
    InvalidSecLoginVertifyCode(24),

	/**
	 异地登录验证码过期
	*/
    ExpiredSecLoginVertifyCode(25),

	/**
	 未注册用户自动生成用户信息
	*/
    AllowedAutoRegister(26),

	/**
	 无效集团帐号
	*/
    InvalidIWindCRMUserId(27),

	/**
	 无登录组件权限
	*/
    InvalidIWindLoginRight(29),

	/**
	 未注册IP地址
	*/
    InvalidIPAddress(30),

	/**
	 手机号码为空
	*/
    EmptyCRMCellPhone(31),

	/**
	 电信网通类型不匹配
	*/
    LoginISPReject(32),

	/**
	 主板序列号不匹配
	*/
    InvalidDiskID(33),

	/**
	 其它错误
	*/
    InvalidLogin(99),

	/**
	 资讯登录密码错误
	*/
    InvalidIWindLoginPwd(622)
	;

	private final int value;
	LoginResultErrorType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
