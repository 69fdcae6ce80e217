/*
 * Root XML element that wraps a MailMessage and turns it into formatted UTF-8 XML text or bytes.
 * serializeToXml delegates to serializeToXmlString, which builds a new JAXB context on each call.
 * It then marshals the whole message tree, which includes reading every attachment file.
 */
package cn.com.selmetix.jutils.baseservice.email;

import java.io.StringWriter;
import java.nio.charset.Charset;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MailMessageEntity")
public class MailMessageEntity
{
    private  MailMessage mailMessage = null;

    public MailMessage getMailMessage()
    {
        return mailMessage;
    }

    /**
     * The annotation sits on the setter; JAXB maps the getter and setter pair together as the
     * MailMessage element.
     */
    @XmlElement(name = "MailMessage")
    public void setMailMessage(MailMessage mailMessage)
    {
        this.mailMessage = mailMessage;
    }

    public byte[] serializeToXml() throws JAXBException
    {
        // Encodes with UTF-8 so the bytes match the encoding the marshaller declares in the XML
        // header.
        return serializeToXmlString().getBytes(Charset.forName("UTF-8"));
    }

    public String serializeToXmlString() throws JAXBException
    {
        StringWriter writer = new StringWriter();
        JAXBContext context = JAXBContext.newInstance(MailMessageEntity.class);
        Marshaller m = context.createMarshaller();
        // Formatted output adds line breaks and indentation to the text, which the byte form then
        // carries as well.
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        m.marshal(this, writer);
        return writer.toString();
    }
}
