package cn.com.selmetix.Wind.Security;

import cn.com.selmetix.security.LoginInfo;

/** 
 检查登录信息，创建SessionId
 验证用户名/密码
 @explain
 	登录
*/ 
public interface IPassport
{
	/** 
	 登录
	*/
	Object[] login(LoginInfo loginInfo) throws Exception;
}
