/*
 * Describes one server node by service name, address and port, as held in the ServerNodes list of
 * AuthData.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 账户的服务器节点信息
 */
public class AuthServerNodeInfo implements Serializable {
	/**
	 * 服务名
	 */
    private String ServerName;
    /**
     * 获取：服务名
     */
    public final String getServerName() {
        return ServerName;
    }
    /**
     * 设置：服务名
     */
    public final void setServerName(String value) {
        ServerName = value;
    }
    
   
    /**
	 * 地址
	 */
    private String Address;
    /**
     * 获取：地址
     */
    public final String getAddress() {
        return Address;
    }
    /**
     * 设置：地址
     */
    public final void setAddress(String value) {
        Address = value;
    }
    
    /**
	 * 端口
	 */
    private int Port;
    /**
     * 获取：端口
     */
    public final int getPort() {
        return Port;
    }
    /**
     * 设置：端口
     */
    public final void setPort(int value) {
        // Any int is accepted; no 0 to 65535 range check is made here.
        Port = value;
    }
    
    /**
     * 构造函数
     */
    public AuthServerNodeInfo()
    {
    }
    
    /**
     * 构造函数
     */
    public AuthServerNodeInfo(String serverName, String address, int port)
    {
    	// Values are stored through the setters in the given order. The no-argument constructor
    	// instead leaves name and address null and port 0.
    	this.setServerName(serverName);
    	this.setAddress(address);
    	this.setPort(port);
    }
}
