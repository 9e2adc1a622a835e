/*
 * Lets tests steer what the app's HTTP requests get by setting the JVM's http.proxyHost and
 * http.proxyPort, which HttpURLConnection follows for http URLs. serve starts one loopback server
 * on first use and keeps it for the whole JVM, swapping only the page it returns. unreachable
 * points the proxy at a port nothing listens on, while the server stays up unused.
 */
package com.solroto.kwdinfocom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Serves a status page to the app through the JVM's proxy setting, or leaves the router unreachable. */
final class Router {
    private static ServerSocket server;
    /**
     * This is volatile because tests write it while the answer thread reads it.
     */
    private static volatile String page;

    /** Serves a page with every element but signalstrength. */
    static void serve(String level, String status) throws IOException {
        page = "<input id=batterylevel value=" + level + "><input id=batterystatus value=" + status + ">"
                + "<input id=ConnectionTime value=01:02:03><input id=dlCurrentDataRate value='2 Mbps'>"
                + "<input id=noOfClient value=4><input id=ulCurrentDataRate value='1 Mbps'>";
        if (server == null) {
            // Port 0 lets the system pick a free port, and binding to loopback keeps the server
            // off other hosts.
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(Router::answer);
            // A daemon thread doesn't keep the JVM alive after the tests end.
            thread.setDaemon(true);
            thread.start();
        }
        proxy(server.getLocalPort());
    }

    private static void answer() {
        while (true) {
            try (Socket socket = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Skips the request line and headers up to the blank line, so every request gets
                // the same page whatever its URL.
                while (!request.readLine().isEmpty()) {
                }
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                // Content-Length counts UTF-8 bytes, so it is taken from body rather than from
                // page.length().
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().write(body);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void unreachable() throws IOException {
        // The socket is closed as the block ends, so the port taken from it has no listener and a
        // connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            proxy(closed.getLocalPort());
        }
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
