// Stand-in for the router's status page: the router is a device that can't be had here. A small
// HTTP server on a loopback port that answers every request, also the absolute form that a proxy
// receives (GET http://jiofi.local.html/ HTTP/1.1), with the page file named on its command line.
// Run: java stubs/RouterPage.java stubs/status.html 8080
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RouterPage {
    public static void main(String[] args) throws Exception {
        byte[] page = Files.readAllBytes(Paths.get(args[0]));
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Serving " + args[0] + " on 127.0.0.1:" + args[1]);
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // The request line and headers are read and ignored: every URL gets the page.
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: "
                            + page.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(page);
                }
            }
        }
    }
}
