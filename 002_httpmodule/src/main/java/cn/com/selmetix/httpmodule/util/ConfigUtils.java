/*
 * Holds one lazily built, process-wide set of properties read as UTF-8 from a classpath file, and
 * answers key lookups with built-in fallbacks. The first getInstance() call initialises the holder
 * class, whose constructor loads the file. getProperty checks the loaded properties first and then
 * the static default map, and the number and Boolean getters convert that string. The properties
 * sit in a static field, so either loadProperties overload replaces them for every caller.
 */
package cn.com.selmetix.httpmodule.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.math.NumberUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取配置文件
 *
 */
public final class ConfigUtils {

    private final static transient Logger log = LoggerFactory.getLogger(ConfigUtils.class);
    /**
     * Fallback values for getProperty when the file lacks a key or gives it a blank value; the
     * static block fills the map once and nothing changes it afterwards.
     */
    private static final Map<String, String> defaultCookieMap = new HashMap<String, String>();
    private static final String PROPERTIES_FILENAME = "JHttpModuleConfig.properties";
    private static Properties properties = null;

    static {
        defaultCookieMap.put("maxAge", "-1");
        defaultCookieMap.put("secure", "false");
        defaultCookieMap.put("isHttpOnly", "false");
        defaultCookieMap.put("version", "0");
        defaultCookieMap.put("syncInvokeVisaTimeOut", "10000");
        defaultCookieMap.put("asynInvokeVisaTimeOut", "20000");

    }

    /**
     * 
     * 静态内部类，实现单例模式，延迟加载,防止不必要的创建
     * 
     */
    private static class ConfigHelperHolder {

        /**
         * Created on the first getInstance() call, when ConfigHelperHolder is first used; JVM
         * class initialisation runs this only once, even under concurrent calls.
         */
        private static ConfigUtils instance = new ConfigUtils();
    }

    private ConfigUtils() {
        assert properties == null;
        loadProperties(PROPERTIES_FILENAME);
    }

    public static ConfigUtils getInstance() {
        return ConfigHelperHolder.instance;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getProperty(String key) {
        if (key == null) {
            return null;
        }
        // A blank file value counts as absent, so a line such as maxAge= with nothing after it
        // yields the default -1 rather than an empty string.
        if (!StringUtils.isBlank(getProperties().getProperty(key))) {
            return getProperties().getProperty(key);
        }
        if (defaultCookieMap.containsKey(key)) {
            return defaultCookieMap.get(key);
        }
        return null;
    }

    public Integer getNumerProperty(String key) {
        String value = this.getProperty(key);
        // Returns null for a key with no value and for non-numeric text, so callers get null
        // rather than an exception in those cases.
        if (NumberUtils.isNumber(value)) {
            return Integer.parseInt(value);
        }
        return null;
    }

    public Boolean getBooleanProperty(String key) {
        String value = this.getProperty(key);
        // Commons Lang maps text such as true/false, yes/no and on/off to a Boolean, and returns
        // null for anything else, including a missing key.
        return BooleanUtils.toBooleanObject(value);
    }

    public void loadProperties(Properties props) {
        properties = props;
    }

    /**
     * 
     * 功能：加载配置
     * 
     * @param filename
     */
    public void loadProperties(String filename) {

        InputStream in = null;

        ClassLoader threadContextClassLoader = Thread.currentThread().getContextClassLoader();

        // The properties are replaced with an empty set before the lookup, so if the file is
        // missing or unreadable, getProperty serves only the defaults.
        properties = new Properties();

        if (threadContextClassLoader != null) {
            in = threadContextClassLoader.getResourceAsStream(filename);
        }

        if (in == null) {
            in = ConfigUtils.class.getResourceAsStream(filename);
        }

        if (in == null) {
            // warn -- not throwing exception for this error.
            log.warn("No properties file found in the classpath by filename " + filename);
        } else {
            try {
                properties.load(new java.io.InputStreamReader(in, "UTF-8"));

                log.info("Properties read " + properties);

            } catch (Exception ioe) {
                log.error("Error reading from " + filename, ioe);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    log.warn("IOException while closing InputStream: " + e.getMessage());
                }

            }

        }
    }

    public static void main(String[] arg) throws InterruptedException {
        System.out.println(getInstance().getBooleanProperty("secure"));
        System.out.println(getInstance().getNumerProperty("maxAge"));
        System.out.println(getInstance().getBooleanProperty("isHttpOnly"));
        System.out.println(getInstance().getNumerProperty("version"));
        System.out.println(getInstance().getNumerProperty("syncInvokeVisaTimeOut"));
        System.out.println(getInstance().getNumerProperty("asynInvokeVisaTimeOut"));
    }

}
