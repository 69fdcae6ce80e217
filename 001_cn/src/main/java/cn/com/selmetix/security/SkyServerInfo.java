/*
 * Describes one server endpoint by address, port and an ISP code, as a serializable bean.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class SkyServerInfo implements Serializable
{

    private String ServerAddress;
    public final String getServerAddress()
    {
        return ServerAddress;
    }
    public final void setServerAddress(String value)
    {
        ServerAddress = value;
    }

    /**
     * The port is kept as text, so no numeric range check happens here.
     */
    private String ServerPort;
    public final String getServerPort()
    {
        return ServerPort;
    }
    public final void setServerPort(String value)
    {
        ServerPort = value;
    }

    private int ISP;
    public final int getISP()
    {
        return ISP;
    }
    public final void setISP(int value)
    {
        ISP = value;
    }

    public SkyServerInfo()
    {

    }

    /**
     * Fills all three fields through the setters; the no-argument constructor leaves both strings
     * null and ISP at 0.
     */
    public SkyServerInfo(String address, String port, int isp)
    {
        setServerAddress(address);
        setServerPort(port);
        setISP(isp);
    }
}
