/*
 * Resolves configuration file locations. convertCP2AbsPath strips an optional "classpath:" prefix,
 * looks the rest up through the thread's context class loader and returns the URL path, decoded,
 * as a file-system path. existsFile checks any path directly on disk.
 */
package com.selmetix.mb.client.comm.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 配置文件路径工具类
 */
public class FilePathUtils {
	private static final String CLASSPATH_TOKEN = "classpath:"; 

	/**
	 * 将类路径地址转换成绝对路径地址
	 * @param fileClassPath  需要进行转换的classpath的地址
	 */
	public static  String convertCP2AbsPath(String fileClassPath) throws FileNotFoundException{
		if(fileClassPath.startsWith(CLASSPATH_TOKEN)){
			fileClassPath = fileClassPath.substring(CLASSPATH_TOKEN.length());
		}
		// A missing resource fails early with FileNotFoundException instead of a null URL.
		if(Thread.currentThread().getContextClassLoader().getResource(fileClassPath) == null){
			throw new FileNotFoundException("Expo configuration file is not found.");
		}
		fileClassPath =  Thread.currentThread().getContextClassLoader().getResource(fileClassPath).getPath();
		try {
			// Plus signs are escaped first because URLDecoder turns a literal '+' into a space;
			// e.g. "a+b%20c" decodes to "a+b c".
			fileClassPath = URLDecoder.decode(fileClassPath.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// On Windows the URL path keeps a slash before the drive letter, e.g. "/C:/conf/x.xml"
		// becomes "C:/conf/x.xml".
		if(System.getProperty("os.name").startsWith("Windows")){
			fileClassPath = fileClassPath.substring(1);
		}
		return fileClassPath;
	}
	
	/**
	 * 判断配置文件路径是否存在
	 * @return true,表示配置文件存在
	 */
	public static boolean existsFile(String path) throws FileNotFoundException{
			File file = new  File(path);
			if(file.exists()){
				return true;
			}
		return false;
	}
	
}
