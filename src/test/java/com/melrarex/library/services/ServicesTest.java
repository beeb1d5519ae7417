/*
 * Runs a local HttpServer that echoes the request path and the decoded form body, points
 * GlobalParams.API_URL at it, and checks what GetClientFilterService and GetNotificationsService
 * hand to their listener. Each test reads the listener's answer through a future with a timeout,
 * so a callback that never arrives fails the test instead of hanging it.
 */
package com.melrarex.library.services;

import static org.junit.Assert.assertEquals;

import com.melrarex.library.configuration.GlobalParams;
import com.melrarex.library.listeners.RegistrationResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private HttpServer server;

    /** Answers under /api/ with the request's path and decoded form body; 404 elsewhere. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build API_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The echo format is the path, a space and the decoded body, so the asserts see the
            // json= field that the services send.
            byte[] body = (path + " " + URLDecoder.decode(form, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.startsWith("/api/") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        GlobalParams.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** What the listener was called with: the body, a space, the status code. */
    private static String submit(BiConsumer<String, RegistrationResponseListener> service, String json) throws Exception {
        // The future connects the listener callback to the test, and get fails after 10 seconds if
        // the callback never fires.
        CompletableFuture<String> answer = new CompletableFuture<>();
        service.accept(json, (response, statusCode) -> answer.complete(response + " " + statusCode));
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void clientFilterPostsJsonToClientRequest() throws Exception {
        // The & inside the JSON is form-encoded on the way out and decoded by the server, so it
        // comes back intact.
        assertEquals("/api/client-request json={\"app\":\"a&b\"} 200", submit(new GetClientFilterService()::submit, "{\"app\":\"a&b\"}"));

        // Paths outside /api/ get 404, and the listener still receives the body together with that
        // status.
        GlobalParams.API_URL = GlobalParams.API_URL.replace("/api/", "/gone/");
        assertEquals("/gone/client-request json={} 404", submit(new GetClientFilterService()::submit, "{}"));
    }

    @Test
    public void notificationsPostJsonToClientNotifications() throws Exception {
        assertEquals("/api/client-notifications json={\"id\":7} 200", submit(new GetNotificationsService()::submit, "{\"id\":7}"));
    }

    @Test
    public void unreachableBackendReachesTheListenerWithStatusZero() throws Exception {
        int port;
        // The socket is closed when the try block ends, before the request is sent, so the
        // connection is refused, giving a null body and status 0.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        GlobalParams.API_URL = "http://127.0.0.1:" + port + "/api/";
        assertEquals("null 0", submit(new GetNotificationsService()::submit, "{}"));
    }
}
