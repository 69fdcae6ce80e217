/*
 * Builds the XML text of one mail message from a MailMessage by filling an in-memory DOM document
 * and serializing it to indented text. Elements go under MailMessageEntity/MailMessage in a fixed
 * order: sender, subject, body, receivers, both encodings, optional attachments, then a bodyHtml
 * flag. Any exception on the way, including a null receiver list, is logged and becomes an empty
 * string instead of being thrown.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import com.selmetix.ent.util.MD5Util;
import com.selmetix.risk.platform.bussiness.email.dto.MailMessage;
import com.selmetix.risk.platform.bussiness.email.service.MailXmlService;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

import java.util.Base64;

@Service
public class MailXmlServiceImpl implements MailXmlService {
	
	/**
	 * Used for the IsBodyHtml attribute, the bodyHtml element text and every attachment's Inline
	 * flag, so changing it changes all three together.
	 */
	private static final String DEF_IS_BODY_HTML = "true";
	private static final Logger log = LoggerFactory.getLogger(MailXmlServiceImpl.class);

	/**
	 * Callers must check for "", since no exception escapes. Each call creates its own factory and
	 * document, so calls share no state.
	 */
	@Override
    public String getMaiXmlString(MailMessage mailMessage) {
    	try{
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	DocumentBuilder builder = factory.newDocumentBuilder();  
        	Document document = builder.newDocument();
        	
        	Element rootNode = document.createElement("MailMessageEntity");
        	document.appendChild(rootNode);

        	Element eleMailMessage = document.createElement("MailMessage");
        	// Priority is always "0"; nothing in MailMessage changes it.
        	eleMailMessage.setAttribute("Priority", "0");
        	eleMailMessage.setAttribute("IsBodyHtml", DEF_IS_BODY_HTML);
        	rootNode.appendChild(eleMailMessage);
        	
        	Element eleFrom = document.createElement("From");
        	eleMailMessage.appendChild(eleFrom);
    		Text fromData = document.createTextNode(mailMessage.getMailFrom());
    		eleFrom.appendChild(fromData);
    		
    		Element eleSubject = document.createElement("Subject");
    		eleMailMessage.appendChild(eleSubject);
    		Text subjectData = document.createTextNode(mailMessage.getMailSubject());
    		eleSubject.appendChild(subjectData);
    		
    		Element eleBody = document.createElement("Body");
    		eleMailMessage.appendChild(eleBody);
    		// CDATA keeps the body's HTML markup as raw text instead of escaping each angle
    		// bracket.
    		CDATASection bodyData = document.createCDATASection(mailMessage.getMailBody());
    		eleBody.appendChild(bodyData);
    		
    		Element eleTo = document.createElement("To");
    		eleMailMessage.appendChild(eleTo);
    		
    		Element eleAddresses = document.createElement("Addresses");
    		eleTo.appendChild(eleAddresses);
    		
    		// A null list makes the enhanced for throw NullPointerException, which the catch turns
    		// into ""; an empty list leaves Addresses with no Address children.
    		List<String> mailReceivers = mailMessage.getMailReceivers();
    		for (String mailReceiver : mailReceivers) {
    			Element eleAddress = document.createElement("Address");
    			eleAddresses.appendChild(eleAddress);
    			Text address = document.createTextNode(mailReceiver);
    			eleAddress.appendChild(address);
			}
    		
    		Element eleSubjectEncoding = document.createElement("SubjectEncoding");
    		eleMailMessage.appendChild(eleSubjectEncoding);
    		Text subjectEncoding = document.createTextNode("utf-8");
    		eleSubjectEncoding.appendChild(subjectEncoding);
    		
    		Element eleBodyEncoding = document.createElement("BodyEncoding");
    		eleMailMessage.appendChild(eleBodyEncoding);
    		// Unlike SubjectEncoding this value is wrapped in CDATA, though both carry the same
    		// "utf-8".
    		CDATASection bodyEncoding = document.createCDATASection("utf-8");
    		eleBodyEncoding.appendChild(bodyEncoding);
    		
    		// 撰写邮件附件
    		Map<String, byte[]> attachments = mailMessage.getMailAttachment();
    		// A null or empty map omits the Attachments element entirely. Attachments appear in
    		// the map's key iteration order.
    		if (attachments != null && attachments.size() > 0) {
    			Element eleAttachments = document.createElement("Attachments");
    			eleMailMessage.appendChild(eleAttachments);
    			
        		for (String attachmentFilename : attachments.keySet()) {
        			Element eleAttachment = document.createElement("Attachment");
        			eleAttachments.appendChild(eleAttachment);
        			
        			// 撰写附件内容、文件名、是否内嵌等
            		byte[] buffer = attachments.get(attachmentFilename);
            		Element eleData = document.createElement("Data");
            		// The MIME encoder breaks its output into lines, so the Data text
            		// contains line breaks.
            		eleData.setTextContent(Base64.getMimeEncoder().encodeToString(buffer));
            		eleAttachment.appendChild(eleData);
            		
            		Element eleAttachmentName = document.createElement("Name");
            		eleAttachmentName.setTextContent(attachmentFilename);
            		eleAttachment.appendChild(eleAttachmentName);
            		
            		Element eleAttachmentContentId = document.createElement("ContentId");
            		// Computed from the filename alone through MD5Util.encrypt16; the attachment
            		// bytes do not affect it.
            		eleAttachmentContentId.setTextContent(MD5Util.encrypt16(attachmentFilename));
            		eleAttachment.appendChild(eleAttachmentContentId);
            		
            		Element eleAttachmentInline = document.createElement("Inline");
            		eleAttachmentInline.setTextContent(DEF_IS_BODY_HTML);
            		eleAttachment.appendChild(eleAttachmentInline);
				}
			}
    		
    		//生成是否为html格式字符串
        	Element eleBodyHtml = document.createElement("bodyHtml");
        	eleBodyHtml.setTextContent(DEF_IS_BODY_HTML);
    		eleMailMessage.appendChild(eleBodyHtml);
        	
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			
			DOMSource source = new DOMSource(document);
			// This names the encoding in the XML declaration only; output goes to a StringWriter,
			// so whoever writes the string as bytes must use UTF-8 for the declaration to hold.
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");
			
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			transformer.transform(source, result);
			String xml = sw.getBuffer().toString();
			
			return xml;
			
        }catch(Exception e){
        	// 一些异常处理
        	log.error("Excetption: ", e);
        	
        	// An empty string marks failure; the exception detail is only in the log.
        	return "";
        }
    }
}
