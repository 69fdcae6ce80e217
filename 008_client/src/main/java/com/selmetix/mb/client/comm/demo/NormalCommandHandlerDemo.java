/*
 * Answers normal commands by command ID. 9999 echoes its first argument back, 9998 blocks for two
 * minutes, and any other ID gets a one-element array holding null.
 */
package com.selmetix.mb.client.comm.demo;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

public class NormalCommandHandlerDemo implements IOnNormalCommand {
    @Override
    public Object[] doCommand(CommandHeader header, Object[] inputArgs) {
        int cmdid = header.getCommandID();
        Object[] response = new Object[1];
        switch (cmdid) {
            case 9999:
                // Unboxes the first argument, so it must be a non-null Integer; an input of 123
                // gives an output of 123.
                int request = (int)inputArgs[0];
                int output = request;
                response[0] = output;
                break;
            case 9998:
                try {
                    // 120000 ms is two minutes. An interrupt is printed, and the response holding
                    // null is still returned.
                    Thread.sleep(120000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
        return response;
    }
}
