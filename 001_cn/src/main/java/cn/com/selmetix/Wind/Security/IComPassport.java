package cn.com.selmetix.Wind.Security;

/**
检查登录信息，创建SessionId
验证用户名/密码
*/
public interface IComPassport
{
}
