/*
 * Keeps one process-wide log4w instance in static fields and manages its lifecycle from a
 * properties file. start loads the file into the static settings. It creates an instance only when
 * the loaded start flag is true and no instance exists yet. On hosts whose os.name begins with
 * Windows it builds Log4WImpl and attaches no listener. reload is stop followed by start, stop
 * disconnects and clears the instance, and the send methods forward to whatever instance is
 * current. Every field is static, so all callers share one configuration and one instance.
 */
package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.jutils.eagle.Log4WImpl;
import cn.com.selmetix.jutils.exception.InitEagleSeviceException;

import com.selmetix.eagle.log4w.ILog4W;
import com.selmetix.eagle.log4w.Log4W;
import com.selmetix.eagle.log4w.impl.AbstractPerfDataListener;
import com.selmetix.mb.client.comm.utils.FilePathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EagleService {

    /**
     * 日志对象
     */
    private static final Logger logger = LoggerFactory
            .getLogger(EagleService.class);

    /**
     * 当前服务的 Eagle 实例
     */
    private static ILog4W log4w = null;

    // 服务名称(Eagle)
    private static String serviceName;

    // 服务所属一级域(Eagle)
    private static String baseSystemCode;

    // 服务所述二级域(Eagle)
    private static String subSystemCode;

    // Eagle 服务监控IP(Eagle)
    private static String serverIP;

    // Eagle 服务监控端口(Eagle)
    private static int serverPort;

    // Eagle 服务资源采集
    private static int usNSCA;

    // eagle是否启动
    private static boolean start;

    /**
     * @param fileName
     *            eagle的配置文件路径
     * @throws Exception
     * @Title: initProperties
     * @Description: 从配置文件中读取参数
     */
    private static void initProperties(String fileName) throws Exception {

        try {
            Properties props = new Properties();
            InputStream in = null;
            // A path beginning with "classpath" is first converted to an absolute file path; any
            // other string is opened directly as a file.
            if (fileName.startsWith("classpath")) {
                fileName = FilePathUtils.convertCP2AbsPath(fileName);
            }
            in = new FileInputStream(new File(fileName));
            // A load failure is only logged, so parsing goes on with an empty or partial
            // Properties, and the parseInt calls below then throw if the port or usNSCA key is
            // absent.
            try {
                props.load(in);
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            serviceName = props.getProperty("eagle.instance.serviceName");
            baseSystemCode = props.getProperty("eagle.instance.baseSystemCode");
            subSystemCode = props.getProperty("eagle.instance.subSystemCode");
            serverIP = props.getProperty("eagle.instance.serverIP");
            // A missing or non-numeric value throws NumberFormatException, which the outer catch
            // logs and rethrows to the caller of start.
            serverPort = Integer.parseInt(props.getProperty("eagle.instance.serverPort"));
            usNSCA = Integer.parseInt(props.getProperty("eagle.instance.usNSCA"));
            // parseBoolean gives false for a missing key or for any text other than "true" in any
            // letter case, so start then creates no instance.
            start = Boolean.parseBoolean(props.getProperty("eagle.instance.start"));
        } catch (Exception e) {
            // Any failure, including a missing file reported by the FileInputStream constructor,
            // is rethrown after logging. Fields assigned before the failing key keep their new
            // values.
            logger.error("get parameters of eagle error", e);
            throw e;
        }
    }

    /**
     * @param fileName    eagle的配置文件路径
     * @return
     * @throws Exception
     * @Title: start
     * @Description: 根据配置文件加载信息启动eagle监听
     */
    public static boolean start(String fileName) throws Exception {
        return start(fileName, new EagleDefaultDataListener());
    }

    /**
     * @param fileName    eagle的配置文件路径
     * @param listener eagle的监听器
     * @return
     * @throws Exception
     * @Title: start
     * @Description: 根据配置文件加载信息以及监听器启动eagle监听
     */
    public static boolean start(String fileName, AbstractPerfDataListener listener) throws Exception {

        // Settings are re-read on every call, even when an instance already exists, so isStart and
        // the debug output follow the newest file while a running instance keeps the settings it
        // was built with.
        initProperties(fileName);

        if (start) {
            // An existing instance is kept. A second start with another file or listener does not
            // replace it, which is why reload calls stop first.
            if (EagleService.log4w == null) {
                try {
                    if (logger.isDebugEnabled()) {
                        logger.debug("service eagle starting...");
                        logger.debug("配置为启动eagle服务!"+"java.libaray.path is :>>>" + System.getProperty("java.library.path"));
                        logger.debug("eagle param is serviceName:" + serviceName + " baseSystemCode:" + baseSystemCode
                                + " subSystemCode:" + subSystemCode + " serverIP:" + serverIP + " serverPort:"
                                + String.valueOf(serverPort) + " usNSCA:" + String.valueOf(usNSCA));
                    }
                    // Matching is by prefix, so "Windows 10" counts. On such hosts the listener
                    // argument is not used.
                    if(System.getProperties().getProperty("os.name").startsWith("Windows")){//如果是windows环境，就采用空的log4w实现
                        log4w = new Log4WImpl();//windows环境，采用空的log4w实现
                    }else{
                        log4w = (Log4W) Log4W.getInstance(serviceName, baseSystemCode,
                                subSystemCode, serverIP, serverPort, usNSCA);
                        log4w.setListener(listener);
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug("service eagle started successfully");
                    }
                } catch (Throwable e) {
                    // Any Throwable raised while the instance is created reaches the caller
                    // wrapped in InitEagleSeviceException.
                    throw new InitEagleSeviceException(e);
                }
            }
        } else {
            logger.debug("eagle configuration does not start");
        }

        // Every path that does not throw returns true, including a configuration that disables
        // startup, so the result does not show whether an instance exists.
        return true;
    }

    /**
     * 停止eagle服务后根据配置文件重新启动
     */
    public static boolean reload(String fileName, AbstractPerfDataListener listener) throws Exception {
        logger.debug("restart service eagle");
        // stop must come first: it clears log4w, so the null check in start then builds a new
        // instance with the new listener.
        stop();
        start(fileName, listener);
        return true;
    }

    public static boolean reload(String fileName) throws Exception {
        logger.debug("restart service eagle");
        stop();
        start(fileName);
        return true;
    }

    /**
     * Does nothing when no instance exists.
     */
    public static boolean stop() {
        if (log4w != null) {
            logger.debug("service eagle stopping...");
            // The reference is cleared only after the disconnect, and the cleared reference is
            // what allows a later start to build a fresh instance.
            log4w.disConnect();
            log4w = null;
            logger.debug("service eagle stopped successfully");
        }
        return true;
    }

    public static boolean isStart() {
        // Returns the flag from the most recently loaded file, not whether an instance is live;
        // stop leaves it unchanged.
        return start;
    }

    /**
     * log4w is null until start runs with start=true, and again after stop, so this and the sendDebug methods throw
     * NullPointerException before that.
     */
    public static void sendInfo(int level, char type, String title, String content) {
        log4w.sendInfo(level, type, title, content);
    }

    public static void sendDebug(String title, String content) {
        log4w.sendDebug(title, content);
    }

    public static void sendDebug(String title, Exception exception) {
        log4w.sendDebug(title, exception);
    }
}
