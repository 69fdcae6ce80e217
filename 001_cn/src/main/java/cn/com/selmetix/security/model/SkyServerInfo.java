/*
 * Describes one server site by address, port and network operator type, with the port kept as a
 * string. The three-argument constructor fills all three through the setters, while the empty one
 * leaves them null and 0.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

public class SkyServerInfo implements Serializable {

	/**
	 * 空天服务器站点IP
	 */
	public final String getServerAddress() {
		return ServerAddress;
	}

	public final void setServerAddress(String value) {
		ServerAddress = value;
	}

	private String ServerAddress;

	/**
	 * 空天服务器站点端口
	 */
	public final String getServerPort() {
		return ServerPort;
	}

	public final void setServerPort(String value) {
		ServerPort = value;
	}

	private String ServerPort;

	/**
	 * 网络运营商类型
	 */
	public final int getISP() {
		return ISP;
	}

	public final void setISP(int value) {
		ISP = value;
	}

	private int ISP;

	public SkyServerInfo() {
	}

	public SkyServerInfo(String address, String port, int isp) {
		this.setServerAddress(address);
		this.setServerPort(port);
		this.setISP(isp);
	}
}
