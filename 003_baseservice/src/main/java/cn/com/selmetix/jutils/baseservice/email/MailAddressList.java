/*
 * Collects recipient addresses, written as Address elements inside an Addresses wrapper.
 */
package cn.com.selmetix.jutils.baseservice.email;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class MailAddressList
{
    @XmlElement(name = "Address")
    @XmlElementWrapper(name = "Addresses")
    private final List<MailAddress> toEmailList = new ArrayList<MailAddress>();

    public void addAddressList(MailAddress mailAddress)
    {
        this.toEmailList.add(mailAddress);
    }

    public void removeAddressList(MailAddress mailAddress)
    {
        this.toEmailList.remove(mailAddress);
    }

    public int size()
    {
        return this.toEmailList.size();
    }
}
