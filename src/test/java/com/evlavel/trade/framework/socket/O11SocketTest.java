/*
 * Runs the app's WebSocketClient singleton against a MockWebServer that upgrades the first request
 * to a WebSocket and answers "ping" with "pong". The client callback and the server listener push
 * strings into two blocking queues, so tests read events in the order they happened. next() waits
 * up to 5 seconds per item and returns "timeout" instead of null. Because the client is a shared
 * singleton, setUp resets its URL, manual-close flag and callback each time. tearDown clears the
 * callback before closing.
 */
package com.evlavel.trade.framework.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** O11: WebSocketClient against a local WebSocket (mockwebserver). */
public class O11SocketTest {
    private final MockWebServer server = new MockWebServer();
    /** What the client's callback reported, in order. */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /** Texts the server received. */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * This field is written from the server listener's thread and read by the test thread, hence
     * volatile.
     */
    private volatile WebSocket serverSocket;
    private final WebSocketClient client = WebSocketClient.getInstance();

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // The test keeps the server end so it can close the socket itself later.
                serverSocket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                if (text.equals("ping")) {
                    webSocket.send("pong");
                }
            }
        }));
        server.start();
        // The URL is a static field on the client, so it must be set before connect() is called.
        WebSocketClient.WEB_SOCKET_URL = "ws://127.0.0.1:" + server.getPort() + "/mqws";
        // The singleton keeps this flag from an earlier test, so it is reset before each one.
        client.setManualClose(false);
        client.setWebSocketCallback(new WebSocketClient.WebSocketCallback() {
            public void onOpen() { events.add("open"); }
            public void onMessage(String message) { events.add("message:" + message); }
            public void onClose() { events.add("close"); }
            public void onFailure() { events.add("failure"); }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The callback is dropped first so the close below is not reported to this test's
        // callback.
        client.setWebSocketCallback(null);
        client.close();
        server.shutdown();
    }

    private String next(BlockingQueue<String> queue) throws InterruptedException {
        String s = queue.poll(5, TimeUnit.SECONDS);
        // Returning "timeout" makes a missing event fail the assertEquals with a readable value
        // instead of null.
        return s == null ? "timeout" : s;
    }

    @Test
    public void connectsSendsReceivesAndReportsServerClose() throws Exception {
        client.connect();
        assertEquals("open", next(events));
        assertTrue(client.isConnected());
        // The upgrade request must have hit the configured /mqws path.
        assertEquals("/mqws", server.takeRequest().getPath());

        client.sendMessage("ping");
        assertEquals("ping", next(received));
        assertEquals("message:pong", next(events));

        client.sendMessage(new WebSocketCmd("EURUSD", "init", 1, 5));
        // WebSocketCmd goes over the wire as JSON with its four fields in this order.
        assertEquals("{\"wbskey\":\"EURUSD\",\"serviceMethod\":\"init\",\"lineType\":1,\"searchType\":5}", next(received));

        // The server closes with the normal code 1000. The client must report "close" and keep the
        // manual-close flag false.
        serverSocket.close(1000, "bye");
        assertEquals("close", next(events));
        assertFalse(client.isConnected());
        assertFalse(client.isManualClose());
    }

    @Test
    public void manualCloseIsFlaggedBeforeTheFailureArrives() throws Exception {
        client.connect();
        assertEquals("open", next(events));
        client.close();
        // The client's own close is reported as "failure", but the manual-close flag is already
        // true when it arrives.
        assertEquals("failure", next(events));
        assertTrue(client.isManualClose());
        assertFalse(client.isConnected());
        // nothing is sent once the socket is gone
        client.sendMessage("ping");
        // Waits 300 ms; null means no text reached the server.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
    }
}
