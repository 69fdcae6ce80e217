/*
 * Describes one mail attachment for XML serialization. The file contents are read only when the
 * object is marshalled and are written as a Base64 Data element ahead of Name, ContentId and
 * Inline. The File itself is excluded from the XML and must be set before marshalling, because
 * getData opens it at that moment.
 */
package cn.com.selmetix.jutils.baseservice.email;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import java.util.Base64;

/**
 * propOrder lists property names: data refers to the getData getter, while name, contentId and
 * inLine refer to the annotated fields.
 */
@XmlType(propOrder = { "data", "name", "contentId", "inLine" })
public class Attachment
{
    @XmlElement(name = "Name")
    private String name;

    @XmlElement(name = "ContentId")
    private String contentId;
    @XmlElement(name = "Inline")
    private Boolean inLine;
    @XmlTransient
    private File file;

    // Reads the whole file into one array sized from File.length and encodes it; e.g. a 3-byte
    // file gives a 4-character string. A null or missing file makes the stream constructor throw,
    // and the finally block closes the stream whenever it was opened.
    @XmlElement(name = "Data")
    public String getData() throws IOException
    {
        DataInputStream dataInputStream = null;
        try
        {
            dataInputStream = new DataInputStream(new FileInputStream(this.file));
            byte[] ret = new byte[(int) this.file.length()];
            dataInputStream.readFully(ret);
            return Base64.getEncoder().encodeToString(ret);
        }
        finally
        {
            if (dataInputStream != null)
            {
                dataInputStream.close();
            }
        }
    }

    @XmlTransient
    public File getFile()
    {
        return file;
    }

    @XmlTransient
    public Boolean getIsLine()
    {
        return inLine;
    }

    @XmlTransient
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @XmlTransient
    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public void setIsLine(Boolean isLine)
    {
        this.inLine = isLine;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public static void main(String[] args) throws IOException
    {
        File f = new File("D:\\doc\\技术学习\\Nginx模块开发与架构解析_raw.pdf");
        if (!f.exists())
        {
            System.out.println("file not exist!");
            return;
        }
        Attachment a = new Attachment();
        a.setFile(f);
        System.out.println(a.getData());
    }

}
