/*
 * No-op ILog4W. Every method returns at once, so code holding this logger runs unchanged but sends
 * nothing.
 */
package cn.com.selmetix.jutils.eagle;

import com.selmetix.eagle.log4w.ILog4W;
import com.selmetix.eagle.log4w.IProcessInfoListener;

/**
 * 空的log4w实现，在没有log4wc本地库的环境中使用，不发送任何消息
 */
public class Log4WImpl implements ILog4W {

    @Override
    public void sendInfo(int messageid, char messageType, String messageHead, String message) {
    }

    @Override
    public void sendDebug(String messageHead, String messageBody) {
    }

    @Override
    public void sendDebug(String messageHead, Exception err) {
    }

    /**
     * The listener passed in is dropped, so it is never called.
     */
    @Override
    public void setListener(IProcessInfoListener listener) {
    }

    @Override
    public void disConnect() {
    }
}
