/*
 * Groups everything returned for an authenticated session: session ID, server time, user, account
 * manager, upgrade and activation details, and lists of server nodes, products and partners.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 验证和授权信息
 */
public class AuthData implements Serializable
{
	/**
	 * 登录ID
	 */
	public String SessionID;
	/**
	 * 服务器时间
	 */
	public Date ServerTime;
	/**
	 * 基本用户信息
	 */
	public AuthUserInfo UserInfo;

	/**
	 * AM信息
	 */
	public AuthAMInfo AMInfo;

	/**
	 * 升级信息
	 */
	public AuthUpgradeInfo UpgradeInfo;

	/**
	 * 激活信息
	 */
	public AuthActivationInfo ActivationInfo;

	/**
	 * 服务节点列表
	 */
	public ArrayList<AuthServerNodeInfo> ServerNodes;

	/**
	 * 产品授权列表
	 */
	public ArrayList<AuthProductInfo> Products;

	/**
	 * 合作伙伴列表
	 */
	public ArrayList<AuthPartnerInfo> Partners;
	
	/**
	 * Creates every nested object and list up front so callers can fill them without null checks;
	 * SessionID and ServerTime stay null until assigned.
	 */
	public AuthData()
	{
		this.UserInfo = new AuthUserInfo();
		this.AMInfo = new AuthAMInfo();
		this.UpgradeInfo = new AuthUpgradeInfo();
		this.ActivationInfo = new AuthActivationInfo();
		this.ServerNodes = new ArrayList<AuthServerNodeInfo>();
		this.Products = new ArrayList<AuthProductInfo>();
		this.Partners = new ArrayList<AuthPartnerInfo>();
	}
}
