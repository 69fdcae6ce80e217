/*
 * Converts an object to a format string and back, typed by T.
 */
package cn.com.selmetix.security.model;

/**
 * 格式化对象接口
 */
public interface IFormatObject<T>
{
	T FromFormatString(String formatString);
	
	String ToFormatString();
}
