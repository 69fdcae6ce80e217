/*
 * Customer lookups: basic user info by id or name, and product lists by user id.
 */
package cn.com.selmetix.Wind.Security;

import cn.com.selmetix.security.AuthProductInfo;
import cn.com.selmetix.security.AuthUserInfo;
import cn.com.selmetix.security.UserProduct;

/**
客户相关API
*/
public interface ICustomer
{
	/**
	 获取基础用户信息（各种形式）
	*/
	AuthUserInfo getBaseUserInfo(int uid, String name) throws Exception;
	
	/** 
	 获取产品信息
	*/
	AuthProductInfo[] getUserProducts(int uid) throws Exception;

	/**
	 * Overload keyed by name with type, app and package filters; it returns UserProduct entries.
	 */
	UserProduct[] getUserProducts(String name, int productType, int appid, int packageid) throws Exception;
}
