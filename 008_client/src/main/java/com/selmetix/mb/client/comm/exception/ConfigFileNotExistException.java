/*
 * Checked exception whose message carries the path of the missing config file.
 */
package com.selmetix.mb.client.comm.exception;

/**
 * 函数配置文件不存在异常
 */
public class ConfigFileNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConfigFileNotExistException(String configFile) {
		super("Config file not exist, filePath = " + configFile);
	}
}
