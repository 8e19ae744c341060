/*
 * Checks the loopback HTTP server reached through the com.sun.net.httpserver API, from request
 * routing through to the status codes of refused requests. Each test binds an ephemeral port on
 * the loopback address and registers contexts with handler lambdas. It then starts the server,
 * sends requests through HttpURLConnection objects built by open, and reads back status, headers
 * and body. The server is stopped in a finally block, so a failed assertion does not leave it
 * bound.
 */
package net.runelite.mp.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopbackServerTest {
    /**
     * Builds the URL from the port the server actually bound, since the tests ask for port 0;
     * opening the connection sends nothing until a response method is called.
     */
    private static HttpURLConnection open(HttpServer server, String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * A GET on the loopback socket goes to the handler of the longest matching context, which
     * sees the query and a request header and answers with its own code, header and body.
     */
    @Test
    public void handlerAnswersGet() throws Exception {
        // Port 0 lets the system pick a free port and backlog 0 leaves the queue length to the
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context catches every path not under /cb; a length of -1 sends the 418 with no
        // body.
        server.createContext("/", exchange -> exchange.sendResponseHeaders(418, -1));
        server.createContext("/cb", exchange -> {
            // The handler sees the raw query "code=42" without the path, and looks up the header
            // by lower-case name although the client sent "X-Token".
            byte[] body = (exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("x-token")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Seen", "yes");
            // The announced length must equal the bytes written next, here the eleven bytes of
            // "code=42 abc".
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        });
        server.start();
        try {
            HttpURLConnection connection = open(server, "/cb/done?code=42");
            connection.setRequestProperty("X-Token", "abc");
            assertEquals(200, connection.getResponseCode());
            assertEquals("yes", connection.getHeaderField("X-Seen"));
            try (InputStream in = connection.getInputStream()) {
                assertEquals("code=42 abc", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // /other falls back to the root context, proving /cb only claimed its own prefix.
            assertEquals(418, open(server, "/other").getResponseCode());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Only GET is served, a path no context matches is not found, and a handler that fails
     * before it sets a code gives 500.
     */
    @Test
    public void refusedRequests() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cb", exchange -> {
            throw new IllegalStateException("broken");
        });
        server.start();
        try {
            HttpURLConnection post = open(server, "/cb");
            // The request goes out only when the response code is read, so the method set here is
            // the one sent.
            post.setRequestMethod("DELETE");
            assertEquals(405, post.getResponseCode());
            // With no root context registered, a path outside /cb has no handler.
            assertEquals(404, open(server, "/missing").getResponseCode());
            // The handler throws before sendResponseHeaders, so the server itself supplies the
            // status.
            assertEquals(500, open(server, "/cb").getResponseCode());
        } finally {
            server.stop(0);
        }
    }
}
