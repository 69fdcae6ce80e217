/*
 * Implements the logger interface by printing each log line to standard output.
 */
package com.selmetix.mb.client.comm.demo;

import com.selmetix.mb.client.intf.IExpo4Logger;

public class LoggerDemo implements IExpo4Logger {
    @Override
    public void writeLog(String logInfo) {
        System.out.println(logInfo);
    }
}
