/*
 * Describes one module by ID, provider ID and alias, with flags for whether its content is zipped
 * and whether it is encrypted, as a serializable bean with no logic.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public final class TModuleItem implements Serializable
{
    /**
     * IDs default to 0, the alias to null and both flags to false until set.
     */
    private int ModuleId;
    public int getModuleId()
    {
        return ModuleId;
    }
    public void setModuleId(int value)
    {
    	ModuleId = value;
    }
    private int ProviderId;
    public int getProviderId()
    {
        return ProviderId;
    }
    public void setProviderId(int value)
    {
        ProviderId = value;
    }
    private String ModuleAlias;
    public String getModuleAlias()
    {
        return ModuleAlias;
    }
    public void setModuleAlias(String value)
    {
        ModuleAlias = value;
    }
    private boolean IsZipped;
    public boolean getIsZipped()
    {
        return IsZipped;
    }
    public void setIsZipped(boolean value)
    {
        IsZipped = value;
    }
    private boolean IsEncrypt;
    public boolean getIsEncrypt()
    {
        return IsEncrypt;
    }
    public void setIsEncrypt(boolean value)
    {
        IsEncrypt = value;
    }
}
