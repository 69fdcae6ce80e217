/*
 * Facade over one Expo4Warper. Each operation forwards to it, with serial numbers wrapped in
 * PacketSerialNo and the trace switches mapped to setEnableTraceMsg. The instance is created
 * eagerly, so getInstance returns the same object each time, and start and stop are serialized on
 * it.
 */
package com.selmetix.mb.client;

import com.sun.jna.Pointer;
import com.selmetix.mb.client.declare.v3.MessageV2;
import com.selmetix.mb.client.declare.v3.MessageV2Return;
import com.selmetix.mb.client.declare.v3.PacketSerialNo;
import com.selmetix.mb.client.intf.IMBMessageV2Listener;

public class Expo3Warper {

    private Expo4Warper warper = new Expo4Warper();

    private static Expo3Warper instance = new Expo3Warper();

    protected Expo3Warper() {
    }

    public static synchronized Expo3Warper getInstance() {
        return instance;
    }

    /**
     * 调试用，以一些机会查看指针指向的十六进制信息
     */

    String convert2HexStr(Pointer src, int srclen) {
        return warper.convert2HexStr(src, srclen);
    }

    /**
     * 增加默认的配置
     * 
     * @param configFileName
     * @param listener
     */
    public void addDefaultMBConfig(String configFileName, IMBMessageV2Listener listener) {
        warper.addDefaultMBConfig(configFileName, listener);
    }
    
    /**
     * 开始服务，当启动另一个线程时不阻塞主线程，该方法仅供main方法或其他不能用线程启动的地方使用。此方法保持主调线程不退出。
     * 此方法不退出，一般方法调用start()
     */

    public void start(boolean holdme) {
        // With holdme true the wrapper is started, and the caller then sleeps in one-second steps
        // forever, so the method never returns. Interrupts are printed and ignored.
        if (holdme) {
            synchronized (this) {
                warper.start();
            }
            while(true){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }                
            }
        }
        // Normal path: start the wrapper and return at once.
        synchronized (this) {
            warper.start();
        }
    }

    public void start() {
        start(false);
    }


    public synchronized void stop() {
        warper.stop();
    }

    /**
     * 获取当前的对象通讯流水号
     */
    public PacketSerialNo createNextSerialNo() {
        long sNo = warper.createNextSerialNo();
        return new PacketSerialNo(sNo);
    }

    /**
     * 将一包数据放到线程池中去，使其异步发送出去
     * 
     * @param msg
     */
    public int postMessageV2(MessageV2 msg) {
        return warper.postMessageV2(msg);
    }

    /**
     * 将一包数据放到线程池中去，使其异步发送出去
     * 
     * @param msg
     * @param serialNo
     */
    public int postMessageV2(MessageV2 msg, PacketSerialNo serialNo) {
        return warper.postMessageV2(msg, serialNo);
    }

    public int broadcastMessage(MessageV2 msg) {
        return warper.broadcastMessage(msg);
    }

    public int condBroadcastMessage(MessageV2 msg) {
        return warper.condBroadcastMessage(msg);
    }

    /**
     * 发送通讯消息
     * 
     * @param requestMsg
     * @param responseMsg
     * @param milliseconds
     * @param errInfo
     */
    public boolean sendMessage(MessageV2 requestMsg, MessageV2 responseMsg, int milliseconds, StringBuffer errInfo) {
        // Results come back through responseMsg and errInfo; the overload below returns them in a
        // MessageV2Return instead.
        return warper.sendMessage(requestMsg, responseMsg, milliseconds, errInfo);
    }

    public MessageV2Return sendMessage(MessageV2 requestMsg, int milliseconds) {
        return warper.sendMessage(requestMsg, milliseconds);
    }

    /**
     * Switches the wrapper's message tracing off; reEnableMsgTraceEvent switches it back on.
     */
    public void disableMsgTraceEvent() {
        warper.setEnableTraceMsg(false);
    }

    public void reEnableMsgTraceEvent() {
        warper.setEnableTraceMsg(true);
    }
}
