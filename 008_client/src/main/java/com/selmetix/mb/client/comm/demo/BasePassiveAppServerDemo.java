/*
 * Starts a passive app server from classpath config and registers a command manager with a
 * normal-command handler and a logger. It then sends one synchronous command through SimpleProxy
 * and prints the first returned value. The proxy is initialised from the server and an API
 * definition file before getInstance is used.
 */
package com.selmetix.mb.client.comm.demo;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

public class BasePassiveAppServerDemo {
    public static void main(String[] args) throws Exception {
        BasePassiveAppServer appServer = new BasePassiveAppServer("classpath:appConfig.xml");

        CommandManager manager = new CommandManager();
        manager.setOnNormalCommandHandler(new NormalCommandHandlerDemo());
        appServer.setCommandHandler(manager);

        appServer.setLogger(new LoggerDemo());
        
        appServer.start();

        SimpleProxy.initInstanceByServer(appServer, "classpath:apiDefine.xml");
        // Sends class 1900, command 9999 with the single argument 123. The result is checked for
        // null before its first element is cast to int.
        Object[] result = SimpleProxy.getInstance()
                .doSynCommandProxy(new CommandHeader(1900, 9999),
                        new Object[]{123},
                        3000);

        if (result != null) {
            System.out.println("receive data from expo:" + (int)result[0]);
        }
    }
}
