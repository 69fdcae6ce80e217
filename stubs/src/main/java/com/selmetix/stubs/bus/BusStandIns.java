/*
 * Starts the stand-ins for the servers behind the message bus, which can't be had here: one BasePassiveAppServer per
 * app class, each with a CommandManager whose IOnNormalCommand is the stand-in for that class:
 * 1003 SessionServer, 1005 AuthServer, 1078 and 1583 RightsServer, 1002 QuotaServer, 1011 MailServer,
 * 1805 PushServer, 0x583 OceanServer, 0x454 IMServer. The commands are those of stubs/bus/apiDefine.xml.
 * Usage: BusStandIns [hub port, default 18000] [apiDefine.xml, default stubs/bus/apiDefine.xml]; needs the bus
 * stand-in library (-Djna.library.path=stubs/expo4/target).
 */
package com.selmetix.stubs.bus;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;
import com.selmetix.mb.client.ext.DefinitionOperator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusStandIns {

    /** Starts the stand-ins on the hub at 127.0.0.1:port; the command definitions must be loaded already. */
    public static List<BasePassiveAppServer> start(int port) throws Exception {
        SessionServer sessions = new SessionServer();
        RightsServer rights = new RightsServer();
        Map<Integer, IOnNormalCommand> handlers = new LinkedHashMap<>();
        handlers.put(1003, sessions);
        handlers.put(1005, new AuthServer(sessions));
        handlers.put(1078, rights);
        handlers.put(1583, rights);
        handlers.put(1002, new QuotaServer());
        handlers.put(1011, new MailServer());
        handlers.put(1805, new PushServer());
        handlers.put(0x583, new OceanServer());
        handlers.put(0x454, new IMServer());
        List<BasePassiveAppServer> servers = new ArrayList<>();
        for (Map.Entry<Integer, IOnNormalCommand> handler : handlers.entrySet()) {
            BasePassiveAppServer server = new BasePassiveAppServer(appConfig(handler.getKey(), port));
            server.setCommandHandler(new CommandManager(handler.getValue(), null, null));
            server.start();
            servers.add(server);
        }
        return servers;
    }

    /** Writes an appConfig.xml for an app of this class on the hub at 127.0.0.1:port and returns its path. */
    public static String appConfig(int appClass, int port) throws Exception {
        File file = File.createTempFile("appConfig" + appClass + "-", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), ("<AppConfig><AppClassID>" + appClass + "</AppClassID><Url>tcp://127.0.0.1:" + port
                + "</Url></AppConfig>").getBytes("UTF-8"));
        return file.getPath();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18000;
        DefinitionOperator.initInstance(args.length > 1 ? args[1] : "stubs/bus/apiDefine.xml");
        start(port);
        System.out.println("bus stand-ins serving app classes 1003 1005 1078 1583 1002 1011 1805 0x583 0x454 on port " + port);
        Thread.currentThread().join();
    }
}
