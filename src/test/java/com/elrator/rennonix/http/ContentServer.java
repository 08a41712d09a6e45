/*
 * Starts at most one static file server per JVM, using the system property as the marker: the
 * first call binds a free port, serves files and records the base URL, and later calls return that
 * URL.
 */
package com.elrator.rennonix.http;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves stubs/content-server on 127.0.0.1 (a free port) for the tests and points the app at it
 * through rennonix.content.host. One server per JVM: RequestClientFactory reads the setting once,
 * so every test that reaches the network calls start() before the app first builds a URL.
 */
public final class ContentServer {

    public static synchronized String start() throws Exception {
        String host = System.getProperty("rennonix.content.host");
        // A property already set ends the call, so neither a repeat call nor a host given from
        // outside binds a new port.
        if (host != null) {
            return host;
        }
        // The path is relative to the working directory the tests run in.
        File root = new File("stubs/content-server");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is joined under root; a directory or missing file answers 404.
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells the server there is no body, which covers both a 404 and an
            // empty file.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("rennonix.content.host", host);
        return host;
    }
}
