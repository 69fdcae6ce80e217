/*
 * Byte result codes for personal login. Each constant registers itself in a lookup map, so
 * forValue can turn a byte back into a constant. Codes run from 0 to 25, with 17 unused. These
 * byte values are not the numbering that Utilities.GetLoginStatusEnum accepts: UserNotExist is 2
 * here but status 1 there.
 */
package cn.com.selmetix.Wind.Security;

// 个人登录返回值
enum LoginStatusEnum
{
    /** 
     成功
     */
    Success((byte)0),
    
    /** 
     登录方式错误（Email终端与用户信息中不匹配）
     */
    LoginModeError((byte)1),
    
    /** 
     用户不存在
     */
    UserNotExist((byte)2),
    
    /** 
     登录的IP地址被禁止
     */
    LoginSvcError((byte)3),
    
    /** 
     密码错误
     */
    PasswordError((byte)4),
    
    /** 
     帐号停用
     */
    Disabled((byte)5),
    
    /** 
     海外登录无权限
     */
    OverSeaLoginNotPermitted((byte)6),
    
    /** 
     版本过期
     */
    VersionExpired((byte)7),
    
    /** 
     IP地址被禁止
     */
    InvalidIP((byte)8),
    
    /** 
     添加主机序列号与注册的序列不符
     */
    DiskIDError((byte)9),
    
    /** 
     用户权限类型错误
     */
    WBBUserTypeError((byte)10),
    
    /** 
     用户权限错误
     */
    WBBUserPowerError((byte)11),
    
    /** 
     问题反馈产品，判断是否在Phone字段加密等
     */
    WBBPhoneError((byte)12),
    
    /** 
     用户过期
     */
    UserExpired((byte)13),
    
    /** 
     已经登录了
     */
    AlreadyLogin((byte)14),
    
    /** 
     终端类型非法
     */
    TerminalTypeError((byte)15),
    
    /** 
     试用帐号。
     */
    LimitedTrialAccount((byte)16),
    
    /** 
     用户没有登录权限。
     */
    LoginNotAuthorized((byte)18),
    
    /** 
     创建会话失败。
     */
    CreateSessionFailed((byte)19),
    
    /** 
     失败
     */
    Failed((byte)20),
    
    /** 
     认证失败。
     */
    InvalidIWindUserCertification((byte)21),
    
    /** 
     二次验证码为空。
     */
    EmptySecLoginVertifyCode((byte)22),
    
    /** 
     生成二次验证码不成功
     */
    GenerateSecLoginVertifyCodeUnsuccess((byte)23),
    
    /** 
     无效二次验证码。
     */
    InvalidSecLoginVertifyCode((byte)24),
    
    /** 
     过期二次验证码。
     */
    ExpiredSecLoginVertifyCode((byte)25);


    public static final int SIZE = 8;

    private byte byteValue;
    private static java.util.HashMap<Byte, LoginStatusEnum> mappings;
    /**
     * Built on first use from the constructors, because enum constants are created before the
     * other static fields get their initial values.
     */
    private static java.util.HashMap<Byte, LoginStatusEnum> getMappings()
    {
        if (mappings == null)
        {
            synchronized (LoginStatusEnum.class)
            {
                if (mappings == null)
                {
                    mappings = new java.util.HashMap<Byte, LoginStatusEnum>();
                }
            }
        }
        return mappings;
    }

    private LoginStatusEnum(byte value)
    {
        byteValue = value;
        // Registers each constant under its byte; the codes are distinct, so no entry is
        // overwritten.
        getMappings().put(value, this);
    }

    /**
     * Code as stored; match it with forValue, not with the int statuses that Utilities maps.
     */
    public byte getValue()
    {
        return byteValue;
    }

    /**
     * Returns null for any byte that has no constant, such as 17 or a negative value.
     */
    public static LoginStatusEnum forValue(byte value)
    {
        return getMappings().get(value);
    }
}
