/*
 * Serializable aggregate of one authorization result: session, user, AM, server time, nodes,
 * products, partners, upgrade and activation data.
 */
package cn.com.selmetix.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class AuthData implements Serializable
{
	public String SessionID;
	public AuthUserInfo UserInfo;
	public AuthAMInfo AMInfo;
	public Date ServerTime;
	public ArrayList<AuthServerNodeInfo> ServerNodes;
	public ArrayList<AuthProductInfo> Products;
	public ArrayList<AuthPartnerInfo> Partners;
	public AuthUpgradeInfo UpgradeInfo;
	public AuthActivationInfo ActivationInfo;

	/**
	 * Fills every field except SessionID and ServerTime with empty objects or lists, so callers
	 * can add entries or set nested values without null checks.
	 */
	public AuthData()
	{
		UserInfo = new AuthUserInfo();

		AMInfo = new AuthAMInfo();

		UpgradeInfo = new AuthUpgradeInfo();
		ActivationInfo = new AuthActivationInfo();

		ServerNodes = new ArrayList<AuthServerNodeInfo>();

		Products = new ArrayList<AuthProductInfo>();

		Partners = new ArrayList<AuthPartnerInfo>();
	}
}
