/*
 * Describes a mail message for XML output. It holds a sender, the To, CC and Bcc lists, a subject
 * and a body with their encodings, Priority and IsBodyHtml attributes, and a wrapped list of
 * attachments. The XML is written from the annotated fields, and the getters for those values are
 * marked XmlTransient. Renaming such a getter therefore leaves the XML unchanged, while renaming
 * or re-annotating a field changes it.
 */
package cn.com.selmetix.jutils.baseservice.email;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

public class MailMessage
{
    /**
     * From is a single address; To, CC and Bcc are lists that stay null until set, and a null
     * value writes no element.
     */
    @XmlElement(name = "From")
    private MailAddress from;

    @XmlElement(name = "To")
    private MailAddressList to;

    @XmlElement(name = "CC")
    private MailAddressList cc;

    @XmlElement(name = "Bcc")
    private MailAddressList bcc;

    @XmlElement(name = "Subject")
    private String subject;

    @XmlElement(name = "SubjectEncoding")
    private String subjectEncoding;

    @XmlElement(name = "Body")
    private String body;

    @XmlElement(name = "BodyEncoding")
    private String bodyEncoding;

    /**
     * Priority becomes an attribute of the message element rather than a child element, like
     * IsBodyHtml below.
     */
    @XmlAttribute(name = "Priority")
    private String priority;

    @XmlTransient
    public MailAddress getFrom()
    {
        return from;
    }

    public void setFrom(MailAddress from)
    {
        this.from = from;
    }

    @XmlTransient
    public MailAddressList getBcc()
    {
        return bcc;
    }

    public void setBcc(MailAddressList bcc)
    {
        this.bcc = bcc;
    }

    @XmlTransient
    public MailAddressList getCc()
    {
        return cc;
    }

    public void setCc(MailAddressList cc)
    {
        this.cc = cc;
    }

    @XmlTransient
    public MailAddressList getTo()
    {
        return to;
    }

    public void setTo(MailAddressList to)
    {
        this.to = to;
    }

    @XmlTransient
    public String getSubjectEncoding()
    {
        return subjectEncoding;
    }

    public void setSubjectEncoding(String subjectEncoding)
    {
        this.subjectEncoding = subjectEncoding;
    }

    @XmlTransient
    public String getBodyEncoding()
    {
        return bodyEncoding;
    }

    public void setBodyEncoding(String bodyEncoding)
    {
        this.bodyEncoding = bodyEncoding;
    }

    @XmlAttribute(name = "IsBodyHtml")
    private boolean isBodyHtml = false;

    public boolean isBodyHtml()
    {
        return isBodyHtml;
    }

    public void setBodyHtml(boolean isBodyHtml)
    {
        this.isBodyHtml = isBodyHtml;
    }

    @XmlTransient
    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    @XmlTransient
    public String getsubject()
    {
        return subject;
    }

    @XmlTransient
    public String getbody()
    {
        return body;
    }

    public void setsubject(String subject)
    {
        this.subject = subject;
    }

    public void setbody(String body)
    {
        this.body = body;
    }

    @XmlElement(name = "Attachment")
    @XmlElementWrapper(name = "Attachments")
    private List<Attachment> attachementList = new ArrayList<Attachment>();

    public void addAttachment(Attachment a)
    {
        attachementList.add(a);
    }

    public void removeAttachment(Attachment a)
    {
        // Removal relies on equality, which for Attachment is identity because it defines no
        // equals.
        attachementList.remove(a);
    }

}
