/*
 * Splits a 32-bit service code into a 12-bit class and a 20-bit value, and joins them back. For
 * example, 0x00300005 gives class 3 and value 5, and getCommandID rebuilds 0x00300005.
 */
package com.selmetix.mb.client.declare;

/**
 * 服务码服务值类
 */
public class CommandIDInfo {

    private short commandClass;
    private int commandValue;

    public short getCommandClass() {
        return commandClass;
    }

    public int getCommandValue() {
        return commandValue;
    }

    public CommandIDInfo(int cmdID) {
        commandClass = (short) (cmdID >>> 20);
        commandValue = cmdID;
        commandValue = commandValue << 12 >>> 12;
    }

    /**
     * 获得服务码：高12位为服务类，低20位为服务值
     *
     * @return int
     */
    public int getCommandID() {
        return (commandClass << 20) + commandValue;
    }

    /**
     * mb中服务码服务值类构造函数
     *
     * @param cmdClass 服务类
     * @param cmdValue 服务值
     */
    public CommandIDInfo(short cmdClass, int cmdValue) {
        // Stores both parts exactly as given, without masking either one.
        commandClass = cmdClass;
        commandValue = cmdValue;
    }

}
