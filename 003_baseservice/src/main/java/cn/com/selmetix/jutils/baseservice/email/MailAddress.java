/*
 * Holds one mail address for XML output: the address is the element's text and an optional
 * DisplayName attribute goes with it.
 */
package cn.com.selmetix.jutils.baseservice.email;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

public class MailAddress
{
    /**
     * The JAXB annotations are on the fields and the getters are marked XmlTransient, so each
     * value is written once, from its field.
     */
    @XmlValue
    private String address;

    @XmlAttribute(name = "DisplayName")
    private String displayName;

    @XmlTransient
    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    @XmlTransient
    public String getAisplayName()
    {
        return displayName;
    }

    public void setAisplayName(String aisplayName)
    {
        this.displayName = aisplayName;
    }

    public MailAddress(String address, String displayname)
    {
        this.address = address;
        this.displayName = displayname;
    }

    public MailAddress(String address)
    {
        this.address = address;
    }

    /**
     * No-argument constructor that lets JAXB create instances; both fields stay null.
     */
    public MailAddress()
    {

    }
}
