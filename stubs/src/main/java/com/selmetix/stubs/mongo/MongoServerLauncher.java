/*
 * Stand-in for the MongoDB server that 006_mongo and spring-data-mongodb talk to: de.bwaldvogel mongo-java-server
 * with its in-memory backend (no MongoDB package on this machine). Data lives only as long as the process.
 *
 * Usage: MongoServerLauncher [port, default 27017]; listens on 127.0.0.1.
 */
package com.selmetix.stubs.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerLauncher {

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
        System.out.println("mongo stand-in listening on 127.0.0.1:" + port);
    }
}
