/*
 * Holds one process-wide Properties table, loaded from /mbclient.properties on the classpath when
 * the class is initialized, and serves lookups from it. A lookup by path loads another resource
 * only when the key is absent, merging its entries into the same table, so later files override
 * earlier keys. modifyValueByKey sets the value in memory and writes the whole table back to the
 * resource named by path.
 */
package com.selmetix.mb.client.comm.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropertiesUtils {

	private static Properties properties = new Properties();

	private static final String PROPERTIES_FILE_PATH = "/mbclient.properties";
	static{
		initProperties(PROPERTIES_FILE_PATH);
	}
	
	private static void initProperties(String path) {
		try {
			InputStream is =  PropertiesUtils.class.getResourceAsStream(path);
			// A missing resource leaves the table empty instead of failing class initialization.
			if(is == null){
				return;
			}
			properties.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 描述：根据path,获取相应路径的 key的{键-值}
	 * 
	 * @param {String} key
	 * @param {String} path
	 * @return {String}
	 */
	public static String getValueByPathKey(String path, String key) {
		// The extra file is read only on a miss with a non-blank path, e.g.
		// getValueByPathKey("/a.properties", "k") loads /a.properties when k is unset; getValue
		// never loads anything.
		if (properties.getProperty(key) == null
				&& path != null && !"".equals(path.trim())) {
			initProperties(path);
		}
		return properties.getProperty(key);
	}
	
	/**
	 * 
	 * 描述：获取key的{键-值}
	 * 
	 * @param {String} key
	 * @return {String}
	 */
	public static String getValue(String key) {
		return properties.getProperty(key);
	}

	/**
	 * 
	 * 描述：根据 path和key修改相应的{键-值}
	 * 
	 * @param {String} key
	 * @param {String} value
	 * @param {String} path
	 * @return {void}
	 */
	public static void modifyValueByKey(String path, String key, String value) {
		if (properties.getProperty(key) == null
				&& path != null && !"".equals(path.trim())) {
			initProperties(path);
		}
		
		// The value is set in memory before the write, so it stays even if saving fails; the saved
		// file holds every key in the table, not only those read from path.
		properties.setProperty(key, value);
		try {
			URL url = PropertiesUtils.class.getResource(path);
			FileOutputStream fos = new FileOutputStream(new File(url.toURI()));
			properties.store(fos, "modify the value of key");
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
