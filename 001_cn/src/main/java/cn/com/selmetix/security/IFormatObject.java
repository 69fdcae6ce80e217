/*
 * Contract for turning a T into a format string and building a T back from one.
 */
package cn.com.selmetix.security;

public interface IFormatObject<T> {
    String ToFormatString();

    T FromFormatString(String formatString);
}
