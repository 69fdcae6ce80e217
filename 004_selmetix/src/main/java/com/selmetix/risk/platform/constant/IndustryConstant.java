/*
 * Loads an industry code-to-name table from config/industry.json once, when the class is first
 * used, into the shared INDUSTRY_MAP.
 */
package com.selmetix.risk.platform.constant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ResourceUtils;

public class IndustryConstant {
	private static final Logger log = LoggerFactory.getLogger(IndustryConstant.class);
	
	public static Map<String, String> INDUSTRY_MAP = new HashMap<>();
	
	static {
		FileInputStream fis = null;
		try {
			// The file: prefix makes this a path relative to the process working directory, not
			// the classpath; if the file cannot be read the error is logged and the map stays
			// empty.
			File file=ResourceUtils.getFile("file:config/industry.json");
			fis = new FileInputStream(file);
            String json = IOUtils.toString(fis, StandardCharsets.UTF_8);
            List<JSONObject> list = JSONArray.parseArray(json, JSONObject.class);
            for(JSONObject jsonObject : list) {
            	// A later entry with the same code replaces an earlier one.
            	INDUSTRY_MAP.put(jsonObject.getString("code"), jsonObject.getString("name"));
            }
		} catch (IOException e) {
			log.error("IndustryConstant load config error:{}",e.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
