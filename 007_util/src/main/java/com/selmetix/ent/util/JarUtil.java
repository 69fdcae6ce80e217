/*
 * Finds the file or directory a given class was loaded from and hands out its name and parent
 * directory as strings. The constructor fills both fields once, and each getter URL-decodes its
 * field again on every call.
 */
package com.selmetix.ent.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JarUtil {

	private String jarName;

	private String jarPath;

	public JarUtil(Class clazz) {
		String file = clazz.getProtectionDomain().getCodeSource()
				.getLocation().getFile();
		try {
			// Code-source URLs percent-encode characters such as spaces, so decoding yields a
			// usable file-system path; if decoding throws, the raw string is kept.
			file = URLDecoder.decode(file, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(JarUtil.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		File origin = new File(file);
		jarName = origin.getName();
		File parentFile = origin.getParentFile();
		if (parentFile != null) {
			jarPath = parentFile.getAbsolutePath();
		}
	}
	
	public String getJarName() {
		try {
			return URLDecoder.decode(jarName, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(JarUtil.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		return null;
	}

	public String getJarPath() {
		try {
			return URLDecoder.decode(jarPath, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.getLogger(JarUtil.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		return null;
	}

	public String getJarFileName() {
		// Joins the directory and name with the platform separator, e.g. /opt/app and core.jar
		// give /opt/app/core.jar.
		return getJarPath() + File.separator + getJarName();
	}
}
