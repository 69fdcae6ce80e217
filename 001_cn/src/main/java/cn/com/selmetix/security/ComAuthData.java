/*
 * Lombok-generated bean for a session's authorization reply: session id, latest news id, user
 * status, AM info, products and server nodes. Unlike AuthData, nothing here is pre-filled, so both
 * lists start as null.
 */
package cn.com.selmetix.security;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ComAuthData implements Serializable
{
	/**
	 * 本次会话对应的SessionID
	 */
	private String sessionID;
	/**
	 * 服务器返回的当前最新的新闻ID值
	 */
	private int lastNewsID;
	/**
	 * 服务器返回的当前用户的状态信息
	 */
	private ComUserInfo userInfo;
	/**
	 * 当前服务器的AM信息
	 */
	private AuthAMInfo AMInfo;
	/**
	 * 用户享有的产品Products
	 */
	private List<AuthProductInfo> products;
	/**
	 * 当前授权对应的服务器列表
	 */
	private List<AuthServerNodeInfo> ServerNodes;

}
