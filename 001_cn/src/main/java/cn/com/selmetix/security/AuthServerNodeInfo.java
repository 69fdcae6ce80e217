/*
 * Serializable description of one server node by name, address and port. The three-argument
 * constructor routes through the setters.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthServerNodeInfo implements Serializable
{
	private String ServerName;
	public final String getServerName()
	{
		return ServerName;
	}
	public final void setServerName(String value)
	{
		ServerName = value;
	}
	private String Address;
	public final String getAddress()
	{
		return Address;
	}
	public final void setAddress(String value)
	{
		Address = value;
	}
	/**
	 * Stored as given with no range check, so 0 or a negative port is kept unchanged.
	 */
	private int Port;
	public final int getPort()
	{
		return Port;
	}
	public final void setPort(int value)
	{
		Port = value;
	}

	public AuthServerNodeInfo()
	{

	}
	public AuthServerNodeInfo(String serverName, String address, int port)
	{
		setServerName(serverName);
		setAddress(address);
		setPort(port);
	}
}
