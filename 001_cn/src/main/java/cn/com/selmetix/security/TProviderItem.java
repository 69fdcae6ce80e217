/*
 * Describes one provider by ID, name, description, class name and handler string, as a
 * serializable bean whose accessors only store and return values.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public final class TProviderItem implements Serializable
{
    /**
     * ProviderId defaults to 0 and every string to null until set.
     */
    private int ProviderId;
    public int getProviderId()
    {
        return ProviderId;
    }
    public void setProviderId(int value)
    {
    	ProviderId = value;
    }
    private String ProviderName;
    public String getProviderName()
    {
        return ProviderName;
    }
    public void setProviderName(String value)
    {
        ProviderName = value;
    }
    private String Description;
    public String getDescription()
    {
        return Description;
    }
    public void setDescription(String value)
    {
        Description = value;
    }
    /**
     * ProviderClassName and Handler are kept as plain text; nothing here loads or checks them.
     */
    private String ProviderClassName;
    public String getProviderClassName()
    {
        return ProviderClassName;
    }
    public void setProviderClassName(String value)
    {
        ProviderClassName = value;
    }
    private String Handler;
    public String getHandler()
    {
        return Handler;
    }
    public void setHandler(String value)
    {
        Handler = value;
    }
}
