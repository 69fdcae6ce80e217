/*
 * Maps an XML document whose root element is APIdefinition onto a tree of function declarations,
 * read from a file with JAXB; each function lists its typed input and output parameters.
 */
package com.selmetix.mb.client.declare.v3.apiconfig;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "APIdefinition")
public class APIDefinition {

	public static APIDefinition load(File xmlFile) throws JAXBException
	{
		//根据类生成上下文对象
        JAXBContext context = JAXBContext.newInstance(APIDefinition.class);
        //从上下文中获取xml <--> object 的转换器
        Unmarshaller um = context.createUnmarshaller();
        
        // Malformed XML surfaces as JAXBException, and the cast expects the file's root to map to
        // this class.
        APIDefinition defObj = (APIDefinition)um.unmarshal(xmlFile);
        return defObj;		
	}	
	
	@XmlElement
	public APIInterfaces interfaces;
}
