package cn.com.selmetix.Wind.Security;

import cn.com.selmetix.security.AppIndexInfo;
import cn.com.selmetix.security.DACSParamInfo;

/// 认证信息接口
public interface IAuth
{
	/** 
	 验证用户权限、产品权限、数据包权限等信息
	*/
	Object[] isAuthorizedWithInfo(int sessionId, String userId, String extraAuth) throws Exception;
	
	/** 
	 验证用户权限、产品权限、数据包权限等信息
	*/
	boolean isAuthorized(int sessionId,String userId, String extraAuth) throws Exception;

	/** 
	 批量验证用户数据包权限
	*/
	Object[] checkDataRights(int sessionId, String[] commands, String[] parameters) throws Exception;

	/** 
	 批量验证用户产品权限
	*/
	byte[] checkProductRights(int sessionId, String[] parameters) throws Exception;

	/** 
	 验证用户在某个指令下的权限
	*/
	boolean isAllowed(int sessionId, String command, int licenseId) throws Exception;

	/** 
	 验证用户在某个指令下对一组参数的权限
	*/
	boolean isAllowed(int sessionId, String command, String[] parameters) throws Exception;

	/** 
	 权限鉴权信息
	*/
	byte isAllowed(int sessionId, DACSParamInfo[] arrDACSParamInfo) throws Exception;

	/** 
	 获取新的产品权限格式
	*/
	AppIndexInfo[] getProductIndex(int sessionId, int limitItems) throws Exception;
}
